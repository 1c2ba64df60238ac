/*
 * Checks FilePreviewUtil.previewFile's choice by file type. A document is started for result as
 * ShowDocumentActivity, under the route's request code, with its URL and name as extras. An image
 * shows a dialog and starts nothing. Both tests share the route field; only its request code
 * matters to them.
 */
package com.quatevik.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.idlefish.flutterboost.FlutterBoostRouteOptions;
import com.library.ui.ShowDocumentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** A file a Flutter page asks for: images open in the image viewer, other files in ShowDocumentActivity under the route's request code. */
@RunWith(RobolectricTestRunner.class)
public class FilePreviewUtilTest {
    /**
     * The test expects the request code 12 to be passed to the start for result.
     */
    private final FlutterBoostRouteOptions route = new FlutterBoostRouteOptions.Builder()
            .pageName("ShowDocumentActivity").requestCode(12).build();

    @Test
    public void documentOpensShowDocumentActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The URL has an extra dot in "rule.v2" and an upper-case ".PDF", so the test expects the
        // type to be judged by the last extension whatever its case.
        FilePreviewUtil.Companion.previewFile(activity, "https://files.example/app/rule.v2.PDF", "规程.pdf", route);

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ShowDocumentActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(12, started.requestCode);
        assertEquals("https://files.example/app/rule.v2.PDF", started.intent.getStringExtra("fileUrl"));
        assertEquals("规程.pdf", started.intent.getStringExtra("fileName"));
        // A document must not also open the image dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void imageOpensTheImageViewer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An upper-case ".JPG" must still count as an image.
        FilePreviewUtil.Companion.previewFile(activity, "https://files.example/app/photo.JPG", "photo.JPG", route);
        // Runs work posted to the main looper, so the dialog is shown before it is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Dismissed so the dialog does not stay open after the test.
        ShadowDialog.getLatestDialog().dismiss();
    }
}
