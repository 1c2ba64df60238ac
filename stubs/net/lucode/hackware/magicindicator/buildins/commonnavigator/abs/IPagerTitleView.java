/*
 * Stand-in for MagicIndicator (com.github.hackware1993:MagicIndicator, not served by any registry
 * here): a title in a CommonNavigator.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
