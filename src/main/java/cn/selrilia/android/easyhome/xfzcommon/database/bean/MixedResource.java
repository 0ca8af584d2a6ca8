package cn.selrilia.android.easyhome.xfzcommon.database.bean;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A downloaded hybrid resource (web package) and the local file it was saved to; uri is its key for lookups.
 */
@Entity(tableName = "MixedResources")
public class MixedResource {

    /**
     * Boxed, so a new object can leave it null and let SQLite assign the next id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private Long id;
    /**
     * Among rows that share one uri, getMixedResource returns the one with the largest resid. This
     * value therefore decides which copy a lookup by uri yields.
     */
    private long resid;
    private long created;
    private String alias;
    private String hash;
    private String filekey;
    private String type;
    /**
     * Not declared unique, so several rows may hold the same uri. Their resid values are what
     * separate them in a lookup.
     */
    private String uri;
    private long modified;
    private int version;
    /**
     * The primitive numbers here (created, modified, version, size) default to 0 when never set.
     * That 0 is what gets stored, not NULL.
     */
    private long size;
    private String realUrl;
    private String localFileName;
    private String mimeType;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getResid() {
        return resid;
    }

    public void setResid(long resid) {
        this.resid = resid;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getFilekey() {
        return filekey;
    }

    public void setFilekey(String filekey) {
        this.filekey = filekey;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public long getModified() {
        return modified;
    }

    public void setModified(long modified) {
        this.modified = modified;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getRealUrl() {
        return realUrl;
    }

    public void setRealUrl(String realUrl) {
        this.realUrl = realUrl;
    }

    public String getLocalFileName() {
        return localFileName;
    }

    public void setLocalFileName(String localFileName) {
        this.localFileName = localFileName;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }
}
