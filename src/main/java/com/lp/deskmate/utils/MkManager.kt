/*
 * Both methods use the default MMKV instance. saveValue dispatches on the value's runtime type,
 * and getValue dispatches on the type of its default, so a key must be read with a default of the
 * type it was saved with.
 */
package com.lp.deskmate.utils

import com.tencent.mmkv.MMKV

/**
 * Key-value store on MMKV. getValue returns the type of its default.
 */
object MkManager {

    fun saveValue(value: Any?, key: String) {
        val mmkv = MMKV.defaultMMKV()
        when (value) {
            // A null value is stored as a null String under the key.
            null -> mmkv.encode(key, null as String?)
            is String -> mmkv.encode(key, value)
            is Boolean -> mmkv.encode(key, value)
            is Int -> mmkv.encode(key, value)
            is Double -> mmkv.encode(key, value)
            else -> throw IllegalArgumentException("unsupported type: ${value.javaClass}")
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getValue(key: String, default: T): T {
        val mmkv = MMKV.defaultMMKV()
        // getValue("k", 0) decodes an Int even if a String was saved under k. Types other than the
        // four listed, such as Long, throw. The cast holds because each branch returns the
        // default's type.
        return when (default) {
            is String -> mmkv.decodeString(key, default) ?: default
            is Boolean -> mmkv.decodeBool(key, default)
            is Int -> mmkv.decodeInt(key, default)
            is Double -> mmkv.decodeDouble(key, default)
            else -> throw IllegalArgumentException("unsupported type: $default")
        } as T
    }
}
