/*
 * Exercises the image picker against a media table that setUp fills with a JPEG, a PNG and a GIF,
 * checking grid contents, pick-order badges, the limit toast, the camera round trip and the result
 * returned on confirm. open builds the launcher intent as a caller would, with a limit, tag 5 and
 * earlier picks given by path, then starts the picker and idles the main looper so the loaded rows
 * reach the grid. cell lays the grid out before looking up a view holder, since a RecyclerView
 * creates none until laid out. Results are read both from the activity result intent and from the
 * PickResult posted on the bus.
 */
package com.quatevik.ui.taskcenter.images;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevik.R;
import com.quatevik.utils.CameraFiles;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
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

/** The picker lists the media store's JPEG/PNG images (newest first, after the camera tile), lets the user check some and returns them. */
@RunWith(RobolectricTestRunner.class)
public class ImageLibActivityTest {
    /**
     * PickResult events received on the default bus while a test runs.
     */
    private final List<PickResult> posted = new ArrayList<>();
    private MediaRows media;
    /**
     * Added first, so the grid shows it at position 2 and newer at 1, with the camera tile at 0;
     * the GIF is left out, giving three items.
     */
    private String older;
    private String newer;
    /**
     * Kept so tearDown can take the picker through pause, stop and destroy; it stays null if a
     * test fails before open.
     */
    private ActivityController<ImageLibActivity> controller;
    private RecyclerView grid;

    @Before
    public void setUp() {
        // the store is read on Rx's io scheduler: run it in place so both permission answers have loaded before a click
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // Granted up front so the picker's permission checks pass without a dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CameraFiles.prepare();
        media = MediaRows.install();
        older = media.add("/sdcard/DCIM/a.jpg", "image/jpeg");
        newer = media.add("/sdcard/DCIM/b.png", "image/png");
        media.add("/sdcard/DCIM/c.gif", "image/gif");
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // Clears the trampoline io handler so it does not carry into other test classes.
        RxJavaPlugins.reset();
    }

    @Subscribe
    public void onPickResult(PickResult result) {
        posted.add(result);
    }

    private ImageLibActivity open(int maxSize, String... checkedPaths) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<ImageInfo> checked = new ArrayList<>();
        for (String path : checkedPaths) {
            ImageInfo image = new ImageInfo();
            image.setPath(path);
            checked.add(image);
        }
        new ImageLibLauncher.Builder().setMaxSize(maxSize).setPickTag(5).setCheckedImages(checked).build().launch(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        // Cleared so later host lookups do not return the launch intent again.
        shadowOf(host).clearNextStartedActivities();
        controller = Robolectric.buildActivity(ImageLibActivity.class, intent).setup();
        // Runs the main-thread work queued while loading, such as the adapter update with the
        // store rows.
        shadowOf(Looper.getMainLooper()).idle();
        grid = controller.get().findViewById(R.id.rv_list);
        return controller.get();
    }

    private View cell(int position) {
        // Without this layout pass, findViewHolderForAdapterPosition returns null and reading
        // itemView throws.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private String badge(int position) {
        CheckBox box = cell(position).findViewById(R.id.cb_select);
        // A checked box's text is its pick order, so "1" means picked first.
        return box.isChecked() ? box.getText().toString() : "unchecked";
    }

    private List<String> returnedPaths(ImageLibActivity activity) {
        ShadowActivity shadow = shadowOf(activity);
        // RESULT_OK is asserted first; a null entry in the images list is kept as null, so tests
        // can check the trailing null.
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        List<String> paths = new ArrayList<>();
        for (ImageInfo image : ((PickResult) shadow.getResultIntent().getSerializableExtra("images")).getImages()) {
            paths.add(image == null ? null : image.getPath());
        }
        return paths;
    }

    @Test
    public void checkedImagesAreReturnedInTheOrderPicked() {
        // older is passed as an earlier pick, so it starts checked with badge "1" at position 2.
        ImageLibActivity activity = open(9, older);
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals("unchecked", badge(1));
        assertEquals("1", badge(2));

        cell(1).findViewById(R.id.v_selector).performClick();
        assertEquals("2", badge(1));
        activity.findViewById(R.id.tv_topRight).performClick();

        assertTrue(activity.isFinishing());
        // The earlier pick comes first, then newer with badge "2", then the trailing null.
        assertEquals(Arrays.asList(older, newer, null), returnedPaths(activity));
        assertEquals(1, posted.size());
        // 5 is the pick tag that open sets on the launcher.
        assertEquals(5, posted.get(0).getTag());
        assertEquals(older, posted.get(0).getImages().get(0).getPath());
    }

