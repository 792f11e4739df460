/*
 * Holds a user's profile, point balance and nested tariff entries as data-class values.
 */
package com.lp.deskmate.model

data class UserBean(val id: String, val nickName: String?, val account: String, val mobile: String?,
                    val avatar: String, val country: String?, val myStudentCode: String?,
                    val residualPoint: Double,
                    val hasOrder:Boolean, val tariffInfos: List<VipInfoBean>) {
    /**
     * Only the three counters are var, so they can change in place.
     */
    data class VipInfoBean(val goodId: Int, val duration: Int, val point: Double, val type: Int, val title: String, var useNum: Int, var dayNum: Int, var totalNum: Int)
}
