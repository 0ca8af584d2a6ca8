/*
 * Groups a list of TimeCard items with two counts, a price, a phone string and a flag. Paired
 * accessors store and return each one unchanged.
 */
package cn.selrilia.android.easyhome.teacher.response;

import cn.selrilia.android.easyhome.teacher.response.persisit.TimeCard;

import java.util.List;

public class TimeCardList {

    /**
     * Unset primitive fields read as 0 or false and unset object fields read as null, so getItems
     * and getLoginphone can return null.
     */
    private boolean applycard;
    /**
     * Stored apart from the items list: neither applycardnum nor totalnum is computed from or
     * checked against items.size().
     */
    private int applycardnum;
    private List<TimeCard> items;
    private String loginphone;
    private int resprice;
    private int totalnum;

    public int getTotalnum() {
        return totalnum;
    }

    public void setTotalnum(int totalnum) {
        this.totalnum = totalnum;
    }

    public List<TimeCard> getItems() {
        return items;
    }

    public void setItems(List<TimeCard> items) {
        this.items = items;
    }

    public boolean isApplycard() {
        return applycard;
    }

    public void setApplycard(boolean applycard) {
        this.applycard = applycard;
    }

    public int getResprice() {
        return resprice;
    }

    public void setResprice(int resprice) {
        this.resprice = resprice;
    }

    public String getLoginphone() {
        return loginphone;
    }

    public void setLoginphone(String loginphone) {
        this.loginphone = loginphone;
    }

    public int getApplycardnum() {
        return applycardnum;
    }

    public void setApplycardnum(int applycardnum) {
        this.applycardnum = applycardnum;
    }
}
