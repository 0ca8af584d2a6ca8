/*
 * Lets a user create a new teacher or edit an existing one, depending on whether the launching
 * intent carries a positive userId. The form is validated, then name, gender, phone, chosen posts
 * and class ids are packed into a map and handed to ContactsAddTeacherPresenter, which answers
 * through the ContactsAddTeacherContract.View callbacks below. Posts and classes are picked in
 * child activities and come back through onActivityResult, while gender comes from an in-page
 * dialog. In edit mode the teacher is loaded first, which also sets m_teacherId so that saving
 * modifies rather than adds, and an EventBus event later reloads only the face photo.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.event.EventRefreshOtherFaceDiscern;
import cn.selrilia.android.easyhome.teacher.moudle.ContactsAddTeacherContract;
import cn.selrilia.android.easyhome.teacher.presenter.ContactsAddTeacherPresenter;
import cn.selrilia.android.easyhome.teacher.response.TeacherInfo;
import cn.selrilia.android.easyhome.teacher.response.persisit.TClazz;
import cn.selrilia.android.easyhome.teacher.util.CustomDialog;
import cn.selrilia.android.easyhome.xfzcommon.base.GlideApp;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.util.ClickUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.zyq.easypermission.EasyPermission;
import com.zyq.easypermission.EasyPermissionResult;
import com.zyq.easypermission.bean.PermissionAlertInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Description:添加/修改教师信息
 */

public class ContactsAddTeacherActivity extends BaseModuleActivity implements ContactsAddTeacherContract.View {


    /**
     * The request codes only need to differ from each other, so the permission callback and
     * onActivityResult can tell the flows apart.
     */
    private static final int DISCERN_REQUEST_CODE = 2457;//人脸识别请求码
    private static final int REQUEST_CHOOSE_CLASS = 273;//选择班级请求码
    private static final int REQUEST_CHOOSE_POSITION = 546;//选择职务请求码
    /**
     * Only the name TextWatcher checks this value; it warns but doesn't cut the text.
     */
    private static final int NAME_MAX_LENGTH = 15;   //输入姓名最大长度限制

    @BindView(R.id.tb_teacher_add)
    BaseTitleBar tbTeacherAdd;
    @BindView(R.id.ll_teacher_delete)
    LinearLayout llTeacherDelete;
    @BindView(R.id.ci_d_teacher_face)
    CircleImageView ciDTeacherFace;
    @BindView(R.id.ll_d_teacher_face)
    LinearLayout llDTeacherFace;
    @BindView(R.id.et_teacher_name)
    EditText etTeacherName;
    @BindView(R.id.tv_teacher_gender)
    TextView tvTeacherGender;
    @BindView(R.id.ll_teacher_gender)
    LinearLayout llTeacherGender;
    @BindView(R.id.tv_teacher_post)
    TextView tvTeacherPost;
    @BindView(R.id.ll_teacher_post)
    LinearLayout llTeacherPost;
    @BindView(R.id.tv_teacher_class)
    TextView tvTeacherClass;
    @BindView(R.id.ll_teacher_class)
    LinearLayout llTeacherClass;
    @BindView(R.id.et_teacher_mobile)
    EditText etTeacherMobile;
    @BindView(R.id.ll_teacher_weixin)
    LinearLayout llTeacherWeixin;
    @BindView(R.id.tv_teacher_weixin)
    TextView tvTeacherWeixin;
    @BindView(R.id.tv_teacher_bind)
    TextView tvTeacherBind;
    /**
     * Divider bound as a plain View; it and llTeacherDelete are made visible only after an
     * existing teacher has loaded.
     */
    @BindView(R.id.ll_teacher_line)
    View llTeacherLine;

