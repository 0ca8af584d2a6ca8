/*
 * Shows the lesson plans of one teaching plan as a list, and opens a plan's detail screen when a
 * row is tapped. prev reads the teaching-plan id and chapter name from the intent, find looks up
 * the ListView, and rend builds the adapter over the lists field and wires up row taps. post sets
 * the title bar and starts the load in initData, which hands the server's plans to the adapter
 * through replaceAll. The same load runs again when request code 17 comes back with result code 1.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import cc.zuv.android.ui.ViewStack;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.persist.LessonPlan;
import cn.selrilia.android.easyhome.teacher.response.NsmSchoolLeasonplans;

import com.mykidedu.android.common.persist.User;
import com.mykidedu.android.common.smarthttp.SmartCallback;
import com.mykidedu.android.common.smarthttp.SmartClient;
import com.mykidedu.android.common.smarthttp.SmartParams;
import com.mykidedu.android.common.ui.adapter.ZuvAdapter;
import com.mykidedu.android.common.ui.adapter.ZuvViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InformLessonPlanByTeachPlanActivity extends UBaseActivity {
	private static final Logger logger = LoggerFactory.getLogger(InformLessonPlanByTeachPlanActivity.class);


	private MyKidApplication m_application;
	private SmartClient m_smartclient;
	private User m_user;

	private String chaptername;
	private long teachplanid;

	private ListView container;
	private ZuvAdapter<LessonPlan> listadapter;

    /**
     * Handles only the title bar's left text. Any other view id falls through the switch and does
     * nothing. post gives this same listener to both the left title and the left image.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.main_title_bar_left_txt:
					InformLessonPlanByTeachPlanActivity.this.finish();
					break;
			}
		}
	};

    private List<LessonPlan> lists = new ArrayList<LessonPlan>();

    @Override
	public void prev(Bundle savedInstanceState) {
		super.prev(savedInstanceState);
		logger.info("prev");

		init(R.layout.activity_inform_lessonplanbyteachplan);

		m_application = (MyKidApplication)getApplication();
		m_smartclient = new SmartClient(m_application);
		m_user = m_application.getUser_2();

		// Both extras are optional. A missing ITEMID gives 0, which makes initData return before
		// any request, so the list stays empty. A missing ITEMNAME leaves chaptername null for the
		// title.
		teachplanid = this.getIntent().getLongExtra("ITEMID", 0L);
		chaptername = this.getIntent().getStringExtra("ITEMNAME");

	}

	@Override
	public void destroy() {
		logger.info("destroy");
	}

	@Override
	public void find() {
		logger.info("find");
		this.container  = (ListView) this.findViewById(R.id.layout_lv_container);
	}

	@Override
	public void bind() {
		logger.info("bind");
	}

	@Override
	public void rend() {
		logger.info("rend");

		// Each row shows the chapter, the author after a fixed prefix, and the flower and comment
		// counts, which string concatenation turns into text. The flower icon depends on whether
		// the current user has already given one.
		listadapter  = new ZuvAdapter<LessonPlan>(ViewStack.instance().currentActivity(), lists, R.layout.item_inform_lessonplanlist) {
            @Override
            public void convert(ZuvViewHolder viewholder, LessonPlan item, int position) {
                viewholder.setText(R.id.id_tv_top, item.getChapter());
                viewholder.setText(R.id.id_tv_bottom, "作者: " + item.getAuthorname());
                viewholder.setText(R.id.id_tv_flower, "" + item.getFlowerscnt());
                viewholder.setText(R.id.id_tv_comment, "" + item.getCommentscnt());

                if (item.isHasmyflower()) {
                    viewholder.setImageResource(R.id.id_iv_flower, R.mipmap.icon_flower_selected);
                } else {
                    viewholder.setImageResource(R.id.id_iv_flower, R.mipmap.icon_flower_default);
                }
            }
        };
		container.setAdapter(listadapter);

		container.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				logger.info("pos : " + position);
                // position indexes lists, the list the adapter was built on. A null entry is
                // skipped instead of opening a detail screen with no plan.
                LessonPlan item = lists.get(position);
                if ( item == null ) {
                    return ;
                }

                Intent intent = new Intent(ViewStack.instance().currentActivity(), InformLessonPlanDetailActivity.class);
                // The detail screen gets the teaching-plan id as CATALOGID, and the chosen plan's
                // id and type as ITEMID and ITEMTYPE.
                intent.putExtra("CATALOGID", teachplanid);
                intent.putExtra("ITEMID", item.getLessonplanid());
                intent.putExtra("ITEMTYPE", item.getLessonplantype());
                InformLessonPlanByTeachPlanActivity.this.startActivity(intent);
			}
		});
	}

	@Override
	public void post() {
		logger.info("post");

        this.setCenterTitle(chaptername);

		this.setLeftTitle("返回", this.listener);
		this.setLeftImage(R.drawable.ic_main_title_back, this.listener);

		initData();
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 17 with result code 1 triggers a reload; every other combination is
        // ignored. The comment screen finishes with result 1 from its back button.
        switch (requestCode) {
            case 17 : {
                if (resultCode == 1) {
                    initData();
                }
                break;
            }
        }
    }

	/**
	 * All three guards must pass before any request: a signed-in user, a nonzero last school id
	 * and a nonzero teaching-plan id. If any fails, the method returns quietly and the list keeps
	 * its current rows.
	 */
	private void initData() {
		if (m_user == null) {
			return ;
		}if (m_user.getLastSchoolId() == 0) {
			return ;
        }if (teachplanid == 0) {
			return ;
		}

        SmartParams params = new SmartParams();
        params.put("teachplanid", teachplanid);

        // For school id 12 the address is the API base followed by
        // /nsm/schools/12/rclessonplans/teachplan, with teachplanid sent as a parameter.
        String url = m_application.getApisServerURL() + "/nsm/schools/"+ m_user.getLastSchoolId() + "/rclessonplans/teachplan";

        m_smartclient.get(url, params, new SmartCallback<NsmSchoolLeasonplans>() {
            @Override
            public void onSuccess(int statusCode, NsmSchoolLeasonplans result) {
                // A response without data or without a plan list is dropped, which leaves the rows
                // already shown. Otherwise replaceAll swaps in the new plans.
                if (result.getData() == null) {
                    return ;
                }if (result.getData().getLessonplans() == null) {
                    return ;
                }

                listadapter.replaceAll(result.getData().getLessonplans());
            }

            @Override
            public void onFailure(int statusCode, String message) {
                logger.error("NsmSchoolLeasonplans failure : " + statusCode + "," + message);
                // The server's message is shown for every failure, before the token check runs.
                Toast.makeText(ViewStack.instance().currentActivity(), message,Toast.LENGTH_SHORT).show();

                // 1006 and 4 mean the login token is no longer valid
                if (statusCode == 1006
                        || statusCode == 4) {
                    tokenInvalid();
                }
            }
        }, NsmSchoolLeasonplans.class);
	}

}
