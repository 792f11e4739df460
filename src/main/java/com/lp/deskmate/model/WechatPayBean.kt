/*
 * Carries WeChat Pay request fields as strings; prepayId is the only reassignable one.
 */
package com.lp.deskmate.model

class WechatPayBean(val packageValue: String,
                    val appId: String,
                    val nonceStr: String,
                    val partnerId: String,
                    var prepayId: String,
                    val timeStamp: String,
                    val sign: String)
