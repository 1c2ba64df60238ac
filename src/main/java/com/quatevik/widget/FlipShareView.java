/*
 * Builds and shows the pop-up in one step. Builder gathers items and colours, and create runs the
 * constructor, which lays the items out in rows, places the panel under the anchor, fades it in
 * and adds the whole view over the activity's content view. The listener may be set after create,
 * since clicks read it only when they happen.
 */
package com.quatevik.widget;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A pop-up list of items shown just below an anchor view, over a dimmed screen. Tapping an item
 * reports its position and closes the list; tapping outside only closes it. Either way the
 * listener's dismiss() is called once.
 */
public class FlipShareView extends FrameLayout {
    private final List<FlipShareItem> items;
    private final LinearLayout panel;
    private OnFlipClickListener listener;
    /**
     * Set on the first dismiss. Item taps and outside taps both end in dismiss, so this keeps
     * listener.dismiss to a single call.
     */
    private boolean dismissed;

    private FlipShareView(Activity activity, View anchor, Builder builder) {
        super(activity);
        this.items = builder.items;
        setBackgroundColor(builder.backgroundColor);
        // The full-screen overlay takes outside taps and closes the pop-up.
        setOnClickListener(v -> dismiss());

        int[] anchorAt = new int[2];
        int[] rootAt = new int[2];
        // Both positions are in window coordinates, so their difference places the anchor inside
        // the content view.
        anchor.getLocationInWindow(anchorAt);
        ViewGroup root = activity.findViewById(android.R.id.content);
        root.getLocationInWindow(rootAt);

        panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        // The panel's background shows through the 1-pixel gaps between rows and cells, which
        // draws the separator lines.
        panel.setBackgroundColor(builder.separateLineColor);
        LayoutParams panelParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP);
        // The anchor's top within the content view plus its height. An anchor at window y 200,
        // content at 80 and height 56 gives 176, so the panel starts right under the anchor.
        panelParams.topMargin = anchorAt[1] - rootAt[1] + anchor.getHeight();
        // Clamped to at least 1 so the modulo below never divides by zero.
        int columns = Math.max(builder.columns, 1);
        float density = getResources().getDisplayMetrics().density;
        LinearLayout row = null;
        for (int i = 0; i < items.size(); i++) {
            // A new row starts every columns items: 5 items in 2 columns give rows of 2, 2 and 1.
            if (i % columns == 0) {
                row = new LinearLayout(activity);
                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // A separator of 1 pixel, not 1 dp, below each row.
                rowParams.bottomMargin = 1;
                panel.addView(row, rowParams);
            }
            FlipShareItem item = items.get(i);
            TextView text = new TextView(activity);
            text.setText(item.title);
            text.setTextColor(item.titleColor);
            text.setBackgroundColor(item.bgColor);
            text.setGravity(Gravity.CENTER);
            // 12 dp above and below, converted to pixels: 36 px at density 3.
            text.setPadding(0, (int) (12 * density), 0, (int) (12 * density));
            // Copied to a final local so that each lambda reports its own index.
            final int position = i;
            text.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(position);
                }
                // The item's click is reported before the view is removed.
                dismiss();
            });
            // Zero width with weight 1 shares a row equally among its cells, so a lone last cell
            // fills the whole row.
            LinearLayout.LayoutParams cell = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            if (i % columns != 0) {
                // Every cell except the first in its row gets a 1-pixel left gap as a vertical
                // separator.
                cell.leftMargin = 1;
            }
            row.addView(text, cell);
        }
        addView(panel, panelParams);
        // Only the panel fades in, over itemDuration; the background colour appears at once.
        panel.setAlpha(0f);
        panel.animate().alpha(1f).setDuration(builder.itemDuration).start();
        // Added during construction and covering the whole content view, so create already shows
        // the pop-up; there is no separate show call.
        root.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Returns this so the call can be chained after create.
     */
    public FlipShareView setOnFlipClickListener(OnFlipClickListener listener) {
        this.listener = listener;
        return this;
    }

    public void dismiss() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        // Removed from its parent if it has one; if it is already detached, this step is skipped
        // but the listener is still told.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (listener != null) {
            listener.dismiss();
        }
    }

    public interface OnFlipClickListener {
        void onItemClick(int position);

        void dismiss();
    }

    public static class Builder {
        private final Activity activity;
        private final View anchor;
        private final List<FlipShareItem> items = new ArrayList<>();
        private int backgroundColor = Color.TRANSPARENT;
        private int separateLineColor = Color.TRANSPARENT;
        /**
         * Fade time in milliseconds, 300 by default.
         */
        private int itemDuration = 300;
        /**
         * Values below 1 act as 1 in the constructor.
         */
        private int columns = 1;

        public Builder(Activity activity, View anchor) {
            this.activity = activity;
            this.anchor = anchor;
        }

        public Builder addItem(FlipShareItem item) {
            items.add(item);
            return this;
        }

        /** Colour laid over the screen behind the items. */
        public Builder setBackgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        /** How long the items take to appear, in milliseconds. */
        public Builder setItemDuration(int duration) {
            itemDuration = duration;
            return this;
        }

        /** Colour of the lines between the items. */
        public Builder setSeparateLineColor(int color) {
            separateLineColor = color;
            return this;
        }

        /** How the items appear; every type fades them in here. */
        public Builder setAnimType(int type) {
            return this;
        }

        /** Items per row (1 by default). */
        public Builder setColumns(int columns) {
            this.columns = columns;
            return this;
        }

        public FlipShareView create() {
            return new FlipShareView(activity, anchor, this);
        }
    }
}
