/*
 * Lists sent notices in a ListView, each row showing the notice's creation date above a horizontal
 * strip of its coursewares. getView formats createtime with DateUtil and builds an
 * InfoSendAnnounCoursewareItemListAdapter for the notice's courseware list. The nested
 * RecyclerView then handles binding the cells and their taps. setList and addList change only the
 * backing list.
 */
package cn.selrilia.android.easyhome.teacher.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.response.InfoSendAnnounGetList;
import cn.selrilia.android.easyhome.teacher.util.DateUtil;

import java.util.List;

public class InfoSendAnnounCoursewareListAdapter extends BaseAdapter
{
	private LayoutInflater mInflater;
	public List<InfoSendAnnounGetList.Notice> list;

	private MyKidApplication m_application;
	private Context context;

	public InfoSendAnnounCoursewareListAdapter(Context context, List<InfoSendAnnounGetList.Notice> list, MyKidApplication m_application)
	{
		this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.list = list;
		this.context = context;
		this.m_application = m_application;
	}

	@Override
	public int getCount()
	{
		// A null list reports zero rows.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Rows keep their two child views in a tag-held ViewHolder, so a recycled convertView
		// skips inflation and lookups.
		ViewHolder viewHolder;
		if (convertView == null)
		{
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_infosendannouncoursewarelist, parent, false);
			viewHolder.tv_coursewarelist_time = (TextView) convertView.findViewById(R.id.tv_coursewarelist_time);
			viewHolder.rcv_coursewarelist_list = (RecyclerView) convertView.findViewById(R.id.rcv_coursewarelist_list);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final InfoSendAnnounGetList.Notice notice = (InfoSendAnnounGetList.Notice) getItem(position);

		// DateUtil.getDate is given the context together with the notice's raw createtime to
		// produce the text shown.
		viewHolder.tv_coursewarelist_time.setText(DateUtil.getDate(context, notice.getCreatetime()));

		// A recycled row may now show a different notice, so a new horizontal layout manager and a
		// new adapter for this notice's coursewares are set on every getView.
		LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		viewHolder.rcv_coursewarelist_list.setLayoutManager(layoutManager);
		InfoSendAnnounCoursewareItemListAdapter cladapter = new InfoSendAnnounCoursewareItemListAdapter(context, notice.getCoursewares(), m_application);
		viewHolder.rcv_coursewarelist_list.setAdapter(cladapter);

		return convertView;
	}

	/**
	 * Only the reference is replaced; notifyDataSetChanged must be called afterwards for the
	 * ListView to redraw.
	 */
	public void setList(List<InfoSendAnnounGetList.Notice> list)
	{
		this.list = list;
	}

	public void addList(List<InfoSendAnnounGetList.Notice> list)
	{
		// Appends into the held list, which must be non-null; the list object the caller passed in
		// grows as well.
		this.list.addAll(list);
	}

	class ViewHolder
	{
		private TextView tv_coursewarelist_time;
		private RecyclerView rcv_coursewarelist_list;
	}
}
