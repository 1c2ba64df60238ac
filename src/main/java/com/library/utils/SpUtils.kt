/*
 * Wraps one private SharedPreferences file in a single enum instance with typed getters and
 * setters. The companion object forwards the same calls to that instance, so callers can write
 * SpUtils.getInt(...) without naming Instance. Getters read straight from the preferences. Setters
 * skip blank keys and write through one shared editor with apply().
 */
package com.library.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * @describe SharedPreferences存储
 */
enum class SpUtils {
    Instance;

    /**
     * The file name is the package name plus ".global.config". It is opened when Instance is first
     * initialised, so KeyboardUtils.getContext() must already return a context by then.
     */
    private val mSharedPreferences: SharedPreferences =
        KeyboardUtils.getContext().getSharedPreferences(KeyboardUtils.getContext().packageName + ".global.config", Context.MODE_PRIVATE)
    /**
     * All setters share this one editor, and each put is followed by apply(), which updates memory
     * at once and writes to disk in the background.
     */
    private val mEditor: SharedPreferences.Editor = mSharedPreferences.edit()

    /**
     * This default is true, while the companion's getBoolean defaults to false.
     */
    fun getBoolean(key: String, defValue: Boolean = true): Boolean {
        return mSharedPreferences.getBoolean(key, defValue)
    }

    fun getInt(key: String, defValue: Int = 0): Int {
        return mSharedPreferences.getInt(key, defValue)
    }

    fun getLong(key: String, defValue: Long = 0): Long {
        return mSharedPreferences.getLong(key, defValue)
    }

    @Volatile
    private var tempString: String? = ""

    /**
     * The result passes through the shared field tempString, so the lock keeps two callers from
     * overwriting each other's value between the read and the return.
     */
    @Synchronized
    fun getString(key: String, defValue: String = ""): String {
        tempString = mSharedPreferences.getString(key, defValue)
        // The platform getter is typed nullable, so null falls back to defValue and the return
        // stays non-null.
        if (tempString == null) {
            tempString = defValue
        }
        return tempString!!
    }

    /*将四个数据类型分别封装成了方法*/
    fun setBoolean(key: String, value: Boolean) {
        // Blank keys such as "" or "  " are ignored without any write.
        if (key.isBlank()) return
        mEditor.putBoolean(key, value).apply()
    }

    fun setInt(key: String, value: Int) {
        if (key.isBlank()) return
        mEditor.putInt(key, value).apply()
    }

    fun setLong(key: String, value: Long) {
        if (key.isBlank()) return
        mEditor.putLong(key, value).apply()
    }

    fun setString(key: String, value: String?) {
        if (key.isBlank()) return
        // A null value makes the Android editor remove the key, so a later getString returns
        // defValue.
        mEditor.putString(key, value).apply()
    }

    companion object {

        /**
         * For a key that was never set, SpUtils.getBoolean("k") gives false but
         * SpUtils.Instance.getBoolean("k") gives true.
         */
        fun getBoolean(key: String, defValue: Boolean = false): Boolean = Instance.getBoolean(key, defValue)

        fun getInt(key: String, defValue: Int = 0): Int = Instance.getInt(key, defValue)

        fun getLong(key: String, defValue: Long = 0): Long = Instance.getLong(key, defValue)

        @Synchronized
        fun getString(key: String, defValue: String = ""): String = Instance.getString(key, defValue)

        /*将四个数据类型分别封装成了方法*/
        fun setBoolean(key: String, value: Boolean) {
            Instance.setBoolean(key, value)
        }

        fun setInt(key: String, value: Int) {
            Instance.setInt(key, value)
        }

        fun setLong(key: String, value: Long) {
            Instance.setLong(key, value)
        }

        fun setString(key: String, value: String?) {
            Instance.setString(key, value)
        }
    }
}
