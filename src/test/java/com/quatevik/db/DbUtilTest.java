/*
 * Robolectric tests of DbUtil's recent-pick histories on a LitePal store, each filed under the
 * userId held in preferences. setUp initialises the helpers and sets owner1. The tests then check
 * the order and limit of recent ticket users, the separation of histories by owner and by kind,
 * and how a repeated task user keeps its saved department path.
 */
package com.quatevik.db;

import static org.junit.Assert.assertEquals;

import com.library.utils.KeyboardUtils;
import com.library.utils.SpUtils;
import com.quatevik.bean.Staff;
import com.quatevik.ui.personwork.bean.NextExeUser;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The recent-pick lists that the person and department pickers show, stored with LitePal. */
@RunWith(RobolectricTestRunner.class)
public class DbUtilTest {
    @Before
    public void setUp() {
        KeyboardUtils.init(RuntimeEnvironment.getApplication());
        LitePal.initialize(RuntimeEnvironment.getApplication());
        // Histories are filed under this userId; the second test switches it to show that.
        SpUtils.Companion.setString("userId", "owner1");
    }

    @Test
    public void rePickMovesUserToTopAndLimitCapsList() {
        DbUtil.INSTANCE.saveRecentUser(Arrays.asList(new NextExeUser("a", "甲", "", false),
                new NextExeUser("b", "乙", "", false), new NextExeUser("c", "丙", "", false)));
        DbUtil.INSTANCE.saveRecentUser(new NextExeUser("a", "甲", "", false), 1);

        // Saving the list a, b, c leaves c newest, and re-picking a moves it to the front: a, c,
        // b. A limit of 2 gives a, c. A limit of 10 gives all three, so a was not stored twice.
        List<NextExeUser> recent = DbUtil.INSTANCE.getRecentTicketUsers(2);
        assertEquals(2, recent.size());
        assertEquals("a", recent.get(0).getUserId());
        assertEquals("c", recent.get(1).getUserId());
        assertEquals(3, DbUtil.INSTANCE.getRecentTicketUsers(10).size());
    }

    @Test
    public void historiesAreKeptPerOwnerAndPerKind() {
        DbUtil.INSTANCE.saveRecentDepartment(new NextExeUser("d1", "安全部", "", true));
        SpUtils.Companion.setString("userId", "owner2");
        // Nothing saved under owner1 shows for owner2.
        assertEquals(0, DbUtil.INSTANCE.getRecentDepartments(5).size());
        SpUtils.Companion.setString("userId", "owner1");
        assertEquals("安全部", DbUtil.INSTANCE.getRecentDepartments(5).get(0).getUserName());
        // A department pick does not land in the ticket-user history.
        assertEquals(0, DbUtil.INSTANCE.getRecentTicketUsers(5).size());
    }

    @Test
    public void taskUserKeepsItsFullDepartmentPath() {
        Staff staff = new Staff("s1", "张三", "", "班组", "dep1", "公司->班组", false);
        DbUtil.INSTANCE.saveRecentTaskUser(staff, 3);
        staff.setDepartmentFullName(null);
        // Repeating the save with a null path leaves one entry and keeps the earlier path and
        // department id.
        DbUtil.INSTANCE.saveRecentTaskUser(staff, 3);

        List<Staff> recent = DbUtil.INSTANCE.getRecentTaskUsers(5, false);
        assertEquals(1, recent.size());
        assertEquals("公司->班组", recent.get(0).getDepartmentFullName());
        assertEquals("dep1", recent.get(0).getDepartmentId());
    }
}
