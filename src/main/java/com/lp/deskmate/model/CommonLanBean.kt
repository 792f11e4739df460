package com.lp.deskmate.model

/**
 * Only isSelect is var, so selection can change without copying.
 */
data class CommonLanBean(
    val name: String,         // 语言名称
    val originalKey: String,  // 原始语言标识
    val translationKey: String, // 翻译语言标识
    val firstLetters: String,   // 语言首字母简写
    var isSelect: Boolean       // 是否选中
)
