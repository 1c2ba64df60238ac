/*
 * Opens the employee detail screen through its companion launcher with id "e2". It checks how one
 * employee record is rendered and what a failed fetch does. open() builds the launch intent on a
 * plain host activity, so each test queues the server answer for PATH before calling it. The first
 * test waits for the name, then checks the request id, the gender text, the hidden photo block and
 * the first certificate row. The second makes the server answer 500 and expects the failure toast.
 */
package com.quatevik.ui.personwork.contractor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevik.R;
import com.quatevik.ui.personwork.ScreenRows;
import com.quatevik.widget.MyItemView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StandIn;

/** A contractor's employee: personal data and the certificates held. */
@RunWith(RobolectricTestRunner.class)
public class EmployeeDetailActivityTest {
    private static final String PATH = "/app/contractor/employee/get";

    @Rule
    public StandIn standIn = new StandIn();

    private EmployeeDetailActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EmployeeDetailActivity.Companion.toActivity(host, "e2");
        // setup() runs create, start and resume at once, so any answer the screen needs while
        // starting must already be queued.
        return Robolectric.buildActivity(EmployeeDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    private static String right(Activity activity, int id) {
        return ((MyItemView) activity.findViewById(id)).getRightText();
    }

    @Test
    public void personalDataAndCertificatesAreShown() throws Exception {
        // The photo URL is empty and the certificate names no organization; the test expects both
        // the personal-photo block and the card's organization row to be hidden.
        standIn.answer(PATH, 200, "{\"code\":\"1\",\"data\":{\"name\":\"周九\",\"gender\":1,\"mobile\":\"13700000000\","
                + "\"postName\":\"焊工\",\"educationValue\":\"高中\",\"headedPhoto\":{\"url\":\"\"},"
                + "\"papers\":[{\"qualificationValue\":\"焊工证\",\"serialNumber\":\"H-7\",\"effectEndDate\":\"2027-07-01\"}]}}");
        EmployeeDetailActivity activity = open();
        StandIn.waitFor(() -> "周九".equals(right(activity, R.id.mivName)));

        assertEquals("e2", standIn.server.requests().get(0).param("id"));
        // gender 1 in the answer is displayed as 男.
        assertEquals("男", right(activity, R.id.mivGender));
        assertEquals("焊工", right(activity, R.id.mivPostName));
        assertEquals(View.GONE, activity.findViewById(R.id.llpersonalPhoto).getVisibility());
        View card = ScreenRows.row((RecyclerView) activity.findViewById(R.id.rvCards), 0);
        assertEquals("焊工证", ScreenRows.text(card, R.id.tv_emploee_card_name));
        assertEquals("H-7", ScreenRows.text(card, R.id.tv_emploee_card_num));
        assertEquals(View.GONE, card.findViewById(R.id.layout_emploeee_card_organization).getVisibility());
    }

    @Test
    public void aFailedRequestSaysSo() throws Exception {
        standIn.answer(PATH, 500, "{}");
        open();
        // The toast appears only once the 500 reply has been handled, so the test waits for it
        // before asserting.
        StandIn.waitFor(() -> ShadowToast.showedToast("获取详情数据失败"));
        assertTrue(ShadowToast.showedToast("获取详情数据失败"));
    }
}
