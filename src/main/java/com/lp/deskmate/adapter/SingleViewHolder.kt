/*
 * Keeps a ViewBinding and hands its root view to the click-forwarding base holder.
 */
package com.lp.deskmate.adapter

import androidx.viewbinding.ViewBinding

class SingleViewHolder : ComViewHolder {

    val binding : ViewBinding

    constructor(itemView: ViewBinding): super(itemView.root){
        binding=itemView
    }
}
