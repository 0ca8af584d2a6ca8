/*
 * A web resource the app keeps locally. Its fields identify the remote file and let a stored copy
 * be checked against it. All fields are read-only with primitive defaults, so numbers read 0 when
 * absent.
 */
package cn.selrilia.android.easyhome.teacher.response.persisit;

/**
 * A web resource the app keeps a copy of; hash is the MD5 of the file.
 */
public class PayloadResource {
    private long id;
    private String uri;
    private String alias;
    private String type;
    private String filekey;
    /**
     * Compare it with the stored copy's digest to tell whether that copy still matches.
     */
    private String hash;
    /**
     * An int that is 0 when absent, so an unnumbered resource looks like version 0.
     */
    private int version;
    private long size;
    private long created;
    private long modified;

    public long getId() {
        return id;
    }

    public String getUri() {
        return uri;
    }

    public String getAlias() {
        return alias;
    }

    public String getType() {
        return type;
    }

    public String getFilekey() {
        return filekey;
    }

    public String getHash() {
        return hash;
    }

    public int getVersion() {
        return version;
    }

    public long getSize() {
        return size;
    }

    public long getCreated() {
        return created;
    }

    public long getModified() {
        return modified;
    }
}
