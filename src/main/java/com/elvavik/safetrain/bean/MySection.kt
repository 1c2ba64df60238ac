/*
 * Wraps one row for the sectioned list; getObject returns the payload untyped, so callers cast it
 * according to isHeader.
 */
package com.elvavik.safetrain.bean

import com.chad.library.adapter.base.entity.JSectionEntity

/**
 * One row of the answer sheet: a header carries its title (String), a normal row its AnswerItem.
 */
class MySection(override val isHeader: Boolean, private val obj: Any?) : JSectionEntity() {
    fun getObject(): Any? = obj
}
