/*
 * Gathers news-center items under one name, in the same name-plus-children shape as the history
 * group beans. Both fields stay null until set, and the getters return the stored values
 * themselves.
 */
package com.quatevik.bean;

import com.quatevik.ui.taskcenter.bean.NewsCenterBean;

import java.util.List;

public class NoticationGroupBean {
    private String name;
    private List<NewsCenterBean.NewsBean.ItemsBean> childBeans;

    public List<NewsCenterBean.NewsBean.ItemsBean> getChildBeans() {
        return childBeans;
    }

    public String getName() {
        return name;
    }

    public void setChildBeans(List<NewsCenterBean.NewsBean.ItemsBean> childBeans) {
        this.childBeans = childBeans;
    }

    public void setName(String name) {
        this.name = name;
    }
}
