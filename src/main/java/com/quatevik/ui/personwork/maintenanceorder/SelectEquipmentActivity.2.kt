package com.quatevik.ui.personwork.maintenanceorder

/**
 * Both keys are plain string values; any code comparing against them must use these constants so
 * that a change to either text stays in step.
 */
const val PRODUCTION_EQUIPMENT = "production_equipment"
const val SAFETY_EQUIPMENT = "safety_equipment"
