/*
 * Backs a ListView of courseware the teacher can pick from, each row showing a checkbox,
 * thumbnail, book name, chapter name, subject and a play icon. Selection lives in the public
 * isSelected map, keyed by courseware id, because ListView recycles row views across positions.
 * getView reads this map on every bind to set the checkbox. init seeds a false entry for each id
 * of a list and runs from the constructor, setList and addList. The play icon resolves a video URL
 * through SmartClient and opens it with a media intent.
 */
package cn.selrilia.android.easyhome.teacher.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zuv.lang.StringUtils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.persist.Courseware;
import cn.selrilia.android.easyhome.teacher.util.FileIntent;

import com.mykidedu.android.common.response.Result;
import com.mykidedu.android.common.smarthttp.SmartCallback;
import com.mykidedu.android.common.smarthttp.SmartClient;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InfoSendAnnounCoursewareAdapter extends BaseAdapter
{
	private LayoutInflater mInflater;
	/**
	 * Public so callers can read the items directly; null is allowed and yields zero rows.
	 */
	public List<Courseware> cslist;
	private MyKidApplication m_application;
	private SmartClient m_smartclient;
	private Context context;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	/**
	 * Maps courseware id to checked state. Entries for ids from earlier lists remain after
	 * setList, so the map can hold more keys than cslist has items.
	 */
	public Map<Long, Boolean> isSelected;


	public InfoSendAnnounCoursewareAdapter(Context context, List<Courseware> cslist,MyKidApplication m_application)
	{
		this.mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.cslist = cslist;
		this.m_application = m_application;
		this.m_smartclient = new SmartClient(m_application);
		this.context = context;

		imageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_default_hp)
				.showImageForEmptyUri(R.drawable.icon_default_hp)
				.showImageOnFail(R.drawable.icon_default_hp)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();

		isSelected = new HashMap<Long, Boolean>();
		init(cslist);
	}

	/**
	 * Puts false for each id in the given list, overwriting any value already there, so an id that
	 * was checked is unchecked again whenever a list containing it is passed in. A null list
	 * leaves the map unchanged.
	 */
	private void init(List<Courseware> cslist)
	{
		if(cslist != null)
		{
			for(int i = 0;i < cslist.size();i++)
			{
				isSelected.put(cslist.get(i).getCoursewareid(),false);
			}
		}
	}

	@Override
	public int getCount()
	{
		return cslist != null ? cslist.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return cslist.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Positions serve as ids, so an id does not follow its item when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder;
		// A row is inflated once and its child views cached in a ViewHolder stored as the view's
		// tag; a recycled convertView reuses those cached lookups instead of calling findViewById
		// again.
		if(convertView == null)
		{
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_infosendannouncoursewareposting,parent,false);
			viewHolder.cb_coursewarep_choose = (CheckBox) convertView.findViewById(R.id.cb_coursewarep_choose);
			viewHolder.img_coursewarep_photo = (ImageView) convertView.findViewById(R.id.img_coursewarep_photo);
			viewHolder.img_coursewarep_player = (ImageView) convertView.findViewById(R.id.img_coursewarep_player);
			viewHolder.tv_coursewarep_bookname = (TextView) convertView.findViewById(R.id.tv_coursewarep_bookname);
			viewHolder.tv_coursewarep_chaptername = (TextView) convertView.findViewById(R.id.tv_coursewarep_chaptername);
			viewHolder.tv_coursewarep_subject = (TextView) convertView.findViewById(R.id.tv_coursewarep_subject);

			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final Courseware courseware =(Courseware)getItem(position);
		String imageUrl = null;

		if(StringUtils.NotEmpty(courseware.getThumbfile()))
		{
			imageUrl = m_application.getFileURL(courseware.getThumbfile());
		}
		else
		{
			imageUrl = "drawable://2130837999";
		}

		imageLoader.displayImage(imageUrl,viewHolder.img_coursewarep_photo,options);
		boolean state = false;
        // containsKey guards the unboxing: get on a missing id returns null, and unboxing it would
        // throw. For example, id 12 mapped to true checks the box, while id 13, never seeded,
        // leaves it unchecked.
        if(isSelected.containsKey(courseware.getCoursewareid()) && isSelected.get(courseware.getCoursewareid())){
			state = true;
		}
		// setChecked runs on every bind, so a recycled checkbox does not keep the state of the row
		// it showed before.
		viewHolder.cb_coursewarep_choose.setChecked(state);
		viewHolder.tv_coursewarep_bookname.setText(courseware.getBookname());
		viewHolder.tv_coursewarep_chaptername.setText(courseware.getChaptername());
		viewHolder.tv_coursewarep_subject.setText(courseware.getSubject());
		viewHolder.img_coursewarep_player.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Uses the courseware captured at bind time, so the tap plays the item this row
				// showed when it was drawn.
				final String videourl = m_application.getVideoURL(courseware.getWarefile());
				m_smartclient.getheader(videourl, null, new SmartCallback<Result>()
				{
					@Override
					public void onFailure(int statusCode, String message) {
						Intent intent = FileIntent.getMediaIntent(videourl);
						context.startActivity(intent);
					}

					@Override
					public void onSuccess(int statusCode, Result result)
					{
						// A non-empty description in the server result replaces the computed URL.
						// On failure, or with an empty description, the computed URL plays
						// unchanged.
						String playUrl = videourl;
						if(result != null && StringUtils.NotEmpty(result.getDescription())) {
							playUrl = result.getDescription();
						}
						Intent intent = FileIntent.getMediaIntent(playUrl);
						context.startActivity(intent);
					}
				});
			}
		});

		return convertView;
	}

	public void setList(List<Courseware> cslist)
	{
		this.cslist = cslist;
		// Re-seeding marks every id in the new list as unselected.
		init(cslist);
	}


	public void addList(List<Courseware> cslist)
	{
		// Appends into the held list, which must be non-null, and then seeds only the added ids.
		// Selections of other ids stay, but any added id already in the map is reset to false.
		this.cslist.addAll(cslist);
		init(cslist);
	}

    class ViewHolder
    {
        private CheckBox cb_coursewarep_choose;
        private ImageView img_coursewarep_photo;
        private ImageView img_coursewarep_player;
        private TextView tv_coursewarep_bookname;
        private TextView tv_coursewarep_chaptername;
        private TextView tv_coursewarep_subject;
    }
}
