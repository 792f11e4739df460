/*
 * Turns Base64 text back into a string by AES decryption in CBC mode with PKCS7 padding, using a
 * key and IV fixed in the code.
 */
package com.lp.deskmate.utils

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object Encrypt {
    fun decrypt(data: String): String {
        try {
            val key = "AES_KEY_PLACEHOLDER_32_BYTES_XXX"
            val secretKeySpec = SecretKeySpec(key.toByteArray(), "AES")
            val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding") // 使用CBC模式，PKCS7填充
            val iv = "Sfeijfao32nEueCb"
            val ivParameterSpec = IvParameterSpec(iv.toByteArray())
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec)
            val decodedValue = Base64.decode(data, Base64.DEFAULT)
            val decryptedVal = cipher.doFinal(decodedValue)
            return String(decryptedVal)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Any failure, such as bad Base64 or bad padding, prints the stack trace and returns an
        // empty string, the same as empty plaintext.
        return ""
    }
}
