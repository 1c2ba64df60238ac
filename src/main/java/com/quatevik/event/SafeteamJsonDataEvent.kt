/*
 * Holds two nullable, mutable strings, allJson and json; either may be null independently.
 */
package com.quatevik.event

data class SafeteamJsonDataEvent(var allJson:String?,var json:String?)
