/*
 * Immutable login record holding the account's identity, profile fields and session token, all
 * stored as strings.
 */
package com.lp.deskmate.model

data class LoginBean(
    val id: String,
    val account: String,
    val nickName: String,
    val mobile: String,
    val translationNumber: String,
    val avatar: String,
    val status: String,
    val token: String
) {

    /**
     * Login-method codes kept as shared Int constants; their values are not consecutive.
     */
    companion object {
        const val LoginPhoneType = 1
        const val LoginWechatType = 3
        const val LoginEmailType = 10
        const val LoginAccountType = 11
    }

}
