/*
 * Sends a Media through an Intent that is written to a Parcel and read back, and checks that the
 * copy equals the original.
 */
package com.elvavik.safetrain.bean;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Beans handed to a screen in an Intent survive the trip (the @Parcelize code is generated). */
@RunWith(RobolectricTestRunner.class)
public class MediaParcelTest {
    @Test
    public void mediaTravelsThroughAnIntent() {
        Media media = new Media(2, "培训.mp4", "m1", "http://localhost/v.mp4", 90L, 1, 40, 120L);
        Intent intent = new Intent().putExtra("media", media);
        android.os.Parcel parcel = android.os.Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Rewinding is needed because reading starts at the current position, which after the
        // write is the end of the data.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        // Without Media's class loader the copied Intent could not rebuild the Media extra when it
        // unparcels it.
        copy.setExtrasClassLoader(Media.class.getClassLoader());
        // Equality uses Media's equals, so the test catches any value it compares that is lost on
        // the way.
        assertEquals(media, copy.getParcelableExtra("media"));
    }
}
