/*
 * Drives PersonaInfoActivity under Robolectric against replies registered on the StandIn rule,
 * then reads its rows, its SpUtils values and the intents it starts. setUp blanks the two stored
 * names and registers the user-info and dictionary replies before any screen is built. openLoaded
 * builds the screen and waits until the name row shows the reply's realName, so the later
 * assertions see a loaded profile.
 */
package com.quatevik.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.library.utils.SpUtils;
import com.quatevik.R;
import com.quatevik.bean.PersonalInfoBean;
import com.quatevik.widget.MyItemView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandIn;

/** The profile: the server's data is shown and kept, and the rows lead to more info and the review records. */
@RunWith(RobolectricTestRunner.class)
public class PersonaInfoActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    @Before
    public void setUp() throws Exception {
        // Blanking company_name as well means the later check on it can only pass if the activity
        // stored the name of the first companyList entry from the reply.
        SpUtils.Companion.setString("company_name", "");
        SpUtils.Companion.setString("user_name", ""); // the name shows 李四 only once the server answered
        // The reply's gender of 1 is expected to show as "男" in the sex row, and positionName and
        // graduateSchool are read back by the two tests that open the loaded screen.
        standIn.answer("/app/company/user-info", 200, "{\"code\":\"1\",\"data\":{\"realName\":\"李四\",\"gender\":1,"
                + "\"idCard\":\"110101199001011234\",\"departmentName\":\"安全部\",\"positionName\":\"安全员\","
                + "\"graduateSchool\":\"示例大学\",\"companyList\":[{\"id\":\"co1\",\"name\":\"示例公司\"}]}}");
        standIn.answer("/app/basic/list-dictionary-categories", 200, "{\"code\":\"1\",\"data\":{\"items\":[]}}");
    }

    private PersonaInfoActivity openLoaded() throws Exception {
        PersonaInfoActivity activity = Robolectric.buildActivity(PersonaInfoActivity.class).setup().get();
        MyItemView name = activity.findViewById(R.id.itemUserName);
        // Loading is asynchronous, so the helper polls until realName reaches the row; asserting
        // straight after setup() could still see the blank value.
        StandIn.waitFor(() -> "李四".equals(name.getRightText()));
        return activity;
    }

    @Test
    public void profileOfTheServerIsShownAndKept() throws Exception {
        PersonaInfoActivity activity = openLoaded();
        assertEquals("男", ((MyItemView) activity.findViewById(R.id.itemUserSex)).getRightText());
        assertEquals("安全员", ((MyItemView) activity.findViewById(R.id.itemUserPost)).getRightText());
        assertEquals("示例公司", SpUtils.Companion.getString("company_name", ""));
        assertEquals("李四", SpUtils.Companion.getString("user_name", ""));
    }

    @Test
    public void moreInfoOpensWithTheLoadedProfile() throws Exception {
        PersonaInfoActivity activity = openLoaded();
        activity.findViewById(R.id.itemUserMoreInfo).performClick();
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonaMoreInfoActivity.class.getName(), more.getComponent().getClassName());
        // The loaded profile travels as a Parcelable under INFO_BEAN. graduateSchool only comes
        // from the reply, so finding it here shows the bean carries the server data.
        PersonalInfoBean bean = more.getParcelableExtra(PersonaMoreInfoActivity.INFO_BEAN);
        assertEquals("示例大学", bean.getGraduateSchool());
    }

    @Test
    public void reviewRecordsRowOpensTheRecords() {
        PersonaInfoActivity activity = Robolectric.buildActivity(PersonaInfoActivity.class).setup().get();
        activity.findViewById(R.id.itemUserCheckRecord).performClick();
        assertEquals(UserInfoCheckListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
