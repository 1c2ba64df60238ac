/*
 * Plain holder with public fields. The constructor sets everything except isTitle, which stays
 * false unless assigned later. FunctionBlockAdapter looks up imageUrl as a drawable name.
 */
package com.quatevik.ui.personwork.bean;

/**
 * One entry of the function grid ("my apps"). imageUrl is the name of a drawable; isTitle marks a
 * section heading row. Stored as Gson JSON by SFUtils.
 */
public class FunctionItem {
    public String name;
    public boolean isSelect = false;
    public String imageUrl;
    public String background;
    public boolean isTitle = false;

    public FunctionItem(String name, boolean isSelect, String imageUrl, String background) {
        this.name = name;
        this.isSelect = isSelect;
        this.imageUrl = imageUrl;
        this.background = background;
    }
}
