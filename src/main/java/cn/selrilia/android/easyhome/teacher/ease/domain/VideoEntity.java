/*
 * Plain mutable holder for one video's id, title, file path, duration and size.
 */
package cn.selrilia.android.easyhome.teacher.ease.domain;

public class VideoEntity {
    public int ID;
    public String title;
    public String filePath;
    public int duration;
    public int size;

}
