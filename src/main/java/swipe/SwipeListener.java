package swipe;

import com.billy.android.swipe.SmartSwipeWrapper;
import com.billy.android.swipe.c_2;

/**
 * Callbacks for swipe events on a {@link SmartSwipeWrapper}.
 */
public interface SwipeListener {
    /**
     * Every method is abstract; extend SwipeListenerAdapter to handle only some of the callbacks.
     */
    void onSwipeProgress(SmartSwipeWrapper wrapper, c_2 swipe, int direction, boolean isReleased, float progress);

    void onSwipeStart(SmartSwipeWrapper wrapper, c_2 swipe);

    void onSwipeScrolled(SmartSwipeWrapper wrapper, c_2 swipe, int direction, int edge, float remainder);

    void onSwipeReleased(SmartSwipeWrapper wrapper, c_2 swipe, int direction);

    void onSwipeOpened(SmartSwipeWrapper wrapper, c_2 swipe, int direction);

    void onSwipeEnd(SmartSwipeWrapper wrapper, c_2 swipe);

    void onSwipeStateChanged(SmartSwipeWrapper wrapper, c_2 swipe, int state);

    /**
     * The three float arguments come in this order; SwipeListenerAdapter names them differently.
     */
    void onSwipeMoved(SmartSwipeWrapper wrapper, c_2 swipe, int direction, float deltaDistance, float start, float max);
}
