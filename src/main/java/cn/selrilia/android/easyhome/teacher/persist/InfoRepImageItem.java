/*
 * Describes one image with a local resource id, a string image id, an image URL and a message
 * text, all mutable through plain accessors; it implements Serializable.
 */
package cn.selrilia.android.easyhome.teacher.persist;

import java.io.Serializable;

public class InfoRepImageItem implements Serializable {
	/**
	 * Fixed explicitly, so serialization does not fall back to a computed id that depends on the
	 * class shape.
	 */
	private static final long serialVersionUID = 7216900941103096984L;

    /**
     * An int that reads as 0 when the no-argument constructor is used, while the string fields
     * read as null.
     */
    private int localResId;
	private String imageId;
	private String imageurl;
	private String imageMsg;

    public InfoRepImageItem() {
	}

	public InfoRepImageItem(int localResId, String imageId, String imageurl,
			String imageMsg) {
        this.localResId = localResId;
		this.imageId = imageId;
		this.imageurl = imageurl;
		this.imageMsg = imageMsg;
	}

    public int getLocalResId() {
        return localResId;
    }

    public void setLocalResId(int localResId) {
        this.localResId = localResId;
    }

	public String getImageId() {
		return imageId;
	}

	public void setImageId(String imageId) {
		this.imageId = imageId;
	}

	public String getImageurl() {
		return imageurl;
	}

	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}

	public String getImageMsg() {
		return imageMsg;
	}

	public void setImageMsg(String imageMsg) {
		this.imageMsg = imageMsg;
	}

	@Override
	public String toString() {
		return "GroupImageItem [localResId=" + localResId + ", imageId="
				+ imageId + ", imageurl=" + imageurl + ", imageMsg=" + imageMsg
				+ "]";
	}
}
