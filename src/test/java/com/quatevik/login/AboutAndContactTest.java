/*
 * Robolectric checks for the About screen's version label and the Contact screen, whose phone and
 * e-mail views must start dial and send-to intents.
 */
package com.quatevik.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.quatevik.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AboutAndContactTest {
    @Test
    public void aboutShowsTheInstalledVersion() {
        Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("版本 V23.10.0301.A1 For Android", ((TextView) about.findViewById(R.id.tvVerson)).getText().toString());
    }

    @Test
    public void contactDialsTheHotlineAndWritesTheMail() {
        // The permission is granted before the activity is built, so it is already held when the
        // phone view's click handler runs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Activity contact = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        contact.findViewById(R.id.tvServicePhoneNum).performClick();
        // getNextStartedActivity removes the intent it returns, so the later call sees only the
        // intent the mail click started.
        Intent dial = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400 1234 567", dial.getData().toString());

        contact.findViewById(R.id.tvEmail).performClick();
        Intent mail = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // EXTRA_EMAIL holds an array of addresses; only the first one is checked.
        assertEquals("service@company.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }
}
