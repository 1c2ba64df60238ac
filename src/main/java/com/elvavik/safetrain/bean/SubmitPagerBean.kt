/*
 * Carries answer items plus three ids, all defaulting to empty.
 */
package com.elvavik.safetrain.bean

data class SubmitPagerBean(
    var items: List<AnswerItem>? = listOf(),
    var paperId: String? = "",
    var trainingManagerId: String? = "",
    var id: String? = "",
)
