/*
 * Lists the user's created tasks for one status, loaded page by page into a refreshable list.
 * initView sets up placeholders, the adapter, and the refresh, load-more and item-click handlers.
 * onLazyAfterView asks the presenter for page pageNum. The answer arrives through showMineCreate,
 * onRequestFailed or showLoadingState. Refresh resets to page 1 and clears items, load-more
 * advances pageNum, and each answer appends to items.
 */
package com.quatevik.ui.taskcenter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import butterknife.BindView;

import com.skydoves.androidveil.VeilRecyclerFrameView;
import com.library.base.BaseMvpFragment;
import com.library.utils.LogUtil;
import com.library.utils.ScreenUtil;
import com.library.utils.ShimmerUtils;
import com.library.widget.RvItemDecoration;
import com.quatevik.LoginUtil;
import com.quatevik.R;
import com.quatevik.bean.MineCreateBean;
import com.quatevik.ui.taskcenter.adapter.MineCreateAdapter;
import com.quatevik.ui.taskcenter.presenter.MineCreatePresenter;
import com.quatevik.utils.StatusLayoutManagerUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import java.util.ArrayList;
import java.util.List;

import com.quatevik.ui.taskcenter.adapter.OnItemClickListener;

import taskcenter.mvp.MineCreateView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 我创建的Fragment
 */
public class MineCreateFragment extends BaseMvpFragment<MineCreatePresenter> implements MineCreateView {
    @BindView(R.id.rv_list) VeilRecyclerFrameView rvList;
    @BindView(R.id.swipe_refresh_layout) SmartRefreshLayout swipeRefreshLayout;
    private StatusLayoutManager statusLayout;
    private MineCreateAdapter adapter;
    /**
     * Holds every loaded page in order. The adapter is built on it and item clicks index into it,
     * so adapter positions must match this order.
     */
    private List<MineCreateBean.ItemsBean> items = new ArrayList();
    /**
     * The next page to request, counted from 1.
     */
    private int pageNum = 1;
    /**
     * Falls back to 0 when no arguments were set; MineCreateActivity supplies 0, 2 or 3.
     */
    private int getTaskStatus(){
        Bundle arguments = getArguments();
        if (arguments != null) {
            return getArguments().getInt("task_statu", 0);
        } else {
            return 0;
        }
    }

    @Override
    protected MineCreatePresenter createPresenter() {
        return new MineCreatePresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_mine_create;
    }

    @Override
    public void showMineCreate(MineCreateBean number) {
        rvList.unVeil();
        if(number!=null){
            List<MineCreateBean.ItemsBean> items1 = number.getItems();
            if (items1 != null) {
                items.addAll(items1);
                // An empty page tells the layout there is no more data to load; a non-empty page
                // just ends the current load.
                if(items1.size()==0){
                    swipeRefreshLayout.finishLoadMoreWithNoMoreData();
                }else {
                    swipeRefreshLayout.finishLoadMore();
                }
            }
            // Judged on all accumulated items, so an empty later page still leaves the earlier
            // ones shown.
            if(items.size()==0){
                statusLayout.showEmptyLayout();
            }else {
                statusLayout.showSuccessLayout();
            }
            adapter.notifyDataSetChanged();
            swipeRefreshLayout.finishRefresh();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        LogUtil.log("MineCreateFragment: initView "+getTaskStatus());
        statusLayout = StatusLayoutManagerUtil.INSTANCE.setupStatusLayoutManager(swipeRefreshLayout, new StatusLayoutManagerUtil.OnErrorClickListener() {
            @Override
            public void onErrorClick() {
                // Retry requests the same pageNum again and brings back the placeholders.
                onLazyAfterView();
                rvList.veil();
            }
        });

        rvList.setShimmer(ShimmerUtils.INSTANCE.getGrayShimmer(getContext()));
        rvList.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new MineCreateAdapter(items, mActivity);
        rvList.setVeilLayout(R.layout.item_mine_create);
        rvList.setAdapter(adapter);

        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Shows 15 skeleton rows in the item layout until a response or failure calls unVeil.
        rvList.addVeiledItems(15);

        // Screen width less 32 dp, for example 1080 − 96 = 984 px at density 3.
        int dp = (int) (ScreenUtil.getScreenWidth() - ScreenUtil.dp2px(32));
        RvItemDecoration itemDecoration = new RvItemDecoration(dp, 4, getResources().getColor(R.color.split_color));
        rvList.getRecyclerView().addItemDecoration(itemDecoration);

        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Resetting pageNum and items before the request makes the first page replace the
                // list rather than append to it.
                pageNum = 1;
                items.clear();
                adapter.notifyDataSetChanged();
                onLazyAfterView();
            }
        });
        swipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request, so the request asks for the following page.
                pageNum++;
                onLazyAfterView();
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                MineCreateBean.ItemsBean itemsBean = items.get(position);
                TaskRouter.openCreatedTask(mActivity,itemsBean);
            }

        });
    }

    @Override
    public void onLazyAfterView() {
        // Every argument travels as a string, including the page number and status.
        String companyId = LoginUtil.Companion.getCompanyId();
        String userId = LoginUtil.Companion.getUserId();
        String taskStatus = String.valueOf(getTaskStatus());
        mPresenter.listMyCreatedTasks(companyId, userId, String.valueOf(pageNum),taskStatus);
    }

    @Override
    public void onRequestFailed(Throwable throwable) {
        // Ends both the refresh and the load-more indicators and shows the error layout, whose
        // click retries.
        rvList.unVeil();
        statusLayout.showErrorLayout();
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.finishLoadMore();
    }

    @Override
    public void showLoadingState(boolean status) {
        // The status flag is not read. Any call removes the placeholders and ends the refresh
        // after a 100 ms delay; load-more is not touched.
        rvList.unVeil();
        if(swipeRefreshLayout!=null){
            swipeRefreshLayout.finishRefresh(100);
        }

    }
}
