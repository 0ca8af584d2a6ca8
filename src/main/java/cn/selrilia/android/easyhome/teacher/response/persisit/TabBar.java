/*
 * A bottom tab's int type and the title shown for it, both read only.
 */
package cn.selrilia.android.easyhome.teacher.response.persisit;

/**
 * Title of a bottom tab.
 */
public class TabBar {
    private int tabType;
    private String tabName;

    public int getTabType() {
        return tabType;
    }

    public String getTabName() {
        return tabName;
    }
}
