/*
 * Describes one contact method, its chat app, value, icon and title, with isPic flagging image
 * values.
 */
package com.lp.deskmate.model

data class ContactBean(
    val id: Int,
    val type: Int,              // 联系方式类型
    val chatType: Int,              // 联系通讯软件类型
    val value: String,          // 联系方式的值
    val isPic: Boolean,         // 是否为图片
    val icon: String,           // 联系通讯软件的图标
    val title: String           // 联系方式的标题
)
