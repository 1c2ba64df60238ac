/*
 * Shows the notification items from one JSON payload in the launching intent, grouped under date
 * headers. initView puts the notification_type extra into the top title. initData parses json_info
 * into a NewsBean, groups its items by the date part of each createTime, and orders the dates
 * newest first. It then flattens each group into a header followed by its items for
 * NotificationDetailAdapter. The back button only finishes the activity.
 */
package com.quatevik.ui.taskcenter.msgcenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.library.base.BaseActivity;
import com.library.utils.DateUtil;
import com.library.utils.JsonUtil;
import com.quatevik.R;
import com.quatevik.bean.NoticationGroupBean;
import com.quatevik.ui.taskcenter.adapter.NotificationDetailAdapter;
import com.quatevik.ui.taskcenter.bean.NewsCenterBean;
import com.quatevik.ui.taskcenter.rv.TroubleHistoryItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PlanTaskActivity extends BaseActivity {
    @BindView(R.id.tv_top_title)
    TextView tvTopTitle;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notification_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The extra is shown as it is; if it is absent the title gets null.
        String notification_type = getIntent().getStringExtra("notification_type");

        tvTopTitle.setText(notification_type);
    }

    @Override
    protected void initData() {
        super.initData();

        // The whole notification arrives as one JSON string. If fromJson yields null, the guard
        // below skips all list setup and the RecyclerView never gets an adapter.
        String json_info = getIntent().getStringExtra("json_info");
        NewsCenterBean.NewsBean newsBean = JsonUtil.fromJson(json_info, NewsCenterBean.NewsBean.class);

        //日期----消息列表
        Map<String, List<NewsCenterBean.NewsBean.ItemsBean>> mJsonObject = new HashMap<>();
        // With no bean or no items nothing is built, so the list stays blank rather than showing
        // empty groups.
        if (newsBean != null && newsBean.getItems() != null){

            List<NewsCenterBean.NewsBean.ItemsBean> itemsBeans = newsBean.getItems();
            for (int i = 0; i < itemsBeans.size(); i++) {
                NewsCenterBean.NewsBean.ItemsBean itemsBean = itemsBeans.get(i);
                String createTime = itemsBean.getCreateTime();
                // Items whose createTime is null or empty are left out of every group.
                if (!TextUtils.isEmpty(createTime)) {
                    // The key is the text before the first space, so a createTime of the form
                    // yyyy-MM-dd HH:mm:ss gives the key yyyy-MM-dd, and a value with no space is
                    // used whole. A value made only of spaces splits into an empty array, which
                    // the length check skips.
                    String[] split = createTime.split(" ");
                    if (split.length > 0) {
                        String time = split[0];
                        // The first item for a date creates its list, and later items for that
                        // date append to the same list. For an existing key, put stores the same
                        // reference again, and items keep their input order within a date.
                        List<NewsCenterBean.NewsBean.ItemsBean> itemsBeanList = mJsonObject.get(time);
                        if (itemsBeanList == null) {
                            itemsBeanList = new ArrayList<>();
                        }
                        itemsBeanList.add(itemsBean);
                        mJsonObject.put(time, itemsBeanList);
                    }
                }
            }

            Set<String> strings = mJsonObject.keySet();
            List<String> keyList = new ArrayList<String>(strings);
            // newest date first
            Collections.sort(keyList, new Comparator<String>() {
                @Override
                public int compare(String dataTime1, String dataTime2) {

                    // Keys are parsed with the yyyy-MM-dd pattern, so the order depends on
                    // createTime starting with a date in that form. Comparing time2 against time1
                    // sorts later dates first.
                    long time1 = DateUtil.toMillis(dataTime1, "yyyy-MM-dd");
                    long time2 = DateUtil.toMillis(dataTime2, "yyyy-MM-dd");

                    return Long.compare(time2, time1);
                }

            });

            // The adapter gets one mixed list in which each group bean is followed directly by its
            // items. For example, two dates with two and one items give [groupA, a1, a2, groupB,
            // b1], which is five entries.
            List<Object> mNoticationGroupBeanList = new ArrayList<>();
            List<NoticationGroupBean> noticationGroupBeanList = new ArrayList<>();
            for (int i = 0; i < keyList.size(); i++) {
                String key = keyList.get(i);
                NoticationGroupBean noticationGroupBean = new NoticationGroupBean();
                noticationGroupBean.setChildBeans(mJsonObject.get(key));
                noticationGroupBean.setName(key);
                noticationGroupBeanList.add(noticationGroupBean);
            }
            for (NoticationGroupBean noticationGroupBean : noticationGroupBeanList) {
                mNoticationGroupBeanList.add(noticationGroupBean);
                mNoticationGroupBeanList.addAll(noticationGroupBean.getChildBeans());
            }
            // The decoration and the adapter are attached only on the path where items were
            // parsed.
            TroubleHistoryItemDecoration decoration = new TroubleHistoryItemDecoration(this);
            rvList.addItemDecoration(decoration);
            NotificationDetailAdapter adapter = new NotificationDetailAdapter(this, mNoticationGroupBeanList);
            rvList.setAdapter(adapter);


        }

    }

    @OnClick(R.id.iv_top_back)
    public void onViewClicked() {
        finish();
    }
}
