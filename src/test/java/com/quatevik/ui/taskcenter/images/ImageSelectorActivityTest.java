/*
 * Checks ImageSelectorActivity's grid with the real ImageLibActivity behind it. Tapping the grid's
 * only cell starts the picker with a limit of 4 and pick tag 100. The picker's PickResult, posted
 * on EventBus, adds its images to the grid, while a result under another tag is ignored. Both
 * activities run in one test, so their controllers are collected and destroyed together, and the
 * io scheduler runs in place so the picker's store query finishes inside setup.
 */
package com.quatevik.ui.taskcenter.images;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevik.R;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The selector grid opens the picker (at most 4, tag 100) and shows what the picker posts back under its tag. */
@RunWith(RobolectricTestRunner.class)
public class ImageSelectorActivityTest {
    /**
     * Every activity started through start, so tearDown destroys selector and picker alike.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private RecyclerView grid;

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
        RxJavaPlugins.reset();
    }

    /**
     * Builds and sets up an activity from the given intent, records its controller, and idles the
     * main looper so pending work reaches the views.
     */
    private <T extends android.app.Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * Measures and lays out the list at full screen so the requested view holder exists.
     */
    private static View cell(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void pickedImagesComeBackIntoTheGrid() {
        MediaRows.install().add("/sdcard/DCIM/a.jpg", "image/jpeg");
        ImageSelectorActivity selector = start(ImageSelectorActivity.class, null);
        grid = selector.findViewById(R.id.rv_images);
        // An empty selector still shows one cell, the one that opens the picker.
        assertEquals(1, grid.getAdapter().getItemCount());

        cell(grid, 0).performClick();
        Intent intent = shadowOf(selector).getNextStartedActivity();
        assertEquals(ImageLibActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(4, intent.getIntExtra("max_size", 0));
        assertEquals(100, intent.getIntExtra("pick_tag", 0));
        // The picker runs from the selector's own intent, so its limit and tag are the selector's.
        ImageLibActivity picker = start(ImageLibActivity.class, intent);
        RecyclerView pickerGrid = picker.findViewById(R.id.rv_list);
        // Position 1 is the store's only image, after the camera tile.
        cell(pickerGrid, 1).findViewById(R.id.v_selector).performClick();
        picker.findViewById(R.id.tv_topRight).performClick();

        // The grid now counts two cells, and cell 0 shows its delete control.
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, cell(grid, 0).findViewById(R.id.delete).getVisibility());
    }

    @Test
    public void resultsOfAnotherPickerAreIgnored() {
        ImageSelectorActivity selector = start(ImageSelectorActivity.class, null);
        grid = selector.findViewById(R.id.rv_images);
        ImageInfo image = new ImageInfo();
        image.setPath("/sdcard/DCIM/a.jpg");
        List<ImageInfo> images = new ArrayList<>();
        images.add(image);
        // Tag 1 differs from the selector's 100, so the post must leave the grid at its single
        // cell.
        PickResult other = new PickResult();
        other.setTag(1);
        other.setImages(images);

        EventBus.getDefault().post(other);
        assertEquals(1, grid.getAdapter().getItemCount());
    }
}
