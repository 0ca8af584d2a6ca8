/*
 * Shows one child's basic profile (name, class, avatar and face photo) with the list of linked
 * parents, and lets the signed-in parent change their own relation label, invite other parents,
 * change the child's avatar or open face recognition. The ChildInfo carried by the launching
 * Intent supplies the baby id and student id, and post uses them for three presenter requests
 * whose success and failed callbacks fill the views and the adapter. The relation picked in the
 * two dialogs is kept in the relation field, so getParentParams can send it and
 * modifyParentInfoSuccess can write it into the matching list row. EventBus events refresh the
 * avatar or reload the student info while the screen is registered, from prev until destroy.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.config.TeacherConfig;
import cn.selrilia.android.easyhome.teacher.event.EventRefreshChildInfo;
import cn.selrilia.android.easyhome.teacher.event.EventRefreshFaceDiscern;
import cn.selrilia.android.easyhome.teacher.moudle.ProfileUserChildInfoContract;
import cn.selrilia.android.easyhome.teacher.presenter.ProfileUserChildInfoPresenter;
import cn.selrilia.android.easyhome.teacher.response.ParentList;
import cn.selrilia.android.easyhome.teacher.response.StudentInfo;
import cn.selrilia.android.easyhome.teacher.response.UserFaceDiscernInfo;
import cn.selrilia.android.easyhome.teacher.response.persisit.ChildInfo;
import cn.selrilia.android.easyhome.teacher.response.persisit.ParentInfo;
import cn.selrilia.android.easyhome.teacher.ui.view.AvatarView;
import cn.selrilia.android.easyhome.teacher.util.CustomDialog;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseListViewAdapter;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseViewHolder;
import cn.selrilia.android.easyhome.xfzcommon.base.GlideApp;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.util.StatusBarUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;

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
 * 文件描述：个人中心-孩子-基本信息 actiivty
 */

public class ProfileUserChildInfoActivity extends BaseModuleActivity implements ProfileUserChildInfoContract.View, TeacherConfig {

    /**
     * Views injected by ButterKnife from the layout returned by layoutResourceId, so each id used
     * here must exist in that layout.
     */
    @BindView(R.id.iv_c_info_back)
    ImageView ivCInfoBack;
    /**
     * Top avatar; getStudentInfoSuccess and the EventRefreshChildInfo handler always give it the
     * same content as avCInfoChildAvatar.
     */
    @BindView(R.id.av_c_info_avatar)
    AvatarView avCInfoAvatar;
    @BindView(R.id.tv_c_info_name)
    TextView tvCInfoName;
    @BindView(R.id.tv_c_info_cname)
    TextView tvCInfoCname;
    /**
     * Face photo loaded with Glide in getStudentInfoSuccess, showing the discern icon as
     * placeholder and on error.
     */
    @BindView(R.id.ci_child_face)
    CircleImageView ciChildFace;
    @BindView(R.id.av_c_info_child_avatar)
    AvatarView avCInfoChildAvatar;
    @BindView(R.id.tv_c_info_child_name)
    TextView tvCInfoChildName;
    /**
     * Parent rows, backed by m_list through m_adapter.
     */
    @BindView(R.id.lv_c_child_parents)
    ListView lvCChildParents;
    /**
     * Opens the invite screen for this child; does nothing when no ChildInfo was passed in.
     */
    @BindView(R.id.bt_c_child_add)
    TextView btCChildAdd;
    /**
     * Face-discern entry row, shown or hidden together with the divider below by the open status
     * in getUserFaceDiscernUrlSuccess.
     */
    @BindView(R.id.ll_c_child_discern)
    LinearLayout llCChildDiscern;
    @BindView(R.id.vv_c_child_discern_line)
    View vvCChildDiscernLine;
    /**
     * Tapping this row starts the avatar change flow in modifyAvatar.
     */
    @BindView(R.id.ll_c_info_child_avatar)
    LinearLayout llCInfoChildAvatar;

    /**
     * Signed-in user, read once in rend; it decides which parent row can be edited and supplies
     * the account and phone for getParentParams. It may be null, and every use checks for that.
     */
    private User m_user;

    /**
     * ChildInfo read from the "childInfo" Intent extra; when absent, post sends no request and the
     * add button returns early.
     */
    private ChildInfo childInfo;//孩子

    /**
     * Empty list handed to the adapter in rend; rows arrive later through getChildParentsSuccess.
     */
    private List<ParentInfo> m_list;

