/*
 * Configures Moshi to read and write DescriptionVariable subclasses by a label stored in the JSON
 * field "t".
 */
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

import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory;

public final class VariableTypes {

    /**
     * Returns a new factory on each call, to be added to a Moshi builder. On read, an object whose
     * "t" is "5" becomes a RangeScalingVariable; on write, a SumVariable is given "t" set to "7".
     * With no default registered, an unknown label fails with a JsonDataException, and writing a
     * class outside these nine subtypes fails too.
     */
    public static PolymorphicJsonAdapterFactory<DescriptionVariable> create() {
        // The first subtype is registered under label "1"; labels must differ from each other.
        return PolymorphicJsonAdapterFactory.of(DescriptionVariable.class, "t")
                .withSubtype(ComplexLevelScalingVariable.class, "1")
                .withSubtype(ResourceVariable.class, "2")
                .withSubtype(StatListVariable.class, "3")
                .withSubtype(SpecialScalingVariable.class, "4")
                .withSubtype(RangeScalingVariable.class, "5")
                .withSubtype(ComplexStatVariable.class, "6")
                .withSubtype(SumVariable.class, "7")
                .withSubtype(MultVariable.class, "8")
                .withSubtype(TaggedVariable.class, "9");
    }
}
