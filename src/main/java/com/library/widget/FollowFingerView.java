/*
 * Moves the image view with the finger once a drag passes the touch slop, keeping it inside its
 * parent. A touch that never turns into a drag counts as a click. downX and downY hold the last
 * raw position, so each move adds only the step since the previous event.
 */
package com.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A floating button that follows the finger when dragged, inside its parent, and clicks when
 * tapped.
 */
public class FollowFingerView extends AppCompatImageView {
    private float downX;
    private float downY;
    private boolean dragging;

    public FollowFingerView(Context context) {
        super(context);
    }

    public FollowFingerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates stay steady while the view itself moves; view-relative
                // ones would not.
                downX = event.getRawX();
                downY = event.getRawY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // Once dragging starts, every move is followed; before that, movement within the
                // slop is ignored so a shaky tap still clicks.
                if (dragging || Math.hypot(dx, dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                    View parent = (View) getParent();
                    // Clamped to 0 through parent width minus own width: in a 1080 px parent, a
                    // 150 px view stops at x = 930.
                    setX(Math.max(0, Math.min(parent.getWidth() - getWidth(), getX() + dx)));
                    setY(Math.max(0, Math.min(parent.getHeight() - getHeight(), getY() + dy)));
                    // Reset so the next move is measured from here and not from the down point.
                    downX = event.getRawX();
                    downY = event.getRawY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Declared next to the custom onTouchEvent, which calls it for taps.
     */
    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
