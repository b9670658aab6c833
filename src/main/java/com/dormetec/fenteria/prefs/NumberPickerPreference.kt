/*
 * Stores an Int preference chosen through a NumberPicker dialog, with the picker's range read from
 * the min and max XML attributes at construction. The dialog framework calls onCreateDialogView
 * first, which inflates the layout and caches the picker. It then calls onBindDialogView, which
 * configures that picker from the range and the current value. onDialogClosed reads the picker
 * back on a positive result. Every value assignment, whether initial or from the dialog, goes
 * through setValue, which persists immediately.
 */
package com.dormetec.fenteria.prefs

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.preference.DialogPreference
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.NumberPicker

import app.ui3.DensityUtils

import com.dormetec.fenteria.R

/**
 * A preference that allows you choose an int ranging from a minimum
 * and maximum value.
 */
class NumberPickerPreference : DialogPreference {

    /**
     * Both bounds default to 0, so a preference declared without min and max offers only the value
     * 0.
     */
    private var minValue: Int = 0
    private var maxValue: Int = 0

    private lateinit var numberPicker: NumberPicker

    /**
     * Read from android:defaultValue; the picker shows it only when the stored value falls outside
     * min..max.
     */
    private var defaultValue: Int = 0
    private var value: Int = 0

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        readAttributes(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        readAttributes(context, attrs, defStyle)
    }

    /**
     * Keeps the field and the stored preference in step; both onSetInitialValue and onDialogClosed
     * go through here.
     */
    private fun setValue(value: Int) {
        this.value = value
        persistInt(this.value)
    }

    override fun onBindDialogView(view: View) {
        super.onBindDialogView(view)
        numberPicker.minValue = minValue
        numberPicker.maxValue = maxValue
        numberPicker.wrapSelectorWheel = false
        // Example: with min 10, max 20 and a stored 72, the picker opens on defaultValue instead
        // of 72.
        numberPicker.value = if (value in minValue..maxValue) value else defaultValue
        DensityUtils.onDialogViewBound(context)
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialogView(): View {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.preference_number_picker, null)
        // onBindDialogView and onDialogClosed read this lateinit field, so they depend on this
        // method having run first.
        numberPicker = view.findViewById<View>(R.id.number_picker) as NumberPicker
        return view
    }

    override fun onDialogClosed(positiveResult: Boolean) {
        if (positiveResult) {
            // Clearing focus makes the picker apply any text still being edited in its field
            // before value is read.
            numberPicker.clearFocus()
            val newValue = numberPicker.value
            // The listener can veto the change; on false nothing is stored and value stays as it
            // was.
            val changeRecognized = callChangeListener(newValue)
            if (changeRecognized) {
                setValue(newValue)
            }
        }
    }

    override fun onGetDefaultValue(a: TypedArray, index: Int): Any {
        // When the XML default has no integer, 72 is used.
        return a.getInt(index, 72)
    }

    /**
     * On restore the stored int is read with 72 as fallback; otherwise initialValue is the object
     * onGetDefaultValue returned.
     */
    override fun onSetInitialValue(restoreValue: Boolean, initialValue: Any?) {
        val value = if (restoreValue) {
            getPersistedInt(72)
        } else {
            initialValue as Int
        }
        setValue(value)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet, defStyle: Int) {

        /* Read parameters from attributes */
        val a = context.obtainStyledAttributes(
                attrs, R.styleable.NumberPickerPreference, defStyle, 0)

        // defStyle lets a style supply these attributes; the TypedArray is recycled once all three
        // are read.
        minValue = a.getInt(R.styleable.NumberPickerPreference_min, 0)
        maxValue = a.getInt(R.styleable.NumberPickerPreference_max, 0)
        defaultValue = a.getInt(R.styleable.NumberPickerPreference_android_defaultValue, 0)
        a.recycle()
    }

}
