/*
 * Groups search hits under the business they belong to, with a display style and the server's
 * total. SearchItem is one hit, and every value is read only.
 */
package cn.selrilia.android.easyhome.teacher.response.persisit;

import java.util.List;

/**
 * Search results of one business.
 */
public class SearchBusinessItem {
    private int businessId;
    private String businessName;
    private String subFeatureEnum;
    private int showStyle;
    /**
     * Kept apart from objList; nothing here ties this total to the size of the list, so it can
     * stand for more hits than the list holds.
     */
    private int totalResult;
    private List<SearchItem> objList;

    public int getBusinessId() {
        return businessId;
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getSubFeatureEnum() {
        return subFeatureEnum;
    }

    public int getShowStyle() {
        return showStyle;
    }

    public int getTotalResult() {
        return totalResult;
    }

    public List<SearchItem> getObjList() {
        return objList;
    }

    /**
     * One search hit.
     */
    public static class SearchItem {
        /**
         * The hit's id and key, followed by its name and two description strings.
         */
        private long objId;
        private String objName;
        private String objKey;
        private String desc1;
        private String desc2;
        /**
         * The icon file with its int type, a link, userUcId and a teacher flag, all read only.
         */
        private String iconFile;
        private int iconType;
        private String url;
        private String userUcId;
        private boolean teacher;

        public long getObjId() {
            return objId;
        }

        public String getObjName() {
            return objName;
        }

        public String getObjKey() {
            return objKey;
        }

        public String getDesc1() {
            return desc1;
        }

        public String getDesc2() {
            return desc2;
        }

        public String getIconFile() {
            return iconFile;
        }

        public int getIconType() {
            return iconType;
        }

        public String getUrl() {
            return url;
        }

        public String getUserUcId() {
            return userUcId;
        }

        public boolean isTeacher() {
            return teacher;
        }
    }
}
