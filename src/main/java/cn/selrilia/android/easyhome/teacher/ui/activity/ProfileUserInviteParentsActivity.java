/*
 * Lets a teacher invite a parent for a given child by collecting a phone number and a relation
 * name and handing them, with the child and class ids, to ProfileUserInviteParentsPresenter. The
 * ids come from the launching Intent in rend. The relation is picked in a dialog of six fixed
 * names, or typed into a second dialog for any other relation. The mobile field's text watcher
 * enables the invite button once the text reaches MIN_MOBILE_LENGTH. Clicking invite validates the
 * inputs, disables the button and calls the presenter; sendInviteMessageSuccess and
 * sendInviteMessageFailed re-enable it and then either finish with RESULT_OK or report the error.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.config.TeacherConfig;
import cn.selrilia.android.easyhome.teacher.moudle.ProfileUserInviteParentsContract;
import cn.selrilia.android.easyhome.teacher.presenter.ProfileUserInviteParentsPresenter;
import cn.selrilia.android.easyhome.teacher.util.CustomDialog;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.util.ClickUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

import java.util.HashMap;
import java.util.Map;

/**
 * 邀请家长
 */
public class ProfileUserInviteParentsActivity extends BaseModuleActivity implements ProfileUserInviteParentsContract.View, TeacherConfig {
    @BindView(R.id.tb_invite_parents)
    BaseTitleBar tbInviteParents;
    @BindView(R.id.tv_invite_relation)
    TextView tvInviteRelation;
    @BindView(R.id.ll_invite_relation)
    LinearLayout llInviteRelation;
    @BindView(R.id.et_invite_mobile)
    EditText etInviteMobile;
    @BindView(R.id.et_invite_vcode)
    EditText etInviteVcode;
    /**
     * Its text and enabled state are driven by the countdown timer below.
     */
    @BindView(R.id.bt_invite_get_vcode)
    TextView btInviteGetVcode;
    @BindView(R.id.bt_invite_parents)
    TextView btInviteParents;

    /**
     * Both dialogs are rebuilt each time they open; these fields keep the latest instance so its
     * listeners can cancel it.
     */
    private CustomDialog relationDialog;
    private CustomDialog editRelationDialog;
    /**
     * Pending choice inside the relation dialog; it is copied into relation only when the dialog
     * is confirmed, so cancelling keeps the previous relation.
     */
    private String temple_relation;//当前关系
    /**
     * Committed relation name sent as the relation parameter; it stays null until the user first
     * confirms a choice, and while null the invite click shows the 请选择关系 toast.
     */
    private String relation;//关系
    /**
     * Zero means no id was received; the invite click refuses to send while either id is not
     * positive.
     */
    private long babyId = 0L;
    private long classId = 0L;
    private MainerApplication m_application;
    /**
     * Created in prev with this activity as its view; invite requests go through its
     * sendInviteMessage.
     */
    private ProfileUserInviteParentsPresenter presenter;

