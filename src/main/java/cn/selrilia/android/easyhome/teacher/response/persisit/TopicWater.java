/*
 * One waterfall entry of the class zone. It holds who posted it and in which class, its text and
 * time, the flower count and the user's own flower, plus one picture or one video cover with its
 * pixel size. Only the three flower fields have setters, so a screen can change a flower locally
 * without loading the topic again.
 */
package cn.selrilia.android.easyhome.teacher.response.persisit;

/**
 * A topic of the class-zone waterfall with its first picture or video.
 */
public class TopicWater {
    private long topicid;
    private long userid;
    private String displayname;
    private String realname;
    private String headfile;
    private String classname;
    private String typename;
    private String contents;
    private long createtime;
    private long flowers;
    /**
     * myflowerid identifies the user's own flower and hasmyflower says whether one exists. Change
     * these two together with flowers so that the count and the flag agree.
     */
    private long myflowerid;
    private boolean hasmyflower;
    private Pic firstPic;
    private VideoFile videofile;

    public long getTopicid() {
        return topicid;
    }

    public long getUserid() {
        return userid;
    }

    public String getDisplayname() {
        return displayname;
    }

    public String getRealname() {
        return realname;
    }

    public String getHeadfile() {
        return headfile;
    }

    public String getClassname() {
        return classname;
    }

    public String getTypename() {
        return typename;
    }

    public String getContents() {
        return contents;
    }

    public long getCreatetime() {
        return createtime;
    }

    public long getFlowers() {
        return flowers;
    }

    public void setFlowers(long flowers) {
        this.flowers = flowers;
    }

    public long getMyflowerid() {
        return myflowerid;
    }

    public void setMyflowerid(long myflowerid) {
        this.myflowerid = myflowerid;
    }

    public boolean isHasmyflower() {
        return hasmyflower;
    }

    public void setHasmyflower(boolean hasmyflower) {
        this.hasmyflower = hasmyflower;
    }

    public Pic getFirstPic() {
        return firstPic;
    }

    public VideoFile getVideofile() {
        return videofile;
    }

    /**
     * A picture and its size in pixels.
     */
    public static class Pic {
        /**
         * Width and height give the aspect ratio without loading the image: 1080 wide and 1440
         * high makes the height 1440 / 1080 = 4/3 of the width.
         */
        private String filename;
        private int width;
        private int height;

        public String getFilename() {
            return filename;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    /**
     * The cover of a video and its size in pixels.
     */
    public static class VideoFile {
        private String picname;
        private int width;
        private int height;

        public String getPicname() {
            return picname;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
