/*
 * Robolectric tests of the face verification entry screen. The liveness screen is started for a
 * result when the agreement box is ticked and the camera and storage permissions are held. Refused
 * permissions show a toast and start nothing. The last test creates the liveness screen directly
 * with no permission granted and checks the error result it hands back.
 */
package com.quatevik.facecheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.CheckBox;

import com.quatevik.R;
import com.quatevik.facecheck.liveness.motion.MotionLivenessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VeriFaceActivityTest {
    @Test
    public void livenessStartsOnlyAfterTheAgreement() throws Exception {
        server.StandIn.enableClicks();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        VeriFaceActivity activity = Robolectric.buildActivity(VeriFaceActivity.class).setup().get();
        activity.findViewById(R.id.yanzheng).performClick();
        assertEquals("请勾选同意下方的使用协议", ShadowToast.getTextOfLatestToast());
        // No start follows the agreement toast.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Pending main-looper work from setup runs before the box is ticked.
        shadowOf(Looper.getMainLooper()).idle();
        ((CheckBox) activity.findViewById(R.id.cb_argreemnet)).setChecked(true);
        activity.findViewById(R.id.yanzheng).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MotionLivenessActivity.class.getName(), started.intent.getComponent().getClassName());
    }

    @Test
    public void refusedPermissionsKeepTheLivenessScreenClosed() throws Exception {
        server.StandIn.enableClicks();
        VeriFaceActivity activity = Robolectric.buildActivity(VeriFaceActivity.class).setup().get();
        ((CheckBox) activity.findViewById(R.id.cb_argreemnet)).setChecked(true);
        activity.findViewById(R.id.yanzheng).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // Camera comes first, then storage, in one request.
        assertEquals(Manifest.permission.CAMERA + "," + Manifest.permission.WRITE_EXTERNAL_STORAGE, String.join(",", asked.requestedPermissions));

        // Robolectric logs a permission request as a started intent with this action. Taking it
        // off the queue lets the final null check see later starts alone.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // A refusal ends in a toast of the no-permission text, and nothing further is launched.
        assertEquals(activity.getString(R.string.no_permission_text), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void livenessWithoutCameraPermissionReportsIt() {
        MotionLivenessActivity liveness = Robolectric.buildActivity(MotionLivenessActivity.class).create().get();
        // Result code 2 with the inner-error flag set, unlike the 22 that a failed check with
        // permissions held hands back.
        assertEquals(2, shadowOf(liveness).getResultCode());
        assertEquals(true, shadowOf(liveness).getResultIntent().getBooleanExtra("result_deal_error_inner", false));
    }
}
