/*
 * Pairs an original line with its translation, plus mutable selected and executed flags.
 */
package com.lp.deskmate.model

class LrcHistoryBean(
    private val originalText: String,
    private val translatedText: String,
    var isSelect: Boolean,
    var isExecuted: Boolean
) {
    fun getOriginalText(): String = originalText
    fun getTranslatedText(): String = translatedText
}
