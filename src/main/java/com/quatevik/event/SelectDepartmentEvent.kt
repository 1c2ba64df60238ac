/*
 * Pairs a read-only id with a name; both are non-null strings compared by value.
 */
package com.quatevik.event

data class SelectDepartmentEvent(val id:String,val name: String)
