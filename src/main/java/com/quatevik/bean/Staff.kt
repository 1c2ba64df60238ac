/*
 * Holds one person's ids, names and avatar, and children nests further Staff objects, so the data
 * forms a tree.
 */
package com.quatevik.bean

/**
 * A person picked from the department tree or the recent list.
 */
class Staff(
    var id: String? = "",
    var name: String? = "",
    var avatar: String? = "",
    departmentName: String? = "",
    var departmentId: String? = "",
    var departmentFullName: String? = "",
    var isChecked: Boolean = false
) {
    /**
     * A null departmentName argument becomes an empty string, so this property is never null.
     */
    var departmentName: String = departmentName ?: ""
    var businessRoleName: String? = ""
    var children: List<Staff>? = null
}
