// Stand-in for LabelsView (com.donkingliang.labels), which no registry here serves: a plain wrapping
// row of selectable text labels with the members the app calls.
package com.donkingliang.labels;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class LabelsView extends LinearLayout {

    public interface LabelTextProvider<T> {
        CharSequence getLabelText(TextView label, int position, T data);
    }

    public interface OnLabelClickListener {
        void onLabelClick(TextView label, Object data, int position);
    }

    public interface OnLabelSelectChangeListener {
        void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position);
    }

    private final List<Object> labelData = new ArrayList<>();
    private OnLabelClickListener clickListener;
    private OnLabelSelectChangeListener selectChangeListener;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The labels sit in one horizontal row and never wrap. The library's LabelsView is a flow
        // layout that starts a new line when labels don't fit.
        setOrientation(HORIZONTAL);
    }

    public <T> void setLabels(List<T> labels, LabelTextProvider<T> provider) {
        removeAllViews();
        labelData.clear();
        for (int i = 0; i < labels.size(); i++) {
            final T data = labels.get(i);
            final int position = i;
            final TextView label = new TextView(getContext());
            label.setText(provider.getLabelText(label, i, data));
            label.setPadding(16, 8, 16, 8);
            label.setOnClickListener(v -> {
                // Every click here toggles selection, with no limit. The library's default select
                // type is none, where a click selects nothing.
                label.setSelected(!label.isSelected());
                if (clickListener != null) {
                    clickListener.onLabelClick(label, data, position);
                }
                if (selectChangeListener != null) {
                    selectChangeListener.onLabelSelectChange(label, data, label.isSelected(), position);
                }
            });
            labelData.add(data);
            addView(label);
        }
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnLabelSelectChangeListener(OnLabelSelectChangeListener listener) {
        this.selectChangeListener = listener;
    }

    public void clearAllSelect() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView label = (TextView) getChildAt(i);
            if (label.isSelected()) {
                label.setSelected(false);
                if (selectChangeListener != null) {
                    selectChangeListener.onLabelSelectChange(label, labelData.get(i), false, i);
                }
            }
        }
    }
}
