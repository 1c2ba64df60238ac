/*
 * Shared app-wide constants: photo and signature limits, list sizes, request codes, task-type
 * values, message type, a phone pattern and the policy and help page addresses opened in web
 * views.
 */
package com.quatevik

object Constant {
    /**
     * Plain vals, not const, so these are read through the object at run time rather than inlined.
     */
    val MAX_IMAGE_SIZE = 6 // 最大拍照数量
    val MAX_SIGN_SIZE = 100 // 最大签名字数
    const val SHIMMER_ITEM_COUNT = 15 // 骨骼屏动画地条数
    const val TASK_TYPE = "taskType"
    /**
     * Task-type values; TASK_TYPE is the key they travel under.
     */
    const val TAKS_MAINTAIN = 51
    const val TAKS_REPAIR = 52
    const val WATER_CAMERA_CODE = 666
    const val CODE_CHOOSE_CHECK_PERSON = 1001
    const val CODE_CHOOSE_CHECK_DEPARTMENT = 1002
    const val CODE_CHOOSE_GUIDE_PERSON = 1002 //体检记录里选择指导人
    const val MSG_TYPE_ADUIT = 60 //审批消息type

    //手机号正则匹配
    const val MOBLIE_PHONE_PATTERN = "^1[0-9]{10}$"

    //用户协议地址
    val userPolicyUrl = "https://static.app-docs.example/agreements/user-policy.html"

    //隐私协议地址
    val privatePolicyUrl = "https://static.app-docs.example/agreements/privacy-policy.html"

    //用户帮助地址
    val userHelpUrl = "https://static.app-docs.example/agreements/help.html"

    //每页加载条数
    val pageSize = 15

    //AppStore测试账号
    const val APP_STORE_TEST_ACCOUNT = "<APP_STORE_TEST_ACCOUNT>"

    /**
     * Fixed to false with no setter, so it cannot change at run time.
     */
    val enablePush = false
}
