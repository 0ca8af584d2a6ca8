/*
 * A Result whose data holds only the id of the favourite just added. data stays null unless it is
 * filled from outside this class.
 */
package cn.selrilia.android.easyhome.teacher.persist;

import com.mykidedu.android.common.response.Result;

/**
 * A favourite just added.
 */
public class GroupSinglePhotoFavorites extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private long favorid;

        public long getFavorid() {
            return favorid;
        }
    }
}
