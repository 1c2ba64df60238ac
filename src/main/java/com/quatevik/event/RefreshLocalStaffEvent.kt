/*
 * Holds one mutable Int named type; instances compare by value as a data class.
 */
package com.quatevik.event

data class RefreshLocalStaffEvent(var type:Int)
