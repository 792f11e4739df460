/*
 * Base RecyclerView holder that becomes its item view's click and long-click listener and forwards
 * taps to an optional callback. Long presses are not consumed, so default handling still runs.
 */
package com.lp.deskmate.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class ComViewHolder : RecyclerView.ViewHolder, View.OnClickListener,
    View.OnLongClickListener {
    /**
     * 单击监听器
     */
    private var onItemClickListener: OnItemClickListener? = null

    constructor(itemView: View) : super(itemView) {
        itemView.setOnClickListener(this)
        itemView.setOnLongClickListener(this)
    }

    /**
     * 单击事件回调接口
     */
    interface OnItemClickListener {
        fun onItemClick(position: Int, view: View)
    }

    override fun onClick(v: View) {
        if (onItemClickListener != null) {
            // layoutPosition is the position as currently drawn, which can lag the adapter
            // position while updates are pending.
            onItemClickListener!!.onItemClick(layoutPosition, v)
        }
    }

    /**
     * 设置item的单击回调
     *
     * @param listener
     */
    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.onItemClickListener = listener
    }

    /**
     * 长按默认不消费事件
     */
    override fun onLongClick(v: View?): Boolean {
        return false
    }


}
