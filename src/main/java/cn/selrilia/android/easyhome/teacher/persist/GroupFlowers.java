/*
 * A Result whose data holds only the new flower's id. data stays null until it is filled from
 * outside this class.
 */
package cn.selrilia.android.easyhome.teacher.persist;

import com.mykidedu.android.common.response.Result;

/**
 * A flower just given.
 */
public class GroupFlowers extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private long flowerid;

        public long getFlowerid() {
            return flowerid;
        }
    }
}
