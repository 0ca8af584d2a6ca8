/*
 * Screen for adding a new child record or editing an existing one. A positive "studentId" extra
 * puts it in edit mode: it loads the child's details and face-recognition entry, and then the
 * parents and attendance cards, through ContactsAddChildPresenter. With no id the form starts
 * blank. Picker dialogs and the class chooser store the selections in fields, which checkInfo
 * validates and getPostMap turns into the request body. The presenter replies through the
 * ContactsAddChildContract.View callbacks below, which fill the two list adapters, dismiss the
 * progress HUD and finish with a result for the caller. A successful add stores the new id, so
 * later parent linking and card binding use it.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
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
import cn.selrilia.android.easyhome.teacher.moudle.ContactsAddChildContract;
import cn.selrilia.android.easyhome.teacher.presenter.ContactsAddChildPresenter;
import cn.selrilia.android.easyhome.teacher.response.AddStudent;
import cn.selrilia.android.easyhome.teacher.response.Parents;
import cn.selrilia.android.easyhome.teacher.response.StudentInfo;
import cn.selrilia.android.easyhome.teacher.response.TimeCardList;
import cn.selrilia.android.easyhome.teacher.response.UserFaceDiscernInfo;
import cn.selrilia.android.easyhome.teacher.response.persisit.Parent;
import cn.selrilia.android.easyhome.teacher.response.persisit.TimeCard;
import cn.selrilia.android.easyhome.teacher.ui.view.AvatarView;
import cn.selrilia.android.easyhome.teacher.util.CustomDialog;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseListViewAdapter;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseViewHolder;
import cn.selrilia.android.easyhome.xfzcommon.base.GlideApp;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.util.ClickUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.DateUtil;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;
import cn.selrilia.android.easyhome.xfzwidget.listview.FixedListView;

import com.codbking.widget.DatePickDialog;
import com.codbking.widget.bean.DateType;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.zyq.easypermission.EasyPermission;
import com.zyq.easypermission.EasyPermissionResult;
import com.zyq.easypermission.bean.PermissionAlertInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the presenter's view. Every request made through the presenter returns in one of the
 * paired Success and Failed callbacks further down.
 */
public class ContactsAddChildActivity extends BaseModuleActivity implements ContactsAddChildContract.View
{
    /**
     * Only drives the warning toast in textwatcher. Input is not cut off, so a 16-character name
     * still stays in the field and is sent on save.
     */
    private static final int NAME_MAX_LENGTH = 15;
    /**
     * Request code for the parent screen. It is used by the link icon, by a tap on a parent row
     * and by addStudentInfoSuccess, and onActivityResult reloads the parent list for it.
     */
    private static final int REQUEST_ADD_PARENT = 0x333;
    /**
     * Request code for the class chooser. onActivityResult uses the result to replace m_classList
     * and the class label.
     */
    private static final int REQUEST_CHOOSE_CLASS = 0x111;

    /**
     * Created in prev. Every network call goes through it and answers in the callbacks of this
     * activity.
     */
    private ContactsAddChildPresenter presenter;

    /**
     * Each show method builds a new dialog into its field. Keeping them as fields lets destroy
     * cancel whichever one is still on screen.
     */
    private CustomDialog genderDialog, registDialog, statusDialog,bindDialog, deleteDialog;
    /**
     * Only the save button creates this HUD, so it stays null until the first save, which is why
     * every callback that dismisses it checks for null first. The link-parent path that calls
     * addStudentInfo with true never shows it.
     */
    private KProgressHUD hud;

    private MainerApplication m_application;

    private BaseListViewAdapter<Parent> m_adapter;
    /**
     * Starts as the empty list handed to m_adapter. getStudentParentsSuccess replaces the
     * reference with the server's items.
     */
    private List<Parent> m_parentList;
    private BaseListViewAdapter<TimeCard> m_timeCardAdapter;
    /**
     * Empty list the card adapter starts with. getTimeCardListSuccess hands new items to the
     * adapter directly.
     */
    private List<TimeCard> m_timeCardList;

