package com.quatevik.ui.taskcenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.quatevik.R;
import com.quatevik.ui.personwork.ScreenRows;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandIn;

/** A person's card from the server, with a button that dials their number. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoDetailActivityTest {
    @Rule
    public Tc tc = new Tc();
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void personIsShownAndCanBeCalled() throws Exception {
        // categoryName ends in a comma that the screen must drop, and the company name shown comes
        // from the companyList entry.
        standIn.answer("/app/company/get-user-by-id", 200, Tc.ok("{\"realName\":\"欧阳娜娜\",\"departmentName\":\"质检部\","
                + "\"categoryName\":\"安全员,班组长,\",\"mobile\":\"13800000000\",\"companyList\":[{\"name\":\"一厂\"}]}"));
        // CALL_PHONE is granted to the application before the screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Activity host = tc.host();
        UserInfoDetailActivity.Companion.toActivity(host, "p1");
        UserInfoDetailActivity activity = tc.openNext(host, UserInfoDetailActivity.class);
        StandIn.waitFor(() -> "欧阳娜娜".equals(ScreenRows.text(activity.getWindow().getDecorView(), R.id.tvUserName)));

        assertEquals("p1", standIn.server.requests().get(0).param("userId"));
        android.view.View root = activity.getWindow().getDecorView();
        // The avatar shows the last two characters of the four-character name.
        assertEquals("娜娜", ScreenRows.text(root, R.id.tvNameAvatar));
        assertEquals("一厂", ScreenRows.text(root, R.id.tvCompanyName));
        assertEquals("安全员,班组长", ScreenRows.text(root, R.id.tvResponsiblePersonName));

        activity.findViewById(R.id.tvCallPhone).performClick();
        // peekNextStartedActivity leaves the intent queued, so it can still be taken afterwards.
        StandIn.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent dial = Tc.next(activity);
        // ACTION_DIAL with a tel: URI opens the dialer with the number filled in, rather than
        // placing the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000000", dial.getDataString());
    }
}
