/*
 * Hosts three pages of tasks the user created, titled 全部, 待办 and 已办, each shown by a
 * MineCreateFragment. Each fragment gets its status filter through the "task_statu" argument.
 * initData builds the pager adapter and binds the tab indicator to it and the titles. initView
 * pads the root below the status bar and wires the back button and title.
 */
package com.quatevik.ui.taskcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.library.base.BaseActivity;
import com.library.utils.DebouncedClickListener;
import com.library.utils.IndicatorUtils;
import com.library.utils.ScreenUtil;
import com.quatevik.R;

import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * 我创建的 界面
 */
public class MineCreateActivity extends BaseActivity {
    @BindView(R.id.iv_top_back) ImageView ivTopBack;
    @BindView(R.id.tv_top_title) TextView tvTopTitle;
    @BindView(R.id.tv_top_right) TextView tvTopRight;
    @BindView(R.id.magic_indicator) MagicIndicator magicIndicator;
    @BindView(R.id.view_pager) ViewPager viewPager;
    @BindView(R.id.linear_root) View linearRoot;
    /**
     * Three titles in page order, matching the three pages getCount reports.
     */
    private List<String> tabTitles = Arrays.asList("全部","待办","已办");
    /**
     * Page fragments are created on the first getItem for their position and reused after that.
     */
    private MineCreateFragment allFragment;
    private MineCreateFragment pendingFragment;
    private MineCreateFragment finishedFragment;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_create;
    }

    @Override
    protected void initData() {
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    if (allFragment == null) {
                        allFragment = new MineCreateFragment();
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("task_statu", 0);
                    allFragment.setArguments(bundle);
                    return allFragment;
                } else if (position == 1) {
                    if (pendingFragment == null) {
                        pendingFragment = new MineCreateFragment();
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("task_statu", 2);
                    pendingFragment.setArguments(bundle);

                    return pendingFragment;
                } else {
                    if (finishedFragment == null) {
                        finishedFragment = new MineCreateFragment();
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("task_statu", 3);
                    finishedFragment.setArguments(bundle);

                    return finishedFragment;
                }
            }

            @Override
            public int getCount() {
                // Must stay equal to the number of titles and the branches in getItem.
                return 3;
            }
        });
        // A limit of 3 exceeds the two other pages, so all three pages keep their views while the
        // user swipes.
        viewPager.setOffscreenPageLimit(3);
        IndicatorUtils.bindIndicator(viewPager, magicIndicator, tabTitles, mActivity);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        int statusBarHeight = ScreenUtil.getStatusBarHeight();
        // Adds the status bar height to the existing top padding so the header starts below the
        // status bar.
        linearRoot.setPadding(linearRoot.getPaddingLeft(), linearRoot.getPaddingTop() + statusBarHeight, linearRoot.getPaddingRight(), linearRoot.getPaddingBottom());


        ivTopBack.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View v) {
                onBackPressed();
            }
        });
        tvTopTitle.setText("我创建的");
        // INVISIBLE rather than GONE, so the right-hand view keeps its space in the layout.
        tvTopRight.setVisibility(View.INVISIBLE);
    }
}
