/*
 * Shows a day's schedule entries, each row with the start time as HH:mm, a title from the activity
 * and subject names, and a content line from the book name plus either the chapter or the remarks.
 * Rows whose time span contains the current time use a highlight color and the rest a normal
 * color. The clock is read when a row binds, so highlighting changes only when rows are redrawn.
 */
package cn.selrilia.android.easyhome.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.persist.InfoCurrItem;
import cn.selrilia.android.easyhome.teacher.util.DateUtil;
import cn.selrilia.android.easyhome.teacher.util.StringUtil;

import java.util.List;

public class InfoCurrsAdapter extends BaseAdapter {
	
	private LayoutInflater mInflater;
	private Context mContext;
	
	private List<InfoCurrItem> items;
	
	public List<InfoCurrItem> getItems() {
		return items;
	}

	public void setItems(List<InfoCurrItem> items) {
		this.items = items;
	}
	
	public void addItem(InfoCurrItem curr) {
		// The list must be non-null; addItem and clearItems change the shared list in place and
		// need notifyDataSetChanged afterwards.
		this.items.add(curr);
	}
	
	public void clearItems() {
		this.items.clear();
	}

	public InfoCurrsAdapter(Context context, List<InfoCurrItem> items) {
		this.mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mContext = context;
		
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
					R.layout.activity_curri_day_list_item, parent, false);

			holder.tv_curr_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_right_title = (TextView) convertView.findViewById(R.id.tv_right_title);
			holder.tv_right_content = (TextView) convertView.findViewById(R.id.tv_right_content);

			convertView.setTag(holder);
		}

		// Read back from the tag whether the view was just created or recycled.
		holder = (ViewHolder) convertView.getTag();

		InfoCurrItem curr = items.get(position);
		
		holder.tv_curr_time.setText(DateUtil.formateDate(curr.getStartTime(),
				"HH:mm"));
		
		// Missing names become empty strings so the joined text never shows "null".
		String activityName = null;
		if(StringUtil.isNullOrEmpty(curr.getActivityName())){
			activityName = "";
		}else{
			activityName = curr.getActivityName();
		}
		
		String subjName = null;
		if(StringUtil.isNullOrEmpty(curr.getSubjName())){
			subjName = "";
		}else{
			// The colon is added only with a subject: activity "Reading" and subject "Math" give
			// "Reading:Math", and with no activity the title is ":Math".
			subjName = ":" + curr.getSubjName();
		}
		
		String bookName = null;
		if(StringUtil.isNullOrEmpty(curr.getBookName())){
			bookName = "";
		}else{
			bookName = curr.getBookName();
		}
		
		holder.tv_right_title.setText(activityName + subjName);
		
		StringBuffer sb = new StringBuffer();
		sb.append(bookName);
		// Chapter wins over remarks: book "B1" with chapter "2" gives "B1:(2)"; with no chapter
		// but remarks "R" it gives "B1R".
		if(!StringUtil.isNullOrEmpty(curr.getSubjChapter())){
			sb.append(":(" + curr.getSubjChapter() + ")");
		}else if(!StringUtil.isNullOrEmpty(curr.getRemarks())){
			sb.append(curr.getRemarks());
		}

		holder.tv_right_content.setText(sb.toString());
		
		long curr_time = System.currentTimeMillis();
		// Start is inclusive and end exclusive; both branches set all three colors so a recycled
		// row does not keep an old highlight.
		if(curr_time >= curr.getStartTime() &&
				curr_time < curr.getEndTime()) {
			holder.tv_curr_time.setTextColor(
					mContext.getResources().getColor(R.color.info_text_color4));
			holder.tv_right_title.setTextColor(
					mContext.getResources().getColor(R.color.info_text_color4));
			holder.tv_right_content.setTextColor(
					mContext.getResources().getColor(R.color.info_text_color4));
		}else {
			holder.tv_curr_time.setTextColor(
					mContext.getResources().getColor(R.color.info_text_color3));
			holder.tv_right_title.setTextColor(
					mContext.getResources().getColor(R.color.info_text_color3));
			holder.tv_right_content.setTextColor(
					mContext.getResources().getColor(R.color.info_text_color3));
		}
		return convertView;
	}

	class ViewHolder {
		public TextView tv_curr_time;
		public TextView tv_right_title;
		public TextView tv_right_content;
	}

}
