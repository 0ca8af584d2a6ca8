/*
 * Shows face-recognition entries for the user held by the application and, for non-teacher users,
 * their parents and children, in three grids, and opens a face-capture screen for the tapped
 * person. rend builds the three adapters, then post asks the presenter for all persons of the
 * user. The presenter answers through getPersonAllSuccess or getPersonAllFailed, and the success
 * path refills the adapters. Tapping an entry first requests camera and storage permissions. A
 * successful return from the capture screen triggers the same reload. The parent grid shows at
 * most four entries until the more toggle expands it.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.moudle.ProfileDiscernContract;
import cn.selrilia.android.easyhome.teacher.presenter.ProfileDiscernPresenter;
import cn.selrilia.android.easyhome.teacher.response.ProfileAllPerson;
import cn.selrilia.android.easyhome.teacher.response.persisit.DiscernInfo;
import cn.selrilia.android.easyhome.teacher.ui.view.RoundRelativeLayout;
import cn.selrilia.android.easyhome.teacher.util.UserTypeUtils;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseListViewAdapter;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseViewHolder;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;
import cn.selrilia.android.easyhome.xfzwidget.gridview.FixedGridView;

import com.zyq.easypermission.EasyPermission;
import com.zyq.easypermission.EasyPermissionResult;
import com.zyq.easypermission.bean.PermissionAlertInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：个人基础信息识别
 */


public class ProfileDiscernActivity extends BaseModuleActivity implements ProfileDiscernContract.View {
    /**
     * Request code handed to the permission library; the permission result callbacks receive it as
     * requestCode.
     */
    private static final int DISCERN_REQUEST_CODE = 0x999;
    /**
     * Request code for the capture screen; onActivityResult reloads the data only when it sees
     * this code together with RESULT_OK.
     */
    private static final int OVER_REQUEST_CODE = 0x888;
    @BindView(R.id.tb_profile_discern)
    BaseTitleBar tbProfileDiscern;
    @BindView(R.id.tv_discern_myself)
    TextView tvDiscernMyself;
    @BindView(R.id.ll_discern_myself)
    LinearLayout llDiscernMyself;
    @BindView(R.id.vv_discern_myself)
    View vvDiscernMyself;
    @BindView(R.id.gv_discern_myself)
    FixedGridView gvDiscernMyself;
    @BindView(R.id.rl_discern_myself)
    RoundRelativeLayout rlDiscernMyself;
    @BindView(R.id.tv_discern_parent)
    TextView tvDiscernParent;
    @BindView(R.id.tv_discern_more)
    TextView tvDiscernMore;
    @BindView(R.id.iv_discern_more)
    ImageView ivDiscernMore;
    @BindView(R.id.ll_discern_parent)
    LinearLayout llDiscernParent;
    @BindView(R.id.vv_discern_parent)
    View vvDiscernParent;
    @BindView(R.id.gv_discern_parent)
    FixedGridView gvDiscernParent;
    @BindView(R.id.rl_discern_parent)
    RoundRelativeLayout rlDiscernParent;
    @BindView(R.id.ll_discern_child)
    LinearLayout llDiscernChild;
    @BindView(R.id.vv_discern_child)
    View vvDiscernChild;
    @BindView(R.id.gv_discern_child)
    FixedGridView gvDiscernChild;
    @BindView(R.id.rl_discern_child)
    RoundRelativeLayout rlDiscernChild;


