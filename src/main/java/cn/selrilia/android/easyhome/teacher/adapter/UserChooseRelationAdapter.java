/*
 * Lists the relation roles a user can pick, one row per FRelation, each with its image, its name
 * and a checkbox. The checked state is kept not in the rows but in the public isSelected array,
 * indexed by position and set to false for every row at construction. getView copies that state
 * into each recycled CheckBox, so code that changes isSelected must call notifyDataSetChanged
 * before the change shows.
 */
package cn.selrilia.android.easyhome.teacher.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.persist.FRelation;

import java.util.List;

/**
 * @ClassName: UserChooseRelationAdapter.java 
 * @Description: 第一次登录选择角色adapter
 */

public class UserChooseRelationAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<FRelation> relationList;
	/**
	 * Holds the checked state for each row position; it is public so the owning screen can read
	 * and change it.
	 */
	public SparseBooleanArray  isSelected; 
	
	public UserChooseRelationAdapter(Context context,List<FRelation> relationList){
		this.mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.relationList = relationList;
		init();
	}
	
    private void init() {
    	// Sized from the list given to the constructor; SparseBooleanArray.get returns false for
    	// any position without an entry.
    	isSelected = new SparseBooleanArray();
			for(int i=0;i<getCount();i++)
			{
				isSelected.put(i, false);
			}
    }
    
	@Override
	public int getCount() {
		return relationList != null ? relationList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return relationList.get(position);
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
			convertView = mInflater.inflate(R.layout.item_firstchooserelation,
					parent, false);
			viewHolder.img_fcr_childimg = (ImageView) convertView
					.findViewById(R.id.img_fcr_childimg);
			viewHolder.cb_fcr_choose = (CheckBox) convertView
					.findViewById(R.id.cb_fcr_choose);
			viewHolder.tv_fcr_childname = (TextView) convertView
					.findViewById(R.id.tv_fcr_childname);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		//放置数据及图片
		FRelation frelation = (FRelation) getItem(position);
		viewHolder.img_fcr_childimg
				.setImageResource(frelation.getRelationImg());
		// Every bind sets the CheckBox from isSelected, so a recycled checkbox never carries its
		// state over to another row.
		viewHolder.cb_fcr_choose.setChecked(isSelected.get(position));
		viewHolder.tv_fcr_childname.setText(frelation.getRelationName());
		return convertView;
	}
	
	public class ViewHolder {
		public ImageView img_fcr_childimg; // 选择时的图片
		public CheckBox cb_fcr_choose; // 是否选择CheckBox
		public TextView tv_fcr_childname; // 名字
	}
}
