/*
 * Generic RecyclerView adapter: subclasses create the holders and bind each item, while this class
 * supplies the count and item lookup from the given list and passes one click listener to every
 * holder it creates.
 */
package com.lp.deskmate.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Adapter over the caller's own list: callers mutate it and then call notifyDataSetChanged.
 */
abstract class CommonAdapter<T>(context: Context, private val dataList: List<T>) :
    RecyclerView.Adapter<SingleViewHolder>() {

    private var onItemClickListener: ComViewHolder.OnItemClickListener? = null

    abstract fun setComViewHolder(view: View?, viewType: Int, parent: ViewGroup): SingleViewHolder

    abstract fun onBindItem(holder: SingleViewHolder?, position: Int, item: T)

    fun setOnItemClickListener(listener: ComViewHolder.OnItemClickListener?) {
        onItemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SingleViewHolder {
        // The view argument is always null here, so the subclass must inflate its own view from
        // parent.
        val holder = setComViewHolder(null, viewType, parent)
        // Holders receive the listener only when they are created, so it must be set first;
        // holders made earlier keep the old one.
        holder.setOnItemClickListener(onItemClickListener)
        return holder
    }

    override fun onBindViewHolder(holder: SingleViewHolder, position: Int) {
        onBindItem(holder, position, dataList[position])
    }

    override fun getItemCount(): Int = dataList.size
}
