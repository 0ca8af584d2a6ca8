/*
 * Binds notices to recycled rows through a view holder: text fields with empty fallbacks, a read
 * count, and one picture loaded by file name through the application's file URL. setList replaces
 * the list and addList appends to it; neither notifies, so the screen calls notifyDataSetChanged
 * afterwards. Courseware notices take their first courseware's thumbnail, and all other types take
 * their first photo.
 */
package cn.selrilia.android.easyhome.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zuv.lang.StringUtils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.persist.Courseware;
import cn.selrilia.android.easyhome.teacher.response.InfoSendAnnounGetList;
import cn.selrilia.android.easyhome.teacher.util.DateUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Notices of one type: title, sender, date, receiving class, how many have read it and the first
 * picture (a courseware's thumbnail for courseware notices).
 */
public class InfoSendAnnounListAdapter extends BaseAdapter {

	/**
	 * Kept for DateUtil.getDate, which takes a context.
	 */
	private Context context;
	private LayoutInflater mInflater;
	private List<InfoSendAnnounGetList.Notice> notices;
	/**
	 * Builds the full download URL from a stored file name.
	 */
	private MyKidApplication m_application;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	public InfoSendAnnounListAdapter(Context context, List<InfoSendAnnounGetList.Notice> notices) {
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.notices = notices;
		this.m_application = (MyKidApplication) context.getApplicationContext();
		imageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_default_hp)
				.showImageForEmptyUri(R.drawable.icon_default_hp).showImageOnFail(R.drawable.icon_default_hp)
				.cacheInMemory(true).cacheOnDisk(true).build();
	}

	/**
	 * Does not refresh the view; the caller notifies the adapter afterwards.
	 */
	public void setList(List<InfoSendAnnounGetList.Notice> notices) {
		// Replaces the reference, so later addList calls append to this new list.
		this.notices = notices;
	}

	public void addList(List<InfoSendAnnounGetList.Notice> more) {
		// Appends in place, so the list given to the constructor or to setList must allow
		// additions.
		notices.addAll(more);
	}

	@Override
	public int getCount() {
		// A null list shows no rows.
		return notices != null ? notices.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return notices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are looked up once per inflated row and kept in its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_infosendannounlist, parent, false);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_sendannoun_title);
			holder.tv_from = (TextView) convertView.findViewById(R.id.tv_sendannoun_from);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_sendannoun_date);
			holder.tv_class = (TextView) convertView.findViewById(R.id.tv_sendannoun_class);
			holder.tv_read = (TextView) convertView.findViewById(R.id.tv_sendannoun_read);
			holder.img_photo = (ImageView) convertView.findViewById(R.id.img_sendannoun_photo);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		InfoSendAnnounGetList.Notice item = notices.get(position);
		// NotEmpty covers null and empty alike, so both give an empty label.
		holder.tv_title.setText(StringUtils.NotEmpty(item.getTitle()) ? item.getTitle() : "");
		holder.tv_from.setText(StringUtils.NotEmpty(item.getSenderdisplayname()) ? item.getSenderdisplayname() : "");
		holder.tv_date.setText(DateUtil.getDate(context, item.getCreatetime()));
		holder.tv_class.setText(StringUtils.NotEmpty(item.getRecvgroupname()) ? item.getRecvgroupname() : "");
		// When nobody is unread the row shows the all-read label. Otherwise it shows read over
		// received: 12 readers of 30 receivers gives 12/30 followed by the reader suffix.
		holder.tv_read.setText(item.getUnreadusercnt() == 0 ? "全部已读"
				: item.getReadusercnt() + "/" + item.getRecvusercnt() + "幼儿阅读");

		String filename = null;
		// The constant comes first in equals, so a null notice type falls to the photo branch
		// without an exception.
		if ("courseware".equals(item.getNoticetype())) {
			List<Courseware> list = item.getCoursewares();
			// Only the first entry is used; a null or empty list leaves filename null.
			if (list != null && !list.isEmpty()) filename = list.get(0).getThumbfile();
		} else {
			List<InfoSendAnnounGetList.Photo> list = item.getPhotos();
			if (list != null && !list.isEmpty()) filename = list.get(0).getFilename();
		}
		// Rows are recycled, so a notice without a picture hides the view explicitly.
		if (filename != null) {
			holder.img_photo.setVisibility(View.VISIBLE);
			// The application turns the file name into a full URL before the loader fetches it.
			imageLoader.displayImage(m_application.getFileURL(filename, 1), holder.img_photo, options);
		} else {
			holder.img_photo.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder {
		TextView tv_title;
		TextView tv_from;
		TextView tv_date;
		TextView tv_class;
		TextView tv_read;
		ImageView img_photo;
	}
}
