package cn.selrilia.android.easyhome.teacher.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.persist.TeachPlan;
import cn.selrilia.android.easyhome.teacher.response.NsmSchoolTeachplans;
import cn.selrilia.android.easyhome.teacher.ui.activity.InformLessonPlanByTeachPlanActivity;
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

public class FragmentInformTeachPlan extends Fragment {
	private static final Logger logger = LoggerFactory.getLogger(FragmentInformTeachPlan.class);
	private MyKidApplication m_application;
	private SmartClient m_smartclient;

	private User m_user;
	private ListView listcontainer;

	private List<TeachPlan> items = new ArrayList<TeachPlan>();
	private ZuvAdapter<TeachPlan> itemadapter;

	public FragmentInformTeachPlan() {
		logger.info("construct");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		m_application = (MyKidApplication) getActivity().getApplication();
		m_smartclient = new SmartClient(m_application);
		m_user = m_application.getUser_2();

		View view = inflater.inflate(R.layout.fragment_layout_teachplan, container, false);
		listcontainer = (ListView) view.findViewById(R.id.layout_lv_teachplan_container);
		itemadapter = new ZuvAdapter<TeachPlan>(this.getActivity(), items, R.layout.item_inform_teachplanlist) {
			@Override
			public void convert(ZuvViewHolder viewholder, TeachPlan item, int position) {
				String showdate = "";
				long starttime = item.getStarttime();
				if (starttime > 0) {
					showdate = getDateFormat(starttime);
				}

				viewholder.setText(R.id.id_tv_top, item.getBookchapter());
				viewholder.setText(R.id.id_tv_bottom, showdate + " "+ item.getSubjectname());
			}
		};
		listcontainer.setAdapter(itemadapter);
		listcontainer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				logger.info("pos : " + position);
				TeachPlan item = items.get(position);
				if (item != null) {
					Intent intent = new Intent(getActivity(), InformLessonPlanByTeachPlanActivity.class);
					intent.putExtra("ITEMID", item.getTeachplanid());
					intent.putExtra("ITEMNAME", item.getBookchapter());
					startActivity(intent);
				}
			}
		});
		return view;
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
	}

	@Override
	public void onResume() {
		super.onResume();
		initData();
	}

	private void initData() {
		if (m_user == null || m_user.getLastSchoolId() == 0 || m_user.getLastClassId() == 0) {
			return;
		}

		SmartParams urlparams = new SmartParams();
		urlparams.put("viewtype", "dayofnoplan");
		urlparams.put("classid", m_user.getLastClassId());

		String url = m_application.getApisServerURL() + "/nsm/schools/" + m_user.getLastSchoolId() + "/teachplans/";
		m_smartclient.get(url, urlparams, new SmartCallback<NsmSchoolTeachplans>() {
			@Override
			public void onSuccess(int statusCode, NsmSchoolTeachplans result) {
				if (result.getData() != null && result.getData().getTeachplans() != null) {
					itemadapter.replaceAll(result.getData().getTeachplans());
				}
			}

			@Override
			public void onFailure(int statusCode, String message) {
				logger.error("NsmSchoolTextbooks failure : " + statusCode + "," + message);
				if (getActivity() == null) {
					return;
				}
				Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();

				if (statusCode == 1006)
	            {
					Intent intent = new Intent(getActivity(), UserLogonActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
                }
				else if (statusCode == 4)
				{
					Intent intent = new Intent(getActivity(), UserLogonActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
				}
			}
		}, NsmSchoolTeachplans.class);
	}

	private String getDateFormat(long date) {
		SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 E", Locale.CHINESE);
		return sdf.format(new Date(date));
	}
}
