/*
 * Opens SelectEquipmentActivity with one facility answer that serves every list request, and
 * checks that the two requests differ only by facilityType. It then picks the first row of the
 * first EquipmentListFragment and reads the result the activity sets before it finishes.
 */
package com.quatevik.ui.personwork.maintenanceorder;

import static com.quatevik.ui.personwork.ScreenRows.row;
import static com.quatevik.ui.personwork.ScreenRows.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.library.utils.SpUtils;
import com.quatevik.R;

import java.util.HashSet;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandIn;
import server.StandInServer;

/** 选择设备: production and safety facilities in two pages; the picked one goes back to the form. */
@RunWith(RobolectricTestRunner.class)
public class SelectEquipmentActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void aPickedFacilityIsReturned() throws Exception {
        // Read into each list request as companyId, checked below for both.
        SpUtils.Companion.setString("company_id", "c1");
        standIn.answer("/app/facility/list-facilities", 200, "{\"code\":\"1\",\"data\":{"
                + "\"items\":[{\"id\":\"f1\",\"name\":\"1号泵\",\"facilityCode\":\"P-001\"}]}}");
        SelectEquipmentActivity activity = Robolectric.buildActivity(SelectEquipmentActivity.class).setup().get();
        // Setup makes two requests, one per page. Their order is not relied on, hence the set
        // comparison of facilityType values 1 and 2.
        StandIn.waitFor(() -> standIn.server.requests().size() == 2);

        Set<String> types = new HashSet<>();
        for (StandInServer.Recorded request : standIn.server.requests()) {
            types.add(request.param("facilityType"));
            assertEquals("c1", request.param("companyId"));
        }
        assertEquals(new HashSet<>(java.util.Arrays.asList("1", "2")), types);

        // Takes the first EquipmentListFragment the fragment manager lists; the null check skips
        // later ones. If there is none, production stays null and requireView throws.
        Fragment production = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof EquipmentListFragment && production == null) {
                production = fragment;
            }
        }
        // The answer arrives after the fragment is shown, so the row count is awaited before
        // reading row 0.
        RecyclerView list = production.requireView().findViewById(R.id.rvList);
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(texts(row(list, 0)).contains("1号泵"));
        row(list, 0).performClick();

        // 1144 is the code the repair form's test feeds back for a facility pick, with the same
        // three extras.
        assertEquals(1144, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("f1", result.getStringExtra("facilityId"));
        assertEquals("1号泵", result.getStringExtra("facilityName"));
        assertEquals("P-001", result.getStringExtra("facilityCode"));
        assertTrue(activity.isFinishing());
    }
}
