/*
 * Stores one risk point record with notes, date, count and post fields.
 */
package com.quatevik.db

import org.litepal.crud.LitePalSupport

class DbRiskPoint : LitePalSupport(){
    var pointId = ""
    var notes = ""
    var date = ""
    var standBy3 = "" // 岗位id
    var standBy2 = "" // 岗位name
    var standBy1 = "" // 岗位图片
    var count: Int = 0
}
