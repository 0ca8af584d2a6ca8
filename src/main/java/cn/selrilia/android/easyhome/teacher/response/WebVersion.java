/*
 * Holds one version string with package access; it is stored as unparsed text.
 */
package cn.selrilia.android.easyhome.teacher.response;

public class WebVersion {

    String version;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
