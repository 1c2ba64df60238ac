package com.quatevik.db

import org.litepal.crud.LitePalSupport

/**
 * One row per recently picked user or department; ownerId keeps each logged-in user's history
 * separate.
 */
class DbRecentSelector : LitePalSupport() {
    /**user 或者 部门的 name id avatarurl
     *
     */
    var ownerId: String? ="" //归属id
    var userId: String? ="" //user id
    var userName: String? ="" //user name
    var userAvator:String? ="" //user avatar url
    var departmentId: String? =""
    var departmentName: String? = ""
    var departmentFullName: String = "" //部门全称，对用户有意义
    /**
     * 1 = ticket user, 2 = department, 3 = task user, as written and queried by DbUtil.
     */
    var type: Int = 1
    var isChecked: Boolean = false
    var desc: String? =""
}
