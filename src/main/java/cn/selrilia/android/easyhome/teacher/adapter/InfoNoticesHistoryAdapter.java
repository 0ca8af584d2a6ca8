/*
 * Shows a list of stored notices in recycled rows, each with its title, summary and creation time
 * to the minute. addItem and clearItems change the given list in place and do not notify, so the
 * caller calls notifyDataSetChanged after them. getCount treats a null list as empty.
 */
package cn.selrilia.android.easyhome.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.persist.InfoNoticeItem;
import cn.selrilia.android.easyhome.teacher.util.DateUtil;

import java.util.List;

/**
 * Pushed notices kept on the device: title, summary and the time it arrived.
 */
public class InfoNoticesHistoryAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * Kept as passed, not copied, so addItem and clearItems change the caller's list as well.
	 */
	private List<InfoNoticeItem> items;

	public InfoNoticesHistoryAdapter(Context context, List<InfoNoticeItem> items) {
		this.mInflater = LayoutInflater.from(context);
		this.items = items;
	}

	public void addItem(InfoNoticeItem item) {
		items.add(item);
	}

	public void clearItems() {
		items.clear();
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The three views are looked up once per inflated row and kept in its tag, so reused rows
		// skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.activity_info_notices_list_item, parent, false);
			holder.tv_info_title = (TextView) convertView.findViewById(R.id.tv_info_item_title);
			holder.tv_info_item_summary = (TextView) convertView.findViewById(R.id.tv_info_item_summary);
			holder.tv_info_time = (TextView) convertView.findViewById(R.id.tv_info_item_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Every field is set on every call, so a reused row shows nothing of the notice it held
		// before.
		InfoNoticeItem notice = items.get(position);
		holder.tv_info_title.setText(notice.getTitle());
		holder.tv_info_item_summary.setText(notice.getSummary());
		// Passes the creation time and a minute-precision pattern to DateUtil.formateDate.
		holder.tv_info_time.setText(DateUtil.formateDate(notice.getCreateTime(), "yyyy-MM-dd HH:mm"));
		return convertView;
	}

	class ViewHolder {
		public TextView tv_info_title;
		public TextView tv_info_item_summary;
		public TextView tv_info_time;
	}
}
