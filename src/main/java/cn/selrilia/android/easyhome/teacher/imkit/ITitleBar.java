/*
 * Four callbacks, one for each clickable title-bar element; an implementer must provide all four.
 */
package cn.selrilia.android.easyhome.teacher.imkit;

/**
 * Clicks on the left and right icon and text of a screen's title bar.
 */
public interface ITitleBar {
    void ivLeftClick();

    void tvLeftClick();

    void ivRightClick();

    void tvRightClick();
}
