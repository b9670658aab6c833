/*
 * Spinner adapter whose behaviour is fixed by the constructor used. Mode 0 builds every row itself
 * from SpinnerItem data, for both the closed spinner and its drop-down. Mode 1 leaves row
 * rendering to ArrayAdapter and only changes how ids are reported.
 */
package app.settings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.support.ViewFinder
import com.dormetec.fenteria.R

/**
 * Mode 0 (resource constructor) inflates party_item rows for SpinnerItem items. Mode 1 (objects
 * constructor) keeps base rendering but reports position-based stable ids.
 */
class ItemArrayAdapter : ArrayAdapter<Any> {
    /**
     * Assigned once per constructor and checked on every call; 0 and 1 are the only values
     * assigned.
     */
    val mode: Int

    /**
     * Starts empty; the resource id given to ArrayAdapter is not used for rows, since both view
     * methods inflate party_item in this mode.
     */
    constructor(context: Context, textViewResourceId: Int) : super(context, textViewResourceId) {
        mode = 0
    }

    /**
     * ArrayAdapter wraps objects in a fixed-size list, so add or remove on this adapter throw
     * UnsupportedOperationException.
     */
    constructor(
        context: Context,
        resource: Int,
        textViewResourceId: Int,
        objects: Array<Any>
    ) : super(context, resource, textViewResourceId, objects) {
        mode = 1
    }

    override fun getItemId(position: Int): Long {
        when (mode) {
            // Ids equal positions, so after sort() a given item reports a different id.
            1 -> return position.toLong()

            else -> return super.getItemId(position)
        }
    }

    override fun hasStableIds(): Boolean {
        when (mode) {
            1 -> return true

            else -> return super.hasStableIds()
        }
    }

    override fun getDropDownView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val mode = mode
        when (mode) {
            0 -> {
                // The drop-down list uses the same party_item row as the closed spinner.
                return getView(position, convertView, parent)
            }

            else -> {
                return super.getDropDownView(position, convertView, parent)
            }
        }
    }

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        when (mode) {
            0 -> {
                val inflater = LayoutInflater.from(parent.context)
                // A new row is inflated on each call; parent only supplies layout params.
                val rootView = inflater.inflate(R.layout.party_item, parent, false)

                // missingResourceId is set before each lookup, so the exception below names the
                // first absent view: icon if it is missing, title if only the icon is found.
                var missingResourceId = R.id.icon
                val listImageView = ViewFinder.findChildViewById(rootView, R.id.icon) as ImageView?
                if (listImageView != null) {
                    missingResourceId = R.id.title
                    val listTextView = ViewFinder.findChildViewById(rootView, R.id.title) as TextView?
                    if (listTextView != null) {
                        // party_item's root must be a LinearLayout or this cast throws
                        // ClassCastException.
                        val linearLayout = rootView as LinearLayout
                        val itemRaw = getItem(position)
                        // A null item throws IllegalArgumentException; non-null items must be
                        // SpinnerItem or the cast throws.
                        requireNotNull(itemRaw) { "Required value was null." }

                        val item =
                            itemRaw as SpinnerItem
                        listTextView.setText(item.label)
                        listImageView.setImageResource(item.iconRes)

                        return linearLayout
                    }
                }

                val resourceName = rootView.getResources().getResourceName(missingResourceId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }

            else -> {
                return super.getView(position, convertView, parent)
            }
        }
    }
}
