/*
 * Pairs an int resId with an operation name string; both are set at construction and can be
 * changed through setters.
 */
package cn.selrilia.android.easyhome.teacher.response.persisit;

/**
 * 在通信录列表中选取任一成员可以完成的操作
 */
public class ContactOpMenu {

    private int resId;
    private String opName;

    /**
     * This is the only constructor, with no no-argument form, so both values are always supplied
     * when an instance is created.
     */
    public ContactOpMenu(int resId, String opName) {
        this.resId = resId;
        this.opName = opName;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getOpName() {
        return opName;
    }

    public void setOpName(String opName) {
        this.opName = opName;
    }    
    
}
