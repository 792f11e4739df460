/*
 * Callback contract delivering a token and area string on success, or a bare failure.
 */
package com.lp.deskmate.listener

interface OnTokenCallBack {
    fun onSuccess(token: String,area:String)
    fun onFail()
}
