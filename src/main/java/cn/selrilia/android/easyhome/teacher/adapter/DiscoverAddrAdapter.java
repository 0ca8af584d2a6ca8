/*
 * Lays out a flat contact list in which section header rows and contact rows are mixed in one
 * ContactItem list. An item with user id 0 and role 2 or 1 becomes a header titled for teachers or
 * parents; any other item becomes a contact row with an avatar, a display name and, depending on
 * the from mode and the role, a phone number. The from value, set at construction or through
 * setFrom, changes how rows render, and like the item mutators it takes effect on the next redraw.
 */
package cn.selrilia.android.easyhome.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.zuv.android.wspace.widget.imagemask.PorterShapeImageView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.util.StringUtil;

import com.mykidedu.android.common.IConfig;
import com.mykidedu.android.common.persist.ContactItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DiscoverAddrAdapter extends BaseAdapter implements IConfig
{
	private static final Logger logger = LoggerFactory.getLogger(DiscoverAddrAdapter.class);
	
	private LayoutInflater mInflater;

  private Context context;
  
  private ImageLoader imageLoader;
  private DisplayImageOptions options;
  
  private int from;
  private MyKidApplication m_application;
  
  private List<ContactItem> items;


	public List<ContactItem> getItems() {
		return items;
	}

	public void setItems(List<ContactItem> items) {
		this.items = items;
	}
	
	public int getFrom() {
		return from;
	}

	public void setFrom(int from) {
		this.from = from;
	}

	public void addItem(ContactItem contact){
		items.add(contact);
	}
	
	public void clearItems(){
		items.clear();
	}

  public DiscoverAddrAdapter(Context context, MyKidApplication m_application, List<ContactItem> items, int from)
  {
    this.mInflater = (LayoutInflater) context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    this.context = context;
    this.m_application = m_application;
    this.items = items;
    this.from = from;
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
  public int getCount()
  {
    return items != null ? items.size() : 0;
  }

  @Override 
  public Object getItem(int position)
  {
    return items.get(position);
  }

  @Override
  public long getItemId(int position)
  {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    // getCount treats a null list as empty, so a position only arrives here when the list holds
    // it.
    ContactItem contact = items.get(position);
    // userId 0 marks a section header row: role 2 teachers, role 1 parents
    if(contact.getUserId() == 0 && contact.getUserRole() == 2){
    	// Every call inflates a new view and ignores convertView, so a recycled header view is
    	// never filled as a contact row or the other way round.
    	convertView = mInflater.inflate(R.layout.activity_discover_contact_list_tag, parent, false);
    	TextView title = (TextView)convertView.findViewById(R.id.tv_title);
    	title.setText("老师");
    }else if(contact.getUserId() == 0 && contact.getUserRole() == 1){
    	convertView = mInflater.inflate(R.layout.activity_discover_contact_list_tag, parent, false);
    	TextView title = (TextView)convertView.findViewById(R.id.tv_title);
    	title.setText("家长");
    }else{
    	// Any other item, including a user id of 0 with a role other than 1 or 2, is drawn as a
    	// contact row. No tag is set, so this holder lives only for this call.
    	ViewHolder holder = new ViewHolder();
	    convertView = mInflater.inflate(R.layout.activity_discover_address_item, parent, false);
	    holder.iv_icon = (PorterShapeImageView) convertView.findViewById(R.id.iv_icon);
	    holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
	    holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
	    
	    // ImageView加载用户头像
			String tlogo = (contact!=null && !StringUtil.isNullOrEmpty(contact.getUserLogoURL())) ?
					m_application.getFileURL(contact.getUserLogoURL()) : "drawable://2130903112";
		  // A non-empty logo URL is resolved by getFileURL with the path alone, without the second
		  // argument the other adapters pass; otherwise a fixed drawable URI is used.
		  imageLoader.displayImage(tlogo, holder.iv_icon, options);

	    holder.tv_name.setText(contact.getUserDisplay());
	    // A from value of 1 hides every phone number. Otherwise role 1 numbers are hidden and role
	    // 2 numbers are shown with the mobile; for any other role the phone view keeps its layout
	    // default visibility and text.
	    if(from == 1){
	  		holder.tv_phone.setVisibility(View.GONE);
			}else{
				if(contact.getUserRole() == 1){
					holder.tv_phone.setVisibility(View.GONE);
				}else if(contact.getUserRole() == 2){
					holder.tv_phone.setVisibility(View.VISIBLE);
					holder.tv_phone.setText(contact.getUserMobile());
				}
			}
    }

    return convertView;
  }

  /**
   * Groups the three views of a contact row; it is filled for one call only and never reused.
   */
  class ViewHolder
  {
    public PorterShapeImageView iv_icon;
    public TextView tv_name;
    public TextView tv_phone;
  }
}
