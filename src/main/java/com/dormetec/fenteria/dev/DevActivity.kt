/*
 * Developer screen that registers a purchase listener, builds its view binding by hand and shows a
 * vertical RecyclerView backed by an inner adapter. The binding must exist before setContentView.
 * The preferences must be initialized before the adapter is attached. The adapter chooses row
 * layouts by view type and keeps its rows in a private list.
 */
package com.dormetec.fenteria.dev

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dormetec.fenteria.R
import lib.app.core.databinding.ActivityDevBinding
import app.settings.AppPreferences
import java.util.ArrayList

class DevActivity() : AppCompatActivity() {
  /**
   * Built lazily because an activity is not a usable Context until it has been created.
   */
  private val toast: Toast by lazy { Toast.makeText(this, "", Toast.LENGTH_SHORT) }

  lateinit var binding: ActivityDevBinding

  lateinit var adapter: ItemAdapter

  /**
   * Rows are stored as this open type, and the adapter picks the view type and binding by matching
   * on the runtime item.
   */
  open class ListItem

  class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var textView: TextView = itemView.findViewById(R.id.textView)
  }

  class HeadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var text: TextView = itemView.findViewById(R.id.text)
  }

  inner class ItemAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Positions index directly into this list, so getItemCount and every position lookup depend on
     * its size.
     */
    private val items = ArrayList<ListItem>()

    val inflater = LayoutInflater.from(context)

    override fun getItemViewType(position: Int) = when (items[position]) {
      else -> 0
    }

    override fun getItemCount() = items.size

    /**
     * View type 1 inflates a plain text row and type 2 a heading row. Any other type throws, so
     * getItemViewType must return 1 or 2.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
      @Suppress("NON_EXHAUSTIVE_WHEN")
      return when (viewType) {
        1 -> ItemViewHolder(inflater.inflate(R.layout.dev_item, parent, false))
        2 -> HeadingViewHolder(inflater.inflate(R.layout.dev_heading, parent, false))
        else -> throw RuntimeException("Unknown type: $viewType")
      }
    }

    /**
     * The item is matched only by the else branch, so no holder field is filled in here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      val item = items[position]
      @Suppress("NON_EXHAUSTIVE_WHEN")
      when (item) {
        else -> {}
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Passes the dev package's empty purchase listener, together with null and this activity, to
    // e.b.a.a.d before any layout is set.
    PurchaseUpdateListener.let {
      e.b.a.a.d(null, this, it)
    }

    // With a null root, the layout_ attributes of the XML root are dropped, and setContentView
    // applies its own full-size parameters.
    val rootView = layoutInflater.inflate(R.layout.activity_dev, null, false)
    // The root must be a LinearLayout and the RecyclerView must be present. Otherwise this throws
    // with the missing ID's resource name.
    val recyclerView = rootView.findViewById<RecyclerView>(R.id.recyclerView)
      ?: throw NullPointerException(
        "Missing required view with ID: " + rootView.resources.getResourceName(R.id.recyclerView))
    val binding = ActivityDevBinding(rootView as LinearLayout, recyclerView)
    this.binding = binding
    setContentView(binding.root)

    // Fails fast if the preferences have not been initialized yet.
    AppPreferences.preferences

    adapter = ItemAdapter(this)

    // Lets RecyclerView skip measuring itself again when its content changes, because the list's
    // own size does not depend on the items.
    binding.recyclerView.setHasFixedSize(true)
    binding.recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
    binding.recyclerView.adapter = adapter
  }
}
