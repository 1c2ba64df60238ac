/*
 * Opens PositionRiskCardActivity for card id 5 and checks that the emergency card answer fills in
 * the position, the accident type and the disposal steps. It then checks that the manager phone
 * button starts a dial Intent carrying the supervisor's number.
 */
package com.quatevik.ui.personwork.jobguide;

import static com.quatevik.ui.personwork.ScreenRows.text;
import static com.quatevik.ui.personwork.ScreenRows.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.quatevik.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandIn;

/** 应急处置卡: one position's emergency card, its disposal steps and the numbers it dials. */
@RunWith(RobolectricTestRunner.class)
public class PositionRiskCardActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    private Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void anEmergencyCardShowsItsStepsAndDialsItsNumbers() throws Exception {
        // The second step has an empty stepDesc; the llRiskList assert below shows that step adds
        // no text at all, not even its name.
        standIn.answer("/app/position/get-emergency-disposal-card-detail", 200, "{\"code\":\"1\",\"data\":{"
                + "\"positionName\":\"操作工\",\"accidentType\":\"火灾\",\"safetySupervisorTel\":\"13800000001\","
                + "\"emergencySteplistDtoList\":[{\"stepName\":\"报警\",\"stepDesc\":\"拨打119|通知班长\"},{\"stepName\":\"空\",\"stepDesc\":\"\"}]}}");
        // CALL_PHONE is granted up front so the click takes the dialing path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Activity host = host();
        PositionRiskCardActivity.Companion.toPositionRiskCardActivity(host, "应急处置卡", 5L);
        PositionRiskCardActivity activity = Robolectric.buildActivity(PositionRiskCardActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // Waiting on the position name ensures the detail answer is rendered before anything else
        // is read.
        StandIn.waitFor(() -> text(activity, R.id.tvPositionName).equals("操作工"));

        assertEquals("5", standIn.server.requests().get(0).param("id"));
        assertEquals("火灾", text(activity, R.id.tvAccidentType));
        // The | separators in stepDesc become line breaks under the step name.
        assertEquals("报警|拨打119\n通知班长", texts((ViewGroup) activity.findViewById(R.id.llRiskList)));

        activity.findViewById(R.id.tvPhoneManager).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The tel: URI carries safetySupervisorTel from the answer unchanged.
        assertEquals("tel:13800000001", dial.getDataString());
    }
}
