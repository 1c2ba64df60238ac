/*
 * LitePal maps each var to a column, and the save and find calls inherited from LitePalSupport
 * move whole rows.
 */
package com.quatevik.db

import org.litepal.crud.LitePalSupport

/**
 * A law or rule article; opened search results are kept in LitePal as the search history.
 */
class LawRuleBean : LitePalSupport() {
    /**
     * LitePal treats id as the row key it assigns, which is separate from lawId.
     */
    var id: Long = 0
    var lawId: Long = 0
    var title: String? = ""
    var summary: String? = ""
    var content: String? = ""
    var publishDate: String? = ""
    var displayType: Int = 0
    var topState: Int = 0
    var searchKeyword: String? = ""
}
