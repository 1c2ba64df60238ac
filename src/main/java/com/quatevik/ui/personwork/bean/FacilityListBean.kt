/*
 * Holds a list of facility entries, each with category, department, manager and code text plus a
 * special flag.
 */
package com.quatevik.ui.personwork.bean

data class FacilityListBean(
    var items: List<FacilityItem> = listOf()
) {
    /**
     * Every field has a default, so an entry can be built with no arguments.
     */
    data class FacilityItem(
        var categoryId: String? = "",
        var categoryName: String? = "",
        var departmentName: String? = "",
        var facilityCode: String? = "",
        var id: String? = "",
        var managerName: String? = "",
        var name: String? = "",
        var special: Boolean = false
    )
}
