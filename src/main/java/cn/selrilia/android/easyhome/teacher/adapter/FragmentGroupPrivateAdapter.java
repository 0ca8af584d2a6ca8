/*
 * Lists favorite groups, each row showing a date range and a nested image grid fed by its own
 * FragementGroupPrivateImagesAdapter. The type value goes to every nested adapter and decides
 * whether the grid reacts to taps. When type is 1, tapping an image opens
 * ClassRingFavoritesImagesViewerActivity with the whole favorite item and the tapped image index.
 * The list is held by reference, so after addList or setList the caller must call
 * notifyDataSetChanged for rows to refresh.
 */
package cn.selrilia.android.easyhome.teacher.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.zuv.android.wspace.widget.multiplelinesgridview.MultipleLinesGridView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.persist.GroupFavoriteItem;
import cn.selrilia.android.easyhome.teacher.ui.activity.ClassRingFavoritesImagesViewerActivity;
import cn.selrilia.android.easyhome.teacher.util.DateUtil;

import java.util.List;

public class FragmentGroupPrivateAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context context;
	private List<GroupFavoriteItem> list; // 班级空间信息
	private MyKidApplication m_application;
	/**
	 * Passed to each nested image adapter and checked in getView; only the value 1 makes the image
	 * grid tappable.
	 */
	private int type;

	public FragmentGroupPrivateAdapter(Context context, List<GroupFavoriteItem> items, int type, MyKidApplication m_application) {
		this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		list = items;
		this.type = type;
		this.m_application = m_application;
	}

	@Override
	public int getCount() {
		// A null list shows as empty instead of failing.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_grouplayout_groupprivate, parent, false);

			viewHolder.tv_groupmsg_private = (TextView) convertView.findViewById(R.id.tv_groupmsg_private);
			viewHolder.tv_imageCount_private = (TextView) convertView.findViewById(R.id.tv_imageCount_private);
			viewHolder.gv_images_private = (MultipleLinesGridView) convertView.findViewById(R.id.gv_images_private);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Start and end times are stored as digit strings; Long.parseLong throws
		// NumberFormatException on anything else, an empty string included, and the two formatted
		// dates are joined with "--".
		final GroupFavoriteItem groupFavoriteItem = (GroupFavoriteItem)getItem(position);
		String timerange = DateUtil.formatDateD(Long.parseLong(groupFavoriteItem.getStarttime())) + "--"
				+ DateUtil.formatDateD(Long.parseLong(groupFavoriteItem.getEndtime()));
		viewHolder.tv_groupmsg_private.setText(timerange);

		// Always blanked, so a recycled row never keeps text from an earlier item.
		viewHolder.tv_imageCount_private.setText("");

		// A new nested adapter is built on every bind so the grid shows this row's photos, not
		// those of the row the view was recycled from.
		FragementGroupPrivateImagesAdapter fragementGroupPrivateImagesAdapter = new FragementGroupPrivateImagesAdapter(context, groupFavoriteItem.getPhotos(), type, m_application);
		viewHolder.gv_images_private.setAdapter(fragementGroupPrivateImagesAdapter);
		
		// Reset to disabled first so a recycled row starts from the same state before the type
		// check below.
		viewHolder.gv_images_private.setClickable(false);
		viewHolder.gv_images_private.setPressed(false);
		viewHolder.gv_images_private.setEnabled(false);


		if(type==1){
			viewHolder.gv_images_private.setClickable(true);
			viewHolder.gv_images_private.setPressed(true);
			viewHolder.gv_images_private.setEnabled(true);
			viewHolder.gv_images_private.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The position here is the tapped image's index inside the grid, not the row
					// position, which it shadows.
					Intent intent = new Intent(context, ClassRingFavoritesImagesViewerActivity.class);
					intent.putExtra("groupFavoriteItem", groupFavoriteItem);
					intent.putExtra("position", position);

					context.startActivity(intent);
				}
			});
		}
		
		
		
		return convertView;
	}

	/**
	 * Only stores the type; rows already on screen keep their old state until getView runs for
	 * them again.
	 */
	public void setTypeAndNumColumns(int type) {
		this.type = type;
	}

	public void addList(List<GroupFavoriteItem> items) {
		// Appends to the shared list in place; a null list throws NullPointerException.
		list.addAll(items);
	}

	public void setList(List<GroupFavoriteItem> items) {
		// Replaces the reference only; call notifyDataSetChanged afterwards.
		this.list = items;
	}

	class ViewHolder {
		private TextView tv_groupmsg_private;
		private TextView tv_imageCount_private;
		private MultipleLinesGridView gv_images_private;
	}
}
