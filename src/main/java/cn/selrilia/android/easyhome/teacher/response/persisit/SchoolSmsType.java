/*
 * Carries one SMS type from a response: its integer code, its display name, and a choice flag that
 * a selection screen can toggle. The fields are package-private, so classes in this package can
 * read and write them without going through the accessors, and choice starts as false.
 */
package cn.selrilia.android.easyhome.teacher.response.persisit;

/**
 * 获取短信类型返回对象
 */
public class SchoolSmsType {

    /** 
     * 短信类型编码
     */
    int smsTypeCode;

    /** 
     * 短信类型名称
     */
    String smsTypeName;

    /** 
     * 选中状态true的时候，代表选择，false代表不选择
     */
    boolean choice;

    /**
     * 短信类型编码
     */
    public int getSmsTypeCode() {
        return smsTypeCode;
    }

    /**
     * 短信类型编码
     */
    public void setSmsTypeCode(int smsTypeCode) {
        this.smsTypeCode = smsTypeCode;
    }

    /** 
     * 短信类型名称
     */
    public String getSmsTypeName() {
        return smsTypeName;
    }

    /**
     * 短信类型名称
     */
    public void setSmsTypeName(String smsTypeName) {
        this.smsTypeName = smsTypeName;
    }

    /**
     * 选中状态true的时候，代表选择，false代表不选择
     */
    public boolean isChoice() {
        return choice;
    }

    /**
     * 选中状态true的时候，代表选择，false代表不选择
     */
    public void setChoice(boolean choice) {
        this.choice = choice;
    }

}
