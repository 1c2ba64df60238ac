/*
 * Holds one page of contact-card records with paging counters; each card carries its team members
 * as TeamMember values and its uploads as MediaInfo values. Every property has a default, so each
 * class can be built with no arguments and filled in afterwards.
 */
package com.quatevik.ui.personwork.bean

import com.quatevik.bean.MediaInfo

/**
 * pageNo and pageSize are strings while totalCount and totalPage are nullable ints, so callers
 * must convert or null-check before page arithmetic; data is non-null and starts empty.
 */
data class ContactCardListBean(
    var data: List<ContactCardBean> = listOf(),
    var pageNo: String? = "",
    var pageSize: String? = "",
    var totalCount: Int? = 0,
    var totalPage: Int? = 0
) {
    /**
     * equals and hashCode use every constructor property, isExpand included, so toggling isExpand
     * changes equality and the hash, and mutating a card held in a hash-based collection can make
     * it unfindable.
     */
    data class ContactCardBean(
        var category: Int? = 0,
        var companyId: String? = "",
        var createTime: String? = "",
        var deleted: Int? = 0,
        var emergencyDuty: String? = "",
        var emergencyEven: String? = "",
        var id: String? = "",
        var isAble: Int? = 0,
        var teamDesc: String = "",
        var teamLeaderDeptId: String? = "",
        var teamLeaderDeptName: String? = "",
        var teamLeaderId: String? = "",
        var teamLeaderMobile: String? = "",
        var teamLeaderName: String? = "",
        var teamLevel: String? = "",
        var teamMember: List<TeamMember>? = listOf(),
        var teamName: String? = "",
        var updateTime: String? = "",
        var uploadData : List<MediaInfo>? = listOf(),
        var isExpand: Boolean = false) {
        /**
         * Every field is nullable yet defaults to a non-null value, so null appears only when
         * assigned explicitly.
         */
        data class TeamMember(
            var avatar: String? = "",
            var businessRoleCode: String? = "",
            var businessRoleName: String? = "",
            var categoryId: String? = "",
            var categoryName: String? = "",
            var companyId: String? = "",
            var craft: String? = "",
            var createTime: String? = "",
            var departmentId: String? = "",
            var departmentName: String? = "",
            var domicilePlace: String? = "",
            var education: Int? = 0,
            var educationName: String? = "",
            var email: String? = "",
            var gender: Int? = 0,
            var graduateSchool: String? = "",
            var handWriteSignImg: String? = "",
            var hasLicense: Int? = 0,
            var hiredate: Hiredate? = Hiredate(),
            var id: String? = "",
            var id2: String? = "",
            var idCard: String? = "",
            var isAdmin: Int? = 0,
            var loginName: String? = "",
            var loginPwd: String? = "",
            var loginType: Int? = 0,
            var mgrCode: String? = "",
            var mgrName: String? = "",
            var mobile: String? = "",
            var mpOpenId: String? = "",
            var needCompleteProfile: Int? = 0,
            var openId: String? = "",
            var professionalTitle: String? = "",
            var realName: String? = "",
            var speciality: String? = "",
            var state: Int? = 0,
            var title: String? = "",
            var updateTime: String? = "",
            var uuid: String? = ""
        ) {
            // Hiredate declares no properties, so it holds no values; hiredate defaults to a new
            // empty instance rather than null.
            class Hiredate
        }
    }
}
