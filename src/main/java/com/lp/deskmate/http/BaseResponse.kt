/*
 * Generic envelope that Gson fills for each BaseResponse endpoint; BaseObserver branches on
 * isSucceed and message.
 */
package com.lp.deskmate.http

data class BaseResponse<T>(
        val isSucceed: Boolean,
        val message: String,
        val result: T,
        val local: Int
)
