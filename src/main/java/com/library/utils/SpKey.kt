/*
 * Names the keys under which SpUtils stores session, profile and settings values. Each constant's
 * string is the key actually saved. Changing a string leaves data saved under the old key
 * unreadable, and two constants sharing a string would share one stored value. Related pairs such
 * as GENDER and USER_GENDER, or EMAIL and USER_EMAIL, are separate keys with separate values.
 */
package com.library.utils

class SpKey {
    companion object {

        /**
         * Read by BaseLoginUtil.token and isLogin; an empty value means logged out, and the
         * request interceptor then sends a fixed fallback token.
         */
        const val TOKEN = "accessToken"     //登录凭证accessToken（token）
        const val MOBILE = "user_mobile"    //手机号
        const val USER_ID = "userId"  //用户id
        /**
         * Read as Int with default 0, like HAS_BIND_OAUTH, NEED_PERSON_FACE, HAD_PERSON_FACE and
         * USER_ROLE_CODE.
         */
        const val NEED_SET_PIN_CODE = "needSetPinCode" //是否需要设置Pin码
        /**
         * Its value keys the request signature in HeaderInterceptor; logout resets it to an empty
         * string.
         */
        const val PIN = "Pin"                //pin码
        const val HAS_BIND_OAUTH = "hasBindUoauth" //是否绑定第三方账号
        const val BIND_NICKNAME = "nickName"  //绑定账号的昵称
        const val NEED_PERSON_FACE = "needPersonFace" //是否后台要求设置人脸
        const val HAD_PERSON_FACE = "HadPersonFace" //是否已经采集了人脸

        const val WATERMASTER_IMG_PATH = "waterMasterImgPath"
        const val HANDWRITE_SIGN_IMG = "handWriteSignImg"//手写签名
        const val HAD_INSTALL_CER = "HadInstallCer"//是否安装证书
        const val PGY_VERSION_CODE = "pgy_version_code"
        const val IS_FORCE_CAMERA = "is_force_use_camera"       //是否强制使用相机拍照
        const val IS_CHECK_FORCE_IMAGE = "is_check_force_use_image"   //是否选择强制使用相机拍照功能的flag

        const val POP_UPGRADE_DIALOG = "popUpgradeDialog"  //是否弹出更新弹窗
        const val EMAIL = "email" //email
        const val AVATAR = "user_avatar"
        const val POSITIONNAME = "positionName"    //职务
        const val DISPATCHER_ID = "dispatcherId"    //调出人ID
        const val DISPATCHER_NAME = "dispatcherName"    //调出人姓名
        const val DEMICILE_PLACE = "domicilePlace"      //户口所在地
        const val GRADUATE_SCHOOL = "graduateSchool"
        const val COMPANY_NAME = "company_name"
        const val COMPANY_NAME2 = "company_name2"
        const val COMPANY_ID = "company_id"
        const val COMPANY_ID2 = "company_id2"
        const val AGREE_POLICY = "agree_policy"  //是否同意政策
        const val LOGIN_PHONE = "login_phone"  //登录手机号
        const val LOGIN_PASSWORD = "login_pass"   //登录密码
        const val LOGIN_NAME = "login_name"
        /**
         * Read and written as a boolean, like Had_SHOW_NOTIFACTION and HASLICENSE.
         */
        const val IS_ADMIIN = "admin"  // 是否是管理员

        const val Had_SHOW_NOTIFACTION = "had_show_notifaction"   //是否showndialog
        const val BUSINESS_TITLE = "business_title"
        const val BUSINESS_ROLE = "business_role"
        const val USER_NAME = "user_name"
        const val DEPARTMENT_ID = "department_id"
        const val DEPARTMENT_NAME = "department_name"

        const val GENDER = "gender"
        const val DEPARTMENT = "Department"
        const val USER_GENDER = "user_gender"
        /**
         * This key and USER_LOGIN_APPSECRET are both set empty by BaseLoginUtil.login and by
         * logout.
         */
        const val USER_LOGIN_APPID = "user_login_appId"     //登录appId
        const val USER_LOGIN_APPSECRET = "user_login_appSecret"   //secret
        const val USER_ROLE_NAME = "user_role"             //权限名称
        const val USER_ROLE_CODE = "user_role_code"             //权限等级

        const val SPECIALITY = "speciality"   //专业
        const val IDCARD = "idCard"   //身份证号
        const val EDUCATION = "education"  //学历
        const val USER_EMAIL = "user_email"
        const val BUSINESSROLENAME = "businessRoleName" //岗位
        const val PROFESSIONALTITLE = "professionalTitle"  //职称
        const val CATEGORYID = "categoryId" //工种Id
        const val CRAFT = "craft"//工种
        const val HASLICENSE = "hasLicense" //是否是持证人员
        const val CATEGORYNAME = "categoryName"  //工种name
        const val HIREDATE = "hiredate"  //雇佣日期
        /**
         * Cleared on logout, unlike LOGIN_NAME and LOGIN_PHONE, which BaseLoginUtil never resets.
         */
        const val USER_LOGIN_NAME = "user_login_name"
        const val EDUCATION_NAME = "education_name"
        const val ENABLEPUSH = "enablePush"  //是否开启接收推送

    }
}
