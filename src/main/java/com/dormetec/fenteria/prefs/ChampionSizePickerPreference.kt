package com.dormetec.fenteria.prefs

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.preference.DialogPreference
import com.dormetec.fenteria.R

class ChampionSizePickerPreference : DialogPreference {

    var championSize = 0

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        dialogLayoutResource = R.layout.dialog_pref_championsize
    }

    /** Stores the chosen size (the dialog persists it through this). */
    fun persistSize(size: Int) = persistInt(size)

    override fun onGetDefaultValue(a: TypedArray, index: Int): Any {
        // 72 is the size used when the XML attribute gives no default.
        return a.getInt(index, 72)
    }

    /**
     * On restore, 72 is the fallback passed to getPersistedInt. Otherwise defaultValue is cast to Int, so a
     * non-Int default throws.
     */
    override fun onSetInitialValue(restoreValue: Boolean, defaultValue: Any?) {
        championSize = if (restoreValue) {
            getPersistedInt(72)
        } else {
            defaultValue as Int
        }

        persistInt(championSize)
    }
}
