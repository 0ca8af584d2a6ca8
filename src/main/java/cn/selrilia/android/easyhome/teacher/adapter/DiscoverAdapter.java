/*
 * Feeds a list of DiscoverItem entries to a list widget, one row each with an icon, a name and an
 * unread-count badge. Items whose type is zero or below become blank placeholder rows: the icon
 * and title are hidden but keep their space, and no image is requested. The list can be swapped,
 * extended or cleared through the mutators, none of which refreshes the widget, so callers follow
 * them with notifyDataSetChanged. Each row also carries its item under the iv_icon id as a tag
 * key, so click handlers can read the item from the view.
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
import cn.selrilia.android.easyhome.teacher.persist.DiscoverItem;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class DiscoverAdapter extends BaseAdapter
{

  private LayoutInflater mInflater;

  private Context context;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
  private List<DiscoverItem> items;
	private MyKidApplication m_application;

  public DiscoverAdapter(Context context, MyKidApplication m_application,List<DiscoverItem> items)
  {
    this.mInflater = (LayoutInflater) context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    this.m_application = m_application;
    this.context = context;
    this.items = items;
    
    imageLoader = ImageLoader.getInstance();
    options = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.icon_discover_default)
        .showImageForEmptyUri(R.drawable.icon_discover_default)
        .showImageOnFail(R.drawable.icon_discover_default)
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .build();
  }
  
  public List<DiscoverItem> getItems() {
		return items;
	}

	public void setItems(List<DiscoverItem> items) {
		this.items = items;
	}
	
	public void addItem(DiscoverItem item){
		items.add(item);
	}
	
	/**
	 * Same effect as setItems: the adapter now reads the caller's new list.
	 */
	public void replaceAll(List<DiscoverItem> items) {
		this.items = items;
	}

	/**
	 * Empties the list object in place, so any other holder of the same reference sees it empty
	 * too; a null list throws here.
	 */
	public void clear() {
		items.clear();
	}

  @Override
  public int getCount()
  {
    // A null list counts as empty, so getItem and getView are not called on it.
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
    ViewHolder holder;
    if (convertView == null)
    {
      holder = new ViewHolder();
      convertView = mInflater.inflate(R.layout.fragment_layout_discover_item, parent, false);
      holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
      holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
      holder.tv_tip = (TextView) convertView.findViewById(R.id.tv_tip);
      convertView.setTag(holder);
    }
    else
    {
      holder = (ViewHolder) convertView.getTag();
    }
    DiscoverItem discoverItem = (DiscoverItem)items.get(position);
    // INVISIBLE rather than GONE keeps a placeholder row as tall as a normal one.
    holder.iv_icon.setVisibility(discoverItem.getType() > 0 ? View.VISIBLE : View.INVISIBLE);
    holder.tv_title.setVisibility(discoverItem.getType() > 0 ? View.VISIBLE : View.INVISIBLE);
    holder.tv_tip.setVisibility(discoverItem.getType() > 0 ? View.VISIBLE : View.INVISIBLE);
    
 // ImageView加载图标
		String tlogo = StringUtils.NotEmpty(discoverItem.getIconfile()) ?
				m_application.getFileURL(discoverItem.getIconfile(),1) : "drawable://2130838008";
		// Images load only for typed items; an untyped recycled row keeps the bitmap its icon view
		// last had, hidden by INVISIBLE.
		if(discoverItem.getType() > 0)
			imageLoader.displayImage(tlogo, holder.iv_icon, options);
    
    holder.tv_title.setText(discoverItem.getName());
    // The badge rule runs after the type rule and overrides the tip's visibility: a count above
    // zero shows it even on a placeholder row, and zero or less removes it with GONE. The shown
    // count is capped, so 150 displays as 99 and 7 as 7.
    if (discoverItem.getUnreadcount() > 0)
    {
    	holder.tv_tip.setVisibility(View.VISIBLE);
      holder.tv_tip.setText(String.valueOf(discoverItem.getUnreadcount() > 99 ? 99 : discoverItem.getUnreadcount()));
    }else{
    	holder.tv_tip.setVisibility(View.GONE);
    }
		// Stores the item under the iv_icon id as key, separate from the holder kept in the plain
		// tag, so both stay on the view.
		convertView.setTag(R.id.iv_icon, discoverItem);
    return convertView;
  }

  class ViewHolder
  {
    public ImageView iv_icon;
    public TextView tv_title;
    public TextView tv_tip;
  }
}
