/*
 * Shows courseware items as rows of a RecyclerView, each with a thumbnail, a chapter name and a
 * play icon. onCreateViewHolder inflates the row and caches its three child views in the holder,
 * and onBindViewHolder fills them from the list entry at the bound position. Tapping the play icon
 * builds a video URL from the entry's ware file and passes it to the SmartClient getheader call.
 * Either callback then starts a media intent, for a URL returned by the server or for the original
 * one. The list is held by reference, so setList and addList change what is shown only once the
 * caller notifies the adapter.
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
import cn.selrilia.android.easyhome.teacher.util.FileIntent;

import com.mykidedu.android.common.response.Result;
import com.mykidedu.android.common.smarthttp.SmartCallback;
import com.mykidedu.android.common.smarthttp.SmartClient;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class InfoSendAnnounCPSelectedAdapter extends RecyclerView.Adapter<InfoSendAnnounCPSelectedAdapter.ViewHolder>
{
	private LayoutInflater mInflater;
	/**
	 * Backing list; it may be null, in which case getItemCount reports zero rows.
	 */
	private List<Courseware> c_cslist;
	private MyKidApplication m_application;
	private SmartClient m_smartclient;
	private Context context;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	public InfoSendAnnounCPSelectedAdapter(Context context, List<Courseware> c_cslist, MyKidApplication m_application)
	{
		this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.c_cslist = c_cslist;
		this.m_application = m_application;
		this.m_smartclient = new SmartClient(m_application);
		this.context = context;

		imageLoader = ImageLoader.getInstance();
		// Thumbnails show icon_default_hp while loading, for an empty URI and on failure. They are
		// cached in memory and on disk, so scrolling back to a row does not fetch them again.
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
		Courseware courseware = c_cslist.get(position);
		String imageUrl = null;
		if (StringUtils.NotEmpty(courseware.getThumbfile()))
		{
			imageUrl = m_application.getFileURL(courseware.getThumbfile());
		}
		else
		{
			imageUrl = "drawable://2130837999";
		}
		imageLoader.displayImage(imageUrl, holder.img_cpselected_photo, options);
		holder.tv_cpselected_chaptername.setText(courseware.getChaptername());

		holder.img_cpselected_player.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The entry is looked up again at click time from the list held then, using the
				// position captured at bind time, rather than from the local taken during binding.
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
						// A non-empty description in the server result becomes the play address;
						// with a null result or an empty description the computed video URL plays.
						// onFailure plays the computed URL as well, so both callbacks end in a
						// media intent.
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
	}

	/**
	 * Only the reference is replaced; notifyDataSetChanged must be called afterwards for the
	 * RecyclerView to redraw.
	 */
	public void setList(List<Courseware> c_cslist)
	{
		this.c_cslist = c_cslist;
	}

	public void addList(List<Courseware> addlist)
	{
		// Appends into the list object currently held, so that list must be non-null and
		// modifiable, and whoever passed it in sees the new items too.
		this.c_cslist.addAll(addlist);
	}

	public static class ViewHolder extends RecyclerView.ViewHolder
	{
		private ImageView img_cpselected_photo;
		private ImageView img_cpselected_player;
		private TextView tv_cpselected_chaptername;

		public ViewHolder(View itemView)
		{
			super(itemView);
		}
	}
}
