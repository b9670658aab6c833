/*
 * A RecyclerView holder that keeps v privately and passes itemView to the base class, throwing if
 * itemView is null.
 */
package com.dormetec.fenteria.esports

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class EsportsPlayerViewHolder(private val v: View, itemView: View?) :
    RecyclerView.ViewHolder(itemView!!)
