package com.quatevik.ui.personwork.jobticket.apply

/**
 * Action codes of the reject-stage choices (CurrActionsBean.actionCode) that the detail screens
 * compare with. "pass" is the approval code the screens send; the codes of the other three stages
 * are not spelled out anywhere in the sources, so they are named after the stages.
 */
object TicketConstant {
    /** 通过 */
    const val TONGGUO = "pass"
    /** 断底 */
    const val DUAN_DI = "duandi"
    /** 指明 */
    const val ZHI_MING = "zhiming"
    /** 中断 */
    const val ZHONGDUAN = "zhongduan"
}
