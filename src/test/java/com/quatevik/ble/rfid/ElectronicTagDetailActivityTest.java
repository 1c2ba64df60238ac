/*
 * Robolectric tests of the tag detail screen, opened from a host through its launcher with a name,
 * an address and the number 2. One test checks the name, the address and the QR image, and that a
 * typed device code is mirrored into the code label. The other walks the update button's enabled
 * state as the code and refresh period change.
 */
package com.quatevik.ble.rfid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatevik.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A tag's screen: its name and address, the QR code of the device code, and the update only with all fields set. */
@RunWith(RobolectricTestRunner.class)
public class ElectronicTagDetailActivityTest {
    private ElectronicTagDetailActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ElectronicTagDetailActivity.Companion.toActivity(host, "标签A", "AA:BB:CC:DD:EE:01", 2);
        return Robolectric.buildActivity(ElectronicTagDetailActivity.class, shadowOf(host).getNextStartedActivity())
                .setup().get();
    }

    @Test
    public void tagIsShownWithTheQrCodeOfItsCode() {
        ElectronicTagDetailActivity activity = open();
        assertEquals("标签A", ((TextView) activity.findViewById(R.id.tvDeviceName1)).getText().toString());
        assertEquals("AA:BB:CC:DD:EE:01", ((TextView) activity.findViewById(R.id.tvMacAddress)).getText().toString());
        assertNotNull(((ImageView) activity.findViewById(R.id.ivQRcode)).getDrawable());
        // Update starts enabled, so the values the screen fills in on opening already pass its
        // check.
        assertTrue(activity.findViewById(R.id.flUpdate).isEnabled());

        ((EditText) activity.findViewById(R.id.etDeviceCode)).setText("EQ-2024-07");
        // The label is read right after setText, so the mirroring runs synchronously on the text
        // change.
        assertEquals("EQ-2024-07", ((TextView) activity.findViewById(R.id.tvMacCode)).getText().toString());
    }

    @Test
    public void updateNeedsACodeAndAPeriod() {
        ElectronicTagDetailActivity activity = open();
        ((EditText) activity.findViewById(R.id.etDeviceCode)).setText("");
        // An empty device code disables the update.
        assertFalse(activity.findViewById(R.id.flUpdate).isEnabled());
        ((EditText) activity.findViewById(R.id.etDeviceCode)).setText("EQ-1");
        ((EditText) activity.findViewById(R.id.etRefreshPeroid)).setText("0");
        // A period of 0 counts as unset: the code is present, yet update stays off; 600 then turns
        // it on.
        assertFalse(activity.findViewById(R.id.flUpdate).isEnabled());
        ((EditText) activity.findViewById(R.id.etRefreshPeroid)).setText("600");
        assertTrue(activity.findViewById(R.id.flUpdate).isEnabled());
    }
}
