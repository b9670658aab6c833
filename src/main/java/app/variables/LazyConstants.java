/*
 * Holds a lookup from tag strings such as "i:star" to integer resource ids, built on first access
 * of iconTags and then reused by every caller.
 */
package app.variables;

import java.util.HashMap;
import java.util.Map;

public abstract class LazyConstants {

	// Lazily created icon tag to string resource id map (also provider variant 2)
	public static final kotlin.Lazy<Map<String, Integer>> iconTags = kotlin.LazyKt.lazy(LazyConstants::createIconTags);

	/**
	 * Runs only through the lazy delegate; Kotlin's default lazy mode synchronizes it, so one
	 * mutable HashMap is created and shared.
	 */
	private static Map<String, Integer> createIconTags() {
		HashMap<String, Integer> map = new HashMap<>();
		map.put("i:scalehealth", 2132017651);
		map.put("i:scalemana", 2132017773);
		map.put("i:scaleas", 2132017228);
		map.put("i:scalead", 2132017186);
		map.put("i:scaleap", 2132017181);
		map.put("i:scalearmor", 2132017221);
		map.put("i:scalemana", 2132017773);
		map.put("i:scalemr", 2132017771);
		map.put("i:star", 2132017245);
		map.put("i:scaleah", 2132017180);
		map.put("i:onhit", 2132017973);
		return map;
	}

}