    private ProfileDiscernPresenter presenter;
    /**
     * The adapters are created in rend and reused for the whole activity; later updates go through
     * replaceAll rather than new adapters.
     */
    private BaseListViewAdapter<DiscernInfo> mySelfAdapter, parentAdapter, childAdapter;
    /**
     * fourParentList holds the first four entries of allParentList, or the same list when there
     * are four or fewer; the more toggle switches the parent adapter between these two.
     */
    private List<DiscernInfo> mySelfList, parentList, fourParentList, allParentList, childList;
    private User m_user;
    /**
     * Whether the parent grid is expanded; it survives reloads, so getPersonAllSuccess keeps the
     * current expanded or collapsed state.
     */
    private boolean moreStatus = false;
    private MainerApplication m_application;
    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        // The application is needed both for the presenter and for the user and thumbnail URLs
        // used later, so it is cached before anything else runs.
        m_application = (MainerApplication) getApplication();
        presenter = new ProfileDiscernPresenter(this,m_application);
    }

    @Override
    public void find() {
        super.find();
    }

    @Override
    public void bind() {
        super.bind();
        // The text and the arrow share one listener, so either one toggles the parent grid.
        tvDiscernMore.setOnClickListener(onClickListener);
        ivDiscernMore.setOnClickListener(onClickListener);
    }

    @Override
    public void rend() {
        super.rend();
        tbProfileDiscern.setCenterTitle(R.string.profile_info);
        tbProfileDiscern.setLeftTitle(R.mipmap.icon_title_back, false, true);
        tbProfileDiscern.setLeftOnclick(onClickListener);
        // The user is read once here; post, onActivityResult and getPersonAllSuccess all depend on
        // this cached value and do nothing when it is null.
        m_user = m_application.getUser_2();
        if (m_user!=null){
            if (rlDiscernParent!=null){
                // Teachers see only their own entry, so the parent and child sections are hidden
                // for them.
                rlDiscernParent.setVisibility(UserTypeUtils.isTeacher(m_user.getUserType())?View.GONE:View.VISIBLE);
            }
        }
        if (m_user!=null){
            if (rlDiscernChild!=null){
                rlDiscernChild.setVisibility(UserTypeUtils.isTeacher(m_user.getUserType())?View.GONE:View.VISIBLE);
            }
        }
        mySelfList = new ArrayList<>();
        mySelfAdapter = new BaseListViewAdapter<DiscernInfo>(ProfileDiscernActivity.this, mySelfList, R.layout.item_profile_disern) {
            @Override
            public void convert(BaseViewHolder holder, DiscernInfo discernInfo, int position) {
                // An empty file name gives an empty URL, so the holder falls back to the default
                // avatar resource.
                holder.setImageResource(R.id.iv_discern_face, StringUtils.isNotEmpty(discernInfo.getFileName()) ? m_application.getThumbImageUrl(discernInfo.getFileName(), 1) : "", R.mipmap.icon_default_hp_noon, R.mipmap.icon_default_hp_noon);
                holder.setText(R.id.tv_discern_face, discernInfo.getName());
                // Own entry: the id goes into userId, babyId is 0 and isMine is true.
                holder.setOnClickListener(R.id.rl_discern_face, view -> toFaceDiscern(discernInfo.getId(), 0, true));
            }
        };
        gvDiscernMyself.setAdapter(mySelfAdapter);
        parentList = new ArrayList<>();
        parentAdapter = new BaseListViewAdapter<DiscernInfo>(ProfileDiscernActivity.this, parentList, R.layout.item_profile_disern) {
            @Override
            public void convert(BaseViewHolder holder, DiscernInfo discernInfo, int position) {
                holder.setImageResource(R.id.iv_discern_face, StringUtils.isNotEmpty(discernInfo.getFileName()) ? m_application.getThumbImageUrl(discernInfo.getFileName(), 1) : "", R.mipmap.icon_default_hp_noon, R.mipmap.icon_default_hp_noon);
                holder.setText(R.id.tv_discern_face, discernInfo.getName());
                holder.setOnClickListener(R.id.rl_discern_face, view -> {
                    // Parent entry: same id slot as the own entry, but isMine is false.
                    toFaceDiscern(discernInfo.getId(), 0, false);
                });
            }
        };
        gvDiscernParent.setAdapter(parentAdapter);
        childList = new ArrayList<>();
        childAdapter = new BaseListViewAdapter<DiscernInfo>(ProfileDiscernActivity.this, childList, R.layout.item_profile_disern) {
            @Override
            public void convert(BaseViewHolder holder, DiscernInfo discernInfo, int position) {
                // Child cells swap the type icon, which the own and parent cells leave as the
                // layout default.
                holder.setImageResource(R.id.iv_discern_type, R.mipmap.icon_haizi);
                holder.setImageResource(R.id.iv_discern_face, StringUtils.isNotEmpty(discernInfo.getFileName()) ? m_application.getThumbImageUrl(discernInfo.getFileName(), 1) : "", R.mipmap.icon_default_hp_noon, R.mipmap.icon_default_hp_noon);
                holder.setText(R.id.tv_discern_face, discernInfo.getName());
                holder.setOnClickListener(R.id.rl_discern_face, view -> {
                    // Child entry: the id goes into babyId and userId is 0, which is how the
                    // capture screen can tell a child apart from an adult.
                    toFaceDiscern(0, discernInfo.getId(), false);
                });
            }
        };
        gvDiscernChild.setAdapter(childAdapter);
    }

    @Override
    public void post() {
        // Without a user there is no id to query, so the grids stay empty.
        if (m_user != null) {
            presenter.getPersonAll(m_user.getUserId());
        }
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    /**
     * Permissions requested before the capture screen is opened.
     */
    final String[] Permissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Requests the permissions and, once they are granted, starts the capture screen with the
     * three ids as extras; this is the only place that screen is started.
     */
    private void toFaceDiscern(long userId, long babyId, boolean isMine) {
        EasyPermission.build()
                .mRequestCode(DISCERN_REQUEST_CODE)
                .mContext(this)
                .mPerms(Permissions)
                .mAlertInfo(new PermissionAlertInfo("申请拍照、存储权限使用说明", "便于您使用该功能上传您的照片/图片/拍照用于修改用户信息等内容"))
                .mResult(new EasyPermissionResult() {
                    @Override
                    public void onPermissionsAccess(int requestCode) {
                        super.onPermissionsAccess(requestCode);
                        User user = m_application.getUser_2();
                        // The user is read again at grant time, because the grant callback can
                        // arrive after the user has changed; a missing user or a non-positive id
                        // aborts silently.
                        if (user == null || user.getUserId() <= 0) return;
                        Intent intent = new Intent(ProfileDiscernActivity.this, ProfileUserFaceDiscernActivity.class);
                        intent.putExtra("isMine", isMine);
                        intent.putExtra("userId", userId);
                        intent.putExtra("babyId", babyId);
                        startActivityForResult(intent, OVER_REQUEST_CODE);
                    }

                    @Override
                    public void onPermissionsDismiss(int requestCode, List<String> permissions) {
                        super.onPermissionsDismiss(requestCode, permissions);
                        // On a plain denial a non-cancelable dialog is shown; its negative button
                        // calls this method again with the same arguments, and the positive button
                        // only closes the dialog.
                        new AlertDialog.Builder(ProfileDiscernActivity.this)
                                .setTitle("温馨提示")
                                .setMessage("小方桌使用需要开放部分权限，帮您重新请求一次")
                                .setNegativeButton("确定", (dialog, which) -> {
                                    toFaceDiscern(userId, babyId, isMine);
                                })
                                .setPositiveButton("取消", (dialog, which) -> {

                                }).setCancelable(false).show();
                    }

                    @Override
                    public boolean onDismissAsk(int requestCode, List<String> permissions) {
                        // Used when the denial is permanent; this dialog points the user to the
                        // system settings, and its listener only shows a toast.
                        openSettingPermissionDialog(ProfileDiscernActivity.this, (dialog, which) -> {
                            ToastUtils.getInstance().showToast("已拒绝打开权限");
                        }, "权限已被拒绝且永久禁止，请手动给予授权");
                        // Returning true tells the library this case has been handled here.
                        return true;
                    }
                })
                .requestPermission();
    }

    private View.OnClickListener onClickListener = view -> {
        switch (view.getId()) {
            case R.id.tv_discern_more:
            case R.id.iv_discern_more:
                // XOR with true flips the flag, so each tap alternates between expanded and
                // collapsed.
                moreStatus ^= true;
                if (moreStatus) {
                    ivDiscernMore.setImageResource(R.mipmap.icon_arrow_up);
                    // The lists exist only after the first successful load; before that the tap
                    // changes the arrow but not the grid.
                    if (parentAdapter != null && allParentList != null) {
                        parentAdapter.replaceAll(allParentList);
                        parentAdapter.notifyDataSetChanged();
                    }
                } else {
                    ivDiscernMore.setImageResource(R.mipmap.icon_arrow_down);
                    if (parentAdapter != null && fourParentList != null) {
                        parentAdapter.replaceAll(fourParentList);
                        parentAdapter.notifyDataSetChanged();
                    }
                }
                break;
            // Back button of the title bar, wired in rend through setLeftOnclick.
            case R.id.tv_title_left:
                finish();
                break;
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture or any other request code leaves the grids as they are.
        if (resultCode == Activity.RESULT_OK && requestCode == OVER_REQUEST_CODE) {
            if (m_user != null) {
                presenter.getPersonAll(m_user.getUserId());
            }
        }
    }

    @Override
    public void getPersonAllSuccess(BaseResp<ProfileAllPerson> resp) {
        if (resp == null || resp.getData() == null) {
            return;
        }
        // Fresh lists are created, so the lists built in rend are no longer used after the first
        // load.
        mySelfList = new ArrayList<>();
        parentList = new ArrayList<>();
        childList = new ArrayList<>();
        if (m_user != null) {
            // The own entry is always shown, for teachers too.
            mySelfList.add(resp.getData().getMyself());
            mySelfAdapter.replaceAll(mySelfList);
            mySelfAdapter.notifyDataSetChanged();
            // Teachers stop here, so their parent and child grids keep whatever they held before,
            // empty at first.
            if (!UserTypeUtils.isTeacher(m_user.getUserType())) {
                parentList = resp.getData().getParents();
                allParentList = parentList;
                // Example: with 6 parents fourParentList gets entries 0 to 3 and both more views
                // become visible; with 3 parents both lists point to the same 3 entries and the
                // more views are hidden.
                if (allParentList.size() > 4) {
                    fourParentList = parentList.subList(0, 4);
                } else {
                    fourParentList = allParentList;
                }
                if (tvDiscernMore != null) {
                    tvDiscernMore.setVisibility(allParentList.size() > 4 ? View.VISIBLE : View.GONE);
                }
                if (ivDiscernMore != null) {
                    ivDiscernMore.setVisibility(allParentList.size() > 4 ? View.VISIBLE : View.GONE);
                }
                // The current toggle state is kept across reloads, so an expanded grid stays
                // expanded after returning from the capture screen.
                if (moreStatus) {
                    parentAdapter.replaceAll(allParentList);
                } else {
                    parentAdapter.replaceAll(fourParentList);
                }
                parentAdapter.notifyDataSetChanged();
                childList = resp.getData().getBabys();
                childAdapter.replaceAll(childList);
                childAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void getPersonAllFailed(String msg, boolean network, boolean tokenInvalid) {
        if (tokenInvalid) {
            tokenInvalid();
        } else {
            if (StringUtils.isNotEmpty(msg)) {
                ToastUtils.getInstance().showToast(msg);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills every @BindView field; views used in bind and rend come from these fields.
        ButterKnife.bind(this);
    }

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_profile_discern;
    }

}
