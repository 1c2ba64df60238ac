/*
 * Connects a ViewPager to a MagicIndicator tab strip built from a list of titles. A
 * CommonNavigator gets an adapter that makes one colour-flipping title per entry and a short
 * rounded underline, then becomes the indicator's navigator before ViewPagerHelper.bind forwards
 * the pager's scroll and selection events to it. Tapping a title switches the pager to that index.
 */
package com.library.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.viewpager.widget.ViewPager;

import com.library.R;
import com.library.indicator.indicator.ColorFlipPagerTitleView;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 *
 * 页面标题指示器工具类
 */
public class IndicatorUtils {
    public static void bindIndicator(ViewPager viewPager, MagicIndicator magicIndicator, List<String> titles, Context context) {
        CommonNavigator commonNavigator = new CommonNavigator(context);
        // While scrolling, the selected title is kept near 65% of the strip's width from the left.
        commonNavigator.setScrollPivotX(0.65f);
        // With five or more titles the strip scrolls smoothly; with fewer, adjust mode spreads the
        // titles across the full width. titles is read here, so it must not be null even though
        // getCount allows null.
        if (titles.size() >= 5) {
            commonNavigator.setSmoothScroll(true);
        } else {
            commonNavigator.setAdjustMode(true);
        }
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 16 dp width set below rather than the
                // title's width; it is 3 dp thick and raised 7 dp from the bottom.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(ScreenUtil.dp2px(3.0f));
                indicator.setLineWidth(ScreenUtil.dp2px(16.0f));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3.0));
                // Different interpolators for the two ends make the line change length while it
                // slides between titles.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ResUtil.getColor(R.color.mainColor));
                indicator.setYOffset(ScreenUtil.dp2px(7.0f));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorFlipPagerTitleView colorFlipPagerTitleView = new ColorFlipPagerTitleView(context);
                // index runs from 0 to getCount() - 1, so titles.get stays in range.
                colorFlipPagerTitleView.setText(titles.get(index));
                colorFlipPagerTitleView.setNormalTextSize(16);
                colorFlipPagerTitleView.setSelectTextSize(18);
                colorFlipPagerTitleView.setNormalColor(ResUtil.getColor(R.color.gray999999));
                colorFlipPagerTitleView.setSelectedColor(ResUtil.getColor(R.color.mainColor));
                colorFlipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return colorFlipPagerTitleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }
}
