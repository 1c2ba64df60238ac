/*
 * Declares eight swipe callbacks, each given the SmartSwipeWrapper and the SwipeConsumer involved,
 * and some also a direction, distances or a state value. An implementer must supply all eight;
 * SwipeListenerAdapter provides empty bodies to extend instead.
 */
package swipe;

import com.billy.android.swipe.SmartSwipeWrapper;
import com.billy.android.swipe.SwipeConsumer;

/**
 * Callbacks for swipe events on a {@link SmartSwipeWrapper}.
 */
public interface SwipeListener {
    void onSwipeProgress(SmartSwipeWrapper wrapper, SwipeConsumer swipe, int direction, boolean isReleased, float progress);

    void onSwipeStart(SmartSwipeWrapper wrapper, SwipeConsumer swipe);

    void onSwipeScrolled(SmartSwipeWrapper wrapper, SwipeConsumer swipe, int direction, int edge, float remainder);

    void onSwipeReleased(SmartSwipeWrapper wrapper, SwipeConsumer swipe, int direction);

    void onSwipeOpened(SmartSwipeWrapper wrapper, SwipeConsumer swipe, int direction);

    void onSwipeEnd(SmartSwipeWrapper wrapper, SwipeConsumer swipe);

    void onSwipeStateChanged(SmartSwipeWrapper wrapper, SwipeConsumer swipe, int state);

    void onSwipeMoved(SmartSwipeWrapper wrapper, SwipeConsumer swipe, int direction, float deltaDistance, float start, float max);
}
