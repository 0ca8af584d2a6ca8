/*
 * Shows the current class's students for leave-school attendance and lets the teacher mark
 * selected students as having left. A GET for the user's last school and class fills a two-row
 * list. Row 0 holds students whose isleave flag is false and row 1 those for whom it is true, and
 * each row shows a count and a grid of avatars. Taps in row 0's grid toggle a per-student
 * selection in map, which drives the grid highlight, the bottom button's state and count, and the
 * parent-phone link. The button posts the selected students to the same URL and, on success, moves
 * them into row 1 locally.
 */
package cn.selrilia.android.easyhome.teacher.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cc.zuv.lang.StringUtils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.persist.PostLeaveAttend;
import cn.selrilia.android.easyhome.teacher.response.InfoAttendanceToGetToSchool;
import cn.selrilia.android.easyhome.teacher.ui.activity.InfoAttendanceNotifyParentsActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.UserLogonActivity;

import com.mykidedu.android.common.persist.User;
import com.mykidedu.android.common.response.Result;
import com.mykidedu.android.common.smarthttp.SmartCallback;
import com.mykidedu.android.common.smarthttp.SmartClient;
import com.mykidedu.android.common.smarthttp.SmartParams;
import com.mykidedu.android.common.ui.adapter.ZuvAdapter;
import com.mykidedu.android.common.ui.adapter.ZuvViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FragmentInfoAttendanceLeaveSchool extends Fragment{
	
	private static final Logger 	logger 				= LoggerFactory.getLogger(FragmentInfoAttendaceToGetToSchool.class);
	private MyKidApplication 		m_application;
	private SmartClient    			m_smartclient;
	private User 					m_user;
	private DisplayImageOptions 	options;

	private Button  bt_togettoschool_mark;
	private TextView tv_togettoschool_phone;
	private ListView 					lv_togettoschool_attendance;
	/**
	 * schoolid is re-read from the user before each request and classid in loadData; both fall
	 * back to 0 when no user is available.
	 */
	private long schoolid = 0, classid = 0;
	
	/**
	 * Flat list from the last successful load; getList splits it into attendsList.
	 */
	private List<InfoAttendanceToGetToSchool.Attend> 	attends;
	/**
	 * After a load it holds exactly two groups: index 0 is students not yet left and index 1 is
	 * students already left. postAttendance and getSelectedList read index 0 directly.
	 */
	private List<ArrayList<InfoAttendanceToGetToSchool.Attend>> 	attendsList;

	/**
	 * Grid adapter for group 0; whichever list row shows group 0 binds it and refills it.
	 */
	private ZuvAdapter<InfoAttendanceToGetToSchool.Attend> 				itemAdapter1;
	/**
	 * Grid adapter for group 1, bound and refilled the same way by the row at position 1.
	 */
	private ZuvAdapter<InfoAttendanceToGetToSchool.Attend> 				itemAdapter2;
	private ZuvAdapter<ArrayList<InfoAttendanceToGetToSchool.Attend>> 	listAdapter;
	/**
	 * Selection state keyed by student id, where a false entry counts as unselected. Nothing here
	 * clears it, so selections survive a reload of the list.
	 */
	private LongSparseArray<Boolean> map = new LongSparseArray<Boolean>();

	public FragmentInfoAttendanceLeaveSchool() {
		logger.info("construct");
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		m_application = (MyKidApplication) getActivity().getApplication();
		m_smartclient = new SmartClient(m_application);
		m_user = m_application.getUser_2();
		
	    options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.mipmap.icon_user_avatar)  
			.showImageForEmptyUri(R.mipmap.icon_user_avatar)  
			.showImageOnFail(R.mipmap.icon_user_avatar)  
			.cacheInMemory(true)  
    	.cacheOnDisk(true).build();
	    
		// showUI must run before loadData because the load callback calls listAdapter.replaceAll,
		// and showUI is what creates listAdapter.
		View rootview = inflater.inflate(R.layout.fragment_infoattendancetogettoschool, container, false);
		initView(rootview);
		showUI();
		loadData();
		return rootview;
	}

	private void initView(View rootview){
		lv_togettoschool_attendance = (ListView)rootview.findViewById(R.id.lv_togettoschool_attendance);
		tv_togettoschool_phone = (TextView)rootview.findViewById(R.id.tv_togettoschool_phone);
		bt_togettoschool_mark = (Button)rootview.findViewById(R.id.bt_togettoschool_mark);
		bt_togettoschool_mark.setOnClickListener(listener);
		tv_togettoschool_phone.setOnClickListener(listener);
		// The button starts with the string-resource text; changBottm later replaces it with a
		// label that carries the count.
		bt_togettoschool_mark.setText(getString(R.string.attendance_haveleft));
	}
	

	/** 
	 * 加载数据 
	 */
	private void  loadData(){
		m_user = m_application.getUser_2();
		// With no user the request goes to school 0 and class 0.
		schoolid = m_user!=null?m_user.getLastSchoolId():0;
		classid 	= m_user!=null?m_user.getLastClassId():0;
		String url 	= m_application.getApisServerURL()+"/nsm/schools/"+schoolid+"/attends/students";
		SmartParams params 	= new SmartParams();
		params.put("classid", classid);
		attends = new ArrayList<InfoAttendanceToGetToSchool.Attend>();
		
		m_smartclient.get(url, params, new SmartCallback<InfoAttendanceToGetToSchool>(){
			@Override
			public void onFailure(int statusCode, String message) 
			{
				logger.error("Attendance failure : "+statusCode + "," + message);
				// Status 1006 or 4 opens the logon screen with FLAG_ACTIVITY_SINGLE_TOP; other
				// failures are only logged.
				if(statusCode==1006||statusCode==4) {
					Intent intent = new Intent(getActivity(),UserLogonActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);  
					startActivity(intent);
				}
			}
			@Override
			public void onSuccess(int statusCode, InfoAttendanceToGetToSchool response) 
			{
				// A reply without data or attends leaves the current list unchanged.
				if(response.getData()!=null && response.getData().getAttends()!=null) {
					attends = response.getData().getAttends();
					attendsList = getList(attends);
					listAdapter.replaceAll(attendsList);
				}
			}
		}, InfoAttendanceToGetToSchool.class);
	}
	
	/** 
	 * 装载数据 
	 */
	private List<ArrayList<InfoAttendanceToGetToSchool.Attend>> getList (List<InfoAttendanceToGetToSchool.Attend> attends){
		// Partitions by isIsleave into [not left, left] and keeps the server order within each
		// group. For example, A(false), B(true), C(false) yield [[A, C], [B]]. Both groups are
		// added even when empty, so the list always shows two rows.
		List<ArrayList<InfoAttendanceToGetToSchool.Attend>> m_attendsList = new ArrayList<ArrayList<InfoAttendanceToGetToSchool.Attend>>();
		ArrayList<InfoAttendanceToGetToSchool.Attend> y_attends = new ArrayList<InfoAttendanceToGetToSchool.Attend>();
		ArrayList<InfoAttendanceToGetToSchool.Attend> n_attends = new ArrayList<InfoAttendanceToGetToSchool.Attend>();
		for(InfoAttendanceToGetToSchool.Attend attend : attends) {
			if(attend.isIsleave()){
				y_attends.add(attend);
			}else{
				n_attends.add(attend);
			}
		}
		m_attendsList.add(n_attends);
		m_attendsList.add(y_attends);
		return m_attendsList;
	}

	/** 
	 * 显示界面 
	 */
	private void showUI(){
		// attendsList starts empty, so postAttendance returns early until a load succeeds.
		attendsList = new ArrayList<ArrayList<InfoAttendanceToGetToSchool.Attend>>();
		
		itemAdapter1 = new ZuvAdapter<InfoAttendanceToGetToSchool.Attend>(m_application, attends, R.layout.item_fragmenttogettoschool)
		{
			@Override
			public void convert(ZuvViewHolder viewHolder, final InfoAttendanceToGetToSchool.Attend item, int pos) 
			{
				// When the student has no head file, the avatar falls back to a local drawable
				// URI; otherwise getFileURL builds the file URL.
				String avatar="";
				if( StringUtils.NotEmpty( item.getHeadfile() ) ){
					avatar = m_application.getFileURL( item.getHeadfile(), 1 );
				}else{
					avatar = "drawable://2130903112";
				}

		        viewHolder.setImageResource(R.id.ci_item_attend_avatar, avatar, options);	
		        viewHolder.setText(R.id.ci_item_attend_name, item.getRealname());
		        boolean state = false;
		        // A map entry overrides the model flag, so a tap changes the highlight without a
		        // reload; untapped students fall back to isIsleave.
		        if(map.indexOfKey(item.getStudentid())>=0){
		        	state = map.get(item.getStudentid());
		        }else{
		        	state = item.isIsleave();
		        }
		        viewHolder.setBackgroundResource(R.id.ll_item_attend_group, state?R.drawable.bg_attend_grid_item_selected:R.drawable.bg_attend_grid_item_normal);
			}

		};
		
		itemAdapter2 = new ZuvAdapter<InfoAttendanceToGetToSchool.Attend>(m_application, attends, R.layout.item_fragmenttogettoschool)
		{
			@Override
			public void convert(ZuvViewHolder viewHolder, final InfoAttendanceToGetToSchool.Attend item, int pos)
			{
				String avatar="";
				if( StringUtils.NotEmpty( item.getHeadfile() ) ){
					avatar = m_application.getFileURL( item.getHeadfile(), 1 );
				}else{
					avatar = "drawable://2130903112";
				}
		        viewHolder.setImageResource(R.id.ci_item_attend_avatar, avatar, options);	
		        viewHolder.setText(R.id.ci_item_attend_name, item.getRealname());
		        boolean state = false;
		        if(map.indexOfKey(item.getStudentid())>=0){
		        	state = map.get(item.getStudentid());
		        }else{
		        	state = item.isIsleave();
		        }
		        // Group 1 tiles always use the borderless background, whatever the selection
		        // state.
		        viewHolder.setBackgroundResource(R.id.ll_item_attend_group, R.drawable.bg_attend_grid_item_noborder);
			}

		};
		
		listAdapter = new ZuvAdapter<ArrayList<InfoAttendanceToGetToSchool.Attend>>(m_application, attendsList, R.layout.item_infoattendancegroup)
		{
			@Override
			public void convert(ZuvViewHolder viewHolder, ArrayList<InfoAttendanceToGetToSchool.Attend> item, int pos) 
			{
				// A null group shows a count of 0.
				int count = 0;
				if(item!=null)
					count = item.size();
				if(pos == 0){
			    	viewHolder.setText(R.id.tv_attendance_details, "未离"+count+"人");
			    	// Only group 0's grid gets a click listener, bound to that row's list, so
			    	// students already in group 1 cannot be selected.
			    	viewHolder.setGridViewAdapter(R.id.gv_attendance_students, itemAdapter1);
					viewHolder.setViewOnItemClickListener(R.id.gv_attendance_students, new ItemListener(item));

					// 设置数据
					itemAdapter1.replaceAll(item);
				}else if(pos == 1){
					viewHolder.setText(R.id.tv_attendance_details, "已离"+count+"人");
					viewHolder.setGridViewAdapter(R.id.gv_attendance_students, itemAdapter2);
					// 设置数据
					itemAdapter2.replaceAll(item);
				}
			}
		};
		lv_togettoschool_attendance.setAdapter(listAdapter);
	}

	/**
	 * Counts the students in item whose map entry is true by checking every map entry against
	 * every student. For example, map {5:true, 7:false, 9:true} with group [5, 7] gives 1.
	 */
	private void changBottm(ArrayList<InfoAttendanceToGetToSchool.Attend> item){
		int selected = 0;
		int nsize = map.size();
		for(int i = 0; i < nsize; i ++){
			for( InfoAttendanceToGetToSchool.Attend attend: item){
				if(map.valueAt(i)&&attend.getStudentid()==map.keyAt(i)){
					++selected;
				}
			}
		}
		// With no selection the button is greyed out and made unclickable.
		if(selected == 0){
			bt_togettoschool_mark.setBackgroundResource(R.drawable.bg_attend_button_normal);
			bt_togettoschool_mark.setClickable(false);
		}else{
			bt_togettoschool_mark.setBackgroundResource(R.drawable.bg_attend_button_selected);
			bt_togettoschool_mark.setClickable(true);
		}
		// With exactly one selection a hidden phone link is shown; in any other case a visible
		// link is hidden.
		if(selected == 1&&tv_togettoschool_phone.getVisibility()==View.GONE){
			tv_togettoschool_phone.setVisibility(View.VISIBLE);
		}else if(tv_togettoschool_phone.getVisibility()==View.VISIBLE){
			tv_togettoschool_phone.setVisibility(View.GONE);
		}
		// Both callers pass group 0, so the label counts only students not yet marked as left.
		bt_togettoschool_mark.setText("标记为已离 (" + selected + ")");
	}
	/** 
	 * 提交考勤信息
	 */
	private void postAttendance(){
		// Nothing is posted before the first successful load.
		if(attendsList == null || attendsList.isEmpty())
			return;
		m_user = m_application.getUser_2();
		schoolid = m_user!=null?m_user.getLastSchoolId():0;
		String url 	= m_application.getApisServerURL()+"/nsm/schools/"+schoolid+"/attends/students";
		List<PostLeaveAttend> attends = new ArrayList<PostLeaveAttend>();
		// Declared final so the callback moves exactly the students that were sent.
		final ArrayList<InfoAttendanceToGetToSchool.Attend> selected_attends = getSelectedList();
		for(InfoAttendanceToGetToSchool.Attend attend : selected_attends)
			attends.add(new PostLeaveAttend(attend.getStudentid(),System.currentTimeMillis()));
		SmartParams params 	= new SmartParams();
		params.put("attends", attends);
		m_smartclient.post(url, params, new SmartCallback<Result>(){
			@Override
			public void onFailure(int statusCode, String message) 
			{
				logger.error("attends failure : "+statusCode + "," + message);
				// The fragment may be detached when the reply arrives; in that case no toast or
				// logon screen is shown.
				if(getActivity() == null)
					return;
				Toast.makeText(getActivity(), "标记失败", Toast.LENGTH_SHORT).show();
				if(statusCode==1006||statusCode==4) {
					Intent intent = new Intent(getActivity(),UserLogonActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);  
					startActivity(intent);
				}
			}
			@Override
			public void onSuccess(int statusCode, Result result) 
			{							
				if(getActivity() != null)
					Toast.makeText(getActivity(), "标记成功", Toast.LENGTH_SHORT).show();
				// The selection captured when the request was built is used, so taps made while
				// the request was in flight stay selected in group 0.
				attendsList.get(0).removeAll(selected_attends);
				attendsList.get(1).addAll(selected_attends);
				listAdapter.replaceAll(attendsList);
				// After the move, the posted ids are no longer in group 0, so changBottm does not
				// count them.
				changBottm(attendsList.get(0));
			}
		}, Result.class);
	}
	
	/** 
	 * 获得当前选中的学生列表 
	 */
	private ArrayList<InfoAttendanceToGetToSchool.Attend> getSelectedList(){
		// Returns the group 0 students whose map entry is true. They come out in ascending student
		// id, because LongSparseArray keeps its keys sorted. Students in group 1 are never
		// returned, even if map still marks them.
		ArrayList<InfoAttendanceToGetToSchool.Attend> selectedattends = new ArrayList<InfoAttendanceToGetToSchool.Attend>();
		if(attendsList == null || attendsList.isEmpty())
			return selectedattends;
		int nsize = map.size();
		for( int i = 0; i < nsize; i ++ ){
			for( InfoAttendanceToGetToSchool.Attend attend: attendsList.get(0)){
				if( map.valueAt(i) && attend.getStudentid() == map.keyAt(i) ){
					selectedattends.add(attend);
				}
			}
		}
		return selectedattends;
	}
	
	/******************************* 监听器 ******************************************************/

	private View.OnClickListener listener =  new View.OnClickListener() {
		@Override
		public void onClick(View src)
		{
			switch(src.getId())
			{
			case R.id.tv_togettoschool_phone:
			{
				Intent intent = new Intent(getActivity(),InfoAttendanceNotifyParentsActivity.class);
		         ArrayList<InfoAttendanceToGetToSchool.Attend> selected_list = getSelectedList();
		         // The notify screen opens only when exactly one student is selected; with zero or
		         // several the tap does nothing.
		         if(selected_list!=null&&selected_list.size()==1){
		        	 InfoAttendanceToGetToSchool.Attend attend = selected_list.get(0);
		        	 intent.putExtra("realname", attend.getRealname());
		        	 intent.putExtra("parentphone", attend.getParentphone());
		 			 intent.putExtra("parent2phone", attend.getParent2phone());
		 			 startActivity(intent);
		         }
			}
				break;
			case R.id.bt_togettoschool_mark:
			{
				postAttendance();
			}
				break;
			}
		}
	};
	
	/**
	 * Holds the list of one group, so a click position indexes that list. A click flips the
	 * student's map entry, treating a missing entry as false, and sets the model's isleave flag to
	 * match.
	 */
	private class ItemListener implements AdapterView.OnItemClickListener {
		
		private ArrayList<InfoAttendanceToGetToSchool.Attend> item;
		public ItemListener(ArrayList<InfoAttendanceToGetToSchool.Attend> item){
			this.item = item;
		}
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
	        boolean state = false;
	        if(map.indexOfKey(item.get(position).getStudentid())>=0){
	        	state = map.get(item.get(position).getStudentid());
	        }
	        map.put(item.get(position).getStudentid(), !state);
			item.get(position).setIsleave(!state);
			// Only itemAdapter1 is refreshed, since only the group 0 grid carries this listener.
			itemAdapter1.notifyDataSetChanged();
			changBottm(item);
		}
	}
}
