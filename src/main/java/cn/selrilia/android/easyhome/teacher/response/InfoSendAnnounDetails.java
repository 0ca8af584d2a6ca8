/*
 * Extends Result with a nested Data giving one sent notice's title, sender name, body, creation
 * time and pictures. getData returns null when unset, and each field keeps its default until
 * filled.
 */
package cn.selrilia.android.easyhome.teacher.response;

import cn.selrilia.android.easyhome.teacher.response.persisit.Photo;

import com.mykidedu.android.common.response.Result;

import java.util.List;

/**
 * A sent notice in full.
 */
public class InfoSendAnnounDetails extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String title;
        private String senderdisplayname;
        private String contents;
        private long createtime;
        /**
         * The pictures reuse the Photo type nested in InfoSendAnnounGetList, so list and detail
         * views share one picture shape.
         */
        private List<InfoSendAnnounGetList.Photo> photos;

        public String getTitle() {
            return title;
        }

        public String getSenderdisplayname() {
            return senderdisplayname;
        }

        public String getContents() {
            return contents;
        }

        public long getCreatetime() {
            return createtime;
        }

        public List<InfoSendAnnounGetList.Photo> getPhotos() {
            return photos;
        }
    }
}
