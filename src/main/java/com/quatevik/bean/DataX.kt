/*
 * Holds one record of text fields and an untyped upload list as an immutable value, with equality,
 * hashing and copy generated from all constructor properties.
 */
package com.quatevik.bean

/**
 * Every property has an empty default, so a no-argument instance is possible, but each stays
 * nullable if null is passed explicitly.
 */
data class DataX(
	val address: String? = "",
	val categoryId: String? = "",
	val categoryName: String? = "",
	val companyId: String? = "",
	val controlMeasures: String? = "",
	val createTime: String? = "",
	val departmentId: String? = "",
	val departmentName: String? = "",
	val emergencyCrewId: String? = "",
	val emergencyCrewName: String? = "",
	val emergencyDisposal: String? = "",
	val emergencyEquipment: String? = "",
	val facilities: String? = "",
	val guardianId: String? = "",
	val guardianName: String? = "",
	val harmful: String? = "",
	val id: String? = "",
	val ownerId: String? = "",
	val ownerName: String? = "",
	val serial: String? = "",
	val title: String? = "",
	val uploadData: List<Any>? = listOf(),
	val warningSigns: String? = "",
	val workerId: String? = "",
	val workerName: String? = ""
)
