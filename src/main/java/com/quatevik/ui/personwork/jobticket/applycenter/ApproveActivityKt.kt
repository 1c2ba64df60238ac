package com.quatevik.ui.personwork.jobticket.applycenter

const val APPLYED="applyed"//申请
/**
 * Passed as taskStatus; any value other than APPROVED leaves the list status at 2.
 */
const val APPROVING="approving"//待审批
const val APPROVED="approved"//已审批
