/*
 * Decodes Base64 image text into a Bitmap.
 */
package com.quatevik.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

/**
 * Images kept as Base64 text (the ID card sides and the liveness photo).
 */
object NativeCertProvider {
    @JvmStatic
    fun base64ToBitmap(base64: String): Bitmap? {
        // Invalid Base64 throws IllegalArgumentException; bytes that are not an image give null.
        val bytes = Base64.decode(base64, Base64.DEFAULT)
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }
}
