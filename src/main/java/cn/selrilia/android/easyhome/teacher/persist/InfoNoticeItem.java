/*
 * Holds one notice: a local id and an info id, title, sender, summary, body, attached photos, read
 * state, an optional format and a creation time. It implements Serializable with a fixed
 * serialVersionUID, and its constructors fill different subsets of the fields.
 */
package cn.selrilia.android.easyhome.teacher.persist;

import cn.selrilia.android.easyhome.teacher.response.NsmUsersLastNotice.PhotoItem;

import java.io.Serializable;
import java.util.List;

public class InfoNoticeItem implements Serializable {
	private static final long serialVersionUID = 3848134292795980369L;
	/**
	 * Local id, separate from infoId; it is 0 unless set by the id-taking constructor or by setId.
	 */
	private int id;
	private long infoId;
	private String title;
	private String from;
	private String summary;
	private String content;
	private List<PhotoItem> imgs;
	/**
	 * Defaults to true, which only takes effect with the no-argument constructor; every other
	 * constructor assigns readed from its argument.
	 */
	private boolean readed = true;
	private String format;
	private long createTime;
	
	public InfoNoticeItem() {
	}

	public InfoNoticeItem(long infoId, String title, String from,
			String summary, String content, List<PhotoItem> imgs, boolean readed, long createTime) {
		this.infoId = infoId;
		this.title = title;
		this.from = from;
		this.summary = summary;
		this.content = content;
		// Stores the caller's list reference, so later changes to that list show through getImgs.
		this.imgs = imgs;
		this.readed = readed;
		this.createTime = createTime;
	}
	
	public InfoNoticeItem(long infoId, String title, String from,
			String summary, String content, List<PhotoItem> imgs, boolean readed, long createTime, String format) {
		this.infoId = infoId;
		this.title = title;
		this.from = from;
		this.summary = summary;
		this.content = content;
		this.imgs = imgs;
		this.readed = readed;
		this.createTime = createTime;
		// Format is only assigned by this constructor; every other path leaves it null.
		this.format = format;
	}

	/**
	 * Chains to the eight-argument constructor and then sets id, so format stays null here; the
	 * other constructors leave id at 0.
	 */
	public InfoNoticeItem(int id, long infoId, String title, String from, String summary,
			String content, List<PhotoItem> imgs, boolean readed, long createTime) {
		this(infoId, title, from, summary, content, imgs, readed, createTime);
		this.id = id;
	}
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public long getInfoId() {
		return infoId;
	}

	public void setInfoId(long infoId) {
		this.infoId = infoId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public List<PhotoItem> getImgs() {
		return imgs;
	}

	public void setImgs(List<PhotoItem> imgs) {
		this.imgs = imgs;
	}

	public boolean isReaded() {
		return readed;
	}

	public void setReaded(boolean readed) {
		this.readed = readed;
	}
	
	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	@Override
	public String toString() {
		return "NoticeItem [id=" + id + ", infoId=" + infoId + ", title=" + title
				+ ", from=" + from + ", summary=" + summary + ", content="
				+ content + ", imgs=" + imgs + ", readed=" + readed
				+ ", createTime=" + createTime + "]";
	}
}
