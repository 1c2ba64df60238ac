/*
 * Holds a single route path constant, used as a navigation target string.
 */
package com.library.utils

object ARouterUtil {
    const val GOTO_SHOWDOCUMENT = "/app/ShowDocumentActivity"
}
