/*
 * Centres the text, keeps it on one line and pads 10 dp on each side. The navigator calls
 * onSelected and onDeselected, which apply the stored colours and sizes, so set these before the
 * navigator's first selection pass for them to show from the start.
 */
package com.library.indicator.indicator;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Tab title for a MagicIndicator CommonNavigator: a single-line text that switches to the selected
 * colour and text size (sp) when its page is selected and back to the normal ones otherwise. A
 * text size left at 0 keeps the current size.
 */
public class ColorFlipPagerTitleView extends TextView implements IPagerTitleView {
    /**
     * Both colours default to 0, a fully transparent colour, until set.
     */
    private int normalColor;
    private int selectedColor;
    private float normalTextSize;
    private float selectTextSize;

    public ColorFlipPagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine();
        // Converts 10 dp to pixels: on a density of 3.0 that is 30 px, and the cast drops any
        // fraction.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(selectedColor);
        // Only sizes above zero are applied, so a negative size is ignored as well.
        if (selectTextSize > 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, selectTextSize);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(normalColor);
        if (normalTextSize > 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, normalTextSize);
        }
    }

    public int getNormalColor() {
        return normalColor;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public float getNormalTextSize() {
        return normalTextSize;
    }

    public void setNormalTextSize(float normalTextSize) {
        this.normalTextSize = normalTextSize;
    }

    public float getSelectTextSize() {
        return selectTextSize;
    }

    public void setSelectTextSize(float selectTextSize) {
        this.selectTextSize = selectTextSize;
    }
}
