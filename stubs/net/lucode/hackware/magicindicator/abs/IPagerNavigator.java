/*
 * Stand-in for MagicIndicator (com.github.hackware1993:MagicIndicator, not served by any registry
 * here): what a navigator shown in a MagicIndicator receives.
 */
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
