package app.perks

import app.build.DrawableHolder

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

class Perk(
        val id: Int,
        val name: String,
        val nameEn: String?,
        val description: String,
        private val assetName: String
) : DrawableHolder {

    private var drawable: BitmapDrawable? = null

    private var extras: HashMap<Any?, Any?>? = null

    /** The description's variables, built once by the perk page (PerksInfoAdapter) and kept here. */
    var customVariables: HashMap<String, com.dormetec.fenteria.sharedandroid.variables.DescriptionVariable>? = null

    override fun setDrawable(drawable: Drawable?) {
        // Any drawable that is not a BitmapDrawable makes this cast throw ClassCastException; a
        // perk whose icon is not loaded yet keeps null (PerksView copies it before the icons load).
        this.drawable = drawable as BitmapDrawable?
    }

    override fun getAssetName(): String {
        return assetName
    }

    override fun getDrawable(): Drawable? {
        return drawable
    }

    /**
     * Equality covers the five constructor fields only, so perks that differ just in their
     * drawable or extras are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is Perk) {
            return false
        } else {
            if (id != other.id) {
                return false
            } else if (name != other.name) {
                return false
            } else if (nameEn != other.nameEn) {
                return false
            } else if (description != other.description) {
                return false
            } else if (assetName != other.assetName) {
                return false
            }
        }

        return true
    }

    override fun hashCode(): Int {
        var result = id
        result = result * 31 + name.hashCode()
        // nameEn may be null; Kotlin's nullable hashCode() gives 0 for it, which keeps this
        // consistent with equals.
        result = result * 31 + nameEn.hashCode()
        result = result * 31 + description.hashCode()
        result = result * 31 + assetName.hashCode()
        return result
    }

    override fun toString(): String {
        // The header uses nameEn, which prints "null" when absent.
        return "Perk info: $nameEn\n" +
                "    id: $id\n" +
                "    assetName(local): $assetName\n" +
                "    nameEn: $nameEn"
    }

}
