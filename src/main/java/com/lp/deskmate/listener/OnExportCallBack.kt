/*
 * Callback contract reporting whether an export succeeded, with an error message on failure.
 */
package com.lp.deskmate.listener

interface OnExportCallBack {
    fun onSuccess()
    fun onFail(errorMsg: String)
}
