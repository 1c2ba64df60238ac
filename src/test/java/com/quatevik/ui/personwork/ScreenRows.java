/*
 * Helpers the screen tests share for reading and clicking views under Robolectric. The tree walks
 * (texts, clickText, withText, findList) recurse depth-first through ViewGroup children in child
 * order, and treat any TextView as a leaf. row() forces a layout pass so that RecyclerView rows
 * exist before they are read. started() consumes the next started intent from the activity's
 * shadow, so calling it twice checks two successive launches.
 */
package com.quatevik.ui.personwork;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;

import static org.robolectric.Shadows.shadowOf;

/** Rows of a laid-out list, the texts under a view and the screen a click started. */
public final class ScreenRows {
    private ScreenRows() {
    }

    /**
     * A RecyclerView creates view holders only during layout, so the list is measured and laid out
     * at a fixed 1080 by 6000 pixels first. A position past the end, or one whose row falls
     * outside that area, gives null.
     */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The non-empty texts of every TextView under root, in layout order, joined by "|". */
    public static String texts(View root) {
        // Any TextView ends the descent and returns its text even when that text is empty; the
        // caller drops the empty ones.
        if (root instanceof TextView) {
            return ((TextView) root).getText().toString();
        }
        StringBuilder out = new StringBuilder();
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                String child = texts(group.getChildAt(i));
                if (!child.isEmpty()) {
                    // Separators go only between non-empty parts: children 张三, empty and 总公司 give
                    // 张三|总公司.
                    out.append(out.length() > 0 ? "|" : "").append(child);
                }
            }
        }
        return out.toString();
    }

    /** The slices of a pie chart as "label=value", joined by "|". */
    public static String slices(PieChart chart) {
        StringBuilder out = new StringBuilder();
        if (chart.getData() != null) {
            for (PieEntry entry : chart.getData().getDataSet().getValues()) {
                // Values are cast to int, so 2.7 prints as 2; a chart with no data gives an empty
                // string.
                out.append(out.length() > 0 ? "|" : "").append(entry.getLabel()).append('=').append((int) entry.getValue());
            }
        }
        return out.toString();
    }

    /** Clicks every TextView under root that shows the text; true when one was found. */
    public static boolean clickText(View root, String label) {
        // A matching TextView is clicked and not searched further; a non-matching TextView has no
        // children, so it ends the walk too.
        if (root instanceof TextView && label.equals(((TextView) root).getText().toString())) {
            root.performClick();
            return true;
        }
        boolean found = false;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // The |= keeps the walk going after a hit, so every match in the tree is clicked,
                // not only the first.
                found |= clickText(((ViewGroup) root).getChildAt(i), label);
            }
        }
        return found;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Lays the list out through row(), so it fails with a NullPointerException when the position
     * has no row.
     */
    public static String text(RecyclerView list, int position, int id) {
        return text(row(list, position), id);
    }

    /** The last view under root that shows exactly text (e.g. a picker's "确定"), or null. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        View found = null;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View v = withText(group.getChildAt(i), text);
                // Each later match overwrites found, so the result is the last match in
                // depth-first order.
                if (v != null) {
                    found = v;
                }
            }
        }
        return found;
    }

    /** The first list under root, e.g. in a picker dialog's window. */
    public static ListView findList(View root) {
        // Returns the first ListView in depth-first order, or null when there is none.
        if (root instanceof ListView) {
            return (ListView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The next activity the screen started, which must be the given one. */
    public static Intent started(Activity activity, Class<?> screen) {
        // Consumes the intent, so the next call looks at the following launch.
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The message includes the actual intent, which is null when nothing was started.
        if (next == null || !screen.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + screen.getSimpleName() + " but started " + next);
        }
        return next;
    }
}
