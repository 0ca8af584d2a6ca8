/*
 * Serializable entry pairing an int image id and an int text id with an optional extra string.
 */
package cn.selrilia.android.easyhome.teacher.persist;

import java.io.Serializable;

public class DiscoverIndexItem implements Serializable {
    private static final long serialVersionUID = -6089533747018164603L;
    private int imgId;
    private int txtId;
    /**
     * Starts as an empty string, so the no-argument and two-argument constructors never leave it
     * null. Only setExtra or the three-argument constructor can set it to null.
     */
    private String extra = "";

    public DiscoverIndexItem() {
    }

    public DiscoverIndexItem(int imgId, int txtId) {
        this.imgId = imgId;
        this.txtId = txtId;
    }

    public DiscoverIndexItem(int imgId, int txtId, String extra) {
        // Reuses the two-argument constructor and then replaces the empty default with the given
        // extra.
        this(imgId, txtId);
        this.extra = extra;
    }

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public int getTxtId() {
        return txtId;
    }

    public void setTxtId(int txtId) {
        this.txtId = txtId;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
