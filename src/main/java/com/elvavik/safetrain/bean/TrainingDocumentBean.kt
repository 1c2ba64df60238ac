/*
 * Bundles a document list, a Manager and a UserLog, each defaulted non-null.
 */
package com.elvavik.safetrain.bean

data class TrainingDocumentBean(
    var content: MutableList<TrainingDocumentListBean>? = ArrayList(),
    var manager: Manager? = Manager(),
    var userLog: UserLog? = UserLog()
)
