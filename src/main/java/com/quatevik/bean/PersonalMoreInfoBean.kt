/*
 * Pairs a PersonalInfoBean with three MediaInfo lists; all properties are mutable and default to
 * empty or zero.
 */
package com.quatevik.bean

data class PersonalMoreInfoBean(
    var bareheadedImgs: List<MediaInfo>? = listOf(),
    var content: PersonalInfoBean? = PersonalInfoBean(),
    var diplomaImgs: List<MediaInfo>? = listOf(),
    var formUserInfoId: Int? = 0,
    var idCardImgs: List<MediaInfo>? = listOf()
)
