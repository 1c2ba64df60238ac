/*
 * Loads CACertificateActivity against replies for list-cacert. A list with items fills rvList, and
 * each row shows certSn in caText and pin in pinText. An empty list or a failed load takes rvList
 * out of the view hierarchy. The empty case shows "暂无数据", and the failed case shows an error view
 * whose error_text reloads on click.
 */
package com.quatevik.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevik.R;
import com.quatevik.ui.personwork.ScreenRows;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandIn;

/** The CA certificate list comes from the server; a failed load shows the error view, which retries. */
@RunWith(RobolectricTestRunner.class)
public class CACertificateActivityTest {
    private static final String PATH = "/app/itruscloud/list-cacert";

    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void certificatesOfTheServerAreListed() throws Exception {
        standIn.answer(PATH, 200, "{\"code\":\"1\",\"data\":[{\"certSn\":\"SN-01\",\"pin\":\"8888\"},"
                + "{\"certSn\":\"SN-02\",\"pin\":\"6666\"}]}");
        CACertificateActivity activity = Robolectric.buildActivity(CACertificateActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvList);
        // The list loads asynchronously, so the test waits for the adapter to hold both items.
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 2);

        assertEquals("CA证书", activity.<android.widget.TextView>findViewById(R.id.tvTopTitle).getText().toString());
        // Row 1 shows the second server item, so the server's order is kept.
        assertEquals("SN-02", ScreenRows.text(list, 1, R.id.caText));
        assertEquals("6666", ScreenRows.text(list, 1, R.id.pinText));
    }

    @Test
    public void failedLoadShowsErrorViewThatRetries() throws Exception {
        standIn.answer(PATH, 500, "{}");
        CACertificateActivity activity = Robolectric.buildActivity(CACertificateActivity.class).setup().get();
        StandIn.waitFor(() -> activity.findViewById(R.id.error_text) != null);
        // Once the error view is shown, rvList can no longer be found.
        assertNull(activity.findViewById(R.id.rvList));

        activity.findViewById(R.id.error_text).performClick();
        // A second recorded request proves that clicking the error text loads again.
        StandIn.waitFor(() -> standIn.server.requests().size() == 2);
    }

    @Test
    public void noCertificatesShowTheEmptyView() throws Exception {
        standIn.answer(PATH, 200, "{\"code\":\"1\",\"data\":[]}");
        CACertificateActivity activity = Robolectric.buildActivity(CACertificateActivity.class).setup().get();
        // Waits for rvList to leave the hierarchy, the sign that the empty view has replaced it.
        StandIn.waitFor(() -> activity.findViewById(R.id.rvList) == null);

        assertNotNull(ScreenRows.withText(activity.getWindow().getDecorView(), "暂无数据"));
    }
}
