/*
 * Shows whether a student or a user has a face photo on file and opens a capture dialog for it.
 * rend reads isMine, userId and babyId from the launching Intent. post and both EventBus refresh
 * events call getUserFaceFile, which asks the presenter for student info when babyId is positive,
 * or else user info when userId is positive. The presenter answers through the Success/Failed
 * callbacks, which fill in the name, face image, button label and success marker. The activity
 * registers with EventBus in prev and unregisters in destroy, and leaving through the title back
 * or the back key sets RESULT_OK.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.config.TeacherConfig;
import cn.selrilia.android.easyhome.teacher.event.EventRefreshFaceDiscern;
import cn.selrilia.android.easyhome.teacher.event.EventRefreshOtherFaceDiscern;
import cn.selrilia.android.easyhome.teacher.moudle.ProfileUserFaceDiscernContract;
import cn.selrilia.android.easyhome.teacher.presenter.ProfileUserFaceDiscernPresenter;
import cn.selrilia.android.easyhome.teacher.response.StudentInfo;
import cn.selrilia.android.easyhome.teacher.response.UserInfo;
import cn.selrilia.android.easyhome.xfzcommon.base.GlideApp;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ProfileUserFaceDiscernActivity extends BaseModuleActivity implements ProfileUserFaceDiscernContract.View , TeacherConfig {

    @BindView(R.id.tb_discern)
    BaseTitleBar tbDiscern;
    @BindView(R.id.tv_discern_name)
    TextView tvDiscernName;
    @BindView(R.id.bt_discern_collection)
    TextView btDiscernCollection;
    @BindView(R.id.ci_discern_face)
    CircleImageView ciDiscernFace;
    @BindView(R.id.tv_discern_hint)
    TextView tvDiscernHint;
    @BindView(R.id.iv_discern_lian)
    CircleImageView ivDiscernLian;
    @BindView(R.id.tv_discern_success)
    TextView tvDiscernSuccess;

    private MainerApplication m_application;
    private ProfileUserFaceDiscernPresenter presenter;

    /**
     * Zero means the id is absent. In both the fetch and getFileType, a positive babyId wins over
     * userId.
     */
    private long userId = 0L;
    private long babyId = 0L;
    /**
     * Only used to pick the file type passed to the capture dialog; it does not change what is
     * fetched.
     */
    private boolean isMine = false;


    @Override
    protected int layoutResourceId() {
        return R.layout.activity_profile_user_face_discern;
    }

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        // The presenter is given this activity as its view, so it must exist before post or any
        // refresh event reaches getUserFaceFile.
        m_application = (MainerApplication) getApplication();
        presenter = new ProfileUserFaceDiscernPresenter(this, m_application);

        // Paired with the unregister in destroy. Without it, the two refresh subscribers below
        // would never be called.
        EventBus.getDefault().register(this);
    }

    @Override
    public void find() {
        super.find();
    }

    @Override
    public void bind() {
        super.bind();
        // The title-bar back button is routed to this same listener in rend, so one switch handles
        // both view ids.
        btDiscernCollection.setOnClickListener(onClickListener);
    }

    private View.OnClickListener onClickListener = view -> {
        switch (view.getId()) {
            case R.id.bt_discern_collection:
                //打开人脸采集的弹窗
                Intent dialog = new Intent(ProfileUserFaceDiscernActivity.this, ProfileGetImageDialogActivity.class);
                // For example, isMine true with babyId 5 gives 1893; if neither id is positive, -1
                // is sent.
                int fileType = getFileType(isMine, babyId, userId);
                dialog.putExtra("fileType", fileType);
                dialog.putExtra("userId", userId);
                dialog.putExtra("babyId", babyId);
                dialog.putExtra("hasTakePhoto", true);
                // Started without requesting a result. The face state on this page changes only
                // when one of the EventBus refresh subscribers re-runs the fetch.
                startActivity(dialog);
                break;
            case R.id.tv_title_left:
                // An empty Intent with RESULT_OK, the same result the back-key path in onKeyDown
                // returns.
                setResult(RESULT_OK, new Intent());
                finish();
                break;
            default:
                break;
        }
    };


    @Override
    public void rend() {
        super.rend();
        //标题栏设置
        tbDiscern.setCenterTitle(R.string.profile_discern);
        tbDiscern.setLeftTitle(R.mipmap.icon_title_back, true, true);
        tbDiscern.setLeftOnclick(onClickListener);

        // Missing extras default to false and 0. If neither id ends up positive, getUserFaceFile
        // does nothing and the views keep their layout defaults.
        isMine = getIntent().getBooleanExtra("isMine", false);
        userId = getIntent().getLongExtra("userId", 0L);
        babyId = getIntent().getLongExtra("babyId", 0L);

        //文字设置
        String content = "拍摄本人无冕正面照<br>请确保五官清晰可见，不使用美颜，避免遮挡，保证光线充足避免阳光直射，确保拍照背景整洁";
        // Html.fromHtml turns the <br> tag into a line break; plain setText would show the tag
        // literally.
        tvDiscernHint.setText(Html.fromHtml(content));

    }

    @Override
    public void post() {
        // Depends on rend having already read userId and babyId from the Intent.
        getUserFaceFile();
    }

    @Override
    public void destroy() {
        super.destroy();
        // Stops event delivery to this activity once it is being destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * 获取学生或用户的人脸文件
     */
    private void getUserFaceFile() {
        // Only one request is made: with babyId 7 and userId 3, only student info is fetched.
        if (babyId > 0L) {
            presenter.getStudentInfo(babyId);
        } else if (userId > 0L) {
            presenter.getUserInfo(userId);
        }
    }

    @Override
    public void getUserInfoSuccess(UserInfo userInfo) {
        if (userInfo != null) {
            tvDiscernName.setText(StringUtils.isNotEmpty(userInfo.getDisplayname()) ? userInfo.getDisplayname() : "");
            // An empty facefile sets the button to "开始采集" and hides the success marker. A
            // non-empty one loads the image from getImageURL, sets "重新采集" and shows the marker. A
            // null userInfo leaves every view unchanged.
            if (StringUtils.isNotEmpty(userInfo.getFacefile())) {
                String url = StringUtils.isNotEmpty(userInfo.getFacefile()) ? m_application.getImageURL(userInfo.getFacefile()) : "";
                // The default face icon is used both while loading and if the load fails.
                GlideApp.with(this).load(url).placeholder(R.mipmap.ic_face_discern).error(R.mipmap.ic_face_discern).into(ciDiscernFace);
                btDiscernCollection.setText("重新采集");
                tvDiscernSuccess.setVisibility(View.VISIBLE);
            } else {
                btDiscernCollection.setText("开始采集");
                tvDiscernSuccess.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void getUserInfoFailed(String errorMsg, boolean isNetError, boolean isTokenInvalid) {
        // An invalid token goes to tokenInvalid without a toast. Otherwise the message is toasted
        // only when it is non-empty.
        if (isTokenInvalid) {
            tokenInvalid();
        } else {
            if (StringUtils.isNotEmpty(errorMsg)) {
                ToastUtils.getInstance().showToast(errorMsg);
            }
        }
    }

    @Override
    public void getStudentInfoSuccess(StudentInfo studentInfo, long studentId) {
        // Same flow as getUserInfoSuccess, but the name comes from realname.
        if (studentInfo != null) {
            tvDiscernName.setText(StringUtils.isNotEmpty(studentInfo.getRealname()) ? studentInfo.getRealname() : "");
            if (StringUtils.isNotEmpty(studentInfo.getFacefile())) {
                String url = StringUtils.isNotEmpty(studentInfo.getFacefile()) ? m_application.getImageURL(studentInfo.getFacefile()) : "";
                GlideApp.with(this).load(url).placeholder(R.mipmap.ic_face_discern).error(R.mipmap.ic_face_discern).into(ciDiscernFace);
                btDiscernCollection.setText("重新采集");
                tvDiscernSuccess.setVisibility(View.VISIBLE);
            } else {
                btDiscernCollection.setText("开始采集");
                tvDiscernSuccess.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void getStudentInfoFailed(String errorMsg, boolean isNetError, boolean isTokenInvalid) {
        if (isTokenInvalid) {
            tokenInvalid();
        } else {
            if (StringUtils.isNotEmpty(errorMsg)) {
                ToastUtils.getInstance().showToast(errorMsg);
            }
        }
    }

    /**
     * Both subscribers re-run the same fetch, so which request is sent depends on the ids read in
     * rend.
     */
    @Subscribe
    public void onEventMainThread(EventRefreshFaceDiscern eventRefreshFaceDiscern) {
        //刷新人脸采集的状态
        getUserFaceFile();
    }

    @Subscribe
    public void onEventMainThread(EventRefreshOtherFaceDiscern eventRefreshOtherFaceDiscern) {
        //刷新人脸采集的状态
        getUserFaceFile();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key gets the same handling as the title back: RESULT_OK, then finish.
            case KeyEvent.KEYCODE_BACK:
                setResult(RESULT_OK, new Intent());
                finish();
                break;
        }
        return false;
    }

    /**
     * 获取 取图 的文件类型
     */
    private int getFileType(boolean isMine, long babyId, long userId) {
        // Picks one of four codes by isMine and by whether babyId (checked first) or userId is
        // positive, and returns -1 when neither is. For example, isMine false, babyId 0, userId 4
        // gives 2166.
        int fileType = -1;
        if (isMine) {
            if (babyId > 0) {
                fileType = 1893;
            } else if (userId > 0) {
                fileType = 1620;
            }
        } else {
            if (babyId > 0) {
                fileType = 2439;
            } else if (userId > 0) {
                fileType = 2166;
            }
        }
        return fileType;
    }
}
