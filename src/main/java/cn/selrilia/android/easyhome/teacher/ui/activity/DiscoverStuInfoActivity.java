/*
 * Shows one student's profile fetched from the school API and offers actions on it. loadDatas
 * reads the student id from the launching intent and the school id from the user cached in rend.
 * It fetches the record, then copies its fields into the activity's string fields and the bound
 * views. The single click listener reads those same fields to fill intents for editing, viewing
 * the parent's album, chatting or calling, so each action uses whatever the last successful fetch
 * stored. Returning from a screen started for result triggers a fresh fetch.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.zuv.lang.StringUtils;

import cn.selrilia.android.easyhome.teacher.MyKidConfig;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.response.NsmStudent;
import cn.selrilia.android.easyhome.teacher.util.StringUtil;
import cn.selrilia.android.easyhome.teacher.util.UIProgressUtil;

import com.mykidedu.android.common.IConfig;
import com.mykidedu.android.common.persist.User;
import com.mykidedu.android.common.smarthttp.SmartCallback;
import com.mykidedu.android.common.smarthttp.SmartClient;
import com.mykidedu.android.common.smarthttp.SmartParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DiscoverStuInfoActivity extends UBaseActivity implements IConfig, MyKidConfig {

    private static final Logger logger = LoggerFactory.getLogger(DiscoverStuInfoActivity.class);


    /**
     * Request code for the edit screen; onActivityResult does not check it, so any returning
     * result reloads the profile.
     */
    public static final int RESULT_CODE_EDIT = 0x0101;

    @BindView(R.id.tv_stu_name)
    TextView tvStuName;
    @BindView(R.id.ci_stu_avatar)
    CircleImageView ciStuAvatar;
    @BindView(R.id.tv_stu_gender)
    TextView tvStuGender;
    @BindView(R.id.tv_stu_phone)
    TextView tvStuPhone;
    @BindView(R.id.tv_stu_pname)
    TextView tvStuPname;
    @BindView(R.id.tv_stu_relation)
    TextView tvStuRelation;
    @BindView(R.id.tv_stu_message)
    TextView tvStuMessage;
    @BindView(R.id.tv_stu_cell)
    TextView tvStuCell;

    // 存储当前用户信息对象
    private User m_user;

    // 默认参数
    private MyKidApplication m_application;
    /**
     * Created in prev with the application object and used for the GET in loadDatas.
     */
    private SmartClient m_smartclient;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    // 初始化参数
    private long stuId = 0;
    /**
     * Avatar URI shown in the circle view and passed to the album screen; each successful load
     * sets it to either a file URL or a drawable URI.
     */
    private String icon = "";
    /**
     * Parent's user id from the last load; it stays 0 until then, which blocks the message action.
     */
    private long parentId = 0;
    private String gender = "";
    private String phone = "";
    private String realName = "";
    /**
     * Parent display name, passed to the edit, album and chat screens; it must be non-empty before
     * a chat can start.
     */
    private String paraentName = "";
    private String relation = "";


    /**
     * Dispatches by view id; the title-bar ids reach this listener because rend hands the same
     * instance to the title-bar setters.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.main_title_bar_left_btn:
                case R.id.main_title_bar_left_txt:
                    finish();
                    break;

                // Sends the currently loaded values so the edit screen starts with them; before
                // any load they are the empty defaults.
                case R.id.main_title_bar_right_txt:
                    Intent intent_edit = new Intent(DiscoverStuInfoActivity.this, DiscoverStuInfoEditActivity.class);
                    intent_edit.putExtra("gender", gender);
                    intent_edit.putExtra("phone", phone);
                    intent_edit.putExtra("realName", realName);
                    intent_edit.putExtra("paraentName", paraentName);
                    intent_edit.putExtra("relation", relation);
                    intent_edit.putExtra("stuId", stuId);//修改信息要使用该学生ID号
                    // Started for result so that onActivityResult reloads the profile after the
                    // edit screen closes.
                    startActivityForResult(intent_edit, RESULT_CODE_EDIT);
                    break;


                case R.id.ci_stu_avatar:
                    logger.info("parentId=" + parentId);
                    Intent intent_pohoto = new Intent(DiscoverStuInfoActivity.this, ProfileMyPhotoAlbumActivity.class);
                    intent_pohoto.putExtra("userid", parentId);
                    // The group id is read from the application's user at click time, not from the
                    // cached m_user.
                    intent_pohoto.putExtra("groupid", m_application.getUser_2().getLastGroupId());
                    intent_pohoto.putExtra("userlogo", icon);
                    intent_pohoto.putExtra("displayname", paraentName);
                    startActivity(intent_pohoto);
                    break;

                case R.id.tv_stu_message:
                    // Needs both a positive parent id and a non-empty name; for example, a record
                    // with parentuserid 0 shows the toast instead of opening the chat.
                    if (parentId > 0 && !StringUtils.IsEmpty(paraentName)) {
                        Intent intent_chat = new Intent(DiscoverStuInfoActivity.this, DiscoverChatEaseActivity.class);
                        intent_chat.putExtra("userId", parentId);
                        intent_chat.putExtra("title", paraentName);// 设置会话名称
                        intent_chat.putExtra("role", 1);
                        startActivity(intent_chat);
                    } else {
                        toast("该用户信息不全，无法发送消息");
                    }
                    break;
                case R.id.tv_stu_cell:
                    // A null phone and an empty phone both end in the toast instead of the call
                    // screen.
                    if (phone != null && !StringUtils.IsEmpty(phone)) {
                        Intent intent_call = new Intent(DiscoverStuInfoActivity.this, DiscoverCallDialogConfirmActivity.class);
                        intent_call.putExtra("phoneNum", phone);
                        startActivity(intent_call);
                    } else {
                        toast("该用户还没有联系方式");
                    }
                    break;
            }
        }
    };


    @Override
    public void prev(Bundle savedInstanceState) {
        // ButterKnife.bind follows init so that the layout holding the bound ids is in place
        // before the lookups.
        super.prev(savedInstanceState);
        init(R.layout.activity_discover_stu_manager_info);
        ButterKnife.bind(this);

        m_application = (MyKidApplication) getApplication();
        m_smartclient = new SmartClient(m_application);

        imageLoader = ImageLoader.getInstance();
        // The default avatar is used while loading, for an empty URI and on failure, so a missing
        // or broken head image still shows a placeholder; results are cached in memory and on
        // disk.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.icon_user_avatar).showImageForEmptyUri(R.mipmap.icon_user_avatar).showImageOnFail(R.mipmap.icon_user_avatar).cacheInMemory(true).cacheOnDisk(true).build();
    }

    protected void onResume() {
        super.onResume();
    }

    @Override
    public void find() {
    }

    @Override
    public void bind() {
        // Only the call, message and avatar views get the listener here; the title-bar buttons are
        // wired in rend.
        tvStuCell.setOnClickListener(onClickListener);
        tvStuMessage.setOnClickListener(onClickListener);
        ciStuAvatar.setOnClickListener(onClickListener);
    }

    @Override
    public void rend() {
        showTitleBar(true);
        setLeftImage(R.mipmap.icon_back, onClickListener);
        setLeftTitle("  ", onClickListener);
        setRightTitle(getString(R.string.discover_stu_manager_edit), onClickListener);
        setCenterTitle(R.string.discover_stu_manager_title);

        // Cached for loadDatas, which takes the school id from it; a null user leaves that id at 0
        // and the request is skipped.
        m_user = m_application.getUser_2();
    }

    /**
     * Loads the profile once the screen is set up; onActivityResult repeats the same load.
     */
    public void post() {
        loadDatas();
    }

    @Override
    public void destroy() {
        logger.info("destroy");
    }

    /**
     * 加载数据
     */
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads whatever the request or result code, so changes saved on the edit screen appear
        // here.
        loadDatas();
    }

    /**
     * Shows a progress indicator, then either issues the GET or, when either id is not positive,
     * shows a toast and cancels the progress. Both callbacks cancel the progress. onSuccess
     * updates fields and views only when the response carries data.
     */
    private void loadDatas() {
        logger.info("loadDatas");
        UIProgressUtil.showProgress(this, true);

        // Read again from the intent on every load; an absent extra gives 0, which fails the id
        // check below.
        stuId = getIntent().getLongExtra("stuId", 0);
        logger.info("onResume stuid=" + stuId);

        // 获取当前学校ID
        long schoolId = 0;
        if (m_user != null) {
            schoolId = m_user.getLastSchoolId();
        }

        logger.info(schoolId + "," + stuId);
        // Both ids must be positive; for example, stuId 15 with schoolId 0 takes the else branch
        // and shows the toast.
        if (stuId > 0 && schoolId > 0) {
            // 设置查询学生信息URL路径
            String url = m_application.getApisServerURL() + "/nsm/schools/" + schoolId + "/students/" + stuId;
            SmartParams params = new SmartParams();
            m_smartclient.get(url, params, new SmartCallback<NsmStudent>() {
                public void onFailure(int statusCode, String message) {
                    UIProgressUtil.cancelProgress();
                    Toast.makeText(DiscoverStuInfoActivity.this, message, Toast.LENGTH_SHORT).show();
                    // These two status codes also call tokenInvalid() after the message is shown.
                    if (statusCode == 1006 || statusCode == 4) {
                        tokenInvalid();
                    }
                }

                public void onSuccess(int statusCode, NsmStudent result) {
                    UIProgressUtil.cancelProgress();
                    if (result != null && result.getData() != null) {
                        NsmStudent.Data stu = result.getData();
                        // Without a head file the avatar falls back to a fixed drawable URI;
                        // otherwise getFileURL builds the URL from the head file with argument 1.
                        icon = StringUtil.isNullOrEmpty(stu.getHeadfile()) ? "drawable://2130903112" : m_application.getFileURL(stu.getHeadfile(), 1);
                        parentId = stu.getParentuserid();
                        // stuId is replaced by the id the server returns, and that value is what
                        // the edit screen later receives.
                        stuId = stu.getStudentid();
                        phone = stu.getParentphone();
                        realName = stu.getRealname();
                        paraentName = stu.getParentname();
                        relation = stu.getRelation();

                        // Maps the API value to the shown label: male becomes 男, female becomes 女,
                        // and anything else, null or empty becomes 保密. The edit screen receives
                        // this label, not the raw value.
                        if (!StringUtil.isNullOrEmpty(stu.getGender())) {
                            if ("male".equals(stu.getGender())) {
                                gender = "男";
                            } else if ("female".equals(stu.getGender())) {
                                gender = "女";
                            } else {
                                gender = "保密";
                            }
                        } else {
                            gender = "保密";
                        }

                        // 显示头像，姓名，电话，性别，家长姓名，关系信息
                        imageLoader.displayImage(icon, ciStuAvatar, options);
                        tvStuName.setText(realName);
                        tvStuGender.setText(gender);
                        tvStuPhone.setText(phone);
                        // Name and phone are shown as returned, while an empty parent name or
                        // relation shows 暂无 instead.
                        tvStuPname.setText(StringUtil.isNullOrEmpty(paraentName) ? "暂无" : paraentName);
                        tvStuRelation.setText(StringUtil.isNullOrEmpty(relation) ? "暂无" : relation);
                    }
                }
            }, NsmStudent.class);
        } else {
            Toast.makeText(this, "参数非法", Toast.LENGTH_SHORT).show();
            UIProgressUtil.cancelProgress();
        }
    }

}
