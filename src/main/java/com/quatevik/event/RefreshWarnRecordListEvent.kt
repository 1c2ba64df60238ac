/*
 * Pairs a mutable list position with an ItemNode entity; both can be reassigned later.
 */
package com.quatevik.event

import com.quatevik.ui.personwork.bean.section.ItemNode

data class RefreshWarnRecordListEvent(var position:Int, var entity:ItemNode)
