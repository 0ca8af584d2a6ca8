/*
 * Read-only pair of an int picture value and a name. Nothing in the class assigns either field.
 */
package cn.selrilia.android.easyhome.teacher.persist;

/**
 * A relation to a child, with its picture.
 */
public class FRelation {
    private int relationImg;
    private String relationName;

    public int getRelationImg() {
        return relationImg;
    }

    public String getRelationName() {
        return relationName;
    }
}
