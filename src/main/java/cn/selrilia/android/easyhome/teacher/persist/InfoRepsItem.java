/*
 * Groups a title, a time kept as a string and a list of image items into one serializable record
 * with plain accessors.
 */
package cn.selrilia.android.easyhome.teacher.persist;

import java.io.Serializable;
import java.util.List;

public class InfoRepsItem implements Serializable {
	private static final long serialVersionUID = 50992229585435809L;

    private String repTitle;
	private String repTime;
	/**
	 * Null until setImgs runs; the setter stores the given list reference without copying.
	 */
	private List<InfoRepImageItem> imgs;

	public String getRepTitle() {
		return repTitle;
	}

	public void setRepTitle(String repTitle) {
		this.repTitle = repTitle;
	}

	public String getRepTime() {
		return repTime;
	}

	public void setRepTime(String repTime) {
		this.repTime = repTime;
	}

	public List<InfoRepImageItem> getImgs() {
		return imgs;
	}

	public void setImgs(List<InfoRepImageItem> imgs) {
		this.imgs = imgs;
	}

	@Override
	public String toString() {
		return "RepsItem [repTitle=" + repTitle + ", repTime="
				+ repTime + ", imgs=" + imgs + "]";
	}
}
