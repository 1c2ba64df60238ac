/*
 * Holds one alarm record as a node for the chad tree adapter, and can be passed in a Parcel; it
 * has no children, so it is always a leaf.
 */
package com.quatevik.ui.personwork.bean.section

import android.os.Parcel
import android.os.Parcelable
import com.chad.library.adapter.base.entity.node.BaseNode
import kotlinx.android.parcel.Parcelize

@Parcelize
class ItemNode(
    val alarmAreaName: String? = "",
    val alarmContent: String? = "",
    val alarmStartTime: String? = "",
    val companyId: String? = "",
    val id: String? = "",
    val imgUrl: String? = "",
    var status: Int? = 0,
    var isFirstChild: Boolean = false
) : BaseNode(), Parcelable {
    // leaf node: never has children
    override val childNode: MutableList<BaseNode>?
        get() = null
}
