package com.dormetec.fenteria.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** The "show more" bar of the immersive build view; a tap scrolls the panel (ImmersiveClickListener kind 1). */
class ShowMoreView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs)
