/*
 * Stand-in for Bakumon's StatusLayoutManager (me.bakumon:statuslayoutmanager, not served by any
 * registry here). Puts the loading, empty or error layout in the content view's place inside the
 * content's parent (same index and layout params); showSuccessLayout puts the content back. A
 * click on the error click view (by id, else the whole error layout) or on the empty layout goes
 * to the OnStatusChildClickListener.
 */
package me.bakumon.statuslayoutmanager.library;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class StatusLayoutManager {
    private final View contentLayout;
    private final int loadingLayoutId;
    private final int emptyLayoutId;
    private final int errorLayoutId;
    private View loadingLayout;
    private View emptyLayout;
    private View errorLayout;
    private final int errorClickViewId;
    private final int backgroundColor;
    private final boolean hasBackgroundColor;
    private final OnStatusChildClickListener listener;
    private View currentLayout;

    private StatusLayoutManager(Builder builder) {
        contentLayout = builder.contentLayout;
        loadingLayoutId = builder.loadingLayoutId;
        emptyLayoutId = builder.emptyLayoutId;
        errorLayoutId = builder.errorLayoutId;
        loadingLayout = builder.loadingLayout;
        emptyLayout = builder.emptyLayout;
        errorLayout = builder.errorLayout;
        errorClickViewId = builder.errorClickViewId;
        backgroundColor = builder.backgroundColor;
        hasBackgroundColor = builder.hasBackgroundColor;
        listener = builder.listener;
        currentLayout = contentLayout;
    }

    public void showLoadingLayout() {
        if (loadingLayout == null) {
            loadingLayout = inflate(loadingLayoutId);
        }
        show(loadingLayout);
    }

    public void showEmptyLayout() {
        if (emptyLayout == null) {
            emptyLayout = inflate(emptyLayoutId);
        }
        if (emptyLayout != null) {
            // The whole empty layout takes the click because this stub has no setEmptyClickViewID,
            // unlike the library's Builder.
            emptyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onEmptyChildClick(v);
                    }
                }
            });
        }
        show(emptyLayout);
    }

    public void showErrorLayout() {
        if (errorLayout == null) {
            errorLayout = inflate(errorLayoutId);
        }
        if (errorLayout != null) {
            View clickView = errorClickViewId != 0 ? errorLayout.findViewById(errorClickViewId) : null;
            (clickView != null ? clickView : errorLayout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onErrorChildClick(v);
                    }
                }
            });
        }
        show(errorLayout);
    }

    public void showSuccessLayout() {
        show(contentLayout);
    }

    private View inflate(int layoutId) {
        // When no layout id or view is set, this returns null and show leaves the current view in
        // place; the library instead falls back to its own built-in loading, empty and error
        // layouts.
        if (layoutId == 0) {
            return null;
        }
        return LayoutInflater.from(contentLayout.getContext()).inflate(layoutId, null, false);
    }

    /** Swaps the view now shown for the given one, at the same place in the same parent. */
    private void show(View layout) {
        if (layout == null || layout == currentLayout) {
            return;
        }
        ViewGroup parent = (ViewGroup) currentLayout.getParent();
        if (parent == null) {
            return;
        }
        if (layout != contentLayout && hasBackgroundColor) {
            layout.setBackgroundColor(backgroundColor);
        }
        if (layout.getParent() instanceof ViewGroup) {
            ((ViewGroup) layout.getParent()).removeView(layout);
        }
        int index = parent.indexOfChild(currentLayout);
        ViewGroup.LayoutParams params = currentLayout.getLayoutParams();
        parent.removeViewAt(index);
        parent.addView(layout, index, params);
        currentLayout = layout;
    }

    public static final class Builder {
        private final View contentLayout;
        private int loadingLayoutId;
        private int emptyLayoutId;
        private int errorLayoutId;
        private View loadingLayout;
        private View emptyLayout;
        private View errorLayout;
        private int errorClickViewId;
        private int backgroundColor;
        private boolean hasBackgroundColor;
        private OnStatusChildClickListener listener;

        public Builder(View contentLayout) {
            this.contentLayout = contentLayout;
        }

        public Builder setLayoutBackgroundColor(int color) {
            backgroundColor = color;
            hasBackgroundColor = true;
            return this;
        }

        public Builder setLoadingLayout(int loadingLayoutRes) {
            loadingLayoutId = loadingLayoutRes;
            loadingLayout = null;
            return this;
        }

        public Builder setLoadingLayout(View loadingLayout) {
            this.loadingLayout = loadingLayout;
            return this;
        }

        public Builder setEmptyLayout(int emptyLayoutRes) {
            emptyLayoutId = emptyLayoutRes;
            emptyLayout = null;
            return this;
        }

        public Builder setEmptyLayout(View emptyLayout) {
            this.emptyLayout = emptyLayout;
            return this;
        }

        public Builder setErrorLayout(int errorLayoutRes) {
            errorLayoutId = errorLayoutRes;
            errorLayout = null;
            return this;
        }

        public Builder setErrorLayout(View errorLayout) {
            this.errorLayout = errorLayout;
            return this;
        }

        public Builder setErrorClickViewID(int errorClickViewId) {
            this.errorClickViewId = errorClickViewId;
            return this;
        }

        public Builder setOnStatusChildClickListener(OnStatusChildClickListener listener) {
            this.listener = listener;
            return this;
        }

        public StatusLayoutManager build() {
            return new StatusLayoutManager(this);
        }
    }
}
