/*
 * Shows classes in recycled rows, with a check image driven by selectMap, a map from position to
 * Boolean that setData fills from each class's active flag. The screen reads and changes selectMap
 * directly, and getView reads it on every call, so changes show after the screen notifies. Keys
 * are list positions, so they match the rows only while the list order stays the same.
 */
package cn.selrilia.android.easyhome.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selrilia.android.easyhome.teacher.R;

import com.mykidedu.android.common.persist.Clazz;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The teacher's classes, each with its school; the row marked in selectMap shows the check mark.
 */
public class UserChooseBabyAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * Starts empty rather than null, so getCount works before setData; setData replaces it with
	 * the caller's list, not a copy.
	 */
	private List<Clazz> list = new ArrayList<Clazz>();
	/**
	 * Selected state per position, public so the screen can change it; it notifies afterwards.
	 */
	public Map<Integer, Boolean> selectMap = new HashMap<Integer, Boolean>();

	public UserChooseBabyAdapter(Context context) {
		this.mInflater = LayoutInflater.from(context);
	}

	/**
	 * Takes the list and starts with the class the teacher last chose (the active one) selected.
	 */
	public void setData(List<Clazz> list) {
		this.list = list;
		// Cleared first so that keys from a longer earlier list do not remain. With active flags
		// [false, true, false] the second row starts checked; several active classes would all
		// start checked.
		selectMap.clear();
		for (int i = 0; i < list.size(); i++) {
			selectMap.put(i, list.get(i).isActive());
		}
	}

	@Override
	public int getCount() {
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
		ViewHolder holder;
		// Views are looked up once per inflated row and kept in its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_user_choose_baby, parent, false);
			holder.tv_ucb_classname = (TextView) convertView.findViewById(R.id.tv_ucb_classname);
			holder.tv_ucb_schoolname = (TextView) convertView.findViewById(R.id.tv_ucb_schoolname);
			holder.iv_ucb_check = (ImageView) convertView.findViewById(R.id.iv_ucb_check);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Clazz clazz = list.get(position);
		holder.tv_ucb_classname.setText(clazz.getClassName());
		holder.tv_ucb_schoolname.setText(clazz.getSchoolName());
		// A missing key counts as unselected, and checking for null before unboxing avoids a
		// NullPointerException.
		Boolean selected = selectMap.get(position);
		holder.iv_ucb_check.setImageResource(selected != null && selected
				? R.mipmap.icon_check_round_selected : R.mipmap.icon_check_round_default);
		return convertView;
	}

	class ViewHolder {
		TextView tv_ucb_classname;
		TextView tv_ucb_schoolname;
		ImageView iv_ucb_check;
	}
}