    @BindView(R.id.tb_child_add)
    BaseTitleBar tbChildAdd;
    @BindView(R.id.ci_child_face)
    CircleImageView ciChildFace;
    @BindView(R.id.et_child_name)
    EditText etChildName;
    @BindView(R.id.tv_child_gender)
    TextView tvChildGender;
    @BindView(R.id.ll_child_gender)
    LinearLayout llChildGender;
    @BindView(R.id.tv_child_age)
    TextView tvChildAge;
    @BindView(R.id.ll_child_age)
    LinearLayout llChildAge;
    @BindView(R.id.tv_child_class)
    TextView tvChildClass;
    @BindView(R.id.ll_child_class)
    LinearLayout llChildClass;
    @BindView(R.id.tv_child_regist)
    TextView tvChildRegist;
    @BindView(R.id.ll_child_regist)
    LinearLayout llChildRegist;
    @BindView(R.id.tv_child_status)
    TextView tvChildStatus;
    @BindView(R.id.ll_child_status)
    LinearLayout llChildStatus;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.iv_child_amanage)
    ImageView ivChildAmanage;
    @BindView(R.id.iv_child_pmanage)
    ImageView ivChildPmanage;
    @BindView(R.id.vv_child_pmanage)
    View vvChildPmanage;
    @BindView(R.id.lv_child_parent)
    FixedListView lvChildParent;
    @BindView(R.id.ll_child_attend)
    LinearLayout llChildAttend;
    @BindView(R.id.lv_child_attend)
    FixedListView lvChildAttend;
    @BindView(R.id.vv_child_delete)
    LinearLayout vvChildDelete;
    @BindView(R.id.ll_child_delete)
    LinearLayout llChildDelete;
    @BindView(R.id.ll_child_face)
    LinearLayout llChildFace;

    /**
     * Read from intent extras in rend and false when absent. This one is passed on to the class
     * chooser as "hasManage".
     */
    private boolean hasSchoolStuMng = false;           //基础设置管理
    /**
     * Needed, together with hasAttendFeature, to show the card-binding icon, and on its own to
     * open the card edit screen.
     */
    private boolean hasAttendManage = false;           //考勤卡管理
    private boolean hasAttendFeature = false;          //是否是考勤园

    /**
     * Zero means add mode and a positive value means edit mode. addStudentInfoSuccess sets it, so
     * after a successful add the same screen sends later saves as modifications.
     */
    private long m_studentId = 0;                      //孩子Id
    /**
     * Date string written by DateUtil.formatDateDN or loaded from the server. checkInfo parses it
     * back with DateUtil.strToDateLong to reject dates that are not in the past.
     */
    private String m_birthday;                         //孩子出生日期

    /**
     * Holds the selected class ids. getPostMap sends only the first element, and both
     * onActivityResult and getStudentInfoSuccess replace the whole list.
     */
    private ArrayList<Integer> m_classList;            //班级Id

    /**
     * Null until the gender dialog or the loaded record sets it, and checkInfo refuses to save
     * while it is empty.
     */
    private String gender;                             //孩子性别   “男”或“女”
    private int status = 0;                            //孩子状态   “0”表示正常  “1”表示停学
    /**
     * checkInfo does not check this value, so a child saved without a choice is sent with origin
     * 0.
     */
    private int regist = 0;                            //孩子籍贯   “1”表示本市  “2”表示外埠

    /**
     * Creates the presenter around the application object and subscribes to EventBus. The
     * subscription is balanced by the unregister call in destroy.
     */
    @Override
    public void prev(Bundle savedInstanceState)
    {
        super.prev(savedInstanceState);

        m_application = ((MainerApplication) getApplication());
        presenter = new ContactsAddChildPresenter(this, m_application);

        // Needed for onEventMainThread to receive face-recognition refresh events. EventBus keeps
        // a reference to this activity until it is unregistered.
        EventBus.getDefault().register(this);
    }

    @Override
    public void find()
    {
        super.find();
    }

    /**
     * Routes every tappable control through the shared onClickListener, which dispatches on view
     * id. Each field row registers both its label and its enclosing layout, so a tap on either one
     * opens the same picker.
     */
    @Override
    public void bind()
    {
        super.bind();

        ivChildPmanage.setOnClickListener(onClickListener);

        tvChildGender.setOnClickListener(onClickListener);
        llChildGender.setOnClickListener(onClickListener);

        tvChildAge.setOnClickListener(onClickListener);
        llChildAge.setOnClickListener(onClickListener);

        tvChildClass.setOnClickListener(onClickListener);
        llChildClass.setOnClickListener(onClickListener);

        tvChildRegist.setOnClickListener(onClickListener);
        llChildRegist.setOnClickListener(onClickListener);

        tvChildStatus.setOnClickListener(onClickListener);
        llChildStatus.setOnClickListener(onClickListener);

        ivChildAmanage.setOnClickListener(onClickListener);

        lvChildParent.setOnItemClickListener(p_onItemClickListener);

        lvChildAttend.setOnItemClickListener(a_onItemClickListener);

        llChildDelete.setOnClickListener(onClickListener);

        etChildName.addTextChangedListener(textwatcher);

        llChildFace.setOnClickListener(onClickListener);
    }

    /**
     * Reads the mode and permission extras, shapes the title bar and the visible sections for that
     * mode, and builds both list adapters over empty lists. post reads the m_studentId set here,
     * so this must run first.
     */
    @Override
    public void rend()
    {
        super.rend();

        hasSchoolStuMng = getIntent().getBooleanExtra("hasSchoolStuMng", false);
        hasAttendManage = getIntent().getBooleanExtra("hasAttendManage", false);
        hasAttendFeature = getIntent().getBooleanExtra("hasAttendFeature", false);

        m_studentId = getIntent().getLongExtra("studentId", 0);

        // A positive id picks the "modify" title and anything else the "add" title.
        tbChildAdd.setCenterTitle(m_studentId > 0 ? R.string.contacts_child_modify : R.string.contacts_child_add);
        tbChildAdd.setLeftTitle(R.mipmap.icon_title_back, false, true);
        tbChildAdd.setLeftOnclick(onClickListener);
        tbChildAdd.setRightTitle("保存", onClickListener);
        tbChildAdd.setLeftVisibility(true);
        tbChildAdd.setRightVisibility(true);
        // Attendance cards can only be bound to an existing child, so this section shows only in
        // edit mode and only when the attendance feature flag is set.
        llChildAttend.setVisibility(m_studentId > 0 && hasAttendFeature ? View.VISIBLE : View.GONE);
        lvChildAttend.setVisibility(m_studentId > 0 && hasAttendFeature ? View.VISIBLE : View.GONE);
        // The manage icon requires both the attendance feature and the card management permission.
        ivChildAmanage.setVisibility(hasAttendFeature && hasAttendManage ? View.VISIBLE : View.GONE);
        // Deletion needs an existing record, so the divider and the delete row are hidden in add
        // mode.
        vvChildDelete.setVisibility(m_studentId > 0 ? View.VISIBLE : View.GONE);
        llChildDelete.setVisibility(m_studentId > 0 ? View.VISIBLE : View.GONE);
        // Add mode defaults to status 0 ("正常"), and in edit mode getStudentInfoSuccess overwrites
        // it with the stored status.
        status = 0;
        tvChildStatus.setText("正常");

        m_application.getUser_2();

        m_classList = new ArrayList<>();

        m_parentList = new ArrayList<>();
        // Binds each parent row: an avatar, a name, an optional WeChat nickname, a relation and a
        // phone number. Empty fields show as blank text.
        m_adapter = new BaseListViewAdapter<Parent>(this, m_parentList, R.layout.item_get_parents) {
            @Override
            public void convert(BaseViewHolder holder, Parent parent, int position) {
                AvatarView avatarView = holder.getView(R.id.av_contact_avatar);
                String faceUrl = StringUtils.isNotEmpty(parent.getIconfile()) ? m_application.getThumbImageUrl(parent.getIconfile(), 1) : "";
                // Avatar text is the last two characters of the parent's name, for example a
                // three-character name gives its final two characters. A one-character name is
                // used whole, and an empty name shows "未知".
                String text = StringUtils.isEmpty(parent.getParentname()) ? "未知" : parent.getParentname().length() > 1 ? parent.getParentname().substring(parent.getParentname().length() - 2) : parent.getParentname();
                avatarView.setAvatarContent(ContactsAddChildActivity.this, faceUrl, text, parent.getParentuserid());
                holder.setText(R.id.tv_i_parent_name, StringUtils.isNotEmpty(parent.getParentname()) ? parent.getParentname() : "");
                // Nickname text and visibility use the same test, so the line is hidden when there
                // is no wechat info or no nickname.
                holder.setText(R.id.tv_i_parent_weixin, parent.getWechatinfo()!=null && StringUtils.isNotEmpty(parent.getWechatinfo().getNickname()) ? "微信昵称: " + parent.getWechatinfo().getNickname() : "");
                holder.setVisible(R.id.tv_i_parent_weixin, parent.getWechatinfo()!=null && StringUtils.isNotEmpty(parent.getWechatinfo().getNickname()));
                holder.setText(R.id.tv_i_parent_relation, StringUtils.isNotEmpty(parent.getRelation()) ? parent.getRelation() : "");
                holder.setText(R.id.tv_i_parent_mobile, StringUtils.isNotEmpty(parent.getParentphone()) ? parent.getParentphone() : "");
            }
        };
        lvChildParent.setAdapter(m_adapter);

        m_timeCardList = new ArrayList<>();
        // Binds each attendance card row with alternating styling, its cover number and a status
        // label, plus an edit icon that opens the card operation screen.
        m_timeCardAdapter = new BaseListViewAdapter<TimeCard>(this, m_timeCardList, R.layout.item_contact_child_attendance) {
            @Override
            public void convert(BaseViewHolder holder, TimeCard timeCard, int position) {
                // Row parity picks the style: positions 0, 2, 4 get card background 1 and color 1,
                // and positions 1, 3 get card background 2 and color 3.
                int i = position % 2;
                holder.setBackgroundResource(R.id.ll_attend_card, i == 0 ? R.drawable.bg_attendance_card1 : R.drawable.bg_attendance_card2);
                holder.setText(R.id.tv_attend_number, timeCard.getCardcoverno());
                // getStatus maps the numeric code to a label. Code 2, for example, becomes "在用状态".
                holder.setText(R.id.tv_attend_status, getStatus(timeCard.getStatus())+"状态");
                holder.setTextColor(R.id.tv_attend_status, i == 0 ? R.color.common_use_color_1 : R.color.common_use_color_3);
                // Without hasAttendManage the tap only shows a toast. Otherwise the card's status
                // and id are passed to ContactsTimeCardOPActivity, which is started without a
                // result request.
                holder.setOnClickListener(R.id.iv_attend_edit, v -> {
                    if (!hasAttendManage) {
                        ToastUtils.getInstance().showToast("未开通考勤卡管理权限，请联系管理员开通");
                        return;
                    }
                    Intent intent = new Intent(ContactsAddChildActivity.this, ContactsTimeCardOPActivity.class);
                    intent.putExtra("status", timeCard.getStatus());
                    intent.putExtra("cardId", timeCard.getId());
                    startActivity(intent);
                });
            }
        };
        lvChildAttend.setAdapter(m_timeCardAdapter);
    }

    /**
     * Loads data only in edit mode. The parent and card lists are not requested here;
     * getStudentInfoSuccess asks for them once the details arrive.
     */
    @Override
    public void post()
    {
        if (m_studentId > 0) {
            presenter.getStudentInfo(m_studentId);
            presenter.getUserFaceDiscernUrl(m_studentId);
        }
    }

    /**
     * Cancels any of the five dialogs that is still showing, then drops the EventBus subscription
     * made in prev.
     */
    @Override
    public void destroy()
    {
        super.destroy();
        if (genderDialog != null && genderDialog.isShowing()) {
            genderDialog.cancel();
        }
        if (registDialog != null && registDialog.isShowing()) {
            registDialog.cancel();
        }
        if (statusDialog != null && statusDialog.isShowing()) {
            statusDialog.cancel();
        }
        if (bindDialog != null && bindDialog.isShowing()) {
            bindDialog.cancel();
        }
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int layoutResourceId()
    {
        return R.layout.activity_contacts_add_child;
    }

    /**
     * Shared click handler. Every action runs only when ClickUtils.isFastClick returns true, and
     * the view id decides which branch runs.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if(ClickUtils.isFastClick())
            {
                switch (v.getId())
                {
                    case R.id.tv_title_left:             //返回
                        finish();
                        break;
                    case R.id.tv_title_right:            //保存
                        // Save validates first, then shows a cancellable HUD. Edit mode sends a
                        // modification, while add mode creates the record with isAddParent false
                        // so that addStudentInfoSuccess finishes the screen.
                        if (checkInfo()) {
                            hud = KProgressHUD.create(ContactsAddChildActivity.this)
                                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                                    .setDetailsLabel("正在请求中，请稍等").setCancellable(true)
                                    .setAnimationSpeed(2).setDimAmount(0.5f).show();
                            Map map = getPostMap();
                            if (m_studentId > 0) {
                                presenter.modifyStudentInfo(m_studentId, map);
                            } else {
                                presenter.addStudentInfo(map, false);
                            }
                        }
                        break;
                    // Linking parents needs a student id. In add mode the record is first created
                    // with isAddParent true, and addStudentInfoSuccess then opens the parent
                    // screen with the new id. Both paths require checkInfo to pass.
                    case R.id.iv_child_pmanage:          //关联家长
                        if (checkInfo()) {
                            if (m_studentId > 0) {
                                Intent intent = new Intent(ContactsAddChildActivity.this, ContactsAddParentActivity.class);
                                intent.putExtra("studentId", m_studentId);
                                startActivityForResult(intent, REQUEST_ADD_PARENT);
                            } else {
                                Map map = getPostMap();
                                presenter.addStudentInfo(map, true);
                            }
                        }
                        break;
                    case R.id.tv_child_gender:         //性别
                    case R.id.ll_child_gender:
                        showGenderDialog();
                        break;
                    case R.id.tv_child_age:           //年龄
                    case R.id.ll_child_age:
                        // Date picker for the birthday. It opens on the current birthday when one
                        // is set.
                        final DatePickDialog dialog = new DatePickDialog(ContactsAddChildActivity.this);
                        dialog.setYearLimt(10);
                        dialog.setTitle("选择出生日期");
                        dialog.setType(DateType.TYPE_YMD);
                        dialog.setMessageFormat("yyyy-MM-dd");
                        dialog.setOnChangeLisener(null);
                        if (StringUtils.isNotEmpty(m_birthday)) {
                            dialog.setStartDate(DateUtil.strToDateLong(m_birthday));
                        }
                        dialog.setOnSureLisener(date -> {
                            // A picked date that is now or later is rejected with a toast, and the
                            // previous birthday is kept.
                            if (new Date().getTime() - date.getTime() <= 0) {
                                ToastUtils.getInstance().showToast("请选择正确的出生日期");
                                return;
                            }
                            // The birthday is stored as a string and the age shown is derived from
                            // it. A negative age leaves the label blank.
                            m_birthday = DateUtil.formatDateDN(date.getTime());
                            if (StringUtils.isNotEmpty(m_birthday)) {
                                int age = DateUtil.getAge(m_birthday);
                                tvChildAge.setText(age >= 0 ? String.valueOf(age) : "");
                            }
                        });
                        dialog.show();
                        break;
                    case R.id.tv_child_class:
                    case R.id.ll_child_class:          //班级
                        // Passes the current ids so the chooser can mark them, and sets single
                        // selection. The reply arrives in onActivityResult under
                        // REQUEST_CHOOSE_CLASS.
                        Intent intent = new Intent(ContactsAddChildActivity.this, ContactsChooseClassActivity.class);
                        intent.putExtra("hasManage", hasSchoolStuMng);
                        intent.putExtra("classList", m_classList);
                        intent.putExtra("single", true);
                        startActivityForResult(intent, REQUEST_CHOOSE_CLASS);
                        break;
                    case R.id.tv_child_regist:         //籍贯
                    case R.id.ll_child_regist:
                        showRegistDialog();
                        break;
                    case R.id.tv_child_status:         //状态
                    case R.id.ll_child_status:
                        showStatusDialog();
                        break;
                    case R.id.iv_child_amanage:        //管理考勤卡
                        showBindAttendanceDialog();
                        break;
                    case R.id.ll_child_delete:         //删除孩子
                        showDeleteDialog();
                        break;
                    case R.id.ll_child_face:
                        toFaceDiscern();
                        break;
                }
            }
        }
    };

    /**
     * Camera and storage permissions that must all be granted before the face-recognition screen
     * opens.
     */
    final String[] Permissions = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE };
    private static final int DISCERN_REQUEST_CODE = 2457;
    /**
     * Requests the permissions and, once they are granted, opens ProfileUserFaceDiscernActivity
     * with the student id as "babyId". On denial an undismissable dialog appears whose "确定" button
     * calls this method again and whose "取消" button does nothing. When asking is permanently
     * blocked, it shows the settings dialog and returns true.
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

                        Intent intent = new Intent(ContactsAddChildActivity.this, ProfileUserFaceDiscernActivity.class);
                        intent.putExtra("babyId", m_studentId);
                        startActivity(intent);
                    }

                    @Override
                    public void onPermissionsDismiss(int requestCode, List<String> permissionsDenied) {
                        super.onPermissionsDismiss(requestCode, permissionsDenied);
                        new AlertDialog.Builder(ContactsAddChildActivity.this)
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
                        openSettingPermissionDialog(ContactsAddChildActivity.this, (DialogInterface.OnClickListener) (dialog, which) -> {
                            ToastUtils.getInstance().showToast("已拒绝打开权限");
                        }, "权限已被拒绝且永久禁止，请手动给予授权");
                        return true;
                    }
                }).requestPermission();
    }

    /**
     * Builds the save request body and assumes checkInfo has passed, because m_classList.get(0)
     * needs at least one class. Gender "男" maps to "male" and any other value to "female". Origin
     * and status go out as the raw ints.
     */
    private Map<String, Object> getPostMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("classid", m_classList.get(0));
        map.put("studentname", etChildName.getText().toString());
        map.put("birthday", m_birthday);
        map.put("origin", regist);
        map.put("studentgender", "男".equals(gender) ? "male" : "female");
        map.put("studentstatus", status);
        return map;
    }

    /**
     * Only RESULT_OK replies are handled; a cancelled chooser or parent screen leaves the form
     * unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK)
        {
            switch (requestCode)
            {
                case REQUEST_CHOOSE_CLASS:
                    // The chooser's ids replace the current list. If the extra is missing the list
                    // becomes null, which checkInfo reports as "请选择班级".
                    m_classList = data.getIntegerArrayListExtra("classList");
                    ArrayList<String> classList = data.getStringArrayListExtra("classStrList");
                    // Joins the class names with "、" and removes the trailing one-character
                    // separator. For example ["A","B"] becomes "A、B、" and then "A、B", and an empty
                    // list gives "".
                    StringBuilder builder = new StringBuilder();
                    if (classList != null && classList.size() > 0) {
                        for (String s : classList) {
                            builder.append(s).append("、");
                        }
                    }
                    String s = builder.length()>0 ? builder.toString().substring(0, builder.toString().length()-1) : "";
                    tvChildClass.setText(StringUtils.isNotEmpty(s) ? s : "");
                    break;
                case REQUEST_ADD_PARENT:
                    // The parent screen may have added or changed links, so the list is fetched
                    // again for the same student.
                    presenter.getStudentParents(m_studentId);
                    break;
            }
        }
    }

    /**
     * Checks the fields in order: name, gender, birthday present, birthday strictly in the past,
     * then at least one class. The first failure shows its toast and returns false, so the user
     * sees one message at a time. Origin and status are not checked.
     */
    private boolean checkInfo() {
        if (StringUtils.isEmpty(etChildName.getText().toString())) {
            ToastUtils.getInstance().showToast("请输入姓名");
            return false;
        }
        if (StringUtils.isEmpty(gender)) {
            ToastUtils.getInstance().showToast("请选择性别");
            return false;
        }
        if (m_birthday==null || m_birthday.length()<=0) {
            ToastUtils.getInstance().showToast("请选择出生日期");
            return false;
        }
        Date date = DateUtil.strToDateLong(m_birthday);
        if (new Date().getTime() - date.getTime() <= 0) {
            ToastUtils.getInstance().showToast("请选择正确的出生日期");
            return false;
        }
        if (m_classList==null || m_classList.size()<=0) {
            ToastUtils.getInstance().showToast("请选择班级");
            return false;
        }
        return true;
    }

    /**
     * Builds a fresh gender dialog whose marks reflect the current choice. Tapping an option
     * stores "男" or "女", updates the label and closes the dialog.
     */
    private void showGenderDialog() {
        genderDialog = new CustomDialog(this, R.style.cDialog);
        genderDialog.setContentView(R.layout.dialog_choose_gender);

        LinearLayout llMan = genderDialog.findViewById(R.id.ll_choose_man);
        LinearLayout llWowen = genderDialog.findViewById(R.id.ll_choose_woman);
        ImageView ivMan = genderDialog.findViewById(R.id.iv_choose_man);
        ImageView ivWowen = genderDialog.findViewById(R.id.iv_choose_woman);

        ivMan.setBackgroundResource("男".equals(gender) ? R.mipmap.icon_check_round_selected : R.mipmap.icon_check_round_default);
        ivWowen.setBackgroundResource("女".equals(gender) ? R.mipmap.icon_check_round_selected : R.mipmap.icon_check_round_default);

        llMan.setOnClickListener(view -> {
            ivMan.setBackgroundResource(R.mipmap.icon_check_round_selected);
            ivWowen.setBackgroundResource(R.mipmap.icon_check_round_default);
            gender = "男";
            tvChildGender.setText("男");
            genderDialog.cancel();
        });

        llWowen.setOnClickListener(view -> {
            ivWowen.setBackgroundResource(R.mipmap.icon_check_round_selected);
            ivMan.setBackgroundResource(R.mipmap.icon_check_round_default);
            gender = "女";
            tvChildGender.setText("女");
            genderDialog.cancel();
        });

        genderDialog.show();
    }

    /**
     * Origin dialog: the first option stores 1 with label "本地", and the second stores 2 with label
     * "外埠". When regist is 0, neither option is marked.
     */
    private void showRegistDialog() {
        registDialog = new CustomDialog(this, R.style.cDialog);
        registDialog.setContentView(R.layout.dialog_choose_regist);

        LinearLayout llLocal = registDialog.findViewById(R.id.ll_choose_local);
        LinearLayout llOther = registDialog.findViewById(R.id.ll_choose_other);
        ImageView ivLocal = registDialog.findViewById(R.id.iv_choose_local);
        ImageView ivOther = registDialog.findViewById(R.id.iv_choose_other);

        ivLocal.setBackgroundResource(regist==1 ? R.mipmap.icon_check_round_selected : R.mipmap.icon_check_round_default);
        ivOther.setBackgroundResource(regist==2 ? R.mipmap.icon_check_round_selected : R.mipmap.icon_check_round_default);

        llLocal.setOnClickListener(view -> {
            ivLocal.setBackgroundResource(R.mipmap.icon_check_round_selected);
            ivOther.setBackgroundResource(R.mipmap.icon_check_round_default);
            regist = 1;
            tvChildRegist.setText("本地");
            registDialog.cancel();
        });

        llOther.setOnClickListener(view -> {
            ivOther.setBackgroundResource(R.mipmap.icon_check_round_selected);
            ivLocal.setBackgroundResource(R.mipmap.icon_check_round_default);
            regist = 2;
            tvChildRegist.setText("外埠");
            registDialog.cancel();
        });

        registDialog.show();
    }

    /**
     * Status dialog: the first option stores 0 ("正常") and the second stores 1 ("停学"). The value is
     * sent as "studentstatus".
     */
    private void showStatusDialog() {
        statusDialog = new CustomDialog(this, R.style.cDialog);
        statusDialog.setContentView(R.layout.dialog_choose_school_status);

        LinearLayout llNormal = statusDialog.findViewById(R.id.ll_choose_normal);
        LinearLayout llStop = statusDialog.findViewById(R.id.ll_choose_stop);
        ImageView ivNormal = statusDialog.findViewById(R.id.iv_choose_normal);
        ImageView ivStop = statusDialog.findViewById(R.id.iv_choose_stop);

        ivNormal.setBackgroundResource(status==0 ? R.mipmap.icon_check_round_selected : R.mipmap.icon_check_round_default);
        ivStop.setBackgroundResource(status==1 ? R.mipmap.icon_check_round_selected : R.mipmap.icon_check_round_default);

        llNormal.setOnClickListener(view -> {
            ivNormal.setBackgroundResource(R.mipmap.icon_check_round_selected);
            ivStop.setBackgroundResource(R.mipmap.icon_check_round_default);
            status = 0;
            tvChildStatus.setText("正常");
            statusDialog.cancel();
        });

        llStop.setOnClickListener(view -> {
            ivStop.setBackgroundResource(R.mipmap.icon_check_round_selected);
            ivNormal.setBackgroundResource(R.mipmap.icon_check_round_default);
            status = 1;
            tvChildStatus.setText("停学");
            statusDialog.cancel();
        });

        statusDialog.show();
    }

    /**
     * Binds a card by number to the current student. An empty number shows a toast and leaves the
     * dialog open. Otherwise the request is sent and the dialog closes at once, and
     * bindTimeCardSuccess reloads the card list.
     */
    private void showBindAttendanceDialog() {
        bindDialog = new CustomDialog(this, R.style.cDialog);
        bindDialog.setContentView(R.layout.dialog_bind_attendance_card);

        EditText et = bindDialog.findViewById(R.id.et_bind_card);
        Button btCancel = bindDialog.findViewById(R.id.bt_bind_cancel);
        Button btSure = bindDialog.findViewById(R.id.bt_bind_determine);

        btCancel.setOnClickListener(view -> bindDialog.cancel());
        btSure.setOnClickListener(view -> {
            String s = et.getText().toString();
            if (StringUtils.isEmpty(s)) {
                ToastUtils.getInstance().showToast("请输入考勤卡编号");
                return;
            }
            presenter.bindTimeCard(m_studentId, s);
            bindDialog.cancel();
        });

        bindDialog.show();
    }

    /**
     * Confirmation before deletion. Only the confirm button calls deleteStudentInfo, and the
     * result is handled in deleteStudentInfoSuccess.
     */
    private void showDeleteDialog() {
        deleteDialog = new CustomDialog(this, R.style.cDialog);
        deleteDialog.setContentView(R.layout.dialog_public_content_determine);

        Button btn1 = deleteDialog.findViewById(R.id.bt_dialog_cancel);
        Button btn2 = deleteDialog.findViewById(R.id.bt_dialog_determine);
        TextView title = deleteDialog.findViewById(R.id.tv_dialog_title);
        TextView content = deleteDialog.findViewById(R.id.tv_dialog_content);

        title.setText("确认删除吗？");
        content.setText("删除幼儿后，家长无法登录！幼儿个人数据也会丢失！");

        btn2.setOnClickListener(view -> {
            presenter.deleteStudentInfo(m_studentId);
            deleteDialog.cancel();
        });

        btn1.setOnClickListener(view -> deleteDialog.cancel());

        deleteDialog.show();
    }

    /**
     * A tap on a parent row opens the parent screen with that Parent object for editing. The
     * result path reloads the parent list just as adding does.
     */
    private AdapterView.OnItemClickListener p_onItemClickListener = (parent, view, position, id) -> {
        Log.i("xax", "[p_onItemClickListener]");
        Object item = parent.getItemAtPosition(position);
        if (item == null) {
            return;
        }
        Parent item1 = (Parent) item;
        Intent intent = new Intent(ContactsAddChildActivity.this, ContactsAddParentActivity.class);
        intent.putExtra("studentId", m_studentId);
        intent.putExtra("parent", item1);
        startActivityForResult(intent, REQUEST_ADD_PARENT);
    };

    /**
     * Card row taps only log; card editing goes through the edit icon bound in the adapter.
     */
    private AdapterView.OnItemClickListener a_onItemClickListener = (parent, view, position, id) -> {
        Log.i("xax", "[a_onItemClickListener]");
    };

    /**
     * Fills the form from the loaded record, resets m_classList to the single stored class id,
     * then asks for the parents and cards. The face thumbnail falls back to the placeholder when
     * there is no face file.
     */
    @Override
    public void getStudentInfoSuccess(StudentInfo response) {
        if (response == null) {
            return;
        }
        if (etChildName != null) {
            etChildName.setText(StringUtils.isNotEmpty(response.getRealname()) ? response.getRealname() : "");
        }
        // Any gender value other than "male" shows and is stored as "女".
        gender = "male".equals(response.getGender()) ? "男" : "女";
        tvChildGender.setText(gender);
        m_birthday = response.getBirthday();
        int age = DateUtil.getAge(m_birthday);
        // Only a positive age is shown, so an age of 0 leaves the label blank here, while the date
        // picker would show "0".
        tvChildAge.setText(age > 0 ? String.valueOf(age) : "");
        m_classList = new ArrayList<>();
        m_classList.add(response.getClassid());
        tvChildClass.setText(StringUtils.isNotEmpty(response.getClassname()) ? response.getClassname() : "");
        regist = response.getOrigin();
        // Origin 1 is labelled "本市" and 2 "外埠"; any other value leaves the label blank.
        tvChildRegist.setText(response.getOrigin() == 1 ? "本市" : response.getOrigin() == 2 ? "外埠" : "");
        tvChildStatus.setText(String.valueOf(response.getStudentstatus()));
        status = response.getStudentstatus();
        // The label is overwritten from the stored status: 0 gives "正常", 1 gives "停学" and any
        // other value gives blank.
        tvChildStatus.setText(status==0 ? "正常" : status==1 ? "停学" : "");

        // Both lists are fetched only after the details arrive, so they never load for a student
        // whose details failed to load.
        presenter.getStudentParents(m_studentId);
        presenter.getTimeCardList(m_studentId);

        String faceUrl = StringUtils.isNotEmpty(response.getFacefile()) ? m_application.getThumbImageUrl(response.getFacefile(), 1) : "";

        GlideApp.with(this).load(faceUrl).placeholder(R.mipmap.icon_profile_discern)
                .error(R.mipmap.icon_profile_discern).into(ciChildFace);
    }

    /**
     * Shared failure pattern: an invalid token goes to tokenInvalid(), and otherwise a non-empty
     * message is shown as a toast. The form keeps whatever it already had.
     */
    @Override
    public void getStudentInfoFailed(String message, boolean isConnected, boolean isTokenInvalid) {
        if (isTokenInvalid) {
            tokenInvalid();
        } else if (StringUtils.isNotEmpty(message)) {
            ToastUtils.getInstance().showToast(message);
        }
    }

    /**
     * Warns on every change while the name is longer than NAME_MAX_LENGTH, so each keystroke past
     * 15 characters repeats the toast. The text itself is left as typed.
     */
    private TextWatcher textwatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() > NAME_MAX_LENGTH) {
                ToastUtils.getInstance().showToast("请输入正确的名字,最大限到"+NAME_MAX_LENGTH+"字");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Swaps the adapter's contents for the returned parents and redraws the list. A null response
     * keeps the current rows.
     */
    @Override
    public void getStudentParentsSuccess(Parents response) {
        if (response == null) {
            return;
        }
        m_parentList = response.getItems();
        m_adapter.replaceAll(m_parentList);
        m_adapter.notifyDataSetChanged();
    }

    /**
     * Same failure pattern as the other loaders: token expiry first, otherwise the message.
     */
    @Override
    public void getStudentParentsFailed(String message, boolean isConnected, boolean isTokenInvalid) {
        if (isTokenInvalid) {
            tokenInvalid();
        } else if (StringUtils.isNotEmpty(message)) {
            ToastUtils.getInstance().showToast(message);
        }
    }

    /**
     * Replaces the card rows with the returned items. This runs after the initial load and after
     * every successful bind.
     */
    @Override
    public void getTimeCardListSuccess(TimeCardList response) {
        if (response == null) {
            return;
        }
        List<TimeCard> items = response.getItems();
        m_timeCardAdapter.replaceAll(items);
        m_timeCardAdapter.notifyDataSetChanged();
    }

    /**
     * Card list failures leave the previous rows on screen.
     */
    @Override
    public void getTimeCardListFailed(String message, boolean isConnected, boolean isTokenInvalid) {
        if (isTokenInvalid) {
            tokenInvalid();
        } else if (StringUtils.isNotEmpty(message)) {
            ToastUtils.getInstance().showToast(message);
        }
    }

    /**
     * Hides the save HUD, shows the server's description and returns RESULT_OK to the caller. A
     * null response closes only the HUD and keeps the screen open.
     */
    @Override
    public void modifyStudentInfoSuccess(BaseResp response) {
        if (hud != null && hud.isShowing()) {
            hud.dismiss();
        }
        if (response == null) {
            return;
        }
        if (StringUtils.isNotEmpty(response.getDescription())) {
            ToastUtils.getInstance().showToast(response.getDescription());
        }
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The HUD is dismissed before the error is handled, so the user can correct the form and save
     * again.
     */
    @Override
    public void modifyStudentInfoFailed(String message, boolean isConnected, boolean isTokenInvalid) {
        if (hud != null && hud.isShowing()) {
            hud.dismiss();
        }
        if (isTokenInvalid) {
            tokenInvalid();
        } else if (StringUtils.isNotEmpty(message)) {
            ToastUtils.getInstance().showToast(message);
        }
    }

    /**
     * Keeps the new student id and reveals the status row. When isAddParent is set, the screen
     * stays open and goes to the parent screen with that id; otherwise it returns RESULT_OK.
     * Because m_studentId is now positive, a later save on this screen is sent as a modification.
     */
    @Override
    public void addStudentInfoSuccess(BaseResp<AddStudent> response, boolean isAddParent) {
        if (hud != null && hud.isShowing()) {
            hud.dismiss();
        }
        if (response == null) {
            return;
        }
        if (StringUtils.isNotEmpty(response.getDescription())) {
            ToastUtils.getInstance().showToast(response.getDescription());
        }
        m_studentId = response.getData().getStudentid();
        llChildStatus.setVisibility(View.VISIBLE);
        if (!isAddParent) {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Intent intent = new Intent(this, ContactsAddParentActivity.class);
            intent.putExtra("studentId", m_studentId);
            startActivityForResult(intent, REQUEST_ADD_PARENT);
        }
    }

    /**
     * Hides the HUD if the save path created it; for the link-parent path it is still null.
     */
    @Override
    public void addStudentInfoFailed(String message, boolean isConnected, boolean isTokenInvalid) {
        if (hud != null && hud.isShowing()) {
            hud.dismiss();
        }
        if (isTokenInvalid) {
            tokenInvalid();
        } else if (StringUtils.isNotEmpty(message)) {
            ToastUtils.getInstance().showToast(message);
        }
    }

    /**
     * Shows the server message and reloads the card list, so the new card appears.
     */
    @Override
    public void bindTimeCardSuccess(BaseResp response) {
        if (response == null) {
            return;
        }
        if (StringUtils.isNotEmpty(response.getDescription())) {
            ToastUtils.getInstance().showToast(response.getDescription());
        }
        presenter.getTimeCardList(m_studentId);
    }

    @Override
    public void bindTimeCardFailed(String message, boolean isConnected, boolean isTokenInvalid) {
        if (isTokenInvalid) {
            tokenInvalid();
        } else if (StringUtils.isNotEmpty(message)) {
            ToastUtils.getInstance().showToast(message);
        }
    }

    /**
     * Returns RESULT_OK with "isDelete" set to true, which lets the caller tell a deletion apart
     * from a save.
     */
    @Override
    public void deleteStudentInfoSuccess(BaseResp response) {
        if (response == null) {
            return;
        }
        if (StringUtils.isNotEmpty(response.getDescription())) {
            ToastUtils.getInstance().showToast(response.getDescription());
        }

        Intent intent = new Intent();
        intent.putExtra("isDelete", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * A failed delete keeps the screen open on the same record.
     */
    @Override
    public void deleteStudentInfoFailed(String message, boolean isConnected, boolean isTokenInvalid) {
        if (isTokenInvalid) {
            tokenInvalid();
        } else if (StringUtils.isNotEmpty(message)) {
            ToastUtils.getInstance().showToast(message);
        }
    }

    /**
     * Holds the URL from the most recent successful face-recognition lookup and stays empty until
     * one arrives.
     */
    private String userFaceDiscernUrl = "";
    @Override
    public void getUserFaceDiscernUrlSuccess(UserFaceDiscernInfo response) {
        if (response != null && llChildFace != null) {
            llChildFace.setVisibility(response.isOpenStatus() ? View.VISIBLE : View.GONE);
            userFaceDiscernUrl = response.getUrl();
        }
    }

    /**
     * Same failure handling as the other callbacks; here the third flag marks the expired-login
     * case.
     */
    @Override
    public void getUserFaceDiscernUrlFailed(String msg, boolean isConnect, boolean codEquLoginFailure) {
        if (codEquLoginFailure) {
            tokenInvalid();
        } else if (StringUtils.isNotEmpty(msg)) {
            ToastUtils.getInstance().showToast(msg);
        }
    }

    /**
     * The back key finishes with RESULT_CANCELED, so the caller can tell it apart from a save or
     * delete. The method returns false for every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
                Intent intent = new Intent();
                setResult(RESULT_CANCELED, intent);
                finish();
                break;
        }
        return false;
    }

    /**
     * Fired when face data changes elsewhere. It reloads the details, which updates the face
     * thumbnail and fetches parents and cards again. In add mode it does nothing.
     */
    @Subscribe
    public void onEventMainThread(EventRefreshOtherFaceDiscern bean){
        if (m_studentId > 0) {presenter.getStudentInfo(m_studentId);}
    }

    /**
     * Maps an attendance card status code to its label. Codes 1 to 5 have their own labels, and
     * any other value, including 0, falls to "入库".
     */
    private String getStatus(int status) {
        switch (status) {
            case 1: return "空卡";
            case 2: return "在用";
            case 3: return "挂失";
            case 4: return "损坏";
            case 5: return "禁止使用";
            default: return "入库";
        }
    }
}
