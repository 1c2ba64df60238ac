/*
 * Keeps per-login lists of recent picks as DbRecentSelector rows, split by type (1 ticket users, 2
 * departments, 3 task users) and by ownerId, which is set to LoginUtil.userId. Each save deletes
 * the row with the same userId, type and owner and then inserts a new one, so a re-picked entry
 * gets the highest id instead of a second row. The getters sort by id descending and cut at the
 * limit, so the newest picks come first.
 */
package com.quatevik.db

import com.quatevik.LoginUtil
import com.quatevik.bean.Staff
import com.quatevik.ui.personwork.bean.NextExeUser
import org.litepal.LitePal

object DbUtil {
    /**
     * Departments reuse the user columns: the department's userId and userName are stored under
     * type 2.
     */
    fun saveRecentDepartment(department: NextExeUser) {
        saveRecentUser(department, 2)
    }


    /**
     * 最近选人的
     */
    fun getRecentTicketUsers(limit: Int): List<NextExeUser> {
        // Filtering by ownerId returns only the current login's rows; with limit 5, the five
        // highest ids, meaning the last five saves, come back first.
        val dbUserSelectors = LitePal.where("type = 1 and ownerId = ? ",
                LoginUtil.userId).order("id desc").limit(limit).find(DbRecentSelector::class.java)

        return dbUserSelectors.map { NextExeUser(it.userId, it.userName, it.userAvator, it.isChecked) }
    }

    fun getRecentDepartments(limit: Int): List<NextExeUser> {
        val dbUserSelectors = LitePal.where("type = 2  and ownerId = ? ",
                LoginUtil.userId).order("id desc").limit(limit).find(DbRecentSelector::class.java)
        return dbUserSelectors.map {

            NextExeUser(it.userId, it.userName, it.userAvator, it.isChecked)
        }
    }

    // 保存 任务相关的 最近选择的人
    fun saveRecentTaskUser(user: Staff, type: Int) {
        // 删除再保存

        val isRecent = LitePal.where("userId = ? and type= ? and ownerId = ?",
                user.id, type.toString(), LoginUtil.userId).findFirst(DbRecentSelector::class.java)

        // The existing row was read just above, before this delete, because its departmentFullName
        // is still needed after the row is gone.
        LitePal.deleteAll(DbRecentSelector::class.java, "userId = ? and type= ? and ownerId = ?",
                user.id, type.toString(), LoginUtil.userId)

        var selector = DbRecentSelector()
        selector.userId = user.id
        selector.userName = user.name
        selector.userAvator = user.avatar
        selector.departmentName = user.departmentName
        selector.departmentId = user.departmentId
        selector.ownerId = LoginUtil.userId
        // 如果数据库有部门数据 使用
        if (isRecent != null && isRecent.departmentFullName.contains("->")) {
            // A stored path such as "A->B" wins over the incoming value; otherwise the incoming
            // full name is used, or the plain department name when the full name is null.
            selector.departmentFullName = isRecent.departmentFullName
        } else {
            if (user.departmentFullName != null) {
                selector.departmentFullName = user.departmentFullName!!
            } else {
                selector.departmentFullName = user.departmentName
            }
        }

        selector.type = type
        selector.save()
    }

    fun saveRecentUser(user: NextExeUser, type: Int) {
        // 删除再保存
            LitePal.deleteAll(DbRecentSelector::class.java, "userId = ? and type= ? and ownerId = ?",
                    user.userId, type.toString(), LoginUtil.userId)
        // Only id, name, type and owner are set, so avatar keeps its empty-string default and
        // isChecked stays false when read back.
        var selector = DbRecentSelector()
        selector.userId = user.userId
        selector.userName = user.userName
        selector.type = type
        selector.ownerId = LoginUtil.userId
        selector.save()
    }

    fun saveTaskRecentUser(users: List<Staff>?) {
        users?.forEach {
            saveRecentTaskUser(it, 3)
        }
    }

    fun getRecentTaskUsers(limit: Int, isFromTicket: Boolean): List<Staff> {
        if (isFromTicket) {
            val recentUsers: List<NextExeUser> = getRecentTicketUsers(limit)
            // Ticket picks carry no department data, so the Staff department fields are filled
            // with empty strings.
            return recentUsers.map {
                Staff(it.userId, it.userName, it.userAvator, "", "", "", it.isChecked)
            }
        } else {
            val dbUserSelectors = LitePal.where("type = 3  and ownerId = ? ",
                    LoginUtil.userId).order("id desc").limit(limit).find(DbRecentSelector::class.java)
            return dbUserSelectors.map {

                Staff(it.userId, it.userName, it.userAvator, it.departmentName, it.departmentId, it.departmentFullName,
                        it.isChecked)
            }
        }
    }

    fun saveRecentUser(users: List<NextExeUser>?) {
        users?.forEach {
            saveRecentUser(it, 1)
        }
    }
}