    @Test
    public void uncheckingRenumbersTheRest() {
        ImageLibActivity activity = open(9);
        cell(2).findViewById(R.id.v_selector).performClick();
        // Picked in the order 2 then 1, giving badges "1" and "2"; unchecking position 2 then
        // moves position 1 down to "1".
        cell(1).findViewById(R.id.v_selector).performClick();
        assertEquals("2", badge(1));

        cell(2).findViewById(R.id.v_selector).performClick();
        assertEquals("unchecked", badge(2));
        assertEquals("1", badge(1));
        activity.findViewById(R.id.tv_topRight).performClick();
        assertEquals(Arrays.asList(newer, null), returnedPaths(activity));
    }

    /** Fault: ImageLibActivity.java:208-213 puts each selected image back at its stored imgePosition (0 for one the store doesn't hold), hiding the grid's image there. */
    @Test
    public void anEarlierPickNotInTheStoreLeavesTheGridPickable() {
        // The earlier pick's path has no row in the store; it heads the returned list, ahead of
        // the two grid images picked afterwards in the order position 2, then 1.
        ImageLibActivity activity = open(9, "app/20240101/uploaded.jpg");
        cell(2).findViewById(R.id.v_selector).performClick();
        cell(1).findViewById(R.id.v_selector).performClick();

        activity.findViewById(R.id.tv_topRight).performClick();
        assertEquals(Arrays.asList("app/20240101/uploaded.jpg", older, newer, null), returnedPaths(activity));
    }

    @Test
    public void atTheLimitNeitherAnotherImageNorTheCameraIsTaken() {
        // The limit of 1 is already filled by older, so both the selector on newer and the camera
        // tile raise the same toast.
        ImageLibActivity activity = open(1, older);

        cell(1).findViewById(R.id.v_selector).performClick();
        assertEquals("您最多选择1张图片", ShadowToast.getTextOfLatestToast());
        assertEquals("unchecked", badge(1));

        // Reset so the next assertion sees only the toast from the camera tile.
        ShadowToast.reset();
        cell(0).performClick();
        assertEquals("您最多选择1张图片", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void photoFromTheCameraComesFirstAndChecked() {
        CameraFiles.installCameraApp();
        ImageLibActivity activity = open(9);

        cell(0).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        assertEquals(99, capture.requestCode);
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output is a content URI from the app's file provider, and its last segment is the
        // file name used to build the photo path.
        assertEquals("com.quatevik.fileprovider", output.getAuthority());
        // the camera writes the file and the media scanner indexes it
        String photo = media.add(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "ryathon/" + output.getLastPathSegment()).getAbsolutePath(), "image/jpeg");
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();

        // The first broadcast asks the media scanner to index the captured file's path.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("android.intent.action.MEDIA_SCANNER_SCAN_FILE", scan.getAction());
        assertEquals(photo, scan.getData().getPath());
        // Four items: the camera tile, the new photo at position 1 already checked as "1", and the
        // two earlier images.
        assertEquals(4, grid.getAdapter().getItemCount());
        assertEquals("1", badge(1));
        activity.findViewById(R.id.tv_topRight).performClick();
        assertEquals(Arrays.asList(photo, null), returnedPaths(activity));
    }

    @Test
    public void aPhotoTheStoreNeverIndexesStillComesBack() {
        CameraFiles.installCameraApp();
        ImageLibActivity activity = open(9);

        cell(0).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();

        // Nothing was added to the store, yet the grid still grows to four and confirm returns the
        // path built from the output URI.
        assertEquals(4, grid.getAdapter().getItemCount());
        activity.findViewById(R.id.tv_topRight).performClick();
        assertEquals(Arrays.asList(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "ryathon/" + output.getLastPathSegment()).getAbsolutePath(), null), returnedPaths(activity));
    }

    /** Fault: ImageLibActivity.java:353 answers each granted permission (CAMERA, WRITE_EXTERNAL_STORAGE) with its own startCamera. */
    @Test
    public void oneTapOnTheCameraTileOpensOneCamera() {
        CameraFiles.installCameraApp();
        ImageLibActivity activity = open(9);

        cell(0).performClick();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        // After the first capture request the queue has to be empty: one tap starts exactly one
        // camera.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
