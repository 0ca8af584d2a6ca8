/*
 * Lists the teacher's lesson plans for the user's last school and opens a detail screen when one
 * is tapped. onCreateView builds the list view and an adapter over items. initData then fetches
 * the plans with a GET and passes them to the adapter. It runs from both onActivityCreated and
 * onResume, so the list is fetched again each time the fragment resumes. The user is read once,
 * when the view is created, and every request uses that user.
 */
package cn.selrilia.android.easyhome.teacher.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.persist.LessonPlan;
import cn.selrilia.android.easyhome.teacher.response.NsmSchoolMyLessonplan;
import cn.selrilia.android.easyhome.teacher.ui.activity.InformMyLessonPlanDetailActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.UserLogonActivity;

import com.mykidedu.android.common.persist.User;
import com.mykidedu.android.common.smarthttp.SmartCallback;
import com.mykidedu.android.common.smarthttp.SmartClient;
import com.mykidedu.android.common.smarthttp.SmartParams;
import com.mykidedu.android.common.ui.adapter.ZuvAdapter;
import com.mykidedu.android.common.ui.adapter.ZuvViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FragmentInformLessonPlan extends Fragment
{
	private static final Logger logger = LoggerFactory.getLogger(FragmentInformLessonPlan.class);
	
	private MyKidApplication 	m_application;
	private SmartClient 		m_smartclient;
    private User 				m_user;
    private ListView 			listcontainer;
	/**
	 * Backing list given to the adapter; the click handler looks entries up here by position.
	 */
	private List<LessonPlan> 	items = new ArrayList<LessonPlan>();
	private ZuvAdapter<LessonPlan>  itemadapter;
	
	/** 
	 * Constructor 
	 */
	public FragmentInformLessonPlan()
	{
		logger.info("construct");
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		m_application = (MyKidApplication) getActivity().getApplication();
		m_smartclient = new SmartClient(m_application);
		m_user = m_application.getUser_2();
		
		View view = inflater.inflate(R.layout.fragment_layout_lessonplan, container, false);
		listcontainer = (ListView)view.findViewById(R.id.layout_lv_lessonplan_container);
		itemadapter = new ZuvAdapter<LessonPlan>(getActivity(), items, R.layout.item_inform_teachplanlist)
		{
			@Override
			public void convert(ZuvViewHolder viewholder, LessonPlan item, int pos) 
			{
		     	// A time of 0 or less shows no date, which leaves the bottom line as a space
		     	// followed by the subject.
		     	long updatetime = item.getTeachplantime();
	        	String s = updatetime>0 ? FragmentInformLessonPlan.this.getDateFormat(updatetime):"";
	        	
				viewholder.setText(R.id.id_tv_top, item.getChapter());
				viewholder.setText(R.id.id_tv_bottom, s+" "+item.getSubject());
			}
		};
		listcontainer.setAdapter(itemadapter);
		listcontainer.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				logger.info("pos : "+position);
				LessonPlan item = items.get(position);
				if(item!=null){
					Intent intent = new Intent(getActivity(),InformMyLessonPlanDetailActivity.class);
					// The detail screen receives the plan id and type under the extras ITEMID and
					// ITEMTYPE.
					intent.putExtra("ITEMID", item.getLessonplanid());
					intent.putExtra("ITEMTYPE", item.getLessonplantype());
					FragmentInformLessonPlan.this.startActivity(intent);
				}

			}
		});
		
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) 
	{
		super.onActivityCreated(savedInstanceState);    
		// On first display onActivityCreated and then onResume both run, so two requests are sent;
		// each success replaces the whole list.
		initData();
	}
	
	@Override
	public void onResume() 
	{
		super.onResume();
		// Fetches again on every resume, for example when coming back from the detail screen.
		initData();
	}
	
	/** 
	 * 初始化数据
	 */
	private void initData()
	{
		// Without a logged-in user id no request is made and the list stays as it was.
		if(m_user==null || m_user.getUserId()==0) return;
		
		SmartParams params 	= new SmartParams();
	    // Plans are requested in teacher view for this user, with the user's last school in the
	    // path.
	    params.put("viewtype","teacher");
		params.put("userid", m_user.getUserId());
		String url 	= m_application.getApisServerURL()+"/nsm/schools/" +m_user.getLastSchoolId()+"/mylessonplans";
		
		m_smartclient.get(url, params, new SmartCallback<NsmSchoolMyLessonplan>(){
			@Override
			public void onSuccess(int statusCode, NsmSchoolMyLessonplan result)
			{
				// A reply without data or lesson plans leaves the current list unchanged.
				if(result.getData()!=null && result.getData().getLessonplans()!=null)
				{
					itemadapter.replaceAll(result.getData().getLessonplans());
				}
			}			
			@Override
			public void onFailure(int statusCode, String message)
			{
				logger.error("NsmSchoolTextbooks failure : "+statusCode + "," + message);
				// Status 1006 or 4 opens the logon screen; other failures are only logged.
				if(statusCode==1006||statusCode==4){
					Intent intent = new Intent(getActivity(),UserLogonActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					FragmentInformLessonPlan.this.startActivity(intent);
				}
			}
		}, NsmSchoolMyLessonplan.class);
		
	}
	
	/** 
	 * 格式化日期
	 */
	private String getDateFormat(long date)
	{
    	// Formats in the device time zone with Chinese month and day markers and a weekday name.
    	// For example, a time on 5 March gives "03月05日" followed by the weekday. A new formatter
    	// is built on each call.
    	SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 E", Locale.CHINESE);
		return sdf.format(new Date(date));
	}

}
