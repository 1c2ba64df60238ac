package com.quatevik.ui.personwork.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import org.litepal.crud.LitePalSupport

/**
 * 类的描述:申请吊装票
 */
@Parcelize
data class ApplyLifitingTicketRequest(

    //暂存id
    var tempId: String = "",

    //吊装内容
    var hoistingDesc: ExpandInfo? = ExpandInfo(),

    //盲板特殊作业
    var blindBoardDesc: BlindBoardDesc? = BlindBoardDesc(),

    //审核负责人
    var nextExeUsers: List<NextExeUser>? = emptyList(),

    //  其他动力电申请
    var powerDesc: PowerDesc? = PowerDesc(),

    var ticketInfo: TicketInfo? = TicketInfo(),

    //部门id
    var departmentId: String? = "",

    //部门名字
    var departmentName: String? = "",

    //申请人id
    var userId: String? = "",

    //申请人
    var userName: String? = "",

    //是否绑定智能锁
    var boundSmartLock: Boolean = false,

    //区分票种
    var mCommonFlag: BooleanArray = BooleanArray(9)
) : LitePalSupport(),Parcelable
