/*
 * Bottom-sheet style filter dialog that shows two grids of filter choices, one for done status and
 * one for time range, and hands the checked choice of each to a listener on confirm. onCreate
 * inflates the layout, sets up both grids through setupFilterList and sizes the window. show then
 * slides the rows of the container in from the right. The container field is only set in onCreate,
 * so playEntranceAnimation must run after the dialog is created, and show makes sure of this by
 * calling super.show first.
 */
package com.quatevik.ui.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.library.utils.DebouncedClickListener;
import com.library.utils.ScreenUtil;
import com.quatevik.R;
import com.quatevik.adpter.TaskFilterAdapter;
import com.quatevik.bean.TaskFiltterBean;

import java.util.List;

public class TaskFilterDialog extends AlertDialog {

    private LayoutInflater inflater;
    private Context context;

    /**
     * Optional; when it is null, confirming just closes the dialog.
     */
    private OnFilterChangedListener filterChangedListener;
    /**
     * Root layout whose children after the first are animated in by playEntranceAnimation.
     */
    private LinearLayout container;

    public TaskFilterDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    /**
     * Puts the beans in a 4-column vertical grid and returns the adapter so the caller can later
     * read the checked bean; with a null RecyclerView nothing is set up and null is returned.
     * Change animations are switched off so that updating a checked item redraws it in place
     * instead of cross-fading.
     */
    private TaskFilterAdapter setupFilterList(RecyclerView rv, List<TaskFiltterBean> beans) {
        if (rv == null) {
            return null;
        }
        rv.setLayoutManager(new GridLayoutManager(context, 4, RecyclerView.VERTICAL, false));
        TaskFilterAdapter adapter = new TaskFilterAdapter(context, beans);
        RecyclerView.ItemAnimator itemAnimator = rv.getItemAnimator();
        if (itemAnimator != null && itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        rv.setAdapter(adapter);
        return adapter;
    }

    /**
     * 进场入场动画
     */
    public void playEntranceAnimation() {
        // Child 0 is skipped, so it stays still while the rest slide in from the right edge. Each
        // child is hidden first so it does not show in place during its start delay. Delays grow
        // by 50 ms per index, so child 1 starts at 50 ms and child 3 at 150 ms, and each finishes
        // 400 ms after its own start.
        for (int i = 1; i < container.getChildCount(); i++) {
            // 子view设置不可见
            container.getChildAt(i).setVisibility(View.INVISIBLE);

            // 属性动画
            ObjectAnimator animator = ObjectAnimator.ofFloat(container.getChildAt(i), "translationX", ScreenUtil.getScreenWidth(), 0F);
            animator.setDuration(400);
            animator.setStartDelay(i * 50);
            animator.start();
            // The loop index is copied because the anonymous listener can only capture an
            // effectively final variable.
            int finalI = i;
            animator.addListener(new Animator.AnimatorListener() {
                // Making the view visible here ties its appearance to the moment its own delayed
                // animation begins, when it is still a full screen width to the right.
                @Override
                public void onAnimationStart(Animator animation) {
                    // 开始动画的时候设置view可见
                    container.getChildAt(finalI).setVisibility(View.VISIBLE);

                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        View view = inflater.inflate(R.layout.dialog_task_filter, null);
        setContentView(view);

        container = view.findViewById(R.id.llContainer);


        RecyclerView rvFinishFilter = view.findViewById(R.id.rvFinishFilter);
        RecyclerView rvTimeFilter = view.findViewById(R.id.rvTimeFilter);

        TaskFilterAdapter doneStatusAdapter = setupFilterList(rvFinishFilter, TaskFiltterBean.getDoneStatuFilter());
        TaskFilterAdapter timeRangeAdapter = setupFilterList(rvTimeFilter, TaskFiltterBean.getTimeRangeFilter());
        // The button is looked up through the dialog rather than the inflated view; both find it
        // once setContentView has run.
        View btnConfirm = findViewById(R.id.btnConfirm);
        btnConfirm.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View view) {
                // Both adapters are read at click time so the listener gets the current
                // selections; the dialog then closes whether or not a listener is set.
                TaskFiltterBean doneStatusFilterBean = doneStatusAdapter.getCheckedBean();
                TaskFiltterBean timeRangeFilterBean = timeRangeAdapter.getCheckedBean();
                if (filterChangedListener != null) {
                    filterChangedListener.onFilterChanged(doneStatusFilterBean, timeRangeFilterBean);
                }
                dismiss();
            }
        });
        // Stretches the window to the full screen width, fits its height to the content and pins
        // it to the bottom, with a rounded-top background and the pop window animation style.
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ScreenUtil.getScreenWidth();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawableResource(R.drawable.bg_ffffff_radiu_top_10dp);
            window.setWindowAnimations(R.style.mypopwindow_anim_style);

        }
        // Tapping outside closes the dialog without calling the listener.
        setCanceledOnTouchOutside(true);

    }

    public void setOnFilterChangedListener(OnFilterChangedListener filterChangedListener) {
        this.filterChangedListener = filterChangedListener;
    }

    @Override
    public void show() {
        // On the first call super.show creates the dialog, which sets container before the
        // animation reads it.
        super.show();
        // 进场入场动画
        playEntranceAnimation();
    }

    /**
     * Callback that receives one checked bean from each grid, done status first and time range
     * second.
     */
    public interface OnFilterChangedListener {
        void onFilterChanged(TaskFiltterBean doneStatusFilter, TaskFiltterBean timeRangeFilter);
    }
}
