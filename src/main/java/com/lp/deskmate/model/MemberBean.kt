/*
 * Membership plan record that owns a list of purchasable goods.
 */
package com.lp.deskmate.model

data class MemberBean(
    val id: String,
    val title: String,
    val remark: String,
    val description: String,
    val typeId: Int,
    val goods: List<GoodsBean>
) {

    /**
     * Goods entry; isSelect and name are var, so they can change after creation.
     */
    data class GoodsBean(
        val id: String,
        val goodName: String,
        val goodTypeId: String,
        val price: Int,
        val point: Int,
        val duration: Int,
        var isSelect: Boolean,
        var name: String
    )

}
