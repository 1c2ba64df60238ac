/*
 * Carries a read-only list of Departments; the property itself cannot be reassigned.
 */
package com.quatevik.event

import com.quatevik.bean.Departments

data class SelectDepartmentListEvent(val list:List<Departments>)
