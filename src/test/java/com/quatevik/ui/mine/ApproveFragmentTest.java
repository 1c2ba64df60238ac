/*
 * Attaches an ApproveFragment made by getInstance("approving") to a plain AppCompatActivity and
 * checks its rvApprove list. No server reply is registered. The list must still hold four rows,
 * and the second row's tvDesc has a fixed text.
 */
package com.quatevik.ui.mine;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevik.R;
import com.quatevik.ui.personwork.ScreenRows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The approval demo list shows its four fixed rows. */
@RunWith(RobolectricTestRunner.class)
public class ApproveFragmentTest {
    @Test
    public void fixedRowsAreShown() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ApproveFragment fragment = new ApproveFragment().getInstance("approving");
        // commitNow attaches the fragment synchronously, so requireView works on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        RecyclerView list = fragment.requireView().findViewById(R.id.rvApprove);
        assertEquals(4, list.getAdapter().getItemCount());
        // Index 1 is the second row.
        assertEquals("注塑机设备日常安全巡检", ScreenRows.text(list, 1, R.id.tvDesc));
    }
}
