/*
 * An attendance card with its id, cover number and an int status, all read only.
 */
package cn.selrilia.android.easyhome.teacher.response.persisit;

/**
 * An attendance card.
 */
public class TimeCard {
    private long id;
    private String cardcoverno;
    private int status;

    public long getId() {
        return id;
    }

    public String getCardcoverno() {
        return cardcoverno;
    }

    public int getStatus() {
        return status;
    }
}
