/*
 * Backs an expandable contact list in which each group is a Clazz and its children are the
 * ContactItem list at the same index in contactsList. The two lists are parallel: getGroupCount
 * takes clazzList's size while children are looked up in contactsList by the same group position,
 * so addClazz and addContacts must be called in step, and clearClazz together with clearContacts.
 * Group 0 is drawn as the teachers group and every later group as a class's parents with a member
 * count. Child rows show an avatar and a name, and also the phone number unless from equals 1.
 */
package cn.selrilia.android.easyhome.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.util.StringUtil;

import com.mykidedu.android.common.IConfig;
import com.mykidedu.android.common.persist.Clazz;
import com.mykidedu.android.common.persist.ContactItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DiscoverAddrAdapter2 extends BaseExpandableListAdapter implements IConfig
{
	private static final Logger logger = LoggerFactory.getLogger(DiscoverAddrAdapter2.class);
	
	private LayoutInflater mInflater;

  private Context context;
  
  private ImageLoader imageLoader;
  private DisplayImageOptions options;
  
  private int from;
  private MyKidApplication m_application;
  
  /**
   * Indexed by group position; for group 0 the Clazz is returned by getGroup but its class name is
   * not shown.
   */
  private List<Clazz> clazzList;
  /**
   * One child list per group, in clazzList order; element 0 holds the rows listed under the
   * teachers header.
   */
  private List<List<ContactItem>> contactsList;

  

	public int getFrom() {
		return from;
	}

	public void setFrom(int from) {
		this.from = from;
	}

	public List<Clazz> getClazzList() {
		return clazzList;
	}

	public void setClazzList(List<Clazz> clazzList) {
		this.clazzList = clazzList;
	}
	
	public void addClazz(Clazz clazz){
		clazzList.add(clazz);
	}
	
	public void clearClazz(){
		clazzList.clear();
	}
	
	/**
	 * Appends one whole group's children, which line up with the clazzList entry at the same
	 * index.
	 */
	public void addContacts(List<ContactItem> contacts){
		contactsList.add(contacts);
	}
	
	public void clearContacts(){
		contactsList.clear();
	}

  public DiscoverAddrAdapter2(Context context, MyKidApplication m_application, List<Clazz> clazzList, List<List<ContactItem>> contactsList, int from)
  {
    this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    this.context = context;
    this.m_application = m_application;
    this.from = from;
    this.clazzList = clazzList;
    this.contactsList = contactsList;
    imageLoader = ImageLoader.getInstance();
    options = new DisplayImageOptions.Builder()
     .showImageOnLoading(R.mipmap.icon_user_avatar)
     .showImageForEmptyUri(R.mipmap.icon_user_avatar)
     .showImageOnFail(R.mipmap.icon_user_avatar)
     .cacheInMemory(true)
     .cacheOnDisk(true)
     .build();
  }

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return contactsList.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids restart at 0 in each group, so they are unique only together with the group
		// position.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildHolder holder;
		if(null == convertView){
			holder = new ChildHolder();
	    convertView = mInflater.inflate(R.layout.activity_discover_address_child_item, parent, false);
	    holder.ci_avatar = (CircleImageView) convertView.findViewById(R.id.ci_avatar);
	    holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
	    holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
	    convertView.setTag(holder);
		}
		// Read back even right after creation, so both paths reach the same holder.
		holder = (ChildHolder) convertView.getTag();
		ContactItem c = (ContactItem)contactsList.get(groupPosition).get(childPosition);
		// A null entry leaves the recycled row's previous avatar, name and phone in place.
		if(null != c){
			// ImageView加载用户头像
	    String logo = !StringUtil.isNullOrEmpty(c.getUserLogoURL()) ?
	    		m_application.getFileURL(c.getUserLogoURL(),1) : "drawable://2130903112";
	    		// getFileURL takes the logo path with a second argument of 1, as in
	    		// CommentBoxAdapter; a null or empty logo falls back to a fixed drawable URI.
	    		imageLoader.displayImage(logo, holder.ci_avatar, options);
	    holder.tv_name.setText(c.getUserDisplay());
			// Visibility is set in both branches because rows are recycled: a row hidden for one
			// state must be shown again for the other.
			if(from == 1){
				holder.tv_phone.setVisibility(View.GONE);
			}else{
				holder.tv_phone.setVisibility(View.VISIBLE);
				holder.tv_phone.setText(c.getUserMobile());
			}
		}
		
	  return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Throws if contactsList has fewer entries than clazzList, which is why the two lists must
		// grow together.
		return contactsList.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return clazzList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		// clazzList alone sets the group count; a null clazzList throws here rather than counting
		// as empty as the flat adapters do.
		return clazzList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupHolder holder;
		if (null == convertView) {
			holder = new GroupHolder();
			convertView = mInflater.inflate(R.layout.activity_discover_address_group_item, parent, false);
			holder.ll_line = convertView.findViewById(R.id.ll_line);
			holder.iv_arrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
			holder.tv_clazz =  (TextView) convertView.findViewById(R.id.tv_clazz);
			convertView.setTag(holder);
		}
		holder = (GroupHolder) convertView.getTag();
		// Group 0 is always labelled as teachers, whatever its Clazz holds, and hides its divider.
		// Both branches set the same white background and arrow and differ only in the label and
		// the divider.
		if(groupPosition == 0)
		{
			// 老师分组
			convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
			holder.iv_arrow.setVisibility(View.VISIBLE);
			// The arrow points down while the group is expanded and sideways while it is
			// collapsed, and it is reset on each call because group views are recycled.
			if(isExpanded){
				holder.iv_arrow.setImageResource(R.mipmap.icon_four_down);
			}else{
				holder.iv_arrow.setImageResource(R.mipmap.icon_four_next);
			}
			holder.tv_clazz.setText("老师");
			holder.ll_line.setVisibility(View.GONE);
		}else{
			convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
			holder.iv_arrow.setVisibility(View.VISIBLE);
			if(isExpanded){
				holder.iv_arrow.setImageResource(R.mipmap.icon_four_down);
			}else{
				holder.iv_arrow.setImageResource(R.mipmap.icon_four_next);
			}
  		// The label joins the class name and the size of that group's child list: a class named
  		// Sun with 12 contacts shows as 家长：Sun (12).
  		holder.tv_clazz.setText("家长："+clazzList.get(groupPosition).getClassName()+(" ("+contactsList.get(groupPosition).size()+")"));
  		holder.ll_line.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every child can be selected, so child-click listeners fire for all rows.
		return true;
	}
	
	/**
	 * Kept in a group view's tag so a recycled header skips its three findViewById lookups.
	 */
	private class GroupHolder {
		public ImageView iv_arrow;
		public View ll_line;
		public TextView tv_clazz;
	}
	  
	/**
	 * Kept in a child view's tag so a recycled contact row skips its three findViewById lookups.
	 */
	private class ChildHolder {
	  public CircleImageView ci_avatar;
	  public TextView tv_name;
	  public TextView tv_phone;
	}
}
