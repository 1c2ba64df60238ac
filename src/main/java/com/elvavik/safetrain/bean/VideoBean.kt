/*
 * Holds a video's url and name as plain data, both nullable.
 */
package com.elvavik.safetrain.bean

data class VideoBean(
    val url: String?,
    val name: String?
)
