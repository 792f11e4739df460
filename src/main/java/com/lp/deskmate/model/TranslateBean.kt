/*
 * Immutable original and translated text pair, compared by value as a data class.
 */
package com.lp.deskmate.model

data class TranslateBean(
    val originalText: String,
    val translateText: String
)