    private BaseListViewAdapter<ParentInfo> m_adapter;

    /**
     * Created in prev; every network request on this screen goes through it and answers through
     * the callbacks below.
     */
    private ProfileUserChildInfoPresenter presenter;

    private MainerApplication m_application;

    /**
     * Stores the url that comes with the face-discern status; it starts empty until that callback
     * arrives.
     */
    private String userFaceDiscernUrl = "";

    /**
     * Request codes are distinct so onActivityResult can pick out the invite result and
     * EasyPermission can tell the two permission requests apart.
     */
    private static final int INVITE_REQUEST_CODE = 0x00000777;

    private static final int DISCERN_REQUEST_CODE = 0x00000999;

    private static final int AVATAR_REQUEST_CODE = 0x00000888;


    /**
     * relation is the committed label sent to the server; temple_relation holds the pending choice
     * in the relation dialog until confirm copies it over.
     */
    private String relation;
    private String temple_relation;

    //关系dialog
    private CustomDialog relationDialog;
    /**
     * Both dialogs are kept as fields so modifyParentInfoSuccess can close whichever one is still
     * showing after the request succeeds.
     */
    private CustomDialog editRelationDialog;


    /**
     * Stays 0 when no ChildInfo was passed; toFaceDiscern needs it above 0, and the avatar event
     * handler compares incoming ids against it.
     */
    private long babyId = 0;


