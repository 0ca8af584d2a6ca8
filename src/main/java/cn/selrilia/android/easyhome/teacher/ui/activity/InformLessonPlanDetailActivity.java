/*
 * Shows one lesson plan loaded from the school API and lets the teacher toggle a flower on it,
 * open its comments, or copy it into a teaching plan. prev reads the plan id, teaching plan id and
 * plan type from intent extras, and initData loads the plan and writes its counts, flags and
 * content into the views found in find. The hasmyflower and hasmyfork flags set by each load
 * decide what the flower and fork buttons do next. A successful flower request reloads through
 * initData, and so does a RESULT_FIRST_USER return from the comment screen. The processing and
 * forking flags keep a second request of each kind from starting while one is in flight.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cc.zuv.android.ui.ViewStack;

import cn.selrilia.android.easyhome.teacher.MyKidConfig;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.persist.LessonPlan;
import cn.selrilia.android.easyhome.teacher.response.NsmSchoolLeasonplansItem;

import com.mykidedu.android.common.persist.User;
import com.mykidedu.android.common.response.Result;
import com.mykidedu.android.common.smarthttp.SmartCallback;
import com.mykidedu.android.common.smarthttp.SmartClient;
import com.mykidedu.android.common.smarthttp.SmartParams;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InformLessonPlanDetailActivity extends UBaseActivity implements MyKidConfig {

    private final static Logger logger = LoggerFactory.getLogger(InformLessonPlanDetailActivity.class);

    private MyKidApplication m_application;
    private SmartClient m_smartclient;
    /**
     * Logged-in user taken from the application. Every request is skipped while it is null or its
     * last school id is 0, since that id forms part of each URL.
     */
    private User m_user;

    /**
     * Zero when the CATALOGID extra is missing; in that case procFork refuses to run.
     */
    private long teachplanid;
    private long lessonplanid;
    private String lessonplantype;
    /**
     * Guards procFlower: it is set before the flower request and cleared in both callbacks, so
     * taps during a request are ignored.
     */
    private boolean processing;
    /**
     * Copied from each loaded plan; when true, the next flower tap sends DELETE instead of POST.
     */
    private boolean hasmyflower;
    /**
     * Copied from each loaded plan; it picks the fork label and disables the button once the plan
     * has been forked.
     */
    private boolean hasmyfork;

    private TextView tvitemtitle;
    private TextView tvitemsubject;
    private TextView tvitemauthor;
    private TextView tvitemcontent;
    private WebView wvitemcontent;
    private ImageView ivitemflower;
    private TextView tvitemflower;
    private TextView tvitemcomment;
    private TextView tvitemfork;

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        logger.info("prev");

        init(R.layout.activity_inform_lessonplandetail);

        m_application = (MyKidApplication) getApplication();
        m_smartclient = new SmartClient(m_application);
        m_user = m_application.getUser_2();

        // A missing id extra reads as 0L, which the handlers below treat as absent.
        teachplanid = getIntent().getLongExtra("CATALOGID", 0L);
        lessonplanid = getIntent().getLongExtra("ITEMID", 0L);
        lessonplantype = getIntent().getStringExtra("ITEMTYPE");

        // The request is asynchronous and its callback fills the views, so they must have been
        // looked up in find before the response arrives.
        initData();
    }

    @Override
    public void destroy() {
        logger.info("destroy");
    }

    @Override
    public void find() {
        logger.info("find");

        tvitemtitle = (TextView) findViewById(R.id.id_tv_title);
        tvitemsubject = (TextView) findViewById(R.id.id_tv_subject);
        tvitemauthor = (TextView) findViewById(R.id.id_tv_author);
        tvitemcontent = (TextView) findViewById(R.id.id_tv_content);
        wvitemcontent = (WebView) findViewById(R.id.id_wv_content);
        tvitemflower = (TextView) findViewById(R.id.id_tv_action_flower);
        ivitemflower = (ImageView) findViewById(R.id.id_iv_action_flower);
        tvitemcomment = (TextView) findViewById(R.id.id_tv_action_comment);

        tvitemfork = (TextView) findViewById(R.id.id_tv_action_fork);

    }

    @Override
    public void bind() {
        logger.info("bind");

        tvitemflower.setOnClickListener(listener);
        ivitemflower.setOnClickListener(listener);
        tvitemcomment.setOnClickListener(listener);
        tvitemfork.setOnClickListener(listener);
    }

    @Override
    public void rend() {
        // Only a positive teaching plan id shows the fork button. For example, a missing CATALOGID
        // extra gives 0 and the button is removed with GONE.
        logger.info("rend");

        // fork button
        tvitemfork.setVisibility(teachplanid > 0L ? View.VISIBLE : View.GONE);

    }

    @Override
    public void post() {
        logger.info("post");

        setCenterTitle("教案详情");
        setLeftTitle("返回", listener);
        setLeftImage(R.drawable.ic_main_title_back, listener);
    }


    /**
     * Shared by the title bar and the action views; the flower icon and the flower count both
     * route to procFlower.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.main_title_bar_left_txt:
                    // Reports RESULT_FIRST_USER to the caller before closing; this is the same
                    // code this screen's onActivityResult treats as a request to reload.
                    setResult(Activity.RESULT_FIRST_USER);
                    finish();

                    break;
                case R.id.id_iv_action_flower:
                case R.id.id_tv_action_flower:
                    procFlower();
                    break;
                case R.id.id_tv_action_comment:
                    procComment();
                    break;
                case R.id.id_tv_action_fork:
                    procFork();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 17 is the request code procComment uses, so only a return from the comment screen is
        // handled; any other result code leaves the shown data as it is.
        switch (requestCode) {
            case 17:
                if (resultCode == Activity.RESULT_FIRST_USER) {
                    // refresh data
                    initData();
                }
                break;
        }
    }

    private void procFlower() {
        // All four conditions must hold, otherwise the tap does nothing and shows no message.
        // processing is set before the asynchronous call so that a second tap is dropped until
        // this one finishes.
        if (m_user != null && m_user.getLastSchoolId() != 0L && lessonplanid != 0L && processing == false) {
            processing = true;

            // The same URL serves both directions and the HTTP method chooses add or remove.
            // Example: school 3 and plan 42 give /nsm/schools/3/lessonplans/42/flowers after the
            // server URL.
            String url = m_application.getApisServerURL() + "/nsm/schools/" + m_user.getLastSchoolId() + "/lessonplans/" + lessonplanid + "/flowers";

            // hasmyflower reflects the last load, so a flower already given is withdrawn with
            // DELETE and a missing one is added with POST.
            if (hasmyflower) {
                m_smartclient.delete(url, new SmartCallback<Result>() {
                    @Override
                    public void onSuccess(int statusCode, Result result) {
                        // ignore result, refresh data
                        initData();
                        // initData only starts the reload, so the icon and count change when its
                        // response arrives.
                        processing = false;
                    }

                    @Override
                    public void onFailure(int statusCode, String message) {
                        logger.error("lessonplan fork failure : " + statusCode + "," + message);
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                        processing = false;
                        // Status 1006 or 4 hands off to tokenInvalid after the toast; any other
                        // failure only shows the message.
                        if (statusCode == 1006 || statusCode == 4) {
                            tokenInvalid();// 令牌失效

                        }
                    }
                }, Result.class);
            } else {
                m_smartclient.post(url, new SmartCallback<Result>() {
                    @Override
                    public void onSuccess(int statusCode, Result result) {
                        // ignore result, refresh data
                        initData();
                        processing = false;
                    }

                    @Override
                    public void onFailure(int statusCode, String message) {
                        logger.error("lessonplan fork failure : " + statusCode + "," + message);
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                        processing = false;
                        if (statusCode == 1006 || statusCode == 4) {
                            tokenInvalid();// 令牌失效

                        }
                    }
                }, Result.class);
            }
        }
    }

    /**
     * Kept separate from processing, so a fork and a flower request can run at the same time.
     * While it is true, further fork taps only show a warning toast.
     */
    private boolean forking = false;

    private void procFork() {
        if (forking) {
            Toast.makeText(getApplicationContext(), "请勿重复点击", Toast.LENGTH_LONG).show();
            return;
        }
        // A missing user, school, teaching plan or plan id ends the tap silently and leaves
        // forking false.
        if (m_user == null || m_user.getLastSchoolId() == 0L) {
            return;
        }

        if (teachplanid == 0L || lessonplanid == 0L) {
            return;
        }

        forking = true;

        SmartParams params = new SmartParams();
        // The shown plan is sent as rclessonplanid and rclessonplantype, next to the target
        // teachplanid.
        params.put("teachplanid", teachplanid);
        params.put("rclessonplanid", lessonplanid);
        params.put("rclessonplantype", lessonplantype);
        params.put("opertype", "fork");

        String url = m_application.getApisServerURL() + "/nsm/schools/" + m_user.getLastSchoolId() + "/mylessonplans";
        m_smartclient.post(url, params, new SmartCallback<Result>() {
            @Override
            public void onSuccess(int statusCode, Result result) {
                Toast.makeText(getApplicationContext(), "加入成功", Toast.LENGTH_LONG).show();
                // Marks the button as done locally without reloading; a later initData sets the
                // same state from hasmyfork.
                tvitemfork.setText(getString(R.string.label_inform_lessonplan_favorite_done));
                tvitemfork.setEnabled(false);
                forking = false;
            }

            @Override
            public void onFailure(int statusCode, String message) {
                logger.error("lessonplan fork failure : " + statusCode + "," + message);
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                forking = false;
                if (statusCode == 1006 || statusCode == 4) {
                    tokenInvalid();// 令牌失效

                }
            }
        }, Result.class);
    }

    private void procComment() {
        if (m_user == null || m_user.getLastSchoolId() == 0L) {
            return;
        }

        if (lessonplanid == 0L) {
            return;
        }

        // Only a school and plan id are needed here. Request code 17 ties the comment screen's
        // result to onActivityResult.
        Intent intent = new Intent(ViewStack.instance().currentActivity(), InformLessonPlanCommentActivity.class);
        intent.putExtra("ITEMID", lessonplanid);
        startActivityForResult(intent, 17);
    }

    private void initData() {
        // Without a user or school nothing loads and the views keep their layout defaults. A
        // lessonplanid of 0 is not checked here and goes into the URL as it is.
        if (m_user == null || m_user.getLastSchoolId() == 0L) {
            return;
        }

        SmartParams params = new SmartParams();
        // The type is put exactly as read from ITEMTYPE, including null when that extra was
        // absent.
        params.put("lessonplantype", lessonplantype);
        params.put("teachplanid", teachplanid);

        String url = m_application.getApisServerURL() + "/nsm/schools/" + m_user.getLastSchoolId() + "/rclessonplans/" + lessonplanid;
        m_smartclient.get(url, params, new SmartCallback<NsmSchoolLeasonplansItem>() {
            @Override
            public void onSuccess(int statusCode, NsmSchoolLeasonplansItem result) {
                // A response without data changes nothing on screen.
                if (result.getData() != null) {
                    LessonPlan lessonplan = result.getData();

                    // Concatenating with an empty string builds a String, so setText shows the
                    // number instead of looking it up as a resource id.
                    tvitemflower.setText("" + lessonplan.getFlowerscnt());

                    hasmyflower = lessonplan.isHasmyflower();
                    hasmyfork = lessonplan.isHasmyfork();
                    if (hasmyflower) {
                        ivitemflower.setImageResource(R.mipmap.icon_flower_selected);
                    } else {
                        ivitemflower.setImageResource(R.mipmap.icon_flower_default);
                    }
                    tvitemfork.setText(hasmyfork ? getString(R.string.label_inform_lessonplan_favorite_done) : getString(R.string.label_inform_lessonplan_favorite));
                    tvitemfork.setEnabled(!hasmyfork);

                    tvitemcomment.setText("" + lessonplan.getCommentscnt());

                    tvitemtitle.setText(lessonplan.getChapter());
                    tvitemsubject.setText("科目：" + lessonplan.getSubject());
                    tvitemauthor.setText("作者：" + lessonplan.getAuthorname());

                    // Only the formats html and normal show content, in the WebView or the plain
                    // text view; a null or any other format makes neither visible here. The null
                    // base URL and UTF-8 encoding make the WebView render the HTML string passed
                    // in directly.
                    if (lessonplan.getFormat() != null && "html".equals(lessonplan.getFormat())) {
                        wvitemcontent.setVisibility(View.VISIBLE);
                        wvitemcontent.getSettings().setDefaultTextEncodingName("UTF-8");
                        wvitemcontent.loadDataWithBaseURL(null, lessonplan.getContents(), "text/html", "UTF-8", "");
                    } else if (lessonplan.getFormat() != null && "normal".equals(lessonplan.getFormat())) {
                        tvitemcontent.setVisibility(View.VISIBLE);
                        tvitemcontent.setText(lessonplan.getContents());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String message) {
                logger.error("failure : " + statusCode + "," + message);
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                if (statusCode == 1006 || statusCode == 4) {
                    tokenInvalid();// 令牌失效

                }
            }
        }, NsmSchoolLeasonplansItem.class);
    }
}
