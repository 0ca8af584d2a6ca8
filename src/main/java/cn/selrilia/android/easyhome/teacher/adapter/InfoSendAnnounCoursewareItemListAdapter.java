/*
 * Fills a horizontal RecyclerView with the coursewares of one notice; each cell shows a thumbnail
 * and a chapter name. A cell handles two taps. The play icon resolves a video URL through
 * SmartClient and starts a media intent, while a tap elsewhere on the cell opens
 * InformCourseDetailActivity for that courseware. onBindViewHolder hands the bound entry to the
 * holder through setCourseware, and the holder's click handler reads it back. The detail screen
 * therefore matches the holder's most recent bind.
 */
package cn.selrilia.android.easyhome.teacher.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zuv.lang.StringUtils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.persist.Courseware;
import cn.selrilia.android.easyhome.teacher.ui.activity.InformCourseDetailActivity;
import cn.selrilia.android.easyhome.teacher.util.FileIntent;

import com.mykidedu.android.common.response.Result;
import com.mykidedu.android.common.smarthttp.SmartCallback;
import com.mykidedu.android.common.smarthttp.SmartClient;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class InfoSendAnnounCoursewareItemListAdapter extends RecyclerView.Adapter<InfoSendAnnounCoursewareItemListAdapter.ViewHolder>
{
	private LayoutInflater mInflater;

	/**
	 * May be null, which gives zero cells.
	 */
	private List<Courseware> c_cslist;

	private MyKidApplication m_application;
	private SmartClient m_smartclient;
	private Context context;

	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	public InfoSendAnnounCoursewareItemListAdapter(Context context, List<Courseware> c_cslist, MyKidApplication m_application)
	{
		this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.c_cslist = c_cslist;
		this.m_application = m_application;
		this.m_smartclient = new SmartClient(m_application);
		this.context = context;

		imageLoader = ImageLoader.getInstance();
		// Placeholder icon_default_hp is shown while loading, for an empty URI and on failure;
		// images are cached in memory and on disk.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_default_hp).showImageForEmptyUri(R.drawable.icon_default_hp).showImageOnFail(R.drawable.icon_default_hp).cacheInMemory(true).cacheOnDisk(true).build();
	}

	@Override
	public int getItemCount()
	{
		return c_cslist != null ? c_cslist.size() : 0;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View view = mInflater.inflate(R.layout.item_infosendannouncpselected, parent, false);
		ViewHolder holder = new ViewHolder(view);
		holder.img_cpselected_photo = (ImageView) view.findViewById(R.id.img_cpselected_photo);
		holder.img_cpselected_player = (ImageView) view.findViewById(R.id.img_cpselected_player);
		holder.tv_cpselected_chaptername = (TextView) view.findViewById(R.id.tv_cpselected_chaptername);
		return holder;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position)
	{
		Courseware courseWareItem = c_cslist.get(position);
		String imageUrl = null;
		if (StringUtils.NotEmpty(courseWareItem.getThumbfile()))
		{
			imageUrl = m_application.getFileURL(courseWareItem.getThumbfile());
		}
		else
		{
			imageUrl = "drawable://2130837999";
		}
		imageLoader.displayImage(imageUrl, holder.img_cpselected_photo, options);
		holder.tv_cpselected_chaptername.setText(courseWareItem.getChaptername());

		holder.img_cpselected_player.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The entry is read from the list at click time, using the position captured when
				// the cell was bound.
				final String videourl = m_application.getVideoURL(c_cslist.get(position).getWarefile());
				m_smartclient.getheader(videourl, null, new SmartCallback<Result>()
				{
					@Override
					public void onFailure(int statusCode, String message)
					{
						Intent intent = FileIntent.getMediaIntent(videourl);
						context.startActivity(intent);
					}

					@Override
					public void onSuccess(int statusCode, Result result)
					{
						// A non-empty server description overrides the computed URL; onFailure
						// falls back to the computed URL, so both paths start playback.
						String playUrl = videourl;
						if (result != null && StringUtils.NotEmpty(result.getDescription()))
						{
							playUrl = result.getDescription();
						}
						Intent intent = FileIntent.getMediaIntent(playUrl);
						context.startActivity(intent);
					}
				});
			}
		});

		// This must run on every bind. Holders are recycled, and without it a cell would open the
		// detail of the courseware it showed earlier, or find no courseware at all on a fresh
		// holder.
		holder.setCourseware(c_cslist.get(position));
	}

	/**
	 * Non-static so onClick can use the adapter's context to start the activity.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
	{
		private ImageView img_cpselected_photo;
		private ImageView img_cpselected_player;
		private TextView tv_cpselected_chaptername;

		private Courseware courseware;

		public ViewHolder(View itemView)
		{
			super(itemView);
			// The whole cell is the click target for the detail screen. The play icon has its own
			// listener, which takes taps on that icon instead.
			itemView.setOnClickListener(this);
		}

		public void setCourseware(Courseware courseware)
		{
			this.courseware = courseware;
		}

		@Override
		public void onClick(View v)
		{
			// The book id and name go in as the catalog extras, and the courseware's id, name,
			// thumbnail and ware file go in as the item extras.
			Intent intent = new Intent(context, InformCourseDetailActivity.class);
			intent.putExtra("CATALOGID", courseware.getBookid());
			intent.putExtra("CATALOGNAME", courseware.getBookname());
			intent.putExtra("ITEMID", courseware.getCoursewareid());
			intent.putExtra("ITEMNAME", courseware.getWarename());
			intent.putExtra("ITEMIMAGE", courseware.getThumbfile());
			intent.putExtra("ITEMFILE", courseware.getWarefile());
			context.startActivity(intent);
		}
	}
}
