/*
 * Read-only extra details of the signed-in school: id, name, address, two links and two role
 * flags.
 */
package cn.selrilia.android.easyhome.teacher.response.persisit;

/**
 * Extra details of the login school.
 */
public class SchoolExtraInfo {
    private long id;
    private String name;
    private String address;
    private String siteurl;
    private String announceurl;
    /**
     * Two independent flags; nothing here makes one imply the other.
     */
    private boolean schAdmin;
    private boolean schMaster;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getSiteurl() {
        return siteurl;
    }

    public String getAnnounceurl() {
        return announceurl;
    }

    public boolean isSchAdmin() {
        return schAdmin;
    }

    public boolean isSchMaster() {
        return schMaster;
    }
}
