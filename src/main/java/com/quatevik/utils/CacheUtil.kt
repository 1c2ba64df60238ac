/*
 * Measures and empties the app's cache folders; both public calls take the folders from cacheDirs,
 * so they always act on the same set, and the byte total is summed recursively, then formatted as
 * text.
 */
package com.quatevik.utils

import android.content.Context
import java.io.File
import java.math.BigDecimal

/**
 * The app's cache folders (internal and external): their total size as text, and clearing them.
 */
object CacheUtil {
    fun getTotalCacheSize(context: Context): String {
        return formatSize(cacheDirs(context).sumOf { folderSize(it) })
    }

    fun clearCache(context: Context) {
        // Deletes each folder's contents but not the folder itself; a folder that cannot be listed
        // is skipped.
        cacheDirs(context).forEach { dir -> dir.listFiles()?.forEach { it.deleteRecursively() } }
    }

    private fun cacheDirs(context: Context): List<File> = listOfNotNull(context.cacheDir, context.externalCacheDir)

    private fun folderSize(file: File): Long {
        if (file.isFile) return file.length()
        return file.listFiles()?.sumOf { folderSize(it) } ?: 0L
    }

    /** e.g. 0 -> "0.00KB", 1536 -> "1.50KB", 3 * 1024 * 1024 -> "3.00MB". */
    private fun formatSize(size: Long): String {
        val units = arrayOf("KB", "MB", "GB", "TB")
        // Dividing by 1024, a power of two, always gives a finite decimal, so divide needs no
        // scale here.
        var value = BigDecimal(size).divide(BigDecimal(1024))
        var unit = 0
        while (value >= BigDecimal(1024) && unit < units.size - 1) {
            value = value.divide(BigDecimal(1024))
            unit++
        }
        return value.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit]
    }
}
