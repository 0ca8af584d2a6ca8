/*
 * Shows a teacher the arrival roll for the user's last class, split into a not-arrived group and
 * an arrived group, and lets them mark students as arrived. onCreateView builds the adapters in
 * showUI before loadData sends the GET, whose success callback hands the split lists to
 * listAdapter. Taps in the not-arrived grid toggle entries in the shared studentid map. That map
 * drives cell highlighting and, through changBottm, the mark button and the parent-phone link. The
 * mark button posts the selected students, and on success they are moved from group 0 to group 1
 * of the same lists.
 */
package cn.selrilia.android.easyhome.teacher.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cc.zuv.lang.StringUtils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.persist.PostEnterAttend;
import cn.selrilia.android.easyhome.teacher.response.InfoAttendanceToGetToSchool;
import cn.selrilia.android.easyhome.teacher.response.InfoAttendanceToGetToSchool.Attend;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FragmentInfoAttendaceToGetToSchool extends Fragment {
	private static final Logger logger = LoggerFactory.getLogger(FragmentInfoAttendaceToGetToSchool.class);
	private MyKidApplication m_application;
	private ListView lv_togettoschool_attendance;
	private TextView tv_togettoschool_phone;
	private Button bt_togettoschool_mark;
	private ZuvAdapter<InfoAttendanceToGetToSchool.Attend> itemAdapter1;
	private ZuvAdapter<InfoAttendanceToGetToSchool.Attend> itemAdapter2;
	/**
	 * Outer list with two rows: index 0 holds the not-arrived group and index 1 the arrived group,
	 * as built by getList; each row hosts a grid backed by itemAdapter1 or itemAdapter2.
	 */
	private ZuvAdapter<ArrayList<InfoAttendanceToGetToSchool.Attend>> listAdapter;
	private SmartClient m_smartclient;
	private List<Attend> attends;
	private List<ArrayList<Attend>> attendsList;
	private User m_user;
	/**
	 * Both ids stay 0 when no user is available, and that 0 then goes into the request URL and the
	 * classid parameter.
	 */
	private long schoolid = 0;
	private long classid = 0;
	private DisplayImageOptions options;
	/**
	 * Selection state per student id, set only by taps in the not-arrived grid; a present entry
	 * overrides the server's isenter flag when cells are drawn, and true entries count as selected
	 * for posting and for the button label. Entries are never removed in this class.
	 */
	private Map<Long, Boolean> map = new HashMap<Long, Boolean>();

	public FragmentInfoAttendaceToGetToSchool() {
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
			Bundle savedInstanceState) {
		this.m_application = (MyKidApplication) this.getActivity().getApplication();
		this.m_smartclient = new SmartClient(m_application);
		m_user = m_application.getUser_2();
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.mipmap.icon_user_avatar)
				.showImageForEmptyUri(R.mipmap.icon_user_avatar)
				.showImageOnFail(R.mipmap.icon_user_avatar)
				.cacheInMemory(true).cacheOnDisk(true).build();
		View rootview = inflater.inflate(R.layout.fragment_infoattendancetogettoschool, container, false);
		// showUI creates listAdapter, which loadData's success callback fills, so it has to run
		// first.
		initView(rootview);
		showUI();
		loadData();
		return rootview;
	}

	private void initView(View rootview) {
		this.lv_togettoschool_attendance = (ListView) rootview.findViewById(R.id.lv_togettoschool_attendance);
		this.tv_togettoschool_phone = (TextView)rootview.findViewById(R.id.tv_togettoschool_phone);
		this.bt_togettoschool_mark = (Button)rootview.findViewById(R.id.bt_togettoschool_mark);
		this.bt_togettoschool_mark.setOnClickListener(listener);
		this.tv_togettoschool_phone.setOnClickListener(listener);
		// Initial label only; changBottm later replaces it with text carrying the selected count.
		this.bt_togettoschool_mark.setText(this.getString(R.string.attendance_arrived));
	}
	
	private void loadData() {
		m_user = m_application.getUser_2();
		this.schoolid = m_user != null ? m_user.getLastSchoolId() : 0;
		this.classid = m_user != null ? m_user.getLastClassId() : 0;

		String url = m_application.getApisServerURL() + "/nsm/schools/"
				+ this.schoolid + "/attends/students";
		
		SmartParams params = new SmartParams();
		params.put("classid", this.classid);

		// Reset before the request and replaced only when the response carries attends, so after a
		// failure it stays empty.
		this.attends = new ArrayList<Attend>();
		m_smartclient.get(url, params,
				new SmartCallback<InfoAttendanceToGetToSchool>() {
					@Override
					public void onFailure(int code, String message) {
						logger.error("GroupShare failure : " + code + ","
								+ message);
						// session expired or not logged in: go back to logon
						if (code == 1006 || code == 4) {
							Intent intent = new Intent(getActivity(),
									UserLogonActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
							startActivity(intent);
						}
					}

					@Override
					public void onSuccess(int code,
							InfoAttendanceToGetToSchool response) {
						// A response without data or without attends leaves the displayed groups
						// unchanged.
						if (response.getData() != null
								&& response.getData().getAttends() != null) {
							attends = response.getData().getAttends();
							attendsList = getList(attends);
							listAdapter.replaceAll(attendsList);
						}
					}
				}, InfoAttendanceToGetToSchool.class);
	}

	/**
	 * Splits students by their isenter flag while keeping their order, not-arrived first; e.g.
	 * A(entered), B(not), C(not) gives [[B, C], [A]]. An empty input gives two empty groups.
	 */
	private List<ArrayList<Attend>> getList(List<Attend> attends) {
		List<ArrayList<Attend>> m_attendsList = new ArrayList<ArrayList<Attend>>();
		ArrayList<Attend> y_attends = new ArrayList<InfoAttendanceToGetToSchool.Attend>(); 
		ArrayList<Attend> n_attends = new ArrayList<InfoAttendanceToGetToSchool.Attend>(); 
		for (Attend attend : attends) {
			if (attend.isIsenter()) {
				y_attends.add(attend);
			} else {
				n_attends.add(attend);
			}
		}
		m_attendsList.add(n_attends);
		m_attendsList.add(y_attends);
		return m_attendsList;
	}

	private void showUI() {
		this.attendsList = new ArrayList<ArrayList<Attend>>();
		this.itemAdapter1 = new ZuvAdapter<InfoAttendanceToGetToSchool.Attend>(m_application, attends,R.layout.item_fragmenttogettoschool) {
			@Override
			public void convert(ZuvViewHolder viewHolder,InfoAttendanceToGetToSchool.Attend item, int position) {
				// Default avatar URI used when the student has no head file; otherwise the
				// application builds the file URL.
				String avatar = "drawable://2130903112";
				if (StringUtils.NotEmpty(item.getHeadfile())) {
					avatar = m_application.getFileURL(item.getHeadfile(),1);
				}
				viewHolder.setImageResource(R.id.ci_item_attend_avatar, avatar,options);
				viewHolder.setText(R.id.ci_item_attend_name, item.getRealname());
				// The local toggle in map wins over the server flag; e.g. a student the server
				// reports as not entered but tapped once is drawn with the selected background.
				boolean state = false;
				if (map.containsKey(item.getStudentid())) {
					state = map.get(item.getStudentid());
				} else {
					state = item.isIsenter();
				}
				viewHolder.setBackgroundResource(R.id.ll_item_attend_group,state ? R.drawable.bg_attend_grid_item_selected: R.drawable.bg_attend_grid_item_normal);
			}
		};

		this.itemAdapter2 = new ZuvAdapter<InfoAttendanceToGetToSchool.Attend>(m_application, attends,R.layout.item_fragmenttogettoschool) {
			@Override
			public void convert(ZuvViewHolder viewHolder,InfoAttendanceToGetToSchool.Attend item, int position) {
				String avatar = "drawable://2130903112";
				if (StringUtils.NotEmpty(item.getHeadfile())) {
					avatar = m_application.getFileURL(item.getHeadfile(),1);
				}
				viewHolder.setImageResource(R.id.ci_item_attend_avatar, avatar,options);
				viewHolder.setText(R.id.ci_item_attend_name, item.getRealname());
				boolean state = false;
				if (map.containsKey(item.getStudentid())) {
					state = map.get(item.getStudentid());
				} else {
					state = item.isIsenter();
				}
				// Arrived cells use one borderless background whatever selection state is computed
				// above.
				viewHolder.setBackgroundResource(R.id.ll_item_attend_group,R.drawable.bg_attend_grid_item_noborder);
			}
		};

		this.listAdapter = new ZuvAdapter<ArrayList<InfoAttendanceToGetToSchool.Attend>>(m_application, attendsList,R.layout.item_infoattendancegroup) {
			public void convert(ZuvViewHolder viewHolder,ArrayList<InfoAttendanceToGetToSchool.Attend> item, int position) {
				int count = 0;
				if (item != null) {
					count = item.size();
				}
				// Row position decides the group: only row 0 gets a click listener, so only
				// not-arrived students can be toggled; its header shows the not-arrived count and
				// row 1 the arrived count.
				if (position == 0) {
					viewHolder.setText(R.id.tv_attendance_details, "未到"+ count + "人");
					viewHolder.setGridViewAdapter(R.id.gv_attendance_students, itemAdapter1);
					// The listener keeps this exact list, which is the same object postAttendance
					// later edits with removeAll, so taps and moves act on the students shown.
					viewHolder.setViewOnItemClickListener(R.id.gv_attendance_students, new ItemListener(item));
					itemAdapter1.replaceAll(item);
				} else if (position == 1) {
					viewHolder.setText(R.id.tv_attendance_details, "已到" + count + "人");
					viewHolder.setGridViewAdapter(R.id.gv_attendance_students, itemAdapter2);
					itemAdapter2.replaceAll(item);
				}
			}
		};

		this.lv_togettoschool_attendance.setAdapter(listAdapter);
	}

	/**
	 * Handles taps in the not-arrived grid, resolving the tapped position against the group list
	 * it was built with.
	 */
	private class ItemListener implements AdapterView.OnItemClickListener {
		private ArrayList<InfoAttendanceToGetToSchool.Attend> item;
			public ItemListener(ArrayList<InfoAttendanceToGetToSchool.Attend> item){
				this.item = item;
			}
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// An absent entry counts as false, so the first tap selects and a second tap
				// deselects; the Attend's isenter flag is set to the same value before the grid
				// redraws and the bottom controls update.
				boolean state = false;
				if (map.containsKey(item.get(position).getStudentid())) {
					state = map.get(item.get(position).getStudentid());
				} 
				map.put(item.get(position).getStudentid(), !state);
				item.get(position).setIsenter(!state);
				itemAdapter1.notifyDataSetChanged();
				changBottm(item);
			}
	}

	/**
	 * Counts students of the given group whose map entry is true by checking every map entry
	 * against every student; e.g. map {5:true, 7:false, 9:true} with group [5, 7] gives 1.
	 */
	private void changBottm(ArrayList<InfoAttendanceToGetToSchool.Attend> item) {
		int selected = 0;
		for (Entry<Long, Boolean> entry : map.entrySet()) {
			for (Attend attend : item) {
				if (entry.getValue().booleanValue()
						&& attend.getStudentid() == entry.getKey()
								.longValue()) {
					selected++;
				}
			}
		}
		// With no selection the button is drawn normal and made unclickable, so there is nothing
		// to post.
		if (selected == 0) {
			this.bt_togettoschool_mark.setBackgroundResource(R.drawable.bg_attend_button_normal);
			this.bt_togettoschool_mark.setClickable(false);
		} else {
			this.bt_togettoschool_mark.setBackgroundResource(R.drawable.bg_attend_button_selected);
			this.bt_togettoschool_mark.setClickable(true);
		}
		// If exactly one student is selected and the phone link is hidden, it is shown; in every
		// other case a visible link is hidden. E.g. going from one to two selected hides it.
		if (selected == 1 && this.tv_togettoschool_phone.getVisibility() == View.GONE) {
			this.tv_togettoschool_phone.setVisibility(View.VISIBLE);
		} else if (this.tv_togettoschool_phone.getVisibility() == View.VISIBLE) {
			this.tv_togettoschool_phone.setVisibility(View.GONE);
		}
		this.bt_togettoschool_mark.setText("标记为已到 (" + selected + ")");
	}

	/**
	 * Posts an arrival record for each selected not-arrived student to the same path the roll is
	 * loaded from; it does nothing before the roll has been split into groups.
	 */
	private void postAttendance() {
		if (attendsList == null || attendsList.isEmpty())
			return;

		m_user = m_application.getUser_2();
		this.schoolid = m_user != null ? m_user.getLastSchoolId() : 0;
		String url = m_application.getApisServerURL() + "/nsm/schools/"
				+ this.schoolid + "/attends/students";

		List<PostEnterAttend> attends = new ArrayList<PostEnterAttend> ();
		final ArrayList<Attend> selected_attends = getSelectedList();
		
		for (Attend attend : selected_attends) {
			// Each record pairs the student id with the device's current time in milliseconds,
			// read as the record is built.
			PostEnterAttend enterAttend = new PostEnterAttend (attend.getStudentid(), System.currentTimeMillis());
			attends.add(enterAttend);
		}

		SmartParams params = new SmartParams();
		params.put("attends", attends);
		
		m_smartclient.post(url, params, new SmartCallback<Result>() {
			@Override
			public void onFailure(int code, String message) {
				logger.error("Attendance failure : " + code + "," + message);
				// The fragment may be detached when the response arrives; without an activity no
				// toast or logon redirect can be started.
				if (getActivity() == null) {
					return;
				}
				Toast.makeText(getActivity(), "标记失败", Toast.LENGTH_SHORT).show();
				// session expired or not logged in: go back to logon
				if (code == 1006 || code == 4) {
					Intent intent = new Intent(getActivity(),
							UserLogonActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
				}
			}

			@Override
			public void onSuccess(int code, Result response) {
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "标记成功", Toast.LENGTH_SHORT)
							.show();
				}
				// The selection captured when the request was built is used, so taps made while
				// the request was in flight stay selected in group 0.
				// Moves the posted students from group 0 to group 1. Their map entries stay true,
				// but since they are no longer in group 0, the following changBottm does not
				// count them.
				attendsList.get(0).removeAll(selected_attends);
				attendsList.get(1).addAll(selected_attends);
				listAdapter.replaceAll(attendsList);
				changBottm(attendsList.get(0));
			}
		}, Result.class);

	}

	/**
	 * Returns the students of group 0 whose map entry is true, in the iteration order of the
	 * HashMap; an empty list comes back when the groups do not exist yet.
	 */
	private ArrayList<Attend> getSelectedList() {
		ArrayList<Attend> selectedattends = new ArrayList<Attend>();
		if (attendsList == null || attendsList.isEmpty())
			return selectedattends;
		for (Entry<Long, Boolean> entry : map.entrySet()) {
			for (Attend attend : attendsList.get(0)) {
				if (entry.getValue().booleanValue()
						&& attend.getStudentid() == entry.getKey()
								.longValue()) {
					selectedattends.add(attend);
				}
			}
		}
		return selectedattends;
	}

	private OnClickListener listener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The mark button posts the selection; the phone link opens the notify-parents screen
			// for the selected student.
			switch (v.getId()) {
			case R.id.bt_togettoschool_mark:
				postAttendance();
				break;
			case R.id.tv_togettoschool_phone:
				Intent intent = new Intent(getActivity(), InfoAttendanceNotifyParentsActivity.class);
				ArrayList<Attend> selected_attends = getSelectedList();
				// The notify screen opens only when exactly one student is selected, and receives
				// that student's name and both parent phone numbers.
				if (selected_attends != null && selected_attends.size() == 1) {
					Attend attend = selected_attends.get(0);
					intent.putExtra("realname", attend.getRealname());
					intent.putExtra("parentphone", attend.getParentphone());
					intent.putExtra("parent2phone", attend.getParent2phone());
					startActivity(intent);
				}

				break;
			default:
				break;
			}
		}
	};
}
