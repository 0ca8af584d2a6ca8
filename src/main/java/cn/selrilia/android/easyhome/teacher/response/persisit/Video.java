/*
 * Turns an uploaded video file name into a topic video by setting only the inherited videoname.
 */
package cn.selrilia.android.easyhome.teacher.response.persisit;

/**
 * A video of a notice being sent: the topic video, made from the uploaded file name.
 */
public class Video extends Topic.Video {

    public Video(String videoname) {
        setVideoname(videoname);
    }
}
