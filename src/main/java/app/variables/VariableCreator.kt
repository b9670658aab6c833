/*
 * One Parcelable.Creator serves nine variable classes, picked by kind: 0 to 7 each map to a class,
 * and any other value falls through to TaggedVariable. newArray and createFromParcel use the same
 * mapping, so one instance builds arrays and objects of a single class.
 */
package app.variables

import android.os.Parcelable
import com.dormetec.fenteria.sharedandroid.variables.ComplexLevelScalingVariable
import com.dormetec.fenteria.sharedandroid.variables.ComplexStatVariable
import com.dormetec.fenteria.sharedandroid.variables.DescriptionVariable
import com.dormetec.fenteria.sharedandroid.variables.MultVariable
import com.dormetec.fenteria.sharedandroid.variables.RangeScalingVariable
import com.dormetec.fenteria.sharedandroid.variables.ResourceVariable
import com.dormetec.fenteria.sharedandroid.variables.SpecialScalingType
import com.dormetec.fenteria.sharedandroid.variables.SpecialScalingVariable
import com.dormetec.fenteria.sharedandroid.variables.StatListVariable
import com.dormetec.fenteria.sharedandroid.variables.SumVariable
import com.dormetec.fenteria.sharedandroid.variables.TaggedVariable

class VariableCreator(val kind:Int) : Parcelable.Creator<Any> {
    /**
     * Returns a typed array of nulls cast to Array<Any?>; for example, kind 3 with size 4 gives
     * four null RangeScalingVariable slots.
     */
    override fun newArray(size:kotlin.Int) = (if (kind == 0) {
        arrayOfNulls<ComplexLevelScalingVariable>(size)
    } else if (kind == 1) {
        arrayOfNulls<ComplexStatVariable>(size)
    } else if (kind == 2) {
        arrayOfNulls<MultVariable>(size)
    } else if (kind == 3) {
        arrayOfNulls<RangeScalingVariable>(size)
    } else if (kind == 4) {
        arrayOfNulls<ResourceVariable>(size)
    } else if (kind == 5) {
        arrayOfNulls<SpecialScalingVariable>(size)
    } else if (kind == 6) {
        arrayOfNulls<StatListVariable>(size)
    } else if (kind == 7) {
        arrayOfNulls<SumVariable>(size)
    } else {
        arrayOfNulls<TaggedVariable>(size)
    }) as Array<Any?>

    /**
     * Each branch reads values in constructor-argument order, so the order must match the order
     * the class writes itself to the parcel.
     */
    override fun createFromParcel(parcel:android.os.Parcel) = 
        if (kind == 0) {
            // The list is length-prefixed. Reading the int 2, the doubles 1.5 and 3.0, then the
            // int 0 gives [1.5, 3.0] and false; any nonzero flag reads as true.
            ComplexLevelScalingVariable(run { val count = parcel.readInt(); val result = ArrayList<Double>(count); repeat(count) { result.add(parcel.readDouble()) }; result }, parcel.readInt() != 0)
        } else if (kind == 1) {
            // The nested TaggedVariable is read inline through its CREATOR, with no class header,
            // before the trailing int.
            ComplexStatVariable(TaggedVariable.CREATOR.createFromParcel(parcel), parcel.readInt())
        } else if (kind == 2) {
            // Both nested values are read with MultVariable's class loader; the second one's type
            // is inferred from the constructor.
            MultVariable(parcel.readParcelable<DescriptionVariable>(MultVariable::class.java.classLoader), parcel.readParcelable(MultVariable::class.java.classLoader))
        } else if (kind == 3) {
            // Reads an int, two doubles, an int flag where nonzero means true, then a final int.
            RangeScalingVariable(parcel.readInt(), parcel.readDouble(), parcel.readDouble(), parcel.readInt() != 0, parcel.readInt())
        } else if (kind == 4) {
            // readString may return null, which is passed on unchanged.
            ResourceVariable(parcel.readString())
        } else if (kind == 5) {
            // A null string throws at !!, and a name that is not a SpecialScalingType constant
            // makes valueOf throw.
            SpecialScalingVariable(SpecialScalingType.valueOf(parcel.readString()!!))
        } else if (kind == 6) {
            // Reads a leading int, then a length-prefixed list of doubles as in kind 0, then a
            // flag.
            StatListVariable(parcel.readInt(), run { val count = parcel.readInt(); val result = ArrayList<Double>(count); repeat(count) { result.add(parcel.readDouble()) }; result }, parcel.readInt() != 0)
        } else if (kind == 7) {
            SumVariable(parcel.readParcelable<DescriptionVariable>(SumVariable::class.java.classLoader), parcel.readParcelable(SumVariable::class.java.classLoader))
        } else {
            // Any kind outside 0 to 7, including negative values, reads a TaggedVariable.
            TaggedVariable(parcel.readParcelable<DescriptionVariable>(TaggedVariable::class.java.classLoader), parcel.readString())
        }
}
