/*
 * Adds a new parent contact to a student or edits an existing one, depending on whether a
 * serialized Parent arrives in the launching intent. The lifecycle hooks run in this order of
 * concerns: prev creates the presenter and registers with EventBus, bind wires the listeners, rend
 * reads the intent and fills the form through showInfo, and post asks for face-capture info when a
 * parent id exists. Save checks name, phone and relation, then sends getParentParams to the
 * presenter's add or modify call. The presenter answers through the ContactsAddParentContract.View
 * callbacks, which close the progress HUD, show a toast and finish with RESULT_OK. The relation is
 * chosen in a preset dialog or a free-text dialog and is kept in the relation field, while the
 * face row requests permissions before opening the capture screen.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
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
import cn.selrilia.android.easyhome.teacher.moudle.ContactsAddParentContract;
import cn.selrilia.android.easyhome.teacher.presenter.ContactsAddParentPresenter;
import cn.selrilia.android.easyhome.teacher.response.UserFaceDiscernInfo;
import cn.selrilia.android.easyhome.teacher.response.persisit.Parent;
import cn.selrilia.android.easyhome.teacher.response.persisit.WeChatInfo;
import cn.selrilia.android.easyhome.teacher.util.CustomDialog;
import cn.selrilia.android.easyhome.xfzcommon.base.GlideApp;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.util.ClickUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;
import cn.selrilia.android.easyhome.xfzwidget.switchbutton.SwitchButton;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.zyq.easypermission.EasyPermission;
import com.zyq.easypermission.EasyPermissionResult;
import com.zyq.easypermission.bean.PermissionAlertInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 新增/修改家长信息
 */
public class ContactsAddParentActivity extends BaseModuleActivity implements ContactsAddParentContract.View  {

    @BindView(R.id.tb_parent)
    BaseTitleBar tbParent;
    @BindView(R.id.et_parent_name)
    EditText etParentName;
    @BindView(R.id.et_parent_mobile)
    EditText etParentMobile;
    @BindView(R.id.tv_parent_relation)
    TextView tvParentRelation;
    @BindView(R.id.ll_parent_relation)
    LinearLayout llParentRelation;
    @BindView(R.id.ck_parent_notice)
    SwitchButton ckParentNotice;
    @BindView(R.id.ll_parent_weixin)
    LinearLayout llParentWeixin;
    @BindView(R.id.tv_parent_weixin)
    TextView tvParentWeixin;
    @BindView(R.id.tv_parent_unbind)
    TextView tvParentUnbind;
    @BindView(R.id.vv_parent_delete)
    LinearLayout vvParentDelete;
    @BindView(R.id.ll_parent_delete)
    LinearLayout llParentDelete;
    @BindView(R.id.ll_parent_face)
    LinearLayout llParentFace;
    @BindView(R.id.ci_parent_face)
    CircleImageView ciParentFace;

    /**
     * Created in prev with this activity as its view; every network action on this screen goes
     * through it, and its results come back through the Contract.View callbacks below.
     */
    private ContactsAddParentPresenter presenter;
    /**
     * Read from the "studentId" intent extra, defaulting to 0 when the extra is absent, and passed
     * unchanged to the add, modify and delete calls.
     */
    private long m_studentId=0;
    /**
     * Null means add mode; a non-null value switches the title, shows the delete and face rows,
     * and is the source showInfo copies into the form.
     */
    private Parent m_parent=null;
    /**
     * Stays 0 in add mode; a value above 0 makes save call modify instead of add, and makes post
     * query face-capture info.
     */
    private long m_parentId=0;
    /**
     * Sent as the "userId" extra to the face-capture screen.
     */
    private long m_parentUserId = 0;
    /**
     * Mirrors the notice switch through onCheckedChangeListener and is sent as "sendsms" on save.
     */
    private boolean m_sendsms = false;
    private String m_unionid;

    /**
     * Each show method builds a new dialog and overwrites its field, so a field only ever refers
     * to the latest instance, and that is the one its button lambdas cancel.
     */
    private CustomDialog relationDialog;
    private CustomDialog editRelationDialog;
    private CustomDialog unbindDialog;
    private CustomDialog deleteDialog;

