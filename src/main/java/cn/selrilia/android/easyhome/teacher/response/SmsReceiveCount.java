/*
 * Answers whether an SMS notice can be sent: a yes/no balance check plus who it would reach.
 */
package cn.selrilia.android.easyhome.teacher.response;

import cn.selrilia.android.easyhome.teacher.response.persisit.Personnel;

/**
 * How many people an SMS notice reaches and whether the school's SMS balance is enough.
 */
public class SmsReceiveCount {
    /**
     * A primitive, so it is false when the field was never filled; a missing answer reads as not
     * enough.
     */
    private boolean enough;
    private Personnel personnel;

    public boolean isEnough() {
        return enough;
    }

    public Personnel getPersonnel() {
        return personnel;
    }
}
