/*
 * Holds an immutable status and time, each nullable and defaulting to zero.
 */
package com.elvavik.safetrain.bean

data class SafeExamListBean(
    val status: Int? = 0,
    val time: Int? = 0
)
