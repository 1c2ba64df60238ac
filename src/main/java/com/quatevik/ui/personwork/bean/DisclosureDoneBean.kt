/*
 * Holds a finished disclosure: its signed entries, one Inform record of text sections and a
 * signature image string.
 */
package com.quatevik.ui.personwork.bean

data class DisclosureDoneBean(
        var disclosures: List<SignDoneBean>? = listOf(),

        var inform: Inform? = Inform(),

        var sureUserSignImg: String? = ""
) {
    /**
     * Every Inform field is a nullable String that starts empty, so Inform() builds a blank
     * record.
     */
    data class Inform(
            var emergency: String? = "",
            var id: String? = "",
            var jobEnv: String? = "",
            var jobPlan: String? = "",
            var jobRisk: String? = "",
            var otherNote: String? = "",
            var preventive: String? = "",
            var title: String? = "",
            var trainingStatus: String? = ""
    )
}
