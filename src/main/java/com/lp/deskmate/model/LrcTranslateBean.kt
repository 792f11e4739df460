/*
 * Holds an original text with a BigInteger timestamp, exposed only through getters.
 */
package com.lp.deskmate.model

import java.math.BigInteger

class LrcTranslateBean(
    private val timestamp: BigInteger,
    private val originalText: String
) {
    fun getTimestamp(): BigInteger = timestamp
    fun getOriginalText(): String = originalText
}
