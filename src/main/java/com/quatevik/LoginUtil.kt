/*
 * Caches the signed-in user's profile in key-value storage through SpUtils and exposes each field
 * as a read-only property that reads storage on every access. login writes a LoginBean's fields
 * under fixed keys, the logout methods overwrite those keys with empty defaults, and saveToFlutter
 * copies a few fields into the store a Flutter module reads. Getters and writers must use the same
 * key strings, since nothing links them but the literal text.
 */
package com.quatevik

import android.content.Context
import android.text.TextUtils
import com.library.utils.ActivityCollector
import com.library.utils.SpUtils
import com.quatevik.bean.LoginBean

class LoginUtil {
    companion object {

        //App姓名
        val userName: String
            get() {
                // Every String getter defaults to an empty string and every Int getter to 0, so a
                // never-written key reads the same as a cleared one.
                return SpUtils.getString("user_name", "")
            }


        //App用户id
        val userId: String
            get() {
                return SpUtils.getString("userId", "")
            }

        //App用户职位
        val businessTitle: String
            get() {
                return SpUtils.getString("business_title", "")
            }

        //App用户职位
        val businessRole: String
            get() {
                // Holds profile.businessRoleName, written by login.
                return SpUtils.getString("business_role", "")
            }

        //App用户手机号码
        val moblie: String
            get() {
                return SpUtils.getString("user_mobile", "")
            }

        //App访问token
        val token: String
            get() {
                return SpUtils.getString("accessToken", "")
            }

        //App用户头像
        val avatar: String
            get() {
                return SpUtils.getString("user_avatar", "")
            }

        //用户性别
        val gender: String
            get() {
                // login writes gender under both user_gender and gender; this getter reads only
                // the latter.
                return SpUtils.getString("gender", "")
            }

        //用户公司ID
        val companyId: String
            get() {
                return SpUtils.getString("company_id", "")
            }

        //用户公司名字
        val companyName: String
            get() {
                return SpUtils.getString("company_name", "")
            }

        val companyName2: String
            get() {
                return SpUtils.getString("company_name2", "")
            }

        //用户部门ID
        val departmentId: String
            get() {
                return SpUtils.getString("department_id", "")
            }

        //用户部门名字
        val departmentName: String
            get() {
                return SpUtils.getString("department_name", "")
            }

        //App用户身份
        val userRole: String
            get() {
                return SpUtils.getString("user_role", "")
            }

        //App用户身份code
        val userRoleCode: Int
            get() {
                return SpUtils.getInt("user_role_code", 0)
            }

        //人脸标识
        val needPersonFace: Int
            get() {
                return SpUtils.getInt("needPersonFace", 0)
            }

        //pin码标识
        val needSetPinCode: Int
            get() {
                return SpUtils.getInt("needSetPinCode", 0)
            }

        //是否绑定第三方账号
        val hadBindAccount: Int
            get() {
                // Reads the hasBindUoauth key, which login fills from loginBean.hasBindUoauth.
                return SpUtils.getInt("hasBindUoauth", 0)
            }

        //是否提交过人脸
        val hadPersonFace: Int
            get() {
                return SpUtils.getInt("HadPersonFace", 0)
            }

        //第三方账号昵称
        val bindNickname: String
            get() {
                return SpUtils.getString("nickName", "")
            }

        //手写签名图片
        val handWriteSignImg: String
            get() {
                return SpUtils.getString("handWriteSignImg", "")
            }

        //pin码
        val pin: String
            get() {
                return SpUtils.getString("Pin", "")
            }

        //EDApp 登录 appId
        val EDAppId: String
            get() {
                return SpUtils.getString("user_login_appId", "")
            }

        //EDApp 登录 appSecret
        val EDAppSecret: String
            get() {
                return SpUtils.getString("user_login_appSecret", "")
            }

        //是否是管理员
        val isAdmin: Boolean
            get() {
                return SpUtils.getBoolean("admin", false)
            }

        //是否登录
        val isLogin: Boolean
            get() {
                // Logged-in status is just a non-empty access token; logout writes an empty token,
                // so this turns false at once.
                return !TextUtils.isEmpty(SpUtils.getString("accessToken", ""))
            }

        /**
         * 登录-用户资料缓存
         */
        fun login(loginBean: LoginBean) {
            SpUtils.setString("userId", loginBean.userId)
            SpUtils.setString("user_avatar", loginBean.profile.avatar)
            SpUtils.setString("user_mobile", loginBean.profile.mobile)
            SpUtils.setString("company_id", loginBean.company?.id)
            SpUtils.setString("company_name", loginBean.company?.name)
            SpUtils.setString("user_name", loginBean.profile.name)
            SpUtils.setString("accessToken", loginBean.accessToken)
            SpUtils.setString("business_title", loginBean.profile.title)
            SpUtils.setString("user_email", loginBean.profile.email)
            SpUtils.setString("user_gender", loginBean.profile.gender)
            SpUtils.setString("business_role", loginBean.profile.businessRoleName)
            SpUtils.setString("department_id", loginBean.departmentId)
            SpUtils.setString("department_name", loginBean.departmentName)
            SpUtils.setString("user_role", loginBean.mgrName)
            SpUtils.setInt("user_role_code", loginBean.mgrCode)
            // Same value as user_gender above, stored again under the key the gender getter reads.
            SpUtils.setString("gender", loginBean.profile.gender)
            SpUtils.setInt("needPersonFace", loginBean.needPersonFace)
            SpUtils.setInt("needSetPinCode", loginBean.needSetPinCode)
            SpUtils.setInt("hasBindUoauth", loginBean.hasBindUoauth)
            SpUtils.setString("Pin", loginBean.pin)
            // Fields in this block are written only when non-null, so a missing value leaves
            // whatever was stored before; logout clears them first.
            SpUtils.apply {
                loginBean.ushareOauth?.nickName?.let {
                    setString("nickName", it)
                }
                loginBean.handWriteSignImg?.let {
                    setString("handWriteSignImg", it)
                }
                setBoolean("admin", loginBean.isAdmin)
                loginBean.loginName?.let { setString("user_login_name", it) }

                // The null check repeats what let already does; a null appId or appSecret leaves
                // the stored one in place.
                if (loginBean.appId != null) {
                    loginBean.appId?.let { setString("user_login_appId", it) }
                }
                if (loginBean.appSecret != null) {
                    loginBean.appSecret?.let { setString("user_login_appSecret", it) }
                }

            }
        }

        /**
         * 退出登录-清空用户资料
         */
        fun loginOut() {
            // Storage is cleared before ActivityCollector finishes all tracked activities.
            loginOutWithoutFinishPage()
            ActivityCollector.getInstance().finishAll()
        }

        /**
         * Keys are overwritten with empty, 0 or false rather than removed, which matches the
         * getters' defaults. agree_policy is not touched, so policy consent survives a logout.
         */
        fun loginOutWithoutFinishPage() {
            SpUtils.setString("userId", "")
            SpUtils.setString("user_avatar", "")
            SpUtils.setString("user_mobile", "")
            SpUtils.setString("company_id", "")
            SpUtils.setString("company_name", "")
            SpUtils.setString("user_name", "")
            SpUtils.setString("accessToken", "")
            SpUtils.setString("business_title", "")
            SpUtils.setString("business_role", "")
            SpUtils.setString("department_id", "")
            SpUtils.setString("department_name", "")
            SpUtils.setString("user_role", "")
            SpUtils.setInt("user_role_code", 0)
            SpUtils.setInt("needPersonFace", 0)
            SpUtils.setInt("needSetPinCode", 0)
            SpUtils.setInt("hasBindUoauth", 0)
            SpUtils.setString("nickName", "")
            SpUtils.setString("handWriteSignImg", "")
            SpUtils.setBoolean("admin", false)
            SpUtils.setBoolean("had_show_notifaction", false)
            SpUtils.setString("user_login_appId", "")
            SpUtils.setString("user_login_appSecret", "")
            SpUtils.setString("idCard", "")
            SpUtils.setString("email", "")
            SpUtils.setString("businessRoleName", "")
            SpUtils.setString("professionalTitle", "")
            SpUtils.setString("craft", "")
            SpUtils.setBoolean("hasLicense", false)
            SpUtils.setString("categoryName", "")
            SpUtils.setString("hiredate", "")
            SpUtils.setString("Pin", "")
            SpUtils.setString("user_login_name", "")

        }

        /**
         * The FlutterSharedPreferences file and flutter. key prefix are what Flutter's
         * shared_preferences plugin uses on Android, so a Flutter module can read these values.
         */
        fun saveToFlutter(context: Context, loginBean: LoginBean) {
            val sharedPreferences =
                context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
            val edit = sharedPreferences.edit()
            // Token, PIN and company id fall back to an empty string when null; userId and
            // departmentId are passed through as they are.
            edit.putString("flutter.accessToken", loginBean.accessToken ?: "")
            edit.putString("flutter.Pin", loginBean.pin ?: "")
            edit.putString("flutter.companyId", loginBean.company?.id ?: "")
            edit.putString("flutter.userId", loginBean.userId)
            // Read back from SpUtils rather than the bean, so login must run first or this copies
            // the previous user's name or an empty one.
            edit.putString("flutter.userName", SpUtils.getString("user_name"))
            edit.putString("flutter.departmentId", loginBean.departmentId)
            // commit writes synchronously before returning; its success flag is ignored.
            edit.commit()
        }

    }
}
