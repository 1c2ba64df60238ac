package com.quatevik.enum_

/**
 * type is the numeric code for each ticket kind; keep the codes unchanged when reordering.
 */
enum class TickType(val type: Int) {
    HOISTING(1),// 吊装
    GROUNDBREAKING(2),// 破土
    INSPANDREPAIR(3),// 检修
    TEMPELECTR(4),// 临电
    FIREBREAKING(5),// 动火
    HIGHPLACE(6),// 高
    BLINDBOARD(7),// 盲
    LIMITSPACE(8),// 受
    BREAKINGRODE(9),// 断
}
