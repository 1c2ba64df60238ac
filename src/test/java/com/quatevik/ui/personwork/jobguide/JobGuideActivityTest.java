/*
 * Checks the position guide screen, which fetches the user's three kinds of position cards from
 * PATH and gates the full card lists by the role code stored in SpUtils. open() stores the role,
 * queues the card payload, and waits only until the request is recorded, so tests that need
 * rendered views wait again. One test checks that a risk card and a production commitment card
 * launch their screens with id and state. Another checks that an empty payload shows the empty
 * panel. A third checks that role 4 can open the disposal card list, while role 1 gets a refusal
 * toast.
 */
package com.quatevik.ui.personwork.jobguide;

import static com.quatevik.ui.personwork.ScreenRows.row;
import static com.quatevik.ui.personwork.ScreenRows.started;
import static com.quatevik.ui.personwork.ScreenRows.texts;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.library.utils.SpUtils;
import com.quatevik.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StandIn;

/** 岗位指南: my three kinds of position cards, and the card lists my role may open. */
@RunWith(RobolectricTestRunner.class)
public class JobGuideActivityTest {
    private static final String PATH = "/app/position/list-position";

    @Rule
    public StandIn standIn = new StandIn();

    private JobGuideActivity open(String cards, int role) throws Exception {
        // The role is stored before the screen is built, so it is in place whenever the screen
        // reads it.
        SpUtils.Companion.setInt("user_role_code", role);
        standIn.answer(PATH, 200, "{\"code\":\"1\",\"data\":" + cards + "}");
        JobGuideActivity activity = Robolectric.buildActivity(JobGuideActivity.class).setup().get();
        StandIn.waitFor(() -> !standIn.server.requests().isEmpty());
        return activity;
    }

    @Test
    public void myCardsOpenTheirScreens() throws Exception {
        JobGuideActivity activity = open("{\"positiobRiskNotifyCars\":[{\"id\":7,\"name\":\"操作工\"}],"
                + "\"emergencyDisposalCards\":[],"
                + "\"safeProdCommitCards\":[{\"id\":9,\"name\":\"班长\",\"signState\":2,\"signDate\":\"2024-05-01\"}]}", 3);
        RecyclerView risks = activity.findViewById(R.id.rvJobRisk);
        // The adapter is attached once the payload is applied, so its presence marks that the
        // cards are rendered.
        StandIn.waitFor(() -> risks.getAdapter() != null);

        // An empty emergencyDisposalCards hides both the disposal list and its second header
        // block.
        assertEquals(View.GONE, activity.findViewById(R.id.rvEmergencyDisposal).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.llEmergencyDisposal1).getVisibility());
        assertEquals("操作工", texts(row(risks, 0)));
        row(risks, 0).performClick();
        Intent risk = started(activity, JobRiskListActivity.class);
        assertEquals("操作工", risk.getStringExtra("title"));
        // Card ids travel as long extras, 7 and 9 here, while signState 2 is passed as an int.
        assertEquals(7L, risk.getLongExtra("id", 0));

        row(activity.findViewById(R.id.rvSafeProduction), 0).performClick();
        Intent card = started(activity, SafeProductionCardActivity.class);
        assertEquals(9L, card.getLongExtra("id", 0));
        assertEquals(2, card.getIntExtra("signState", 0));
    }

    @Test
    public void noCardsShowTheEmptyPanel() throws Exception {
        JobGuideActivity activity = open("{\"positiobRiskNotifyCars\":[],\"emergencyDisposalCards\":[],\"safeProdCommitCards\":[]}", 3);
        StandIn.waitFor(() -> activity.findViewById(R.id.llEmpty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theCardListsFollowTheRole() throws Exception {
        // "{}" carries no cards; these checks depend only on the stored role.
        JobGuideActivity manager = open("{}", 4);
        manager.findViewById(R.id.llEmergencyDisposal).performClick();
        Intent list = started(manager, JobCardListActivity.class);
        // For role 4, the disposal entry opens JobCardListActivity with card_type 2 and the 应急处置卡
        // title.
        assertEquals(2, list.getIntExtra("card_type", 0));
        assertEquals("应急处置卡", list.getStringExtra("card_title"));

        // A second screen in the same test re-queues the same answer after storing role 1.
        JobGuideActivity worker = open("{}", 1);
        worker.findViewById(R.id.llPositonRisk).performClick();
        // With role 1, tapping the risk entry shows the refusal toast rather than opening a list.
        assertEquals("当前账号权限不支持查看", ShadowToast.getTextOfLatestToast());
    }
}
