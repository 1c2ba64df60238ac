/*
 * Holds a province's label and value, plus pinyin and prefix fields. Ordering compares only
 * pinyin.
 */
package com.quatevik.ui.personwork.bean;

/**
 * A province for the law-and-rule filter; pinyin and prefix are filled in by the app for sorting.
 */
public class ProvinceBean implements Comparable<ProvinceBean> {
    private String label;
    private String value;
    private String pinyin;
    private String prefix;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public int compareTo(ProvinceBean other) {
        // Null pinyin counts as an empty string, so such a province sorts before every named one;
        // otherwise "beijing" comes before "shanghai".
        String mine = pinyin == null ? "" : pinyin;
        String theirs = other.pinyin == null ? "" : other.pinyin;
        // String.compareTo is case-sensitive, so an uppercase letter sorts before any lowercase
        // letter.
        return mine.compareTo(theirs);
    }
}
