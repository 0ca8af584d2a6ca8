/*
 * Wraps one notice in the shared Result envelope. The notice is in data, which is null until
 * something outside this class fills it.
 */
package cn.selrilia.android.easyhome.teacher.response;

import com.mykidedu.android.common.response.Result;

/**
 * One received notice.
 */
public class NsmUsersNotice extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * The notice; the same fields as a list entry.
     */
    public static class Data extends NsmUsersLastNotice.ResultItem {

    }
}
