/*
 * Checks UploadImageView in a plain activity: its last grid cell starts ImageLibActivity for a
 * result carrying the bound limit and tag, notifyAdapter keeps only results that come back under
 * the box's own tag and drops null entries, and a disabled box starts nothing.
 */
package com.quatevik.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevik.R;
import com.quatevik.ui.taskcenter.images.ImageInfo;
import com.quatevik.ui.taskcenter.images.ImageLibActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** An image box of the personal-info form: opens the picker for its screen and keeps what comes back under its tag. */
@RunWith(RobolectricTestRunner.class)
public class UploadImageViewTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * The attribute set gives the view its title as XML inflation would; each test gets fresh
     * instances.
     */
    private final UploadImageView view = new UploadImageView(activity,
            Robolectric.buildAttributeSet().addAttribute(R.attr.ui_title, "身份证照片").build());
    private final RecyclerView grid = view.findViewById(R.id.rvUploadImages);

    /**
     * The last adapter position is the add cell; the grid is laid out first so a view holder
     * exists for it.
     */
    private View addCell() {
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        return grid.findViewHolderForAdapterPosition(grid.getAdapter().getItemCount() - 1).itemView;
    }

    @Test
    public void opensThePickerAndKeepsItsOwnResult() {
        // Both bound numbers are 2, and both the max_size and pick_tag extras read back 2.
        view.bindActivity(activity, 2, 2);
        addCell().performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ImageLibActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(1000, pick.requestCode);
        assertEquals(2, pick.intent.getIntExtra("max_size", 0));
        assertEquals(2, pick.intent.getIntExtra("pick_tag", 0));

        ImageInfo image = new ImageInfo();
        image.setPath("/sdcard/DCIM/id.jpg");
        view.notifyAdapter(Arrays.asList(image, null), 2);
        assertEquals(Collections.singletonList(image), view.getImageInfoList());
        // Tag 3 does not match the bound 2, so the single image kept from the previous call stays.
        view.notifyAdapter(new ArrayList<>(), 3);
        assertEquals(1, view.getImageInfoList().size());
    }

    @Test
    public void aBoxBoundToOneImageOffersNoAddCellOnceItHoldsOne() {
        view.bindActivity(activity, 1, 1);
        ImageInfo image = new ImageInfo();
        image.setPath("/sdcard/DCIM/id.jpg");
        view.notifyAdapter(Collections.singletonList(image), 1);
        // With a limit of 1 already filled, the grid holds just the image and no add cell.
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    @Test
    public void disabledBoxOpensNothing() {
        view.bindActivity(activity, 1, 1);
        // Disabled before the click, so the add cell starts no activity for result.
        view.setEnable(false);
        addCell().performClick();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
