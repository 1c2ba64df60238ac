/*
 * Implements every SwipeListener callback with an empty body, so a subclass overrides only the
 * events it handles and the rest do nothing.
 */
package swipe;

import com.billy.android.swipe.SmartSwipeWrapper;
import com.billy.android.swipe.SwipeConsumer;

public class SwipeListenerAdapter implements SwipeListener {
    /**
     * Parameter names here are local; arguments arrive in interface order, so the boolean is the
     * interface's isReleased flag, here named settling.
     */
    @Override
    public void onSwipeProgress(SmartSwipeWrapper wrapper, SwipeConsumer that, int direction, boolean settling, float progress) {
    }

    @Override
    public void onSwipeStart(SmartSwipeWrapper wrapper, SwipeConsumer that) {
    }

    @Override
    public void onSwipeScrolled(SmartSwipeWrapper wrapper, SwipeConsumer that, int direction, int consume, float distance) {
    }

    @Override
    public void onSwipeReleased(SmartSwipeWrapper wrapper, SwipeConsumer that, int direction) {
    }

    @Override
    public void onSwipeOpened(SmartSwipeWrapper wrapper, SwipeConsumer that, int direction) {
    }

    @Override
    public void onSwipeEnd(SmartSwipeWrapper wrapper, SwipeConsumer that) {
    }

    @Override
    public void onSwipeStateChanged(SmartSwipeWrapper wrapper, SwipeConsumer that, int state) {
    }

    /**
     * The three floats arrive in interface order as deltaDistance, start and max, whatever names
     * this override gives them.
     */
    @Override
    public void onSwipeMoved(SmartSwipeWrapper wrapper, SwipeConsumer that, int direction, float distance, float maxDistance, float deltaDis) {
    }

}
