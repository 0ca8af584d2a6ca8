package cn.selrilia.android.easyhome.xfzcommon.database.bean;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "app_version_info")
public class AppVersionInfo {
    /**
     * A boxed Long, so a null id on insert lets Room generate the key.
     */
    @PrimaryKey(autoGenerate = true)
    private Long id;

    String h5Version;

    public AppVersionInfo(String h5Version) {
        this.h5Version = h5Version;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getH5Version() {
        return h5Version;
    }

    public void setH5Version(String h5Version) {
        this.h5Version = h5Version;
    }
}
