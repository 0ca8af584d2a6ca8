/*
 * Lists the comments on one lesson plan and lets the teacher post a new one. prev reads the plan
 * id, prepares the avatar image options and requests the comment list. find and bind locate the
 * list, text box and send icon, and rend builds the adapter over lists. procPost sends the typed
 * text and, on success, puts a locally built comment at the top instead of reloading. The back
 * button finishes with result code 1.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import cc.zuv.android.ui.ViewStack;
import cc.zuv.lang.StringUtils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.persist.CommentItem;
import cn.selrilia.android.easyhome.teacher.response.NsmSchoolLessonPlanComments;
import cn.selrilia.android.easyhome.teacher.util.DateUtil;
import cn.selrilia.android.easyhome.teacher.util.StringUtil;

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

public class InformLessonPlanCommentActivity extends UBaseActivity {
	private static final Logger logger = LoggerFactory.getLogger(InformLessonPlanCommentActivity.class);

	private MyKidApplication m_application;
	private SmartClient m_smartclient;
	private User m_user;

	private ListView container;
	private EditText postcontent;
	private ImageView actionpost;

	private DisplayImageOptions options;

	/**
	 * One listener serves both the title-bar back text and the send icon, and tells them apart by
	 * view id.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.main_title_bar_left_txt:
			{
				// Result code 1 is the value the lesson-plan list's onActivityResult checks before
				// it reloads its plans.
				InformLessonPlanCommentActivity.this.setResult(1);
				InformLessonPlanCommentActivity.this.finish();
			}
			break;
			case R.id.id_iv_action_post:
			{
				procPost();
			}
			break;

			}
		}
	};

	private ZuvAdapter<CommentItem> listadapter;
	private List<CommentItem> lists = new ArrayList<CommentItem>();

    private long lessonplanid;

	@Override
	public void prev(Bundle savedInstanceState) {
		super.prev(savedInstanceState);
		logger.info("prev");

		init(R.layout.activity_inform_lessonplancomment);

		m_application = (MyKidApplication)getApplication();
		m_smartclient = new SmartClient(m_application);
		m_user = m_application.getUser_2();

		// The same placeholder picture appears while an avatar loads, for an empty URI and on
		// failure. Loaded avatars are cached in memory and on disk.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.icon_default_hp)
		.showImageForEmptyUri(R.drawable.icon_default_hp)
		.showImageOnFail(R.drawable.icon_default_hp)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.build();

        // A missing ITEMID gives 0, which stops both initData and procPost before they send any
        // request.
        lessonplanid = this.getIntent().getLongExtra("ITEMID", 0L);
		initData();
	}

	@Override
	public void destroy() {
		logger.info("destroy");
	}

	@Override
	public void find() {
		logger.info("find");
		this.container = (ListView) this.findViewById(R.id.layout_lv_container);
		this.postcontent = (EditText) this.findViewById(R.id.id_et_post_content);
		this.actionpost = (ImageView) this.findViewById(R.id.id_iv_action_post);
	}

	@Override
	public void bind() {
		logger.info("bind");
		this.actionpost.setOnClickListener(this.listener);
	}

	@Override
	public void rend() {
		logger.info("rend");

		listadapter = new ZuvAdapter<CommentItem>(ViewStack.instance().currentActivity(), lists, R.layout.item_inform_lessonplan_comment) {
			@Override
			public void convert(ZuvViewHolder viewholder, CommentItem item, int position) {
                String headfile = item.getHeadfile();

                // A null or empty head file name selects a fixed drawable URI. Otherwise
                // getFileURL turns the name into a full address. options supplies the placeholder
                // and the caching set up in prev.
                viewholder.setImageResource(R.id.id_tv_userlogo, StringUtil.isNullOrEmpty(headfile) ? "drawable://2130903112" : m_application.getFileURL(headfile),options);
				viewholder.setText(R.id.id_tv_who, item.getDisplayname());
				// DateUtil formats createtime for display. Comments added locally carry the device
				// time in milliseconds.
				viewholder.setText(R.id.id_tv_when, DateUtil.getDate(ViewStack.instance().currentActivity(), item.getCreatetime()));
				viewholder.setText(R.id.id_tv_what, item.getContents());
			}
		};
		container.setAdapter(listadapter);
	}

	@Override
	public void post() {
		logger.info("post");

		this.setCenterTitle("评论");

		this.setLeftTitle("返回", this.listener);
		this.setLeftImage(R.drawable.ic_main_title_back, this.listener);
	}

    /**
     * Empty text is rejected with a toast before anything else. If the user, school id or plan id
     * is missing, the method returns with no request and no message, and the typed text stays in
     * the box.
     */
    private void procPost() {
        final String mcomment = postcontent.getText().toString();
        if (StringUtils.IsEmpty(mcomment)) {
            Toast.makeText(getApplicationContext(), "输入内容为空, 请检查后再发送. ", Toast.LENGTH_SHORT).show();
            return;
        }

        if (m_user != null
                && m_user.getLastSchoolId() != 0
                && lessonplanid != 0) {

            SmartParams params = new SmartParams();
            params.put("contents", mcomment);

            // The post goes to the same address initData reads from, for example
            // /nsm/schools/12/lessonplans/34/comments for school 12 and plan 34, with the text
            // sent as the contents parameter.
            String url = m_application.getApisServerURL() + "/nsm/schools/" + m_user.getLastSchoolId() + "/lessonplans/" + lessonplanid + "/comments";
            m_smartclient.post(url, params, new SmartCallback<Result>() {
                @Override
                public void onSuccess(int statusCode, Result result) {
                    Toast.makeText(getApplicationContext(), "发送成功 ", Toast.LENGTH_SHORT).show();

                    // show the new comment at the top without reloading the list
                    CommentItem comment = new CommentItem();
                    // The new item is filled from the signed-in user, and mcomment is final so the
                    // callback reads the text as it was at send time. Index 0 puts the item first,
                    // and notifyDataSetChanged redraws the list.
                    comment.setContents(mcomment);
                    comment.setCreatetime(System.currentTimeMillis());
                    comment.setDisplayname(m_user.getUserRealName());
                    comment.setUserid(m_user.getUserId());
                    comment.setHeadfile(m_user.getUserLogoURL());
                    listadapter.add(0, comment);
                    listadapter.notifyDataSetChanged();

                    // The input is cleared only after the server accepts the comment, so a failed
                    // send keeps the text for another try.
                    postcontent.setText("");
                }

                @Override
                public void onFailure(int statusCode, String message) {
                    logger.error("failure : " + statusCode + "," + message);
                    // As in the lesson-plan list, status 1006 or 4 is handed to tokenInvalid.
                    // Unlike there, no toast is shown.
                    if (statusCode == 1006
                            || statusCode == 4) {
                        tokenInvalid();
                    }
                }
            }, Result.class);
        }
    }

    /**
     * These are the same three guards as in procPost. When any of them fails, the list stays
     * empty.
     */
    private void initData() {
        if (m_user == null) {
            return;
        }if (m_user.getLastSchoolId() == 0) {
            return;
        }if (lessonplanid == 0) {
            return;
        }

        String url = m_application.getApisServerURL() + "/nsm/schools/" + m_user.getLastSchoolId() + "/lessonplans/" + lessonplanid + "/comments";
        m_smartclient.get(url, new SmartCallback<NsmSchoolLessonPlanComments>() {
            @Override
            public void onSuccess(int statusCode, NsmSchoolLessonPlanComments result) {
                // A response without data is ignored. Otherwise the whole list is replaced with
                // the server's comments.
                if (result.getData() == null) {
                    return;
                }
                listadapter.replaceAll(result.getData().getComments());
            }

            @Override
            public void onFailure(int statusCode, String message) {
                logger.error("failure : " + statusCode + "," + message);
                if (statusCode == 1006
                        || statusCode == 4) {
                    tokenInvalid();
                }
            }
        }, NsmSchoolLessonPlanComments.class);
    }
}
