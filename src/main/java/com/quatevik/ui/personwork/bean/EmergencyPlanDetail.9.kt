package com.quatevik.ui.personwork.bean

class EmergencyPlanDetail{
    private var id : String? =null
     /**
      * Nested, not inner: needs no EmergencyPlanDetail instance. Every field defaults to an empty
      * string yet is nullable.
      */
     data class ReviewerUser (
        var avatar: String? = "",
        var businessRoleName: String? = "",
        var departmentId: String? = "",
        var departmentName: String? = "",
        var handWriteSignImg: String? = "",
        var id: String? = "",
        var mgrName: String? = "",
        var mobile: String? = "",
        var name: String? = "",
        var professionalTitle: String? = "",
        var title: String? = ""
    )
}