    private MainerApplication m_application;
    /**
     * The name watcher only warns past this length; it does not cut the text.
     */
    private static final int NAME_MAX_LENGTH = 15;

    /**
     * Compared with equals against relation to preselect a row in the relation dialog; a custom
     * relation matches none of these, so no row starts selected.
     */
    private static final String RELATION_FATHER = "爸爸";
    private static final String RELATION_MOTHER = "妈妈";
    private static final String RELATION_GRAND_PA = "爷爷";
    private static final String RELATION_GRAND_MA = "奶奶";
    private static final String RELATION_GRAND_FF = "外公";
    private static final String RELATION_GRAND_MM = "外婆";

    /**
     * The committed relation. It is null or empty until chosen or loaded, and an empty value
     * blocks save.
     */
    private String relation;
    private String userFaceDiscernUrl = "";
    private KProgressHUD hud;
    /**
     * Pending choice while the relation dialog is open; it is copied into relation only when a
     * preset row is confirmed, and it is set to empty when the other row is picked.
     */
    private String temple_relation;

    @Override
    public void prev(Bundle state) {
        super.prev(state);
        m_application = (MainerApplication)this.getApplication();
        presenter=new ContactsAddParentPresenter(this,m_application);
        // Without this registration onEventMainThread would never receive face-refresh events;
        // destroy unregisters to match.
        EventBus.getDefault().register(this);
    }

    @Override
    public void find() {
        super.find();
    }

    @Override
    public void bind() {
        super.bind();
        // All clickable rows share one listener, which dispatches on the view id.
        tvParentRelation.setOnClickListener(onClickListener);
        llParentRelation.setOnClickListener(onClickListener);
        tvParentUnbind.setOnClickListener(onClickListener);
        llParentDelete.setOnClickListener(onClickListener);
        llParentFace.setOnClickListener(onClickListener);

        ckParentNotice.setOnCheckedChangeListener(onCheckedChangeListener);
        etParentName.addTextChangedListener(textwatcher);
    }

