/*
 * A child's parent: a user id, which is 0 if absent, and a relation label that can be changed
 * locally.
 */
package cn.selrilia.android.easyhome.teacher.response.persisit;

/**
 * A parent of a child.
 */
public class ParentInfo {
    private long parentuserid;
    private String relation;

    public long getParentuserid() {
        return parentuserid;
    }

    public String getRelation() {
        return relation;
    }

    /**
     * The only setter; the id stays as received.
     */
    public void setRelation(String relation) {
        this.relation = relation;
    }
}
