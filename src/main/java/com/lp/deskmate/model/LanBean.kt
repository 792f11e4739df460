package com.lp.deskmate.model

/**
 * Same fields as CommonLanBean; only isSelect can change after construction.
 */
data class LanBean(
    val name: String,         // 语言名称
    val originalKey: String,  // 原始语言标识
    val translationKey: String, // 翻译语言标识
    val firstLetters: String,   // 语言首字母简写
    var isSelect: Boolean       // 是否选中
)
