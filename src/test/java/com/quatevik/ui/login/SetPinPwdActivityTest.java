/*
 * Opens SetPinPwdActivity with the SETPINPWD extra after clearing the stored "Pin", then types
 * into the two PIN fields through enter. tvCommit stays disabled until both fields hold a full
 * PIN, and a mismatch only shows a toast. A match finishes with result code 1123 and carries the
 * PIN back under the same extra key. It also stores the PIN in LoginUtil, leaves needPersonFace at
 * 0 and puts no certificate into CertStore.
 */
package com.quatevik.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import cn.galsara.topesa.CertStore;

import com.library.utils.SpUtils;
import com.quatevik.LoginUtil;
import com.quatevik.R;
import com.quatevik.facecheck.AddFaceCheckAndSignatureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StandIn;

/** The CA certificate PIN: the key store stays closed without a licence, so only the PIN is kept. */
@RunWith(RobolectricTestRunner.class)
public class SetPinPwdActivityTest {
    private SetPinPwdActivity activity;

    @Before
    public void setUp() {
        // Clearing "Pin" keeps a PIN stored by an earlier test from satisfying the final getPin
        // check.
        SpUtils.Companion.setString("Pin", "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetPinPwdActivity.class)
                .putExtra(AddFaceCheckAndSignatureActivity.Companion.getSETPINPWD(), "");
        activity = Robolectric.buildActivity(SetPinPwdActivity.class, intent).setup().get();
    }

    /**
     * Each call replaces both fields, so a second call in the same test overwrites the first pair
     * rather than appending to it.
     */
    private void enter(String first, String second) {
        ((EditText) activity.findViewById(R.id.etPsw)).setText(first);
        ((EditText) activity.findViewById(R.id.etPswTwo)).setText(second);
    }

    @Test
    public void commitWaitsForTwoPinsAndTheyMustMatch() {
        // With only five digits in the first field, commit stays disabled even though the second
        // field has six.
        enter("12345", "123456");
        assertFalse(activity.findViewById(R.id.tvCommit).isEnabled());
        enter("123456", "654321");
        activity.findViewById(R.id.tvCommit).performClick();
        assertEquals("密码输入不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void matchingPinIsKeptAndReportedBack() throws Exception {
        enter("123456", "123456");
        activity.findViewById(R.id.tvCommit).performClick();
        // The result is set after the click returns, so the test waits for finishing before it
        // reads the result code and intent.
        StandIn.waitFor(() -> activity.isFinishing());

        assertEquals(1123, shadowOf(activity).getResultCode());
        assertEquals("123456", shadowOf(activity).getResultIntent()
                .getStringExtra(AddFaceCheckAndSignatureActivity.Companion.getSETPINPWD()));
        assertEquals("123456", LoginUtil.Companion.getPin());
        assertEquals(0, LoginUtil.Companion.getNeedPersonFace());
        // An empty certificate list shows that only the PIN was kept and nothing was written to
        // the key store.
        assertEquals(0, CertStore.listAllCerts().size());
    }
}
