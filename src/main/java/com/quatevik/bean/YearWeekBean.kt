/*
 * Holds a week's number, year, month and date range for display.
 */
package com.quatevik.bean

data class YearWeekBean(
        val endDate: String? = "",
        val month: Int? = 0,
        val startDate: String? = "",
        val week: Int? = 0,
        val year: Int? = 0
) {
    /**
     * Any null field shows up as the text "null" in this label.
     */
    override fun toString(): String {
        return "第${week}周(${startDate}-${endDate})"
    }
}
