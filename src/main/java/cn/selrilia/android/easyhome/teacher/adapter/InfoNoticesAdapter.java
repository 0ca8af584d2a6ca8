/*
 * Lists notices with title, summary and an age label worked out from the create time against the
 * clock at bind time. Ages under two weeks show as whole hours, days or weeks; older notices show
 * a date formatted by DateUtil.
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

public class InfoNoticesAdapter extends BaseAdapter {

	private LayoutInflater mInflater;

	private List<InfoNoticeItem> items;

	public InfoNoticesAdapter(Context context, List<InfoNoticeItem> items) {
		this.mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.items = items;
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

		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = mInflater.inflate(
					R.layout.activity_info_notices_list_item, parent, false);

			holder.tv_info_title = (TextView) convertView
					.findViewById(R.id.tv_info_item_title);
			holder.tv_info_item_summary = (TextView) convertView
					.findViewById(R.id.tv_info_item_summary);
			holder.tv_info_time = (TextView) convertView
					.findViewById(R.id.tv_info_item_time);

			convertView.setTag(holder);
		}

		holder = (ViewHolder) convertView.getTag();

		InfoNoticeItem notice = items.get(position);
		holder.tv_info_title.setText(notice.getTitle());
		holder.tv_info_item_summary.setText(notice.getSummary());

		long curr_time = System.currentTimeMillis();
		// Milliseconds since creation; a create time later than now gives a negative value, which
		// falls into the hours branch.
		long time_diff = curr_time - notice.getCreateTime();

		String time_str = null;
		if (time_diff < 86400000l) { // 小于一天
			// Integer division truncates: 90 minutes gives "1小时前", and anything under an hour
			// gives "0小时前".
			time_str = time_diff / 3600000l + "小时前";
		} else if (time_diff >= 86400000l && time_diff < 604800000l) { // 一天或一天以上小于一周
			// 3.5 days gives "3天前".
			time_str = time_diff / 86400000l + "天前";
		} else if (time_diff >= 604800000l && time_diff < 1209600000l) { // 一周以上小于两周
			// The range is 7 to just under 14 days, so the quotient is always 1.
			time_str = time_diff / 604800000l + "周前";
		} else {
			// Notices two weeks old or more show a formatted date instead of a relative age.
			time_str = DateUtil.formatDateDN(notice.getCreateTime());
		}

		holder.tv_info_time.setText(time_str);
		return convertView;
	}

	class ViewHolder {
		public TextView tv_info_title;
		public TextView tv_info_item_summary;
		public TextView tv_info_time;
	}
}
