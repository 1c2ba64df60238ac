/*
 * Drives NFCWriteActivity by passing ACTION_TAG_DISCOVERED intents to onNewIntent, then reads the
 * outcome from toasts, the result text and the UID view. Tags from Tag.createMockTag carry only
 * the technology extras, which is enough for the read-only, capacity and no-technology checks.
 * tagInTheField instead builds a Tag by reflection around a dynamic proxy of the hidden INfcTag
 * interface, so a write succeeds and hands over the NdefMessage. withPostId and bring set up the
 * two inputs in the order the activity needs: post id first, then the tag.
 */
package com.quatevik.nfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.quatevik.R;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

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
        // setNfcHardwareExists is a static setting, so it is turned back on here; otherwise the
        // first test's false value would reach later tests.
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
        // The UID bytes 04 A2 1F are expected back as the uppercase hex "04A21F". No post id is
        // entered, so the activity stops at the empty-id toast.
        Tag tag = Tag.createMockTag(new byte[]{0x04, (byte) 0xA2, 0x1F}, new int[0], new Bundle[0], 0L);

        activity.onNewIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag));

        TextView uid = activity.findViewById(R.id.tvTagUid);
        assertEquals(View.VISIBLE, uid.getVisibility());
        assertEquals("标签UID:  \n04A21F\n", uid.getText().toString());
        assertEquals("岗位id不能为空", ShadowToast.getTextOfLatestToast());
    }

    private static final int NDEF = 6; // TagTechnology.NDEF
    private static final byte[] UID = {0x04, 0x11, 0x22};

    /** An NDEF tag: writable or read-only, holding up to maxSize bytes. */
    private static Bundle ndefExtras(boolean writable, int maxSize) {
        // android.nfc.tech.Ndef reads its capacity and writability from these extras, so maxSize
        // and writable decide the capacity and read-only branches without any I/O.
        Bundle extras = new Bundle();
        extras.putInt("ndefmaxlength", maxSize);
        extras.putInt("ndefcardstate", writable ? 2 : 1); // NDEF_MODE_READ_WRITE : NDEF_MODE_READ_ONLY
        extras.putInt("ndeftype", 2);
        return extras;
    }

    /** A tag in the field: the NFC service behind it keeps every NDEF message written to it. */
    private static Tag tagInTheField(List<NdefMessage> written) throws Exception {
        // INfcTag is hidden from the SDK, so it is loaded by name and implemented by a Proxy;
        // every tag call the app makes reaches the handler below.
        Class<?> service = Class.forName("android.nfc.INfcTag");
        Object tagService = Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, (proxy, method, args) -> {
            switch (method.getName()) {
                // The presence and NDEF checks answer true so that the connect and write steps go
                // ahead.
                case "isTagUpToDate":
                case "isNdef":
                case "isPresent":
                    return true;
                case "ndefWrite":
                    // The message is the handler's second argument; it is kept so the test can
                    // inspect the records after the activity returns.
                    written.add((NdefMessage) args[1]);
                    return 0; // ErrorCodes.SUCCESS
                default:
                    // Other int results answer 0, like the success code above, and everything else
                    // answers null.
                    return method.getReturnType() == int.class ? 0 : null;
            }
        });
        // The hidden constructor takes the service object, which routes the Ndef calls to the
        // proxy; the tag has one NDEF technology with writable, 512-byte extras.
        Tag tag = Tag.class.getConstructor(byte[].class, int[].class, Bundle[].class, int.class, long.class, service)
                .newInstance(UID, new int[]{NDEF}, new Bundle[]{ndefExtras(true, 512)}, 1, 1L, tagService);
        // the NFC service marks the technology connected when the app connects
        Tag.class.getMethod("setConnectedTechnology", int.class).invoke(tag, NDEF);
        return tag;
    }

    /**
     * The post id has to be in the field before bring, because the activity reads it when the tag
     * arrives.
     */
    private static NFCWriteActivity withPostId(String postId) {
        NFCWriteActivity activity = Robolectric.buildActivity(NFCWriteActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_content)).setText(postId);
        return activity;
    }

    private static void bring(NFCWriteActivity activity, Tag tag) {
        activity.onNewIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag));
    }

    @Test
    public void postIdIsWrittenToTheTagWithTheCameraPrefix() throws Exception {
        NFCWriteActivity activity = withPostId("42");
        ((Switch) activity.findViewById(R.id.cbIsActive)).setChecked(true);
        List<NdefMessage> written = new ArrayList<>();

        bring(activity, tagInTheField(written));

        assertEquals("写入数据成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvNFcResult).getVisibility());
        assertEquals(1, written.size());
        NdefRecord[] records = written.get(0).getRecords();
        // The second record is an Android application record for the app's package, compared byte
        // for byte with one built from the package name.
        assertEquals(2, records.length);
        assertEquals(NdefRecord.TNF_EXTERNAL_TYPE, records[0].getTnf());
        assertEquals("company.example:nfc", new String(records[0].getType()));
        assertEquals("camera@42", new String(records[0].getPayload()));
        assertArrayEquals(NdefRecord.createApplicationRecord("com.quatevik").toByteArray(), records[1].toByteArray());
    }

    @Test
    public void readOnlyTagIsNotWritten() {
        NFCWriteActivity activity = withPostId("42");
        bring(activity, Tag.createMockTag(UID, new int[]{NDEF}, new Bundle[]{ndefExtras(false, 512)}, 0L));
        assertEquals("该标签不能写入数据", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void messageLargerThanTheTagIsNotWritten() {
        NFCWriteActivity activity = withPostId("42");
        // A limit of 20 bytes is below the message size, because the external type name alone is
        // 19 bytes before headers and payloads are added.
        bring(activity, Tag.createMockTag(UID, new int[]{NDEF}, new Bundle[]{ndefExtras(true, 20)}, 0L));
        assertEquals("该标签容量不够", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tagWithoutNdefThatCannotBeFormattedFails() {
        NFCWriteActivity activity = withPostId("42");
        // With no technologies the tag is neither Ndef nor formattable, so the failure appears
        // both as a toast and in the result view.
        bring(activity, Tag.createMockTag(UID, new int[0], new Bundle[0], 0L));
        assertEquals("写入数据失败", ShadowToast.getTextOfLatestToast());
        TextView result = activity.findViewById(R.id.tvNFcResult);
        assertEquals(View.VISIBLE, result.getVisibility());
        assertEquals("写入数据失败！", result.getText().toString());
    }
}
