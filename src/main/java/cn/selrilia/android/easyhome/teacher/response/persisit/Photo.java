/*
 * Turns an uploaded file name into a topic picture by setting only the inherited filename.
 */
package cn.selrilia.android.easyhome.teacher.response.persisit;

/**
 * A picture of a post or notice being sent: the topic picture, made from the uploaded file name.
 */
public class Photo extends Topic.Photo {

    public Photo(String filename) {
        setFilename(filename);
    }
}
