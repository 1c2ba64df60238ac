/*
 * Holds the step list and a LinearLayout built in code. setSteps and setStepState change the data
 * and call show, which rebuilds one TextView per step. Calls made before onCreateView only store
 * data; the row is drawn once the view exists.
 */
package com.quatevik.facecheck.liveness.motion.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.quatevik.R;
import com.quatevik.facecheck.liveness.motion.type.StepBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The row of liveness actions: done ones in green, the current one in blue, the rest in grey.
 */
public class MotionStepControlFragment extends Fragment {
    /**
     * Starts empty, so show has nothing to draw before setSteps. setSteps keeps the caller's list,
     * not a copy, so the caller's later changes appear on the next redraw.
     */
    private List<StepBean> steps = new ArrayList<>();
    private LinearLayout row;

    public static MotionStepControlFragment newInstance() {
        return new MotionStepControlFragment();
    }

    public void setSteps(List<StepBean> steps) {
        this.steps = steps;
        show();
    }

    public void setStepState(int index, StepBean.StepState state) {
        // Indexes out of range, such as 3 in a three-step list, are ignored without any error.
        if (index >= 0 && index < steps.size()) {
            steps.get(index).setState(state);
            show();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        row = new LinearLayout(inflater.getContext());
        row.setGravity(Gravity.CENTER);
        show();
        return row;
    }

    private void show() {
        // Before onCreateView there is no row; the data is drawn later, when onCreateView calls
        // show.
        if (row == null) {
            return;
        }
        // The whole row is rebuilt on every change instead of updating a single TextView.
        row.removeAllViews();
        for (StepBean step : steps) {
            TextView text = new TextView(row.getContext());
            text.setText(step.getName());
            // Padding is in pixels, not dp.
            text.setPadding(16, 8, 16, 8);
            // Completed is checked first, then current. STEP_UNDO and a null state both fall
            // through to grey.
            int color = step.getState() == StepBean.StepState.STEP_COMPLETED ? R.color.green_5CBF27
                    : step.getState() == StepBean.StepState.STEP_CURRENT ? R.color.colorAccent : R.color.color999999;
            text.setTextColor(ContextCompat.getColor(row.getContext(), color));
            row.addView(text);
        }
    }
}
