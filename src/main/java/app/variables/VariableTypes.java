package app.variables;

import com.dormetec.fenteria.sharedandroid.variables.ComplexLevelScalingVariable;
import com.dormetec.fenteria.sharedandroid.variables.ComplexStatVariable;
import com.dormetec.fenteria.sharedandroid.variables.DescriptionVariable;
import com.dormetec.fenteria.sharedandroid.variables.MultVariable;
import com.dormetec.fenteria.sharedandroid.variables.RangeScalingVariable;
import com.dormetec.fenteria.sharedandroid.variables.ResourceVariable;
import com.dormetec.fenteria.sharedandroid.variables.SpecialScalingVariable;
import com.dormetec.fenteria.sharedandroid.variables.StatListVariable;
import com.dormetec.fenteria.sharedandroid.variables.SumVariable;
import com.dormetec.fenteria.sharedandroid.variables.TaggedVariable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class VariableTypes {

    /**
     * Each DescriptionVariable subtype gets its own string label, "1" to "9", and "t" is passed as
     * the key.
     */
    public static g7.d_2 create() {
        List labels = Collections.emptyList();
        List subtypes = Collections.emptyList();
        // First subtype is registered by hand under label "1"
        if (labels.contains("1")) {
            throw new IllegalArgumentException("Labels must be unique.");
        }
        // Copied because Collections.emptyList is immutable, and add on it would throw
        // UnsupportedOperationException.
        ArrayList newLabels = new ArrayList<>(labels);
        // Labels and subtypes are parallel lists, so each label must sit at the same index as its
        // class.
        newLabels.add("1");
        ArrayList newSubtypes = new ArrayList<>(subtypes);
        newSubtypes.add(ComplexLevelScalingVariable.class);
        // Labels chained below must differ from "1" and from each other, as the uniqueness check
        // above requires.
        return new g7.d_2(DescriptionVariable.class, "t", newLabels, newSubtypes, null)
                .b(ResourceVariable.class, "2")
                .b(StatListVariable.class, "3")
                .b(SpecialScalingVariable.class, "4")
                .b(RangeScalingVariable.class, "5")
                .b(ComplexStatVariable.class, "6")
                .b(SumVariable.class, "7")
                .b(MultVariable.class, "8")
                .b(TaggedVariable.class, "9");
    }
}