    /**
     * Counts 60 seconds in 1-second ticks, and each tick shows the whole seconds left. For
     * example, 42750 ms remaining gives 42750 / 1000 = 42 and the label 42s. The label stays
     * disabled until onFinish restores it.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // A tick can arrive after the bindings are released and the view field set to null, so
            // each callback checks it first.
            if (btInviteGetVcode != null) {
                btInviteGetVcode.setEnabled(false);
                btInviteGetVcode.setText(millisUntilFinished / 1000 + "s");
            }
        }

        @Override
        public void onFinish() {
            if (btInviteGetVcode != null) {
                btInviteGetVcode.setText("重发验证码");
                btInviteGetVcode.setEnabled(true);
            }
        }
    };
    /**
     * Shared by the relation row, the invite button, the countdown label and the title bar's left
     * item, and dispatches on the clicked view's id; the whole switch runs only when
     * ClickUtils.isFastClick() returns true.
     */
    private View.OnClickListener onClickListener = view -> {
        if (ClickUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.ll_invite_relation:
                    showRelationDialog();
                    break;
                case R.id.bt_invite_parents:
                    // Validation stops at the first failing check, in this order: empty trimmed
                    // mobile, no relation, babyId not positive, classId not positive. For example,
                    // an Intent sent without a babyId extra leaves babyId at 0, so the third check
                    // shows its toast and nothing is sent.
                    String mobile = etInviteMobile.getText().toString().trim();
                    if (StringUtils.isEmpty(mobile)) {
                        ToastUtils.getInstance().showToast("请填写正确的手机号码");
                    } else if (StringUtils.isEmpty(relation)) {
                        ToastUtils.getInstance().showToast("请选择关系");
                    } else if (babyId <= 0) {
                        ToastUtils.getInstance().showToast("没有获取到孩子信息");
                    } else if (classId <= 0) {
                        ToastUtils.getInstance().showToast("没有获取到孩子班级信息");
                    } else {
                        // Request keys as the presenter receives them; babyid and classid are
                        // stored as Long values through autoboxing.
                        Map<String, Object> parameter = new HashMap<>();
                        parameter.put("relation", relation);
                        parameter.put("smscode", "");
                        parameter.put("babyid", babyId);
                        parameter.put("classid", classId);
                        parameter.put("invitephone", mobile);
                        // Disabling and greying the button before the request blocks duplicate
                        // sends; sendInviteMessageSuccess and sendInviteMessageFailed turn it back
                        // on.
                        btInviteParents.setEnabled(false);
                        btInviteParents.setBackgroundResource(R.drawable.bg_public_button_round_grey_mix);
                        presenter.sendInviteMessage(parameter);
                    }
                    break;
                // Id of the title bar's left item, which rend routes to this same listener.
                case R.id.tv_title_left:
                    finish();
                    break;
            }
        }
    };

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        // The cast assumes the application object is a MainerApplication; any other type throws
        // ClassCastException here.
        m_application = (MainerApplication) getApplication();
        presenter = new ProfileUserInviteParentsPresenter(this, m_application);
    }

    @Override
    public void find() {
        super.find();

    }

    @Override
    public void bind() {
        super.bind();
        // Only onTextChanged acts. It enables the invite button and picks the yellow or grey
        // background based on whether the raw length reaches MIN_MOBILE_LENGTH, so the button
        // state follows every edit.
        etInviteMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                btInviteParents.setEnabled(s.length() >= MIN_MOBILE_LENGTH);
                btInviteParents.setBackgroundResource(s.length() >= MIN_MOBILE_LENGTH ? R.drawable.bg_public_button_round_yellow_mix : R.drawable.bg_public_button_round_grey_mix);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // These calls need the bound view fields already set, or they throw NullPointerException.
        llInviteRelation.setOnClickListener(onClickListener);
        btInviteParents.setOnClickListener(onClickListener);
        btInviteGetVcode.setOnClickListener(onClickListener);
    }

    @Override
    public void rend() {
        super.rend();
        tbInviteParents.setCenterTitle(R.string.contacts_parent_add);
        // The left item goes to onClickListener, whose tv_title_left case finishes the activity.
        tbInviteParents.setLeftTitle(R.mipmap.icon_title_back, true, true);
        tbInviteParents.setLeftOnclick(onClickListener);
        // Both ids default to 0 when the extra is absent, which the invite click treats as
        // missing.
        babyId = getIntent().getLongExtra("babyId", 0);
        classId = getIntent().getLongExtra("classId", 0);
    }

    @Override
    public void post() {

    }

    @Override
    public void destroy() {
        super.destroy();
    }

    /**
     * True while Other is the pending choice in the relation dialog; it makes the confirm button
     * open the custom-name dialog instead of committing temple_relation.
     */
    private boolean isCheckOther = false;

    /**
     * 显示亲子关系选择对话框
     */
    private void showRelationDialog() {
        //未选择时默认不选，选择时默认选择本本次选择
        temple_relation = relation;
        // Reset on every open so that an earlier Other selection does not carry into the newly
        // built dialog.
        isCheckOther = false;
        //初始化自定义对话框
        relationDialog = new CustomDialog(this, R.style.cDialog);
        //设置对话框的布局
        relationDialog.setContentView(R.layout.dialog_choose_relation);
        LinearLayout llChooseFather = relationDialog.findViewById(R.id.ll_choose_father);
        LinearLayout llChooseMother = relationDialog.findViewById(R.id.ll_choose_mother);
        LinearLayout llChooseGrandpa = relationDialog.findViewById(R.id.ll_choose_grandpa);
        LinearLayout llChooseGrandma = relationDialog.findViewById(R.id.ll_choose_grandma);
        LinearLayout llChooseGrandff = relationDialog.findViewById(R.id.ll_choose_grandff);
        LinearLayout llChooseGrandmm = relationDialog.findViewById(R.id.ll_choose_grandmm);
        LinearLayout llChooseOther = relationDialog.findViewById(R.id.ll_choose_other);

        Button btChooseDetermine = relationDialog.findViewById(R.id.bt_choose_determine);
        Button btChooseCancel = relationDialog.findViewById(R.id.bt_choose_cancel);

        // Only the six fixed names can be pre-marked below. A custom relation from the edit dialog
        // matches none of them, so all six start unmarked and the Other icon keeps its look from
        // the layout.
        ImageView ivChooseFather = relationDialog.findViewById(R.id.iv_choose_father);
        ImageView ivChooseMother = relationDialog.findViewById(R.id.iv_choose_mother);
        ImageView ivChooseGrandpa = relationDialog.findViewById(R.id.iv_choose_grandpa);
        ImageView ivChooseGrandma = relationDialog.findViewById(R.id.iv_choose_grandma);
        ImageView ivChooseGrandff = relationDialog.findViewById(R.id.iv_choose_grandff);
        ImageView ivChooseGrandmm = relationDialog.findViewById(R.id.iv_choose_grandmm);
        ImageView ivChooseOther = relationDialog.findViewById(R.id.iv_choose_other);
        //已选择关系设置默认被选中样式
        ivChooseFather.setBackgroundResource("爸爸".equals(relation) ? R.mipmap.icon_check_round_selected : R.mipmap.icon_check_round_default);
        ivChooseMother.setBackgroundResource("妈妈".equals(relation) ? R.mipmap.icon_check_round_selected : R.mipmap.icon_check_round_default);
        ivChooseGrandpa.setBackgroundResource("爷爷".equals(relation) ? R.mipmap.icon_check_round_selected : R.mipmap.icon_check_round_default);
        ivChooseGrandma.setBackgroundResource("奶奶".equals(relation) ? R.mipmap.icon_check_round_selected : R.mipmap.icon_check_round_default);
        ivChooseGrandff.setBackgroundResource("外公".equals(relation) ? R.mipmap.icon_check_round_selected : R.mipmap.icon_check_round_default);
        ivChooseGrandmm.setBackgroundResource("外婆".equals(relation) ? R.mipmap.icon_check_round_selected : R.mipmap.icon_check_round_default);

        //爸爸选择点击事件
        llChooseFather.setOnClickListener(v -> {
            // Each option row marks its own icon, resets the other six and stores its name as the
            // pending choice; nothing is committed until confirm.
            ivChooseFather.setBackgroundResource(R.mipmap.icon_check_round_selected);
            ivChooseMother.setBackgroundResource(R.mipmap.icon_check_round_default);
            ivChooseGrandpa.setBackgroundResource(R.mipmap.icon_check_round_default);
            ivChooseGrandma.setBackgroundResource(R.mipmap.icon_check_round_default);
            ivChooseGrandff.setBackgroundResource(R.mipmap.icon_check_round_default);
            ivChooseGrandmm.setBackgroundResource(R.mipmap.icon_check_round_default);
            ivChooseOther.setBackgroundResource(R.mipmap.icon_check_round_default);
            temple_relation = "爸爸";
            isCheckOther = false;//选择其它为false
        });
        //妈妈选择点击事件
        llChooseMother.setOnClickListener(v -> {
            ivChooseMother.setBackgroundResource(R.mipmap.icon_check_round_selected);
            ivChooseFather.setBackgroundResource(R.mipmap.icon_check_round_default);
            ivChooseGrandpa.setBackgroundResource(R.mipmap.icon_check_round_default);
            ivChooseGrandma.setBackgroundResource(R.mipmap.icon_check_round_default);
            ivChooseGrandff.setBackgroundResource(R.mipmap.icon_check_round_default);
            ivChooseGrandmm.setBackgroundResource(R.mipmap.icon_check_round_default);
            ivChooseOther.setBackgroundResource(R.mipmap.icon_check_round_default);
            temple_relation = "妈妈";
            isCheckOther = false;//选择其它为false
        });
        //爷爷选择点击事件
        llChooseGrandpa.setOnClickListener(v -> {
            ivChooseGrandpa.setBackgroundResource(R.mipmap.icon_check_round_selected);
            ivChooseFather.setBackgroundResource(R.mipmap.icon_check_round_default);
            ivChooseMother.setBackgroundResource(R.mipmap.icon_check_round_default);
            ivChooseGrandma.setBackgroundResource(R.mipmap.icon_check_round_default);
            ivChooseGrandff.setBackgroundResource(R.mipmap.icon_check_round_default);
            ivChooseGrandmm.setBackgroundResource(R.mipmap.icon_check_round_default);
            ivChooseOther.setBackgroundResource(R.mipmap.icon_check_round_default);
            temple_relation = "爷爷";
            isCheckOther = false;//选择其它为false
        });
        //奶奶选择点击事件
        llChooseGrandma.setOnClickListener(v -> {
            ivChooseGrandma.setBackgroundResource(R.mipmap.icon_check_round_selected);
            ivChooseFather.setBackgroundResource(R.mipmap.icon_check_round_default);
            ivChooseMother.setBackgroundResource(R.mipmap.icon_check_round_default);
            ivChooseGrandpa.setBackgroundResource(R.mipmap.icon_check_round_default);
            ivChooseGrandff.setBackgroundResource(R.mipmap.icon_check_round_default);
            ivChooseGrandmm.setBackgroundResource(R.mipmap.icon_check_round_default);
            ivChooseOther.setBackgroundResource(R.mipmap.icon_check_round_default);
            temple_relation = "奶奶";
            isCheckOther = false;//选择其它为false
        });
        //外公选择点击事件
        llChooseGrandff.setOnClickListener(v -> {
            ivChooseGrandff.setBackgroundResource(R.mipmap.icon_check_round_selected);
            ivChooseFather.setBackgroundResource(R.mipmap.icon_check_round_default);
            ivChooseMother.setBackgroundResource(R.mipmap.icon_check_round_default);
            ivChooseGrandpa.setBackgroundResource(R.mipmap.icon_check_round_default);
            ivChooseGrandma.setBackgroundResource(R.mipmap.icon_check_round_default);
            ivChooseGrandmm.setBackgroundResource(R.mipmap.icon_check_round_default);
            ivChooseOther.setBackgroundResource(R.mipmap.icon_check_round_default);
            temple_relation = "外公";
            isCheckOther = false;//选择其它为false
        });
        //外婆选择点击事件
        llChooseGrandmm.setOnClickListener(v -> {
            ivChooseGrandmm.setBackgroundResource(R.mipmap.icon_check_round_selected);
            ivChooseFather.setBackgroundResource(R.mipmap.icon_check_round_default);
            ivChooseMother.setBackgroundResource(R.mipmap.icon_check_round_default);
            ivChooseGrandpa.setBackgroundResource(R.mipmap.icon_check_round_default);
            ivChooseGrandma.setBackgroundResource(R.mipmap.icon_check_round_default);
            ivChooseGrandff.setBackgroundResource(R.mipmap.icon_check_round_default);
            ivChooseOther.setBackgroundResource(R.mipmap.icon_check_round_default);
            temple_relation = "外婆";
            isCheckOther = false;//选择其它为false
        });
        //其它选择点击事件
        llChooseOther.setOnClickListener(v -> {
            ivChooseOther.setBackgroundResource(R.mipmap.icon_check_round_selected);
            ivChooseFather.setBackgroundResource(R.mipmap.icon_check_round_default);
            ivChooseMother.setBackgroundResource(R.mipmap.icon_check_round_default);
            ivChooseGrandpa.setBackgroundResource(R.mipmap.icon_check_round_default);
            ivChooseGrandma.setBackgroundResource(R.mipmap.icon_check_round_default);
            ivChooseGrandff.setBackgroundResource(R.mipmap.icon_check_round_default);
            ivChooseGrandmm.setBackgroundResource(R.mipmap.icon_check_round_default);

            // Other leaves the pending name empty; the confirm handler sees isCheckOther and asks
            // for a typed name rather than committing this empty value.
            temple_relation = "";
            isCheckOther = true;//选择其它为true
        });
        //确定选择
        btChooseDetermine.setOnClickListener(v -> {
            // Other closes this dialog before the edit dialog opens, so only one dialog shows at a
            // time.
            if (isCheckOther) {
                relationDialog.cancel();
                //跳出编辑自定义亲属称呼弹窗
                showEditRelationDialog();
            } else {
                // Confirming with no row tapped commits temple_relation as it was copied on open,
                // so relation stays the same. If it was null, the label is cleared and the invite
                // click still asks for a relation.
                relation = temple_relation;
                tvInviteRelation.setText(relation);
                relationDialog.cancel();
            }
        });
        //取消选择
        btChooseCancel.setOnClickListener(v -> relationDialog.cancel());
        relationDialog.show();
    }

    /**
     * Collects a custom relation name. The confirm button commits the trimmed text to relation and
     * the label, while an empty entry shows a toast and leaves the dialog open for another try.
     * Cancelling here leaves relation at its previous value, even though the relation dialog has
     * already closed.
     */
    private void showEditRelationDialog() {
        //初始化自定义对话框
        editRelationDialog = new CustomDialog(this, R.style.cDialog);
        //设置对话框的布局
        editRelationDialog.setContentView(R.layout.dialog_choose_relation_edit);
        EditText etRelation = editRelationDialog.findViewById(R.id.et_e_choose_relation);
        Button btChooseDetermine = editRelationDialog.findViewById(R.id.bt_e_choose_determine);
        Button btChooseCancel = editRelationDialog.findViewById(R.id.bt_e_choose_cancel);
        btChooseDetermine.setOnClickListener(v -> {
            String resultRelation = etRelation.getText().toString().trim();
            if (StringUtils.isEmpty(resultRelation)) {
                ToastUtils.getInstance().showToast("请输入称呼");
            } else {
                relation = resultRelation;
                tvInviteRelation.setText(relation);
                editRelationDialog.cancel();
            }
        });
        btChooseCancel.setOnClickListener(v -> editRelationDialog.cancel());
        editRelationDialog.show();
    }

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_profile_user_invite_parents;
    }

    /**
     * On a non-null response, restores the invite button, reports success, returns RESULT_OK to
     * the caller and closes the screen; the result Intent carries no extras.
     */
    @Override
    public void sendInviteMessageSuccess(BaseResp resp) {
        if (resp != null) {
            btInviteParents.setEnabled(true);
            btInviteParents.setBackgroundResource(R.drawable.bg_public_button_round_yellow_mix);
            ToastUtils.getInstance().showToast("邀请短信已发送成功");
            setResult(RESULT_OK, new Intent(this, ProfileUserChildInfoActivity.class));
            finish();
        }
    }

    /**
     * Re-enables the invite button first so the user can retry, then sends a login failure to
     * tokenInvalid and otherwise shows the message only when it is non-empty.
     */
    @Override
    public void sendInviteMessageFailed(String message, boolean isNetLink, boolean loginInvalid) {
        btInviteParents.setEnabled(true);
        btInviteParents.setBackgroundResource(R.drawable.bg_public_button_round_yellow_mix);
        if (loginInvalid) {
            tokenInvalid();
        } else if (StringUtils.isNotEmpty(message))
            ToastUtils.getInstance().showToast(message);
    }
}
