/*
 * Room entity for the Baby table, whose only column is the id. A null id lets Room generate one on
 * insert.
 */
package cn.selrilia.android.easyhome.xfzcommon.database.bean;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A child of the logged-in parent account.
 */
@Entity(tableName = "Baby")
public class Baby {

    @PrimaryKey(autoGenerate = true)
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