    @Override
    public void rend() {
        super.rend();
        // 0 when the caller sends no student id.
        m_studentId = getIntent().getLongExtra("studentId",0);
        // The cast of the serializable extra; null leaves the screen in add mode.
        m_parent = (Parent) getIntent().getSerializableExtra("parent");
        tbParent.setCenterTitle(m_parent!=null?R.string.contacts_parent_modify:R.string.contacts_parent_add);
        tbParent.setLeftTitle(R.mipmap.icon_title_back,false,true);
        // The left and right title views share the same listener, whose switch handles their ids
        // tv_title_left and tv_title_right.
        tbParent.setLeftOnclick(onClickListener);
        tbParent.setRightTitle("保存", onClickListener);

        // The delete and face rows exist only in edit mode; getUserFaceDiscernUrlSuccess can later
        // hide the face row again.
        vvParentDelete.setVisibility(m_parent != null ?View.VISIBLE:View.GONE);
        llParentDelete.setVisibility(m_parent != null ?View.VISIBLE:View.GONE);
        llParentFace.setVisibility(m_parent == null ? View.GONE : View.VISIBLE);

        // Must run after m_parent is read above, because showInfo fills the form and m_parentId
        // from it.
        showInfo();
    }
    @Override
    public void post() {
        // m_parentId is set only inside showInfo, so in add mode it stays 0 and no query is sent.
        if (m_parentId > 0){
            // 查询家长面容照片上传链接
            presenter.getUserFaceDiscernUrl(m_parentId);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Camera and storage permissions are requested together before the face-capture screen opens.
     */
    final String[] Permissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Handed to EasyPermission, which passes it back into each result callback below.
     */
    private static final int DISCERN_REQUEST_CODE = 2457;
    /**
     * Set to true only by the other row of the relation dialog; the confirm button then opens the
     * free-text dialog instead of committing a preset.
     */
    private boolean isCheckOther  = false;

    /**
     * Face capture opens only from the grant callback, so every path to the capture screen passes
     * through this permission request.
     */
    private void toFaceDiscern(){
        EasyPermission.build()
                .mRequestCode(DISCERN_REQUEST_CODE)
                .mContext(this)
                .mPerms(Permissions)
                .mAlertInfo(new PermissionAlertInfo("申请拍照、存储权限使用说明","便于您使用该功能上传您的照片/图片/拍照用于修改用户信息等内容"))
                .mResult(new EasyPermissionResult() {
                    @Override
                    public void onPermissionsAccess(int requestCode) {
                        super.onPermissionsAccess(requestCode);
                        // The capture screen gets the parent's user id; the new face comes back as
                        // an EventRefreshOtherFaceDiscern, not as an activity result.
                        Intent intent = new Intent(ContactsAddParentActivity.this, ProfileUserFaceDiscernActivity.class);
                        intent.putExtra("userId",m_parentUserId);
                        ContactsAddParentActivity.this.startActivity(intent);
                    }

                    @Override
                    public void onPermissionsDismiss(int requestCode, List<String> permissions) {
                        super.onPermissionsDismiss(requestCode, permissions);
                        // On denial a non-cancelable dialog appears; its negative button calls
                        // toFaceDiscern again, so the request repeats each time the user agrees,
                        // and its positive button only closes the dialog.
                        new AlertDialog.Builder(ContactsAddParentActivity.this)
                                .setTitle("温馨提示")
                                .setMessage("小方桌使用需要开放部分权限，帮您重新请求一次")
                                .setNegativeButton("确定", (dialog, which) -> toFaceDiscern())
                                .setPositiveButton("取消", (dialog, which) -> {

                                })
                                .setCancelable(false)
                                .show();
                    }

                    @Override
                    public boolean onDismissAsk(int requestCode, List<String> permissions) {
                        // Runs when the permissions are permanently refused; the base-class
                        // settings dialog is shown with a callback that only toasts.
                        openSettingPermissionDialog(ContactsAddParentActivity.this,
                                (dialog, which) -> ToastUtils.getInstance().showToast("已拒绝打开权限"),
                                "权限已被拒绝且永久禁止，请手动给予授权");
                        return true;
                    }
                })
                .requestPermission();

    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //快速点击拦截
            if (!ClickUtils.isFastClick()){
                // Carries on only when ClickUtils.isFastClick() returns true, so a call it rejects
                // drops the click for every button handled here.
                return;
            }
            switch (v.getId()){
                //返回
                case R.id.tv_title_left:
                    ContactsAddParentActivity.this.finish();
                    break;
                case R.id.tv_title_right:
                    String name = etParentName.getText().toString();
                    String phone = etParentMobile.getText().toString();
                    // Checks run in order (name, then phone, then relation), and only the first
                    // failure is toasted. Example: with a name filled in and a phone shorter than
                    // MIN_MOBILE_LENGTH, the phone toast shows even if no relation is chosen, and
                    // nothing is sent.
                    if (StringUtils.isEmpty(name)){
                        ToastUtils.getInstance().showToast("请输入姓名");
                    }else if (StringUtils.isEmpty(phone) || phone.length() < MIN_MOBILE_LENGTH){
                        ToastUtils.getInstance().showToast("请输入正确的手机号码");
                    }else if (StringUtils.isEmpty(relation)){
                        ToastUtils.getInstance().showToast("请选择关系");
                    }else {
                        // The HUD can be cancelled by the user, which is why the add and modify
                        // callbacks check both null and isShowing before dismissing it.
                        hud = KProgressHUD.create(ContactsAddParentActivity.this)
                                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                                .setDetailsLabel("正在请求中，请稍等")
                                .setCancellable(true)
                                .setAnimationSpeed(2)
                                .setDimAmount(0.5f)
                                .show();
                        // A positive m_parentId, loaded from an existing parent, selects modify;
                        // otherwise a new parent is added to m_studentId.
                        if (m_parentId > 0){
                            presenter.modifyParentInfo(m_studentId,m_parentId,getParentParams());
                        }else {
                            presenter.addParentInfo(m_studentId,getParentParams());
                        }
                    }
                    break;
                case R.id.tv_parent_relation:
                case R.id.ll_parent_relation:
                    showRelationDialog();
                    break;
                case R.id.tv_parent_unbind:
                    showUnbindDialog();
                    break;
                case R.id.ll_parent_delete:
                    showDeleteDialog();
                    break;
                case R.id.ll_parent_face:
                    toFaceDiscern();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * CompoundButton戳的点击事件监听器
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = (buttonView, isChecked) -> ContactsAddParentActivity.this.m_sendsms = isChecked;

    /**
     * Builds a new map on every save from the raw, untrimmed text of both fields, the committed
     * relation string, which may be a preset or custom text, and the boolean SMS flag.
     */
    private Map<String, Object> getParentParams(){
        Map<String,Object> map = new HashMap<>();
        map.put("parentname",etParentName.getText().toString());
        map.put("parentphone",etParentMobile.getText().toString());
        map.put("relation",this.relation);
        map.put("sendsms",m_sendsms);
        return map;
    }

    private TextWatcher textwatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // s is the whole field text, so every edit that leaves more than NAME_MAX_LENGTH
            // characters shows the toast again. Example: typing a 16th and then a 17th character
            // gives two toasts, and both characters stay in the field.
            if(s.length()>NAME_MAX_LENGTH){
                //edittext默认的字数监听
                //已经做了弹出toast提示用户
                ToastUtils.getInstance().showToast("请输入正确的名字,最大限到"+NAME_MAX_LENGTH+"字");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * 显示
     */
    private void showInfo(){
        // Only edit mode fills the form; in add mode the fields keep their layout defaults and
        // relation stays null.
        if (m_parent != null) {
            // Both ids come from getParentuserid(); this value above 0 is what later switches save
            // to modify.
            m_parentId = m_parent.getParentuserid();
            m_parentUserId = m_parent.getParentuserid();
            etParentName.setText(m_parent.getParentname());
            etParentMobile.setText(m_parent.getParentphone());
            this.relation = m_parent.getRelation();
            tvParentRelation.setText(relation);

            ckParentNotice.setChecked(m_parent.isSendsms());

            WeChatInfo wechat = m_parent.getWechatinfo();
            // The WeChat row is shown only when a non-empty nickname exists; otherwise its
            // visibility is left as the layout sets it.
            if (wechat != null) {
                if (StringUtils.isNotEmpty(wechat.getNickname())) {
                    llParentWeixin.setVisibility(View.VISIBLE);
                    tvParentWeixin.setText(wechat.getNickname());
                    this.m_unionid = wechat.getUnionid();
                }
            }
            // With no face file the URL is empty, and because placeholder and error share the
            // default face icon, that icon is what shows.
            String url = StringUtils.isNotEmpty(m_parent.getFacefile()) ? m_application.getThumbImageUrl(m_parent.getFacefile(),1) : "";
            GlideApp.with(this)
                    .load(url)
                    .placeholder(R.mipmap.icon_profile_discern)
                    .error(R.mipmap.icon_profile_discern)
                    .into(ciParentFace);
        }
    }

    /**
     * 选择关系
     */
    private void showRelationDialog(){
        // The dialog edits a copy, so cancelling leaves relation as it was; the other flag is
        // reset so an earlier pick of the other row does not carry over.
        this.temple_relation = this.relation;
        this.isCheckOther = false;
        // A new dialog is inflated on each open, so the row state below is rebuilt from relation
        // every time.
        relationDialog = new CustomDialog(this, R.style.cDialog);
        relationDialog.setContentView(R.layout.dialog_choose_relation);
        LinearLayout fatherLayout = relationDialog.findViewById(R.id.ll_choose_father);
        LinearLayout motherLayout = relationDialog.findViewById(R.id.ll_choose_mother);
        LinearLayout grandpaLayout = relationDialog.findViewById(R.id.ll_choose_grandpa);
        LinearLayout grandmaLayout = relationDialog.findViewById(R.id.ll_choose_grandma);
        LinearLayout grandffLayout = relationDialog.findViewById(R.id.ll_choose_grandff);
        LinearLayout grandmmLayout = relationDialog.findViewById(R.id.ll_choose_grandmm);
        LinearLayout otherLayout = relationDialog.findViewById(R.id.ll_choose_other);
        Button determine = relationDialog.findViewById(R.id.bt_choose_determine);
        Button cancel = relationDialog.findViewById(R.id.bt_choose_cancel);

        ImageView fatherView = relationDialog.findViewById(R.id.iv_choose_father);
        ImageView motherView = relationDialog.findViewById(R.id.iv_choose_mother);
        ImageView grandpaView = relationDialog.findViewById(R.id.iv_choose_grandpa);
        ImageView grandmaView = relationDialog.findViewById(R.id.iv_choose_grandma);
        ImageView grandffView = relationDialog.findViewById(R.id.iv_choose_grandff);
        ImageView grandmmView = relationDialog.findViewById(R.id.iv_choose_grandmm);
        ImageView otherView = relationDialog.findViewById(R.id.iv_choose_other);

        // Preselects the row whose constant equals relation; the other row's icon is not set here
        // and keeps its layout default.
        fatherView.setBackgroundResource(RELATION_FATHER.equals(relation) ? R.mipmap.icon_check_round_selected : R.mipmap.icon_check_round_default);
        motherView.setBackgroundResource(RELATION_MOTHER.equals(relation) ? R.mipmap.icon_check_round_selected : R.mipmap.icon_check_round_default);
        grandpaView.setBackgroundResource(RELATION_GRAND_PA.equals(relation) ? R.mipmap.icon_check_round_selected : R.mipmap.icon_check_round_default);
        grandmaView.setBackgroundResource(RELATION_GRAND_MA.equals(relation) ? R.mipmap.icon_check_round_selected : R.mipmap.icon_check_round_default);
        grandffView.setBackgroundResource(RELATION_GRAND_FF.equals(relation) ? R.mipmap.icon_check_round_selected : R.mipmap.icon_check_round_default);
        grandmmView.setBackgroundResource(RELATION_GRAND_MM.equals(relation) ? R.mipmap.icon_check_round_selected : R.mipmap.icon_check_round_default);

        // Each row handler marks its own icon as selected and resets the other six, keeping a
        // single visible selection. It then stores its constant and clears the other flag.
        fatherLayout.setOnClickListener(v -> {
            fatherView.setBackgroundResource(R.mipmap.icon_check_round_selected);
            motherView.setBackgroundResource(R.mipmap.icon_check_round_default);
            grandpaView.setBackgroundResource(R.mipmap.icon_check_round_default);
            grandmaView.setBackgroundResource(R.mipmap.icon_check_round_default);
            grandffView.setBackgroundResource(R.mipmap.icon_check_round_default);
            grandmmView.setBackgroundResource(R.mipmap.icon_check_round_default);
            otherView.setBackgroundResource(R.mipmap.icon_check_round_default);
            temple_relation = RELATION_FATHER;
            isCheckOther = false;
        });
        motherLayout.setOnClickListener(v -> {
            motherView.setBackgroundResource(R.mipmap.icon_check_round_selected);
            fatherView.setBackgroundResource(R.mipmap.icon_check_round_default);
            grandpaView.setBackgroundResource(R.mipmap.icon_check_round_default);
            grandmaView.setBackgroundResource(R.mipmap.icon_check_round_default);
            grandffView.setBackgroundResource(R.mipmap.icon_check_round_default);
            grandmmView.setBackgroundResource(R.mipmap.icon_check_round_default);
            otherView.setBackgroundResource(R.mipmap.icon_check_round_default);
            temple_relation = RELATION_MOTHER;
            isCheckOther = false;
        });
        grandpaLayout.setOnClickListener(v -> {
            grandpaView.setBackgroundResource(R.mipmap.icon_check_round_selected);
            fatherView.setBackgroundResource(R.mipmap.icon_check_round_default);
            motherView.setBackgroundResource(R.mipmap.icon_check_round_default);
            grandmaView.setBackgroundResource(R.mipmap.icon_check_round_default);
            grandffView.setBackgroundResource(R.mipmap.icon_check_round_default);
            grandmmView.setBackgroundResource(R.mipmap.icon_check_round_default);
            otherView.setBackgroundResource(R.mipmap.icon_check_round_default);
            temple_relation = RELATION_GRAND_PA;
            isCheckOther = false;
        });
        grandmaLayout.setOnClickListener(v -> {
            grandmaView.setBackgroundResource(R.mipmap.icon_check_round_selected);
            fatherView.setBackgroundResource(R.mipmap.icon_check_round_default);
            motherView.setBackgroundResource(R.mipmap.icon_check_round_default);
            grandpaView.setBackgroundResource(R.mipmap.icon_check_round_default);
            grandffView.setBackgroundResource(R.mipmap.icon_check_round_default);
            grandmmView.setBackgroundResource(R.mipmap.icon_check_round_default);
            otherView.setBackgroundResource(R.mipmap.icon_check_round_default);
            temple_relation = RELATION_GRAND_MA;
            isCheckOther = false;
        });
        grandffLayout.setOnClickListener(v -> {
            grandffView.setBackgroundResource(R.mipmap.icon_check_round_selected);
            fatherView.setBackgroundResource(R.mipmap.icon_check_round_default);
            motherView.setBackgroundResource(R.mipmap.icon_check_round_default);
            grandpaView.setBackgroundResource(R.mipmap.icon_check_round_default);
            grandmaView.setBackgroundResource(R.mipmap.icon_check_round_default);
            grandmmView.setBackgroundResource(R.mipmap.icon_check_round_default);
            otherView.setBackgroundResource(R.mipmap.icon_check_round_default);
            temple_relation = RELATION_GRAND_FF;
            isCheckOther = false;
        });
        grandmmLayout.setOnClickListener(v -> {
            grandmmView.setBackgroundResource(R.mipmap.icon_check_round_selected);
            fatherView.setBackgroundResource(R.mipmap.icon_check_round_default);
            motherView.setBackgroundResource(R.mipmap.icon_check_round_default);
            grandpaView.setBackgroundResource(R.mipmap.icon_check_round_default);
            grandmaView.setBackgroundResource(R.mipmap.icon_check_round_default);
            grandffView.setBackgroundResource(R.mipmap.icon_check_round_default);
            otherView.setBackgroundResource(R.mipmap.icon_check_round_default);
            temple_relation = RELATION_GRAND_MM;
            isCheckOther = false;
        });
        // Picking the other row leaves the pending value empty and sets the flag, so confirm moves
        // on to free-text entry instead of committing.
        otherLayout.setOnClickListener(v -> {
            otherView.setBackgroundResource(R.mipmap.icon_check_round_selected);
            fatherView.setBackgroundResource(R.mipmap.icon_check_round_default);
            motherView.setBackgroundResource(R.mipmap.icon_check_round_default);
            grandpaView.setBackgroundResource(R.mipmap.icon_check_round_default);
            grandmaView.setBackgroundResource(R.mipmap.icon_check_round_default);
            grandffView.setBackgroundResource(R.mipmap.icon_check_round_default);
            grandmmView.setBackgroundResource(R.mipmap.icon_check_round_default);
            temple_relation = "";
            isCheckOther = true;
        });
        // If confirm is pressed with no row tapped, temple_relation still equals relation, so
        // nothing changes. Example: with relation RELATION_MOTHER, tapping father and confirming
        // commits RELATION_FATHER, while tapping father and then cancelling keeps RELATION_MOTHER.
        determine.setOnClickListener(v -> {
            if(isCheckOther) {
                relationDialog.cancel();
                // relation stays unchanged until the free-text dialog is confirmed with non-blank
                // text.
                showEditRelationDialog();
            } else {
                relation = temple_relation;
                tvParentRelation.setText(relation);
                relationDialog.cancel();
            }
        });
        cancel.setOnClickListener(arg0 -> relationDialog.cancel());
        relationDialog.show();
    }

    /**
     * 编辑关系
     */
    private void showEditRelationDialog(){
        // Opened only from the relation dialog's confirm after the other row was picked.
        editRelationDialog = new CustomDialog(ContactsAddParentActivity.this, R.style.cDialog);
        editRelationDialog.setContentView(R.layout.dialog_choose_relation_edit);
        EditText edit = editRelationDialog.findViewById(R.id.et_e_choose_relation);
        Button determine = editRelationDialog.findViewById(R.id.bt_e_choose_determine);
        Button cancel = editRelationDialog.findViewById(R.id.bt_e_choose_cancel);
        determine.setOnClickListener(view -> {
            // The local variable shadows the field, so the assignment below qualifies it with the
            // activity. Whitespace-only input trims to empty, shows a toast and keeps the dialog
            // open.
            String relation = edit.getText().toString().trim();
            if(StringUtils.isEmpty(relation)) {
                ToastUtils.getInstance().showToast("请输入称呼");
            } else {
                ContactsAddParentActivity.this.relation = relation;
                tvParentRelation.setText(relation);
                editRelationDialog.cancel();
            }
        });
        cancel.setOnClickListener(arg0 -> editRelationDialog.cancel());
        editRelationDialog.show();
    }

    /**
    * 解除微信绑定
    */
    private void showUnbindDialog(){
        unbindDialog = new CustomDialog(this, R.style.cDialog);
        unbindDialog.setContentView(R.layout.dialog_public_determine);
        Button cancel = unbindDialog.findViewById(R.id.bt_dialog_cancel);
        Button sure = unbindDialog.findViewById(R.id.bt_dialog_determine);
        TextView content = unbindDialog.findViewById(R.id.tv_dialog_content);
        content.setText("确定要解除该微信绑定吗？");
        sure.setOnClickListener(view -> {
            // Sends m_parentId and closes the dialog at once, without waiting; the WeChat row is
            // hidden later, in unBindWeixinSuccess.
            presenter.unBindWeixin(m_parentId);
            unbindDialog.cancel();
        });
        cancel.setOnClickListener(arg0 -> unbindDialog.cancel());
        unbindDialog.show();
    }


    /**
     * 删除
     */
    private void showDeleteDialog(){
        deleteDialog = new CustomDialog(this, R.style.cDialog);
        deleteDialog.setContentView(R.layout.dialog_public_determine);
        Button cancel = deleteDialog.findViewById(R.id.bt_dialog_cancel);
        Button sure = deleteDialog.findViewById(R.id.bt_dialog_determine);
        TextView content = deleteDialog.findViewById(R.id.tv_dialog_content);
        content.setText("确定要删除家长信息吗？");
        sure.setOnClickListener(view -> {
            // Closes the dialog right after sending; the screen finishes only when
            // deleteParentInfoSuccess gets a non-null response.
            presenter.deleteParentInfo(m_studentId,m_parentId);
            deleteDialog.cancel();
        });
        cancel.setOnClickListener(arg0 -> deleteDialog.cancel());
        deleteDialog.show();
    }

    @Override
    protected int layoutResourceId() {
        // Supplied to the base activity as the content layout.
        return R.layout.activity_contacts_add_parent;
    }

    @Override
    public void addParentInfoSuccess(BaseResp t) {
        // Add and modify both dismiss the save HUD on success and on failure, so it never outlives
        // a reply.
        if (hud != null && hud.isShowing()){
            hud.dismiss();
        }
        // A null response leaves the screen open with the HUD already gone and no message.
        if(t!=null) {
            if(StringUtils.isNotEmpty(t.getDescription())) {
                ToastUtils.getInstance().showToast(t.getDescription());
            }
            // The empty result intent with RESULT_OK tells the caller that a save happened, with
            // no extra data.
            setResult(RESULT_OK,new Intent());
            finish();
        }
    }

    @Override
    public void addParentInfoFailed(String message, boolean isSolveSuccess, boolean isTokenInvalid) {
        if (hud != null && hud.isShowing()){
            hud.dismiss();
        }
        // An invalid token takes priority over showing the message; the base-class tokenInvalid
        // handles it.
        if (isTokenInvalid){
            tokenInvalid();
        }else if(StringUtils.isNotEmpty(message)) {
            ToastUtils.getInstance().showToast(message);
        }
    }

    @Override
    public void modifyParentInfoSuccess(BaseResp t) {
        if (hud != null && hud.isShowing()){
            hud.dismiss();
        }
        if(t!=null) {
            if(StringUtils.isNotEmpty(t.getDescription())) {
                ToastUtils.getInstance().showToast(t.getDescription());
            }
            setResult(RESULT_OK,new Intent());
            finish();
        }
    }


    @Override
    public void modifyParentInfoFailed(String message, boolean isSolveSuccess, boolean isTokenInvalid) {
        if (hud != null && hud.isShowing()){
            hud.dismiss();
        }
        if (isTokenInvalid){
            tokenInvalid();
        }else if(StringUtils.isNotEmpty(message)) {
            ToastUtils.getInstance().showToast(message);
        }
    }

    @Override
    public void deleteParentInfoSuccess(BaseResp t) {
        if(t!=null) {
            if(StringUtils.isNotEmpty(t.getDescription())) {
                ToastUtils.getInstance().showToast(t.getDescription());
            }
            Intent intent = new Intent();
            // The "isDelete" extra separates a delete result from add or modify results, which
            // carry no extras.
            intent.putExtra("isDelete",true);
            setResult(RESULT_OK,intent);
            finish();
        }
    }

    @Override
    public void deleteParentInfoFailed(String message, boolean isSolveSuccess, boolean isTokenInvalid) {
        // Same order as the other failure callbacks: tokenInvalid first, else a non-empty message
        // as a toast.
        if (isTokenInvalid){
            tokenInvalid();
        }else if(StringUtils.isNotEmpty(message)) {
            ToastUtils.getInstance().showToast(message);
        }
    }

    @Override
    public void unBindWeixinSuccess(BaseResp t) {
        if(t!=null) {
            if(StringUtils.isNotEmpty(t.getDescription())) {
                ToastUtils.getInstance().showToast(t.getDescription());
            }
            // Hides the WeChat row after a confirmed unbind; m_parentId is left as it was.
            llParentWeixin.setVisibility(View.GONE);
        }
    }

    @Override
    public void unBindWeixinFailed(String message, boolean isSolveSuccess, boolean isTokenInvalid) {
        if (isTokenInvalid){
            tokenInvalid();
        }else if(StringUtils.isNotEmpty(message)) {
            ToastUtils.getInstance().showToast(message);
        }
    }

    @Override
    public void getUserFaceDiscernUrlSuccess(UserFaceDiscernInfo t) {
        // The null check on llParentFace guards against a reply arriving with no bound view. The
        // server's open status then overrides the face-row visibility that rend set.
        if (t != null && llParentFace != null){
            llParentFace.setVisibility(t.isOpenStatus() ? View.VISIBLE : View.GONE);
            // Stored from the server reply after post's query succeeds.
            userFaceDiscernUrl = t.getUrl();
        }
    }

    @Override
    public void getUserFaceDiscernUrlFailed(String message, boolean isSolveSuccess, boolean isTokenInvalid) {
        // Failures of the face-info query are reported the same way as the other failures.
        if (isTokenInvalid){
            tokenInvalid();
        }else if(StringUtils.isNotEmpty(message)) {
            ToastUtils.getInstance().showToast(message);
        }
    }

    /**
     * 接收到刷新家长面容事件
     *
     * @param event 刷新家长面容
     */
    @Subscribe
    public void onEventMainThread(EventRefreshOtherFaceDiscern event) {
        // Reacts only to events for this screen's parent: a positive user id equal to the loaded
        // parent's, with a non-empty face file. In add mode m_parent is null, so every event is
        // ignored.
        if (event != null && event.getUserId() > 0 && m_parent != null && event.getUserId() == m_parent.getParentuserid() && StringUtils.isNotEmpty(event.getFaceFile())) {
            // Built the same way as the thumbnail in showInfo, so the refreshed face shows at the
            // same size and with the same fallback icon.
            String faceUrl = m_application.getThumbImageUrl(event.getFaceFile(), 1);
            GlideApp.with(this)
                    .load(faceUrl)
                    .placeholder(R.mipmap.icon_profile_discern)
                    .error(R.mipmap.icon_profile_discern)
                    .into(ciParentFace);
        }
    }
}
