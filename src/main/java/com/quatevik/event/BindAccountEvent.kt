/*
 * Carries an integer bind state and an optional bound account name.
 */
package com.quatevik.event

data class BindAccountEvent(val bindState: Int, val bindName: String?)
