/*
 * Holds a certificate serial number, a creation time and a PIN.
 */
package com.quatevik.bean

/**
 * Each defaults to empty yet still accepts an explicit null.
 */
data class CACertificateBean(
    val certSn: String? = "",
    val creatTime: String? = "",
    val pin: String? = "")
