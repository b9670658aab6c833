package app.platform

import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import androidx.fragment.app.Fragment

/** The context a Hilt fragment hands out: its host's context, with the fragment and an inflater of its own. */
class HostContext(base: Context?, val fragment: Fragment) : ContextWrapper(base) {
    private var baseInflater: LayoutInflater? = null
    private var inflater: LayoutInflater? = null

    constructor(inflater: LayoutInflater, fragment: Fragment) : this(inflater.context, fragment) {
        baseInflater = inflater
    }

    override fun getSystemService(name: String): Any? {
        if (Context.LAYOUT_INFLATER_SERVICE != name) return baseContext.getSystemService(name)
        if (inflater == null) inflater = (baseInflater ?: LayoutInflater.from(baseContext)).cloneInContext(this)
        return inflater
    }
}
