package com.quatevik.event

/**
 * 设置PIN 成功事件
 */
data class SetPinSuccessEvent(
    val setPinSuccess: Boolean
)
