/*
 * Stand-in for Android-PickerView 4.1 (com.contrarywind:Android-PickerView, not served by any
 * registry here): a one-column option picker (NumberPicker)
 * over the list given to setPicker, labelled by the items' toString(). Confirm calls
 * onOptionsSelect with the picked index (options2 and options3 are 0).
 */
package com.bigkoo.pickerview.view;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Collections;
import java.util.List;

/**
 * Shows one NumberPicker column, unlike the library, which can show up to three WheelView columns,
 * linked or not, so options2 and options3 always come back 0.
 */
public class OptionsPickerView<T> extends BasePickerView {
    private final NumberPicker wheel;
    private List<T> items = Collections.emptyList();
    private int option1;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        wheel = new NumberPicker(context);
        wheel.setWrapSelectorWheel(false);
        wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                option1 = newVal;
            }
        });
        contentContainer.addView(wheel, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        showItems();
    }

    public void setPicker(List<T> optionsItems) {
        items = optionsItems != null ? optionsItems : Collections.<T>emptyList();
        showItems();
    }

    public void setSelectOptions(int option1) {
        this.option1 = option1;
        showItems();
    }

    private void showItems() {
        int count = items.size();
        option1 = Math.max(0, Math.min(option1, count - 1));
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, count - 1));
        if (count > 0) {
            String[] labels = new String[count];
            for (int i = 0; i < count; i++) {
                // Labels come only from toString(), whereas the library shows getPickerViewText()
                // for items that implement IPickerViewData.
                labels[i] = String.valueOf(items.get(i));
            }
            wheel.setDisplayedValues(labels);
        }
        wheel.setValue(option1);
    }

    @Override
    protected void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(option1, 0, 0, clickView);
        }
    }
}