    private CustomDialog genderDialog;//选择性别弹窗
    private CustomDialog unbindDialog;//解绑微信弹窗
    private CustomDialog deleteDialog;//删除教师弹窗
    private InputMethodManager inputMethodManager; //软键盘控制
    private MainerApplication m_application;
    /**
     * Id of the user being edited, read from the intent; 0, the default, means add mode. It is
     * also the id sent for loading the teacher, unbinding WeChat and opening the face screen.
     */
    private long m_userId = 0;
    /**
     * Post names chosen for the teacher. The chooser result or the loaded roles replace it
     * wholesale, and save refuses to go on while it is null or empty.
     */
    private ArrayList<String> m_postList;
    /**
     * Holds the display value 男 or 女 and stays null until chosen or loaded; getTeacherParams maps
     * 男 to male and anything else to female.
     */
    private String gender;    //用户选择性别
    /**
     * Taken from the intent; together with a positive m_userId it decides whether the face-photo
     * row is shown.
     */
    private boolean hasAttendFaceMng;
    /**
     * Class ids, cast to int when loaded from TClazz. They are sent as classes on save and passed
     * to the class chooser so it can preselect them.
     */
    private ArrayList<Integer> m_classList;
    private ContactsAddTeacherPresenter presenter;
    /**
     * Spinner shown while an add or modify is pending. The failure callbacks dismiss it; on
     * success the activity finishes and destroy() dismisses it.
     */
    private KProgressHUD hud;
    /**
     * Server-side teacher id, separate from m_userId. It stays 0 until getTeacherInfoSuccess fills
     * it; save calls modify only when it is positive and add otherwise, and the delete
     * confirmation sends it too.
     */
    private long m_teacherId = 0;

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_contacts_add_teacher;
    }

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        // Kept so the add and modify success callbacks can hide the soft keyboard as the screen
        // closes.
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        m_application = (MainerApplication) this.getApplication();
        presenter = new ContactsAddTeacherPresenter(this, m_application);
        // Registered here and unregistered in destroy(), so face-refresh events reach
        // onEventMainThread only while this activity lives.
        EventBus.getDefault().register(this);
    }

    @Override
    public void find() {
        super.find();
    }

    @Override
    public void bind() {
        super.bind();
        tvTeacherGender.setOnClickListener(onClickListener);
        llTeacherGender.setOnClickListener(onClickListener);
        tvTeacherPost.setOnClickListener(onClickListener);
        llTeacherPost.setOnClickListener(onClickListener);
        tvTeacherClass.setOnClickListener(onClickListener);
        llTeacherClass.setOnClickListener(onClickListener);
        tvTeacherBind.setOnClickListener(onClickListener);
        llTeacherDelete.setOnClickListener(onClickListener);
        llDTeacherFace.setOnClickListener(onClickListener);
        //姓名输入长度限制
        etTeacherName.addTextChangedListener(textwatcher);
    }

    @Override
    public void rend() {
        super.rend();
        // A missing extra yields 0, which selects add mode for the title, the face row and post().
        m_userId = getIntent().getLongExtra("userId", 0);
        hasAttendFaceMng = getIntent().getBooleanExtra("hasAttendFaceMng", false);
        //标题
        tbTeacherAdd.setCenterTitle(m_userId > 0 ? R.string.contacts_teacher_modify : R.string.contacts_teacher_add);
        tbTeacherAdd.setLeftTitle(R.mipmap.icon_title_back, false, true);
        tbTeacherAdd.setLeftOnclick(onClickListener);
        tbTeacherAdd.setRightTitle("保存", onClickListener);
        //查看其他用户人脸
        if (llDTeacherFace != null) {
            // The face row needs both the attendance-face flag and an existing user, because a new
            // teacher has no id to open the face screen with.
            llDTeacherFace.setVisibility(hasAttendFaceMng && m_userId > 0 ? View.VISIBLE : View.GONE);
        }

        // Both lists start empty, so the choosers get a non-null list and save validation in add
        // mode sees size 0 rather than null.
        m_postList = new ArrayList<>();
        m_classList = new ArrayList<>();
    }

    @Override
    public void post() {
        // Depends on m_userId having been set in rend(); isRefresh false tells the callback to
        // fill the whole form, not only the photo.
        if (m_userId > 0) {
            presenter.getTeacherInfo(m_userId, false);
        }
    }

    private TextWatcher textwatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Warns on every change once the text passes 15 characters; the text itself is left as
            // typed, and save doesn't recheck the length.
            if (s.length() > NAME_MAX_LENGTH) {
                ToastUtils.getInstance().showToast("请输入正确的名字,最大限制15字");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void destroy() {
        super.destroy();
        EventBus.getDefault().unregister(this);
        // Cancels the gender dialog if one was built; the unbind and delete dialogs are not
        // touched here.
        if (genderDialog != null) genderDialog.cancel();
        // Covers the save success path, where the activity closes while the spinner is still up.
        if (hud != null && hud.isShowing()) {
            hud.dismiss();
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each branch runs only when ClickUtils.isFastClick() returns true; otherwise the
            // click is ignored.
            if (ClickUtils.isFastClick()) {
                Intent intent;
                switch (v.getId()) {
                    case R.id.tv_title_left:    //返回
                        intent = new Intent();
                        // Result code 0 equals RESULT_CANCELED, so the caller sees no change.
                        setResult(0, intent);
                        finish();
                        break;
                    case R.id.tv_title_right:   //保存
                        String name = etTeacherName.getText().toString();
                        String mobile = etTeacherMobile.getText().toString();
                        // Checks run in the order name, phone, gender, post and stop at the first
                        // failure with a toast; classes may be left empty.
                        if (StringUtils.isEmpty(name)) {
                            ToastUtils.getInstance().showToast("请输入姓名");
                            return;
                        }

                        // Only the length is checked: a phone shorter than MIN_MOBILE_LENGTH is
                        // rejected, but its characters are not.
                        if (StringUtils.isEmpty(mobile) || mobile.length() < MIN_MOBILE_LENGTH) {
                            ToastUtils.getInstance().showToast("请输入正确的手机号码");
                            return;
                        }

                        if (StringUtils.isEmpty(gender)) {
                            ToastUtils.getInstance().showToast("请选择性别");
                            return;
                        }

                        if (m_postList == null || m_postList.size() <= 0) {
                            ToastUtils.getInstance().showToast("请选择职务");
                            return;
                        }
                        // The spinner stays up until a failure callback or destroy() dismisses it.
                        hud = KProgressHUD.create(ContactsAddTeacherActivity.this)
                                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                                .setDetailsLabel("正在请求中，请稍等")
                                .setCancellable(true)
                                .setAnimationSpeed(2)
                                .setDimAmount(0.5f)
                                .show();
                        // The choice uses m_teacherId, which only a successful load sets; while it
                        // is still 0 the data goes to addTeacherInfo even if m_userId is positive.
                        if (m_teacherId > 0) {
                            presenter.modifyTeacherInfo(m_teacherId, getTeacherParams());
                        } else {
                            presenter.addTeacherInfo(getTeacherParams());
                        }

                        break;
                    case R.id.tv_teacher_gender:    //选择性别弹窗
                    case R.id.ll_teacher_gender:
                        showGenderDialog();
                        break;
                    case R.id.tv_teacher_post:  //选择职务
                    case R.id.ll_teacher_post:
                        intent = new Intent(ContactsAddTeacherActivity.this, ContactsChoosePositionActivity.class);
                        // The current posts are passed so the chooser can show them; its result
                        // replaces m_postList in onActivityResult.
                        intent.putStringArrayListExtra("postList", m_postList);
                        startActivityForResult(intent, REQUEST_CHOOSE_POSITION);
                        break;
                    case R.id.tv_teacher_class:
                    case R.id.ll_teacher_class:
                        intent = new Intent(ContactsAddTeacherActivity.this, ContactsChooseClassActivity.class);
                        // The current class ids go to the chooser with hasManage true; the chooser
                        // sends ids and display names back as separate lists.
                        intent.putExtra("hasManage", true);
                        intent.putExtra("classList", m_classList);
                        startActivityForResult(intent, REQUEST_CHOOSE_CLASS);
                        break;
                    case R.id.tv_teacher_bind:
                        showUnbindDialog();
                        break;
                    case R.id.ll_teacher_delete:  //删除教师
                        showDeleteDialog();
                        break;
                    case R.id.ll_d_teacher_face:
                        toFaceDiscern();
                        break;
                }
            }
        }
    };

    /**
     * Camera and storage permissions the face screen needs; toFaceDiscern asks for all three
     * together.
     */
    final String Permissions[] = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Requests the permissions, then opens the face screen for the edited user. After a plain
     * denial a dialog offers to call this method again, so the user can retry any number of times;
     * after a permanent denial a settings dialog is shown instead.
     */
    private void toFaceDiscern() {
        EasyPermission.build()
                .mRequestCode(DISCERN_REQUEST_CODE)
                .mContext(ContactsAddTeacherActivity.this)
                .mPerms(Permissions)
                .mAlertInfo(new PermissionAlertInfo("申请拍照、存储权限使用说明", "便于您使用该功能上传您的照片/图片/拍照用于修改用户信息等内容"))
                .mResult(new EasyPermissionResult() {
                    @Override
                    public void onPermissionsAccess(int requestCode) {
                        super.onPermissionsAccess(requestCode);
                        // The row is hidden for new teachers, and this guard also keeps the face
                        // screen from opening without a user id.
                        if (m_userId > 0) {
                            Intent intent = new Intent(ContactsAddTeacherActivity.this, ProfileUserFaceDiscernActivity.class);
                            // isMine false marks the face as another user's, whose id travels in
                            // userId.
                            intent.putExtra("isMine", false);
                            intent.putExtra("userId", m_userId);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onPermissionsDismiss(int requestCode, List<String> permissionsList) {
                        super.onPermissionsDismiss(requestCode, permissionsList);
                        // Mind the labels: the negative button reads 确定 and retries the request,
                        // while the positive button reads 取消 and does nothing.
                        new AlertDialog.Builder(ContactsAddTeacherActivity.this)
                                .setTitle("温馨提示")
                                .setMessage("小方桌使用需要开放部分权限，帮您重新请求一次")
                                .setNegativeButton("确定", (dialog, which) -> toFaceDiscern())
                                .setPositiveButton("取消", (dialog, which) -> {
                                })
                                .setCancelable(false)
                                .show();
                    }

                    @Override
                    public boolean onDismissAsk(int requestCode, List<String> permissionsList) {
                        // For a permanent denial a settings dialog is shown; its listener only
                        // toasts that opening permissions was refused.
                        openSettingPermissionDialog(ContactsAddTeacherActivity.this,
                                (dialog, which) -> ToastUtils.getInstance().showToast("已拒绝打开权限"), "权限已被拒绝且永久禁止，请手动给予授权");
                        return true;
                    }
                }).requestPermission();
    }

    /**
     * 添加/修改教师信息参数
     */
    private Map<String, Object> getTeacherParams() {
        // Builds the body shared by add and modify. For example, gender 女, posts [A] and classes
        // [3] give name, gender female, phone, roles [A], classes [3] and sendsms true; the two
        // lists are stored by reference.
        Map<String, Object> params = new HashMap<>();
        params.put("name", etTeacherName.getText().toString());
        // Any gender other than 男 becomes female; save validation has already made sure it is not
        // empty.
        params.put("gender", "男".equals(gender) ? "male" : "female");
        params.put("phone", etTeacherMobile.getText().toString());
        params.put("roles", m_postList);
        params.put("classes", m_classList);
        // sendsms is true for both add and modify.
        params.put("sendsms", true);
        return params;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed chooser leaves the current selection as it was.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CHOOSE_CLASS:
                // The ids replace the old list, but the label is built from the separate
                // classStrList, not from these ids.
                m_classList = data.getIntegerArrayListExtra("classList");
                ArrayList<String> m_classStrList = data.getStringArrayListExtra("classStrList");
                StringBuilder classBuilder = new StringBuilder();
                if (m_classStrList != null && m_classStrList.size() > 0) {
                    for (String s : m_classStrList) {
                        classBuilder.append(s).append("、");
                    }
                }
                // Joins with 、 and then drops the trailing separator: [A, B] becomes "A、B、" and
                // then "A、B"; an empty or missing list gives "".
                String classStr = classBuilder.length() > 0 ? classBuilder.toString().substring(0, classBuilder.toString().length() - 1) : "";
                tvTeacherClass.setText(StringUtils.isNotEmpty(classStr) ? classStr : "");
                break;
            case REQUEST_CHOOSE_POSITION:   //选择职位请求码
                // A result without postList leaves m_postList null, which save then rejects as no
                // post chosen.
                m_postList = data.getStringArrayListExtra("postList");
                StringBuilder postBuilder = new StringBuilder();
                if (m_postList != null && m_postList.size() > 0) {
                    for (String s : m_postList) {
                        postBuilder.append(s).append("、");
                    }
                }
                String postStr = postBuilder.length() > 0 ? postBuilder.toString().substring(0, postBuilder.toString().length() - 1) : "";
                tvTeacherPost.setText(StringUtils.isNotEmpty(postStr) ? postStr : "");
                break;
        }
    }

    /**
     * 显示选择性别弹窗
     */
    private void showGenderDialog() {
        // A new dialog is built on every open, and the check icons are set from the current gender
        // so that reopening shows the last choice.
        genderDialog = new CustomDialog(this, R.style.cDialog);
        genderDialog.setContentView(R.layout.dialog_choose_gender);
        LinearLayout llChooseMan = genderDialog.findViewById(R.id.ll_choose_man);
        LinearLayout llChooseWoman = genderDialog.findViewById(R.id.ll_choose_woman);
        ImageView ivChooseMan = genderDialog.findViewById(R.id.iv_choose_man);
        ImageView ivChooseWoman = genderDialog.findViewById(R.id.iv_choose_woman);

        ivChooseMan.setBackgroundResource("男".equals(gender) ? R.mipmap.icon_check_round_selected : R.mipmap.icon_check_round_default);
        ivChooseWoman.setBackgroundResource("女".equals(gender) ? R.mipmap.icon_check_round_selected : R.mipmap.icon_check_round_default);
        // Choosing sets gender, updates the label and closes the dialog in one step, with no
        // separate confirm.
        llChooseMan.setOnClickListener(v -> {
            ivChooseMan.setBackgroundResource(R.mipmap.icon_check_round_selected);
            ivChooseWoman.setBackgroundResource(R.mipmap.icon_check_round_default);
            gender = "男";
            tvTeacherGender.setText("男");
            genderDialog.cancel();
        });

        llChooseWoman.setOnClickListener(v -> {
            ivChooseWoman.setBackgroundResource(R.mipmap.icon_check_round_selected);
            ivChooseMan.setBackgroundResource(R.mipmap.icon_check_round_default);
            gender = "女";
            tvTeacherGender.setText("女");
            genderDialog.cancel();
        });
        genderDialog.show();
    }

    /**
     * 解绑微信提示弹窗
     */
    private void showUnbindDialog() {
        // Shares its layout with the delete dialog; only the message differs.
        unbindDialog = new CustomDialog(this, R.style.cDialog);
        unbindDialog.setContentView(R.layout.dialog_public_determine);
        Button bt_cancel = unbindDialog.findViewById(R.id.bt_dialog_cancel);
        Button bt_confirm = unbindDialog.findViewById(R.id.bt_dialog_determine);
        TextView tvContent = unbindDialog.findViewById(R.id.tv_dialog_content);

        //修改提示
        tvContent.setText("确定要解除该微信绑定吗？");

        // Confirm sends m_userId to the presenter and closes at once; the WeChat row hides only
        // when unBindWeixinSuccess arrives.
        bt_confirm.setOnClickListener(v -> {
            //执行解绑微信逻辑
            presenter.unBindWeixin(m_userId);

            unbindDialog.cancel();
        });
        bt_cancel.setOnClickListener(v -> unbindDialog.cancel());
        unbindDialog.show();
    }

    /**
     * 删除教师信息提示
     */
    private void showDeleteDialog() {
        deleteDialog = new CustomDialog(this, R.style.cDialog);
        deleteDialog.setContentView(R.layout.dialog_public_determine);
        Button bt_cancel = deleteDialog.findViewById(R.id.bt_dialog_cancel);
        Button bt_confirm = deleteDialog.findViewById(R.id.bt_dialog_determine);
        TextView tvContent = deleteDialog.findViewById(R.id.tv_dialog_content);
        tvContent.setText("确定要删除教师信息吗？");

        // Sends m_teacherId; the delete row that opens this dialog becomes visible only after a
        // load has set it.
        bt_confirm.setOnClickListener(v -> {
            //执行删除逻辑
            presenter.deleteTeacherInfo(m_teacherId);
            deleteDialog.cancel();
        });
        bt_cancel.setOnClickListener(v -> deleteDialog.cancel());
        deleteDialog.show();
    }

    /**
     * 接口请求
     */
    @Override
    public void getTeacherInfoSuccess(TeacherInfo response, boolean isRefresh) {
        // With isRefresh false the whole form is filled; with true, as from the face event, only
        // the photo below is reloaded.
        if (response == null) return;
        if (!isRefresh) {
            etTeacherName.setText(StringUtils.isNotEmpty(response.getName()) ? response.getName() : "");
            // Any value other than male shows as 女, including a missing gender.
            gender = "male".equals(response.getGender()) ? "男" : "女";
            tvTeacherGender.setText(gender);
            m_teacherId = response.getTeacherid();
            // The loaded roles become the selection that save sends back and the post chooser
            // preselects.
            m_postList = (ArrayList<String>) response.getRoles();
            StringBuilder postBuilder = new StringBuilder();
            if (m_postList != null && m_postList.size() > 0) {
                for (String s : m_postList) {
                    postBuilder.append(s).append("、");
                }
            }
            String postStr = postBuilder.length() > 0 ? postBuilder.toString().substring(0, postBuilder.toString().length() - 1) : "";
            tvTeacherPost.setText(StringUtils.isNotEmpty(postStr) ? postStr : "");
            m_classList = new ArrayList<>();
            ArrayList<String> m_classNameList = new ArrayList<>();
            // Splits the classes into parallel lists of ids and names, with each id narrowed to
            // int.
            for (TClazz clazz : response.getClasses()) {
                m_classList.add((int) clazz.getClassid());
                m_classNameList.add(clazz.getClassname());
            }
            StringBuilder classBuilder = new StringBuilder();
            if (m_classNameList.size() > 0) {
                for (String s : m_classNameList) {
                    classBuilder.append(s).append("、");
                }
            }
            String classStr = classBuilder.length() > 0 ? classBuilder.toString().substring(0, classBuilder.toString().length() - 1) : "";
            tvTeacherClass.setText(StringUtils.isNotEmpty(classStr) ? classStr : "");
            etTeacherMobile.setText(StringUtils.isNotEmpty(response.getPhone()) ? response.getPhone() : "");
            if (response.getWechatinfo() != null && StringUtils.isNotEmpty(response.getWechatinfo().getNickname())) {
                llTeacherWeixin.setVisibility(View.VISIBLE);
                tvTeacherWeixin.setText(response.getWechatinfo().getNickname());
            } else {
                llTeacherWeixin.setVisibility(View.GONE);
            }
            // The divider and delete row appear only here, after m_teacherId has been set above.
            llTeacherLine.setVisibility(View.VISIBLE);
            llTeacherDelete.setVisibility(View.VISIBLE);

        }
        // With a face file, the thumbnail URL from MainerApplication is loaded; without one an
        // empty string is passed, and the placeholder and error image are both the default face
        // icon.
        String facefile = StringUtils.isNotEmpty(response.getFacefile()) ? m_application.getThumbImageUrl(response.getFacefile(), 1) : "";
        GlideApp.with(this).load(facefile)
                .placeholder(R.mipmap.icon_profile_discern)
                .error(R.mipmap.icon_profile_discern)
                .into(ciDTeacherFace);
    }

    @Override
    public void getTeacherInfoFailed(String message, boolean isRefresh, boolean isToken) {
        // An expired token goes to tokenInvalid() and skips the message toast; every failure
        // callback below follows the same rule.
        if (isToken) {
            tokenInvalid();
            return;
        }
        if (StringUtils.isNotEmpty(message)) {
            ToastUtils.getInstance().showToast(message);
        }
    }

    @Override
    public void addTeacherInfoSuccess(BaseResp response) {
        // The spinner is not dismissed here; destroy() is where it gets dismissed.
        if (response == null) {
            return;
        }
        if (StringUtils.isNotEmpty(response.getDescription())) {
            ToastUtils.getInstance().showToast(response.getDescription());
        }
        Intent intent = new Intent();
        // RESULT_OK tells the caller that the data changed; unlike delete, no isDelete extra is
        // added.
        setResult(RESULT_OK, intent);
        finish();
        // The keyboard is hidden after finish() is requested, using the decor view's window token.
        inputMethodManager.hideSoftInputFromWindow(getWindow().peekDecorView().getWindowToken(), 0);
    }

    @Override
    public void addTeacherInfoFailed(String message, boolean isRefresh, boolean isToken) {
        if (hud != null && hud.isShowing()) {
            hud.dismiss();
        }
        if (isToken) {
            tokenInvalid();
            return;
        }
        if (StringUtils.isNotEmpty(message)) {
            ToastUtils.getInstance().showToast(message);
        }
    }

    @Override
    public void modifyTeacherInfoSuccess(BaseResp response) {
        // Same steps as addTeacherInfoSuccess, so the caller gets the same result for an edit as
        // for an add.
        if (response == null) {
            return;
        }
        if (StringUtils.isNotEmpty(response.getDescription())) {
            ToastUtils.getInstance().showToast(response.getDescription());
        }
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
        inputMethodManager.hideSoftInputFromWindow(getWindow().peekDecorView().getWindowToken(), 0);
    }

    @Override
    public void modifyTeacherInfoFailed(String message, boolean isRefresh, boolean isToken) {
        if (hud != null && hud.isShowing()) {
            hud.dismiss();
        }
        if (isToken) {
            tokenInvalid();
            return;
        }
        if (StringUtils.isNotEmpty(message)) {
            ToastUtils.getInstance().showToast(message);
        }
    }

    @Override
    public void deleteTeacherInfoSuccess(BaseResp response) {
        if (response == null) {
            return;
        }
        if (StringUtils.isNotEmpty(response.getDescription())) {
            ToastUtils.getInstance().showToast(response.getDescription());
        }
        Intent intent = new Intent();
        // isDelete lets the caller tell a removal apart from an add or edit, since all of them
        // return RESULT_OK.
        intent.putExtra("isDelete", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void deleteTeacherInfoFailed(String message, boolean isRefresh, boolean isToken) {
        // Delete shows no spinner, so only the token case and the message are handled.
        if (isToken) {
            tokenInvalid();
            return;
        }
        if (StringUtils.isNotEmpty(message)) {
            ToastUtils.getInstance().showToast(message);
        }
    }

    @Override
    public void unBindWeixinSuccess(BaseResp response) {
        if (response == null) {
            return;
        }
        if (StringUtils.isNotEmpty(response.getDescription())) {
            ToastUtils.getInstance().showToast(response.getDescription());
        }
        // Only the row is hidden; the nickname text stays in the view.
        llTeacherWeixin.setVisibility(View.GONE);
    }

    @Override
    public void unBindWeixinFailed(String message, boolean isRefresh, boolean isToken) {
        if (isToken) {
            tokenInvalid();
            return;
        }
        if (StringUtils.isNotEmpty(message)) {
            ToastUtils.getInstance().showToast(message);
        }
    }

    /**
     * Each posted EventRefreshOtherFaceDiscern reloads the teacher with isRefresh true, so only
     * the face photo changes; in add mode nothing happens.
     */
    @Subscribe
    public void onEventMainThread(EventRefreshOtherFaceDiscern m_event) {
        //刷新教师信息
        if (m_userId > 0) {
            presenter.getTeacherInfo(m_userId, true);
        }
    }
}
