/*
 * Fills recycled grid cells from a list of week items. It writes the title as a week label and the
 * duration as given, and stores tags on the cell for the screen's tap handler. addItem and
 * clearItems change the caller's list and do not notify.
 */
package cn.selrilia.android.easyhome.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.persist.InfoWeekItem;

import java.util.List;

/**
 * Term weeks in a grid: "第N周" over its date range. A week's cell carries its order (text) under
 * the tag R.id.tv_title and its start time (Long) under R.id.tv_duration, which the screen reads on
 * a tap. Null items are blank padding cells without tags.
 */
public class InfoWeekHistoryAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<InfoWeekItem> items;

	public InfoWeekHistoryAdapter(Context context, List<InfoWeekItem> items) {
		this.mInflater = LayoutInflater.from(context);
		this.items = items;
	}

	public void addItem(InfoWeekItem item) {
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
		// No holder is used: the two views are looked up on every call.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_info_week_history, parent, false);
		}
		TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
		TextView tv_duration = (TextView) convertView.findViewById(R.id.tv_duration);

		InfoWeekItem week = items.get(position);
		if (week == null) {
			tv_title.setText("");
			tv_duration.setText("");
			// Tags are cleared as well, since a reused cell may still carry the tags of an earlier
			// week.
			convertView.setTag(R.id.tv_title, null);
			convertView.setTag(R.id.tv_duration, null);
		} else {
			// A title of 5 shows as 第5周, with the title placed between the two characters.
			tv_title.setText("第" + week.getTitle() + "周");
			tv_duration.setText(week.getDuration());
			// The tags hold the week order and start time rather than the shown text, so a tap
			// does not depend on how the label is formatted.
			convertView.setTag(R.id.tv_title, week.getWeekorder());
			convertView.setTag(R.id.tv_duration, week.getStartTime());
		}
		return convertView;
	}
}
