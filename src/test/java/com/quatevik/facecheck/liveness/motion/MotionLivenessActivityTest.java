/*
 * Robolectric test of the liveness screen as face verification launches it. The verification
 * screen is driven to start it for a result, the liveness screen is built from that intent, and
 * its toasts, result code and result extras are checked. The result is then fed back to
 * verification, which must start nothing, send no request and stay open.
 */
package com.quatevik.facecheck.liveness.motion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import com.quatevik.R;
import com.quatevik.facecheck.VeriFaceActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import server.StandIn;

/**
 * The liveness check as face verification opens it. The app carries no SenseTime licence or model
 * files, and the vendor authorisation never passes here, so the screen ends before the detector
 * starts: it says so and hands the caller result 22 with the message already shown.
 */
@RunWith(RobolectricTestRunner.class)
public class MotionLivenessActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void missingModelsEndTheCheckWithResult22() {
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        VeriFaceActivity veriFace = Robolectric.buildActivity(VeriFaceActivity.class).setup().get();
        // Pending work from setup runs before the box is ticked.
        shadowOf(Looper.getMainLooper()).idle();
        ((CheckBox) veriFace.findViewById(R.id.cb_argreemnet)).setChecked(true);
        veriFace.findViewById(R.id.yanzheng).performClick();
        ShadowActivity.IntentForResult started = shadowOf(veriFace).getNextStartedActivityForResult();
        // The same start also sits in the plain started-activity queue. Reading it here limits the
        // later null check to starts made after the result.
        assertEquals(MotionLivenessActivity.class.getName(), shadowOf(veriFace).getNextStartedActivity().getComponent().getClassName());

        // create only: on a device an activity finished in onCreate is not resumed
        MotionLivenessActivity liveness = Robolectric.buildActivity(MotionLivenessActivity.class, started.intent).create().get();

        // The authorisation toast was shown along the way; the latest toast is the missing-model
        // text.
        assertTrue(ShadowToast.showedToast("授权未通过"));
        assertEquals(liveness.getString(R.string.nomodel_text), ShadowToast.getTextOfLatestToast());
        assertTrue(liveness.isFinishing());
        assertEquals(22, shadowOf(liveness).getResultCode());
        Intent result = shadowOf(liveness).getResultIntent();
        assertTrue(result.getBooleanExtra("result_deal_error_inner", false));
        // There is no result path, so there is no face image to take.
        assertNull(result.getStringExtra("extra_resultPath"));

        // the verification screen takes no face from it: nothing uploaded, nothing opened
        shadowOf(veriFace).receiveResult(started.intent, 22, result);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(veriFace).getNextStartedActivity());
        assertTrue(standIn.server.requests().isEmpty());
        assertFalse(veriFace.isFinishing());
    }
}
