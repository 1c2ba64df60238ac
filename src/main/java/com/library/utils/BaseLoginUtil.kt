/*
 * Exposes the logged-in user's stored profile as companion getters over SpUtils, keyed by SpKey
 * constants. Each getter reads the store on every access, so values set elsewhere show up at once,
 * and an absent key yields an empty string, 0 or false. loginOutWithoutFinishPage resets the
 * session keys to those defaults, and loginOut also closes all collected activities. Other code,
 * such as the request header interceptor, reads token and pin from here.
 */
package com.library.utils

import android.text.TextUtils

class BaseLoginUtil {
    companion object {

        /**
         * Empty when no session is stored; isLogin tests the same key.
         */
        val token: String
            get() = SpUtils.getString(SpKey.TOKEN, "")

        val moblie: String
            get() = SpUtils.getString(SpKey.MOBILE, "")
        val userId: String
            get() = SpUtils.getString(SpKey.USER_ID, "")
        val pin: String
            get() = SpUtils.getString(SpKey.PIN, "")

        val avatar: String
            get() = SpUtils.getString(SpKey.AVATAR, "")
        val gender: String
            get() = SpUtils.getString(SpKey.GENDER, "")
        val companyId: String
            get() = SpUtils.getString(SpKey.COMPANY_ID, "")
        val departmentId: String
            get() = SpUtils.getString(SpKey.DEPARTMENT_ID, "")
        val businessRole: String
            get() = SpUtils.getString(SpKey.BUSINESS_ROLE, "")
        val businessTitle: String
            get() = SpUtils.getString(SpKey.BUSINESS_TITLE, "")
        val departmentName: String
            get() = SpUtils.getString(SpKey.DEPARTMENT_NAME, "")
        val companyName: String
            get() = SpUtils.getString(SpKey.COMPANY_NAME, "")
        val userName: String
            get() = SpUtils.getString(SpKey.USER_NAME, "")
        val userRole: String
            get() = SpUtils.getString(SpKey.USER_ROLE_NAME, "")
        /**
         * Reads 0 both when never stored and after logout, so the two cases can't be told apart.
         */
        val userRoleCode: Int
            get() = SpUtils.getInt(SpKey.USER_ROLE_CODE, 0)
        fun login(loginBean: com.quatevik.bean.LoginBean) {
            SpUtils.apply {
                //appId和secret
                setString(SpKey.USER_LOGIN_APPID, "")
                setString(SpKey.USER_LOGIN_APPSECRET, "")

            }

        }

        /**
         * Resets each listed key to its default without touching the UI; keys not listed, such as
         * GENDER and HAD_PERSON_FACE, keep their values across logout.
         */
        fun loginOutWithoutFinishPage() {
            SpUtils.setString(SpKey.USER_ID, "")
            SpUtils.setString(SpKey.AVATAR, "")
            SpUtils.setString(SpKey.MOBILE, "")
            SpUtils.setString(SpKey.COMPANY_ID, "")
            SpUtils.setString(SpKey.COMPANY_NAME, "")
            SpUtils.setString(SpKey.USER_NAME, "")
            SpUtils.setString(SpKey.TOKEN, "")
            SpUtils.setString(SpKey.BUSINESS_TITLE, "")
            SpUtils.setString(SpKey.BUSINESS_ROLE, "")
            SpUtils.setString(SpKey.DEPARTMENT_ID, "")
            SpUtils.setString(SpKey.DEPARTMENT_NAME, "")
            SpUtils.setString(SpKey.USER_ROLE_NAME, "")
            SpUtils.setInt(SpKey.USER_ROLE_CODE, 0)
            SpUtils.setInt(SpKey.NEED_PERSON_FACE, 0)
            SpUtils.setInt(SpKey.NEED_SET_PIN_CODE, 0)
            SpUtils.setInt(SpKey.HAS_BIND_OAUTH, 0)

            SpUtils.setString(SpKey.BIND_NICKNAME, "")

            SpUtils.setString(SpKey.HANDWRITE_SIGN_IMG, "")

            SpUtils.setBoolean(SpKey.IS_ADMIIN, false)
            SpUtils.setBoolean(SpKey.Had_SHOW_NOTIFACTION, false)
            SpUtils.setString(SpKey.USER_LOGIN_APPID, "")
            SpUtils.setString(SpKey.USER_LOGIN_APPSECRET, "")
            SpUtils.setString(SpKey.IDCARD, "")
            SpUtils.setString(SpKey.EMAIL, "")
            SpUtils.setString(SpKey.BUSINESSROLENAME, "")
            SpUtils.setString(SpKey.PROFESSIONALTITLE, "")
            SpUtils.setString(SpKey.CRAFT, "")
            SpUtils.setBoolean(SpKey.HASLICENSE, false)
            SpUtils.setString(SpKey.CATEGORYNAME, "")
            SpUtils.setString(SpKey.HIREDATE, "")
            SpUtils.setString(SpKey.PIN, "")
            SpUtils.setString(SpKey.USER_LOGIN_NAME, "")

        }

        /**
         * Clears the stored session first, then finishes every activity held by ActivityCollector,
         * so screens that are closing already see isLogin as false.
         */
        fun loginOut() {
            loginOutWithoutFinishPage()
            ActivityCollector.getInstance().finishAll()
        }

        val hadBindAccount: Int
            get() {
                return SpUtils.getInt(SpKey.HAS_BIND_OAUTH, 0)
            }

        val bindNickname: String
            get() {
                return SpUtils.getString(SpKey.BIND_NICKNAME, "")
            }


        /**
         * TextUtils.isEmpty also counts null as empty, so a missing or zero-length token reads as
         * logged out.
         */
        val isLogin: Boolean
            get() {
                return !TextUtils.isEmpty(SpUtils.getString(SpKey.TOKEN, ""))
            }
        val needSetPinCode: Int
            get() {
                return SpUtils.getInt(SpKey.NEED_SET_PIN_CODE, 0)


            }
        val needPersonFace: Int
            get() {
                return SpUtils.getInt(SpKey.NEED_PERSON_FACE, 0)
            }

        /**
         * Not reset by logout, unlike needPersonFace.
         */
        val hadPersonFace: Int
            get() = SpUtils.getInt(SpKey.HAD_PERSON_FACE, 0)

        //手写签名
        val handWriteSignImg: String
            get() = SpUtils.getString(SpKey.HANDWRITE_SIGN_IMG, "")

        //是否管理员
        val isAdmin: Boolean
            get() {
                // Stored as a boolean; logout writes false.
                return SpUtils.getBoolean(SpKey.IS_ADMIIN, false)
            }

        /**
         * Both are cleared to empty by login and by logout, so they read empty after either call.
         */
        val EDAppId: String //ED登录用的APPID
            get() = SpUtils.getString(SpKey.USER_LOGIN_APPID, "")
        val EDAppSecret: String //ED登录用的APPSECRET
            get() = SpUtils.getString(SpKey.USER_LOGIN_APPSECRET, "")
    }
}
