package com.quatevik.ui.taskcenter.bean

import com.quatevik.bean.MediaInfo

// 设备保养完成
data class FinishMaintainTaskRequest(
    // 设备
    var facilityId: String? = "",

    // 下次保养时间
    var nextMaintainDate: String? = "",

    // 公司id
    var companyId: String? = "",

    // 任务id
    var taskId: String? = "",

    // 任务负责人
    var ownerId: String? = "",

    // 是否通过
    var status: Int = 1,

    // 保养id
    var checkId: String? = "",

    // 维修记录id
    var repairId: String? = "",

    // 保养内容
    var maintainContent: String? = "",

    // 不合格描述
    var equipmentFaultDesc: String? = "",

    // 风险等级
    var riskLevel: String? = "",

    // 是否合格
    var isPass: Int = 0,

    // 不合格原因
    var isNotPassRemark: String? = "",

    // 附件media
    var medias: List<MediaInfo> = mutableListOf(),
)
