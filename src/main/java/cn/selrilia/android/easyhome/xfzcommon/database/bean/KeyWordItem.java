/*
 * Room entity for one search keyword, stored as a row tied to a user id. KeyWordDao reads and
 * writes these rows.
 */
package cn.selrilia.android.easyhome.xfzcommon.database.bean;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A search keyword from a user's search history.
 */
@Entity(tableName = "KeyWords")
public class KeyWordItem {

    @PrimaryKey(autoGenerate = true)
    private Long id;
    /**
     * This field is a primitive, so it is always written. An item whose userid was never set is
     * stored under user 0.
     */
    private long userid;
    private String content;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
