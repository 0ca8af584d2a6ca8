/*
 * A school function with its price and on/off state, both primitive booleans that default to
 * false.
 */
package cn.selrilia.android.easyhome.teacher.response.persisit;

/**
 * A paid or free function of the school and whether it is on.
 */
public class FunctionInfo {
    private long id;
    private String name;
    private String icon;
    private String content;
    /**
     * false when absent, so a missing flag reads as paid.
     */
    private boolean freeFlag;
    /**
     * false when absent, so a missing status reads as off.
     */
    private boolean openStatus;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getContent() {
        return content;
    }

    public boolean isFreeFlag() {
        return freeFlag;
    }

    public boolean isOpenStatus() {
        return openStatus;
    }
}
