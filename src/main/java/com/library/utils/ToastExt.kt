/*
 * Toast helpers. The Context extensions show toasts through the application context. The
 * resource-id variants resolve the string and then reuse the text variants. The Any extensions
 * ignore their receiver and delegate to the Context versions with the context passed in.
 */
package com.library.utils

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

// Context extensions
fun Context.longToast(content: String) {
    toast(content, Toast.LENGTH_LONG)
}

fun Context.toast(content: String, duration: Int = Toast.LENGTH_SHORT) {
    // The toast is built on the application context rather than the receiver, so an Activity
    // caller is not tied to it.
    Toast.makeText(applicationContext, content, duration).show()
}

fun Context.longToast(@StringRes id: Int) {
    toast(id, Toast.LENGTH_LONG)
}

fun Context.toast(@StringRes id: Int, duration: Int = Toast.LENGTH_SHORT) {
    // An unknown id makes getString throw Resources.NotFoundException before any toast is made.
    val content = getString(id)
    toast(content, duration)
}

// Extensions on any receiver that take the Context explicitly
fun Any.longToast(context: Context, content: String) {
    context.longToast(content)
}

fun Any.longToast(context: Context, @StringRes id: Int) {
    context.longToast(id)
}

fun Any.toast(context: Context, content: String, duration: Int = Toast.LENGTH_SHORT) {
    context.toast(content, duration)
}

fun Any.toast(context: Context, @StringRes id: Int, duration: Int = Toast.LENGTH_SHORT) {
    context.toast(id, duration)
}
