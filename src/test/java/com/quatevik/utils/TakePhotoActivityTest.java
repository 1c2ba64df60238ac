/*
 * Drives the photo flow. open() calls CameraUtil.takePhoto on a host activity, checks that the
 * relay is started with request code 666, and builds TakePhotoActivity from that intent through a
 * controller kept in a field. Each test grants or denies CAMERA before open(), because the relay
 * checks it during setup. CameraFiles.prepare() runs before every test so FileProvider uris
 * resolve to this test's folders.
 */
package com.quatevik.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The camera relay: opens the camera on a file of its own and answers 666 with the photo, or RESULT_CANCELED without one. */
@RunWith(RobolectricTestRunner.class)
public class TakePhotoActivityTest {
    /**
     * Set only by open(). tearDown uses it, so every test must call open().
     */
    private ActivityController<TakePhotoActivity> controller;

    @Before
    public void setUp() {
        CameraFiles.prepare();
    }

    @After
    public void tearDown() {
        // Runs the relay through the rest of its lifecycle so no activity is left open between
        // tests.
        controller.pause().stop().destroy();
    }

    private TakePhotoActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CameraUtil.INSTANCE.takePhoto(host);
        // The host's start for result is the relay, not the camera itself.
        ShadowActivity.IntentForResult relay = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(666, relay.requestCode);
        controller = Robolectric.buildActivity(TakePhotoActivity.class, relay.intent).setup();
        return controller.get();
    }

    /** The file behind the camera's output uri (the app's Pictures/camera folder), as the camera app writes it. */
    private static File photoFile(Activity activity, ShadowActivity.IntentForResult capture) {
        // The output uri's last path segment is the file name; the file lies under the app's
        // external Pictures folder in "camera".
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        return new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "camera/" + output.getLastPathSegment());
    }

    @Test
    public void noPhotoAnswersCanceledAndDropsTheFile() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        TakePhotoActivity relay = open();
        ShadowActivity.IntentForResult capture = shadowOf(relay).getNextStartedActivityForResult();
        File photo = photoFile(relay, capture);
        // Writes a byte as the camera would, so the test can check that a cancel deletes the file.
        Files.write(photo.toPath(), new byte[]{1});

        // Delivers the camera's answer to the relay under the capture intent's request code.
        shadowOf(relay).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(relay).getResultCode());
        assertTrue(relay.isFinishing());
        assertFalse(photo.exists());
    }

    @Test
    public void afterARestartThePhotoStillComesBack() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        TakePhotoActivity relay = open();
        ShadowActivity.IntentForResult capture = shadowOf(relay).getNextStartedActivityForResult();
        File photo = photoFile(relay, capture);

        // recreate() saves and restores state. The relay must not launch the camera again, and
        // must still know the file path to report it.
        controller.recreate();
        relay = controller.get();
        assertNull(shadowOf(relay).getNextStartedActivityForResult());
        Files.write(photo.toPath(), new byte[]{1, 2});
        shadowOf(relay).receiveResult(capture.intent, Activity.RESULT_OK, null);

        // The relay answers with 666 as its result code, not RESULT_OK, and reports the photo's
        // path and name.
        assertEquals(666, shadowOf(relay).getResultCode());
        assertEquals(photo.getAbsolutePath(), shadowOf(relay).getResultIntent().getStringExtra("filePath"));
        assertEquals(photo.getName(), shadowOf(relay).getResultIntent().getStringExtra("fileName"));
    }

    @Test
    public void refusedCameraPermissionEndsWithAToast() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        TakePhotoActivity relay = open();
        // The relay asked for CAMERA because the permission was denied; the request code is needed
        // to answer it.
        ShadowActivity.PermissionsRequest asked = shadowOf(relay).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);

        // Answers the request as refused, which must end in a toast and finish the relay.
        relay.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请开启相机权限后使用", ShadowToast.getTextOfLatestToast());
        assertTrue(relay.isFinishing());
    }
}
