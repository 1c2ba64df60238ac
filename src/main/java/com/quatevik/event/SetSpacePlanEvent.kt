/*
 * Wraps one mutable SpacePlanItem; equality, hashing and copy use only that item.
 */
package com.quatevik.event

import com.quatevik.ui.personwork.bean.SpacePlanItem

data class SetSpacePlanEvent(
    var planBean: SpacePlanItem
)