    // 申请权限
    final String[] Permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };


    /**
     * Sets up the application reference and presenter and registers for EventBus; rend and post
     * use m_application and presenter, so this must run before them.
     */
    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        m_application = (MainerApplication) getApplication();
        presenter = new ProfileUserChildInfoPresenter(this, m_application);
        // The registration is paired with the unregister in destroy; without that pairing the bus
        // would keep delivering events to a finished activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void find() {
        super.find();
        // Configures the status bar for this screen's header: the root view does not fit system
        // windows, and the dark-theme flag is off.
        StatusBarUtils.setRootViewFitsSystemWindows(this, false);
        StatusBarUtils.setStatusBarDarkTheme(this, false);
    }

    @Override
    public void bind() {
        super.bind();
        // All four clickable views share one listener, which dispatches on the view id.
        ivCInfoBack.setOnClickListener(onClickListener);
        llCChildDiscern.setOnClickListener(onClickListener);
        btCChildAdd.setOnClickListener(onClickListener);
        llCInfoChildAvatar.setOnClickListener(onClickListener);
    }

    @Override
    public void rend() {
        super.rend();
        // Only a present ChildInfo sets babyId, so code that guards on babyId > 0 treats a missing
        // extra as no child.
        childInfo = (ChildInfo) getIntent().getSerializableExtra("childInfo");
        if (null != childInfo) {
            babyId = childInfo.getBabyid();
        }

        // Read once here; toFaceDiscern instead reads the user from the application again each
        // time it runs.
        m_user = m_application.getUser_2();
        m_list = new ArrayList<>();
        // Rows show each parent's relation; only the row for the signed-in parent gets an edit
        // link.
        m_adapter = new BaseListViewAdapter<ParentInfo>(this,
                m_list, R.layout.item_profile_user_child_info) {
            @Override
            public void convert(BaseViewHolder holder, ParentInfo parentInfo, final int position) {
                // A null or empty relation is shown as a blank label instead of the text "null".
                holder.setText(R.id.tv_child_parent_relation, StringUtils.isNotEmpty(parentInfo.getRelation()) ? parentInfo.getRelation() : "");
                // The edit link appears only where parentuserid equals the signed-in user id, and
                // that id must be above 0. Example: user id 42 with rows for parent ids 42 and 57
                // shows the link on the first row only; a missing user hides it on every row.
                holder.setVisible(R.id.tv_child_parent_edit, m_user != null && m_user.getUserId() > 0
                        && m_user.getUserId() == parentInfo.getParentuserid());
                // Opens the relation dialog preselected with this row's current label.
                holder.setOnClickListener(R.id.tv_child_parent_edit, view -> showRelationDialog(parentInfo.getRelation()));
            }
        };
        lvCChildParents.setAdapter(m_adapter);

    }

    /**
     * Sends three independent requests (student info, parent list, face-discern status), which may
     * answer in any order; without a ChildInfo nothing is requested and the views stay empty.
     */
    @Override
    public void post() {
        if (null != childInfo) {
            presenter.getStudentInfo(childInfo.getStudentid());
            presenter.getChildParents(babyId);
            presenter.getUserFaceDiscernUrl(childInfo.getSchoolid(), childInfo.getStudentid());
        }
    }

    /**
     * Undoes the EventBus registration made in prev.
     */
    @Override
    public void destroy() {
        super.destroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_profile_user_childinfo;
    }


    /**
     * Handles back, face discern, invite and avatar clicks by comparing the view id.
     */
    private View.OnClickListener onClickListener = view -> {
        switch (view.getId()) {
            case R.id.iv_c_info_back:
                finish();
                break;
            case R.id.ll_c_child_discern:
                toFaceDiscern();
                break;
            case R.id.bt_c_child_add:
                // Without a child there is no class id or baby id to send to the invite screen.
                if (null == childInfo) {
                    return;
                }
                // Started for a result so that a successful invite can reload the parent list in
                // onActivityResult.
                Intent intent = new Intent(ProfileUserChildInfoActivity.this, ProfileUserInviteParentsActivity.class);
                intent.putExtra("babyId", babyId);
                intent.putExtra("classId", childInfo.getClassid());
                startActivityForResult(intent, INVITE_REQUEST_CODE);
                break;
            case R.id.ll_c_info_child_avatar:
                modifyAvatar();
                break;
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the invite screen reloads the parents; every other code or result
        // is ignored.
        if (requestCode == INVITE_REQUEST_CODE && resultCode == RESULT_OK) {
            presenter.getChildParents(babyId);
        }

    }

    /**
     * Requests camera and storage permissions and, once they are granted, opens the face-discern
     * screen for the current user and this child.
     */
    private void toFaceDiscern() {
        EasyPermission.build()
                .mRequestCode(DISCERN_REQUEST_CODE)
                .mContext(this)
                .mPerms(Permissions)
                .mAlertInfo(new PermissionAlertInfo("申请拍照、存储权限使用说明", "便于您使用该功能读取图片/相册/拍摄照片，体会APP内更多功能"))
                .mResult(new EasyPermissionResult() {
                    @Override
                    public void onPermissionsAccess(int requestCode) {
                        super.onPermissionsAccess(requestCode);
                        // The user is read fresh from the application; with no user, a user id of
                        // 0 or less, or a babyId of 0, the grant does nothing and shows no
                        // message.
                        User user = m_application.getUser_2();
                        if (user != null && user.getUserId() > 0 && babyId > 0) {
                            Intent intent = new Intent(ProfileUserChildInfoActivity.this, ProfileUserFaceDiscernActivity.class);
                            // Marks the face-discern screen as opened for the signed-in user's own
                            // child.
                            intent.putExtra("isMine", true);
                            intent.putExtra("userId", user.getUserId());
                            intent.putExtra("babyId", babyId);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onPermissionsDismiss(int requestCode, List<String> permissionsDeniedForever) {
                        super.onPermissionsDismiss(requestCode, permissionsDeniedForever);
                        // On refusal, a non-cancelable prompt appears; the button labelled 确定
                        // calls toFaceDiscern again, so the request repeats until it is granted or
                        // the user taps 取消.
                        new AlertDialog.Builder(ProfileUserChildInfoActivity.this)
                                .setTitle("温馨提示")
                                .setMessage("小方桌使用需要开放部分权限，帮您重新请求一次")
                                .setNegativeButton("确定", (dialog, which) -> toFaceDiscern())
                                .setPositiveButton("取消", (dialog, which) -> {
                                }).setCancelable(false).show();
                    }

                    @Override
                    public boolean onDismissAsk(int requestCode, List<String> permissionsDismissAsk) {
                        // When the system will no longer ask, this shows the settings-permission
                        // dialog with a listener that toasts a refusal, then returns true.
                        openSettingPermissionDialog(ProfileUserChildInfoActivity.this,
                                (dialog, which) -> ToastUtils.getInstance().showToast("已拒绝打开权限"), "权限已被拒绝且永久禁止，请手动给予授权");
                        return true;
                    }
                })
                .requestPermission();

    }

    /**
     * 修改头像
     */
    private void modifyAvatar() {
        // Same permission flow as toFaceDiscern, but a grant opens the image picker for the
        // child's avatar.
        EasyPermission.build()
                .mRequestCode(AVATAR_REQUEST_CODE)
                .mContext(this)
                .mPerms(Permissions)
                .mAlertInfo(new PermissionAlertInfo("申请拍照、存储权限使用说明", "获取手机中图片/相册等内容以及拍摄照片，用于修改头像等内容"))
                .mResult(new EasyPermissionResult() {
                    @Override
                    public void onPermissionsAccess(int requestCode) {
                        super.onPermissionsAccess(requestCode);
                        Intent intent = new Intent(ProfileUserChildInfoActivity.this, ProfileGetImageDialogActivity.class);
                        //头像
                        intent.putExtra("fileType", 1347);
                        // Falls back to 0L when no ChildInfo was passed in.
                        intent.putExtra("babyId", childInfo != null ? childInfo.getBabyid() : 0L);
                        intent.putExtra("hasTakePhoto", true);
                        // Started without a request code, so onActivityResult plays no part in the
                        // avatar change.
                        startActivity(intent);
                    }

                    @Override
                    public void onPermissionsDismiss(int requestCode, List<String> permissionsDeniedForever) {
                        super.onPermissionsDismiss(requestCode, permissionsDeniedForever);
                        new AlertDialog.Builder(ProfileUserChildInfoActivity.this)
                                .setTitle("温馨提示")
                                .setMessage("小方桌使用需要开放部分权限，帮您重新请求一次")
                                .setNegativeButton("确定", (dialog, which) -> modifyAvatar())
                                .setPositiveButton("取消", (dialog, which) -> {
                                }).setCancelable(false).show();
                    }

                    @Override
                    public boolean onDismissAsk(int requestCode, List<String> permissionsDismissAsk) {
                        openSettingPermissionDialog(ProfileUserChildInfoActivity.this,
                                (dialog, which) -> ToastUtils.getInstance().showToast("已拒绝打开权限"), "权限已被拒绝且永久禁止，请手动给予授权");
                        return true;
                    }
                })
                .requestPermission();
    }


    /**
     * Builds the request body for modifyParentInfo from the signed-in user's account and mobile,
     * the relation field and a fixed sendsms flag of true. Both dialogs assign relation before
     * calling this, so the body carries the newly chosen label. Missing values are replaced by the
     * fallbacks shown.
     */
    private Map<String, Object> getParentParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("parentname", m_user != null && StringUtils.isNotEmpty(m_user.getUserAccount()) ? m_user.getUserAccount() : 0);
        params.put("parentphone", m_user != null && StringUtils.isNotEmpty(m_user.getUserMobile()) ? m_user.getUserMobile() : "");
        params.put("relation", StringUtils.isNotEmpty(relation) ? relation : "");
        params.put("sendsms", true);
        return params;
    }


    /**
     * True after "other" is tapped, so that confirm opens the free-text dialog instead of sending
     * a fixed label.
     */
    private boolean isCheckOther = false;

    /**
     * 显示选择关系dialog
     */
    private void showRelationDialog(String relation) {
        // Each opening resets the state; relation and temple_relation both start at the row's
        // current label, so confirming without a new pick resends that same label.
        this.isCheckOther = false;
        this.relation = relation;
        this.temple_relation = relation;
        // A new dialog is built on each call and replaces the one held in the field.
        relationDialog = new CustomDialog(this, R.style.cDialog);
        relationDialog.setContentView(R.layout.dialog_choose_relation);

        LinearLayout ll_choose_father = relationDialog.findViewById(R.id.ll_choose_father);
        LinearLayout ll_choose_mother = relationDialog.findViewById(R.id.ll_choose_mother);
        LinearLayout ll_choose_grandpa = relationDialog.findViewById(R.id.ll_choose_grandpa);
        LinearLayout ll_choose_grandma = relationDialog.findViewById(R.id.ll_choose_grandma);
        LinearLayout ll_choose_grandff = relationDialog.findViewById(R.id.ll_choose_grandff);
        LinearLayout ll_choose_grandmm = relationDialog.findViewById(R.id.ll_choose_grandmm);
        LinearLayout ll_choose_other = relationDialog.findViewById(R.id.ll_choose_other);

        Button bt_choose_determine = relationDialog.findViewById(R.id.bt_choose_determine);
        Button bt_choose_cancel = relationDialog.findViewById(R.id.bt_choose_cancel);

        ImageView iv_choose_father = relationDialog.findViewById(R.id.iv_choose_father);
        ImageView iv_choose_mother = relationDialog.findViewById(R.id.iv_choose_mother);
        ImageView iv_choose_grandpa = relationDialog.findViewById(R.id.iv_choose_grandpa);
        ImageView iv_choose_grandma = relationDialog.findViewById(R.id.iv_choose_grandma);
        ImageView iv_choose_grandff = relationDialog.findViewById(R.id.iv_choose_grandff);
        ImageView iv_choose_grandmm = relationDialog.findViewById(R.id.iv_choose_grandmm);
        ImageView iv_choose_other = relationDialog.findViewById(R.id.iv_choose_other);

        // Preselects the icon whose fixed label equals the current relation; a custom label
        // matches none of the six, so every icon stays unselected.
        iv_choose_father.setBackgroundResource("爸爸".equals(this.relation) ? R.mipmap.icon_check_round_selected :
                R.mipmap.icon_check_round_default);
        iv_choose_mother.setBackgroundResource("妈妈".equals(this.relation) ? R.mipmap.icon_check_round_selected :
                R.mipmap.icon_check_round_default);
        iv_choose_grandpa.setBackgroundResource("爷爷".equals(this.relation) ? R.mipmap.icon_check_round_selected :
                R.mipmap.icon_check_round_default);
        iv_choose_grandma.setBackgroundResource("奶奶".equals(this.relation) ? R.mipmap.icon_check_round_selected :
                R.mipmap.icon_check_round_default);
        iv_choose_grandff.setBackgroundResource("外公".equals(this.relation) ? R.mipmap.icon_check_round_selected :
                R.mipmap.icon_check_round_default);
        iv_choose_grandmm.setBackgroundResource("外婆".equals(this.relation) ? R.mipmap.icon_check_round_selected :
                R.mipmap.icon_check_round_default);

        // Each option keeps single selection by hand: it marks its own icon, resets the other six,
        // stores its label in temple_relation and clears isCheckOther.
        ll_choose_father.setOnClickListener(view -> {
            iv_choose_father.setBackgroundResource(R.mipmap.icon_check_round_selected);
            iv_choose_mother.setBackgroundResource(R.mipmap.icon_check_round_default);
            iv_choose_grandpa.setBackgroundResource(R.mipmap.icon_check_round_default);
            iv_choose_grandma.setBackgroundResource(R.mipmap.icon_check_round_default);
            iv_choose_grandff.setBackgroundResource(R.mipmap.icon_check_round_default);
            iv_choose_grandmm.setBackgroundResource(R.mipmap.icon_check_round_default);
            iv_choose_other.setBackgroundResource(R.mipmap.icon_check_round_default);
            temple_relation = "爸爸";
            isCheckOther = false;
        });

        ll_choose_mother.setOnClickListener(v -> {
            iv_choose_mother.setBackgroundResource(R.mipmap.icon_check_round_selected);
            iv_choose_father.setBackgroundResource(R.mipmap.icon_check_round_default);
            iv_choose_grandpa.setBackgroundResource(R.mipmap.icon_check_round_default);
            iv_choose_grandma.setBackgroundResource(R.mipmap.icon_check_round_default);
            iv_choose_grandff.setBackgroundResource(R.mipmap.icon_check_round_default);
            iv_choose_grandmm.setBackgroundResource(R.mipmap.icon_check_round_default);
            iv_choose_other.setBackgroundResource(R.mipmap.icon_check_round_default);
            temple_relation = "妈妈";
            isCheckOther = false;
        });

        ll_choose_grandpa.setOnClickListener(v -> {
            iv_choose_grandpa.setBackgroundResource(R.mipmap.icon_check_round_selected);
            iv_choose_father.setBackgroundResource(R.mipmap.icon_check_round_default);
            iv_choose_mother.setBackgroundResource(R.mipmap.icon_check_round_default);
            iv_choose_grandma.setBackgroundResource(R.mipmap.icon_check_round_default);
            iv_choose_grandff.setBackgroundResource(R.mipmap.icon_check_round_default);
            iv_choose_grandmm.setBackgroundResource(R.mipmap.icon_check_round_default);
            iv_choose_other.setBackgroundResource(R.mipmap.icon_check_round_default);
            temple_relation = "爷爷";
            isCheckOther = false;
        });

        ll_choose_grandma.setOnClickListener(v -> {
            iv_choose_grandma.setBackgroundResource(R.mipmap.icon_check_round_selected);
            iv_choose_father.setBackgroundResource(R.mipmap.icon_check_round_default);
            iv_choose_mother.setBackgroundResource(R.mipmap.icon_check_round_default);
            iv_choose_grandpa.setBackgroundResource(R.mipmap.icon_check_round_default);
            iv_choose_grandff.setBackgroundResource(R.mipmap.icon_check_round_default);
            iv_choose_grandmm.setBackgroundResource(R.mipmap.icon_check_round_default);
            iv_choose_other.setBackgroundResource(R.mipmap.icon_check_round_default);
            temple_relation = "奶奶";
            isCheckOther = false;
        });

        ll_choose_grandff.setOnClickListener(v -> {
            iv_choose_grandff.setBackgroundResource(R.mipmap.icon_check_round_selected);
            iv_choose_father.setBackgroundResource(R.mipmap.icon_check_round_default);
            iv_choose_mother.setBackgroundResource(R.mipmap.icon_check_round_default);
            iv_choose_grandpa.setBackgroundResource(R.mipmap.icon_check_round_default);
            iv_choose_grandma.setBackgroundResource(R.mipmap.icon_check_round_default);
            iv_choose_grandmm.setBackgroundResource(R.mipmap.icon_check_round_default);
            iv_choose_other.setBackgroundResource(R.mipmap.icon_check_round_default);
            temple_relation = "外公";
            isCheckOther = false;
        });

        ll_choose_grandmm.setOnClickListener(v -> {
            iv_choose_grandmm.setBackgroundResource(R.mipmap.icon_check_round_selected);
            iv_choose_father.setBackgroundResource(R.mipmap.icon_check_round_default);
            iv_choose_mother.setBackgroundResource(R.mipmap.icon_check_round_default);
            iv_choose_grandpa.setBackgroundResource(R.mipmap.icon_check_round_default);
            iv_choose_grandma.setBackgroundResource(R.mipmap.icon_check_round_default);
            iv_choose_grandff.setBackgroundResource(R.mipmap.icon_check_round_default);
            iv_choose_other.setBackgroundResource(R.mipmap.icon_check_round_default);
            temple_relation = "外婆";
            isCheckOther = false;
        });

        // The other option leaves temple_relation empty and sets isCheckOther, so confirm moves to
        // the free-text dialog.
        ll_choose_other.setOnClickListener(v -> {
            iv_choose_other.setBackgroundResource(R.mipmap.icon_check_round_selected);
            iv_choose_father.setBackgroundResource(R.mipmap.icon_check_round_default);
            iv_choose_mother.setBackgroundResource(R.mipmap.icon_check_round_default);
            iv_choose_grandpa.setBackgroundResource(R.mipmap.icon_check_round_default);
            iv_choose_grandma.setBackgroundResource(R.mipmap.icon_check_round_default);
            iv_choose_grandff.setBackgroundResource(R.mipmap.icon_check_round_default);
            iv_choose_grandmm.setBackgroundResource(R.mipmap.icon_check_round_default);
            temple_relation = "";
            isCheckOther = true;
        });

        // With other chosen, confirm closes this dialog and opens the edit dialog. Otherwise it
        // commits the pending label and sends the change; the dialog stays open until
        // modifyParentInfoSuccess closes it.
        bt_choose_determine.setOnClickListener(v -> {
            if (isCheckOther) {
                relationDialog.cancel();
                showEditRelationDialog();
            } else {
                // This assignment comes before the user check, so relation keeps the new label
                // even when no request is sent.
                this.relation = temple_relation;
                if (m_user == null || m_user.getUserId() <= 0) {
                    ToastUtils.getInstance().showToast("没有获取到用户信息");
                    relationDialog.cancel();
                    return;
                }
                // The change is keyed by the child's student id and the signed-in user's id.
                presenter.modifyParentInfo(childInfo.getStudentid(), m_user.getUserId(), getParentParams());
            }
        });

        bt_choose_cancel.setOnClickListener(view -> relationDialog.cancel());

        relationDialog.show();
    }

    /**
     * 显示修改关系dialog
     */
    private void showEditRelationDialog() {
        // Free-text entry for a relation label not in the fixed list; a new dialog is built on
        // each call.
        editRelationDialog = new CustomDialog(this, R.style.cDialog);
        editRelationDialog.setContentView(R.layout.dialog_choose_relation_edit);

        EditText et_e_choose_relation = editRelationDialog.findViewById(R.id.et_e_choose_relation);

        Button bt_e_choose_determine = editRelationDialog.findViewById(R.id.bt_e_choose_determine);
        Button bt_e_choose_cancel = editRelationDialog.findViewById(R.id.bt_e_choose_cancel);

        bt_e_choose_determine.setOnClickListener(view -> {
            // Input is trimmed, so "  舅舅 " becomes "舅舅", and an empty or all-space entry is
            // rejected with a toast while the dialog stays open.
            String r = et_e_choose_relation.getText().toString().trim();
            if (StringUtils.isEmpty(r)) {
                ToastUtils.getInstance().showToast("请输入称呼");
                return;
            }
            this.relation = r;
            if (m_user == null || m_user.getUserId() <= 0) {
                ToastUtils.getInstance().showToast("没有获取到用户信息");
                editRelationDialog.cancel();
                return;
            }
            // Sends the custom label; the dialog is closed only by modifyParentInfoSuccess.
            presenter.modifyParentInfo(childInfo.getStudentid(), m_user.getUserId(), getParentParams());
        });

        bt_e_choose_cancel.setOnClickListener(view -> editRelationDialog.cancel());

        editRelationDialog.show();
    }


/*================================================== presenter callback start =======================================================*/


    @Override
    public void getStudentInfoSuccess(StudentInfo studentInfo) {
        // A null response leaves every view unchanged.
        if (null == studentInfo) {
            return;
        }

        // 孩子头像获取
        String headFile = "";
        if (StringUtils.isNotEmpty(studentInfo.getHeadfile())) {
            // Only a non-empty head file is turned into a thumbnail url through the application.
            headFile = m_application.getThumbImageUrl(studentInfo.getHeadfile(), 1);
        }

        // 处理头像文字
        String text = "未知";
        if (StringUtils.isNotEmpty(studentInfo.getRealname())) {
            // The avatar text is the last two characters of the real name, or the whole name when
            // it is one character long: "张小明" gives "小明", "李" gives "李", and an empty name keeps
            // "未知".
            text = studentInfo.getRealname().length() > 1 ? studentInfo.getRealname().substring(studentInfo.getRealname().length() - 2) : studentInfo.getRealname();
        }
        tvCInfoName.setText(StringUtils.isNotEmpty(studentInfo.getRealname()) ? studentInfo.getRealname() : "");
        tvCInfoChildName.setText(StringUtils.isNotEmpty(studentInfo.getRealname()) ? studentInfo.getRealname() : "");
        tvCInfoCname.setText(StringUtils.isNotEmpty(studentInfo.getClassname()) ? studentInfo.getClassname() : "");
        // Both avatar views get the same url, text and student id, and a non-positive id is passed
        // as 0.
        avCInfoAvatar.setAvatarContent(this, headFile, text,
                studentInfo.getStudentid() > 0 ? studentInfo.getStudentid() : 0L);

        avCInfoChildAvatar.setAvatarContent(this, headFile, text,
                studentInfo.getStudentid() > 0 ? studentInfo.getStudentid() : 0L);

        // 人脸照片获取
        String facePhoto = "";
        if (StringUtils.isNotEmpty(studentInfo.getFacefile())) {
            facePhoto = m_application.getThumbImageUrl(studentInfo.getFacefile(), 1);
        }
        // Glide shows the discern icon while loading and again if the load fails.
        GlideApp.with(this).load(facePhoto)
                .placeholder(R.mipmap.icon_profile_discern)
                .error(R.mipmap.icon_profile_discern).into(ciChildFace);


    }

    @Override
    public void getStudentInfoFailed(String info, boolean isLoadData, boolean isForceLogout) {
        // A forced logout goes to tokenInvalid; otherwise any non-empty message is toasted. The
        // other failed callbacks follow the same rule and ignore isLoadData.
        if (isForceLogout) {
            tokenInvalid();
        } else {
            if (StringUtils.isNotEmpty(info)) {
                ToastUtils.getInstance().showToast(info);
            }
        }

    }


    @Override
    public void getChildParentsSuccess(ParentList parentList) {
        // A null body or a null parent list keeps the rows already shown.
        if (null == parentList || null == parentList.getParents()) {
            return;
        }
        List<ParentInfo> list = parentList.getParents();
        // The server list replaces the adapter contents, and the ListView is then told to redraw.
        m_adapter.replaceAll(list);
        m_adapter.notifyDataSetChanged();
    }

    @Override
    public void getChildParentsFailed(String info, boolean isLoadData, boolean isForceLogout) {
        if (isForceLogout) {
            tokenInvalid();
        } else {
            if (StringUtils.isNotEmpty(info)) {
                ToastUtils.getInstance().showToast(info);
            }
        }
    }


    @Override
    public void modifyParentInfoSuccess(BaseResp resp) {
        // A null response leaves the dialogs open and the list unchanged.
        if (null == resp) {
            return;
        }
        // Whichever relation dialog is still showing is closed only once the server has accepted
        // the change.
        if (null != relationDialog && relationDialog.isShowing()) {
            relationDialog.cancel();
        }
        if (null != editRelationDialog && editRelationDialog.isShowing()) {
            editRelationDialog.cancel();
        }

        // The dialogs are already closed here, so a missing user only toasts and leaves the rows
        // as they were.
        if (m_user == null) {
            ToastUtils.getInstance().showToast("没有获取到用户信息");
            return;
        }

        // Patches the local rows instead of reloading: every row whose parentuserid equals the
        // signed-in id gets the committed relation. Example: user 42 picks 妈妈, so the row for
        // parent 42 now shows 妈妈 and the other rows keep their labels.
        List<ParentInfo> list = m_adapter.getList();
        for (ParentInfo info : list) {
            if (info.getParentuserid() == m_user.getUserId()) {
                info.setRelation(relation);
            }
        }
        m_adapter.replaceAll(list);
        m_adapter.notifyDataSetChanged();
    }


    @Override
    public void modifyParentInfoFailed(String info, boolean isLoadData, boolean isForceLogout) {
        if (isForceLogout) {
            tokenInvalid();
        } else {
            if (StringUtils.isNotEmpty(info)) {
                ToastUtils.getInstance().showToast(info);
            }
        }
    }


    @Override
    public void getUserFaceDiscernUrlSuccess(UserFaceDiscernInfo userFaceDiscernInfo) {
        // The views are checked too, so a response arriving when they are not bound is ignored.
        if (null == userFaceDiscernInfo || null == llCChildDiscern || null == vvCChildDiscernLine) {
            return;
        }

        // The discern row and its divider are shown only while the open status is true and are
        // removed from the layout otherwise.
        llCChildDiscern.setVisibility(userFaceDiscernInfo.isOpenStatus() ? View.VISIBLE : View.GONE);
        vvCChildDiscernLine.setVisibility(userFaceDiscernInfo.isOpenStatus() ? View.VISIBLE : View.GONE);
        userFaceDiscernUrl = userFaceDiscernInfo.getUrl();
    }

    @Override
    public void getUserFaceDiscernUrlFailed(String info, boolean isLoadData, boolean isForceLogout) {
        if (isForceLogout) {
            tokenInvalid();
        } else {
            if (StringUtils.isNotEmpty(info)) {
                ToastUtils.getInstance().showToast(info);
            }
        }
    }

/*================================================== presenter callback end =======================================================*/

/*================================================== EventBus start =================================================================*/

    @Subscribe
    public void onEventMainThread(EventRefreshChildInfo eventRefreshChildInfo) {
        // Refreshes both avatar views when the posted baby id matches this screen's babyId; events
        // for any other child are ignored.
        if (null == eventRefreshChildInfo) {
            return;
        }

        long babyid = eventRefreshChildInfo.getBabyId();
        String headFile = eventRefreshChildInfo.getHeadFile();
        // Unlike getStudentInfoSuccess, the fallback text here comes from the ChildInfo baby name
        // rather than the server's real name, and the student id comes from the ChildInfo.
        if (babyid == babyId) {
            // 头像获取
            String avatarFile = "";
            if (StringUtils.isNotEmpty(headFile)) {
                avatarFile = m_application.getThumbImageUrl(headFile, 1);
            }

            // 处理头像文字
            String text = "未知";
            if (null != childInfo && StringUtils.isNotEmpty(childInfo.getBabyname())) {
                // The last two characters of the baby name are used, as in getStudentInfoSuccess,
                // and "未知" is used when there is no name.
                text = childInfo.getBabyname().length() > 1 ? childInfo.getBabyname().substring(childInfo.getBabyname().length() - 2) : childInfo.getBabyname();
            }

            avCInfoAvatar.setAvatarContent(this, avatarFile, text,
                    childInfo != null && childInfo.getStudentid() > 0 ? childInfo.getStudentid() : 0L);

            avCInfoChildAvatar.setAvatarContent(this, avatarFile, text,
                    childInfo != null && childInfo.getStudentid() > 0 ? childInfo.getStudentid() : 0L);
        }

    }

    /**
     * A face-discern change reloads the student info, so getStudentInfoSuccess redraws the face
     * photo, names and avatars.
     */
    @Subscribe
    public void onEventMainThread(EventRefreshFaceDiscern eventRefreshFaceDiscern) {
        presenter.getStudentInfo(childInfo.getStudentid());
    }

/*================================================== EventBus end ===================================================================*/
}
