/*
 * Immutable pair of a source text and its translated_text result.
 */
package com.lp.deskmate.model

data class TextTranslateBean(
    val text: String,
    val translated_text: String
)
