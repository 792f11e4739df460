/*
 * Holds one page of consumption records with its paging state: position, page size, total count,
 * total pages and whether neighbouring pages exist; items carries that page's records.
 */
package com.lp.deskmate.model

data class ConsumeRecordBean(
    val indexFrom: Int,
    val pageIndex: Int,
    val pageSize: Int,
    val totalCount: Int,
    val totalPages: Int,
    val hasPreviousPage: Boolean,
    val hasNextPage: Boolean,
    val items: List<ItemsBean>
) {
    /**
     * One consumption record, whose id, number, user and timestamp fields are fixed while the rest
     * are var and can change after creation.
     */
    data class ItemsBean(

        val id: String,             // 唯一标识
        val createTime: String,     // 创建时间
        val updateTime: String,     // 更新时间
        val no: String,             // 编号
        val userId: String,         // 用户ID
        var typeId: Int,            // 类型ID
        var consumptionPoint: Double, // 消费点数
        var start: String,          // 开始时间
        var end: String,            // 结束时间
        var function: String,       // 功能说明
        var platform: Int,          // 平台
        var duration: Int,          // 时长
        var status: Int            // 状态
    )
}
