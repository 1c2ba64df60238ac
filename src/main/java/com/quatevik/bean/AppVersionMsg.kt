/*
 * Wraps a code, a message and an empty nested payload.
 */
package com.quatevik.bean

data class AppVersionMsg(
    val code: Int? = 0,
    val data: Data? = Data(),
    val message: String? = ""
) {
    /**
     * Has no members and is not a data class, so instances compare by identity.
     */
    class Data
}
