package com.quatevik.nfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quatevik.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowToast;

/** NFC card writing: a phone without NFC is told so; a tag that comes near shows its UID and needs a post id. */
@RunWith(RobolectricTestRunner.class)
public class NFCWriteActivityTest {
    @After
    public void tearDown() {
        ShadowNfcAdapter.setNfcHardwareExists(true);
    }

    @Test
    public void phoneWithoutNfcIsTold() {
        ShadowNfcAdapter.setNfcHardwareExists(false);
        NFCWriteActivity activity = Robolectric.buildActivity(NFCWriteActivity.class).setup().get();
        TextView result = activity.findViewById(R.id.tvNFcResult);
        assertEquals(View.VISIBLE, result.getVisibility());
        assertEquals("NFC apdater is not available,本手机不支持NFC", result.getText().toString());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void tagShowsItsUidAndNeedsAPostId() {
        NFCWriteActivity activity = Robolectric.buildActivity(NFCWriteActivity.class).setup().get();
        Tag tag = Tag.createMockTag(new byte[]{0x04, (byte) 0xA2, 0x1F}, new int[0], new Bundle[0], 0L);

        activity.onNewIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag));

        TextView uid = activity.findViewById(R.id.tvTagUid);
        assertEquals(View.VISIBLE, uid.getVisibility());
        assertEquals("标签UID:  \n04A21F\n", uid.getText().toString());
        assertEquals("岗位id不能为空", ShadowToast.getTextOfLatestToast());
    }
}
