/*
 * RecyclerView view holder that passes itemView to the base class and also keeps v as a public
 * property.
 */
package com.dormetec.fenteria.summoner_lookup

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class AdapterViewHolder(val v: View, itemView: View) : RecyclerView.ViewHolder(itemView)
