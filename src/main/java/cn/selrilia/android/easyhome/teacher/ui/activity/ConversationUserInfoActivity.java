/*
 * Shows the profile of one chat contact, who is named by a "userucid" string extra. prev reads the
 * logged-in user from the application, the ucid, and whether the viewer is a parent. rend and bind
 * set up the title bar. post asks the presenter for that contact within the user's last school.
 * The presenter answers through one of two getUserByUcid overloads. One fills the name, avatar,
 * role, class, phone, parent and robot sections. The other turns a failure into a token, network
 * or toast response. The parent flag from prev later decides whether the child rows lead on to a
 * student detail screen.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.moudle.ConversationUserInfoContract;
import cn.selrilia.android.easyhome.teacher.presenter.ConverUserPresenter;
import cn.selrilia.android.easyhome.teacher.response.ConverUser;
import cn.selrilia.android.easyhome.teacher.util.BgUtils;
import cn.selrilia.android.easyhome.teacher.util.UserTypeUtils;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.interactive.util.LogUtil;
import cn.selrilia.android.easyhome.xfzcommon.util.DeviceUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ImageUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class ConversationUserInfoActivity extends BaseModuleActivity implements ConversationUserInfoContract.View {
    private static final String TAG = "ConUserInfoAct";

    @BindView(R.id.iv_left) ImageView ivLeft;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.iv_logo) ImageView ivLogo;
    @BindView(R.id.tv_logo) TextView tvLogo;
    @BindView(R.id.tv_name) TextView tvName;

    @BindView(R.id.v_teacher) ViewGroup vTeacher;
    @BindView(R.id.v_role) ViewGroup vRole;
    @BindView(R.id.tv_role) TextView tvRole;
    @BindView(R.id.v_class) ViewGroup vClass;
    @BindView(R.id.tv_class) TextView tvClass;
    @BindView(R.id.v_contact) ViewGroup vContact;
    @BindView(R.id.tv_contact) TextView tvContact;
    @BindView(R.id.iv_contact) ImageView ivContact;

    @BindView(R.id.v_parent) ViewGroup vParent;
    @BindView(R.id.tv_relation) TextView tvRelation;
    @BindView(R.id.v_childs) LinearLayout vChilds;

    @BindView(R.id.v_robot) ViewGroup vRobot;
    @BindView(R.id.tv_robot_content) TextView tvRobotContent;

    private MainerApplication mApplication;
    private ConverUserPresenter presenter;
    private User mUser;
    /**
     * Holds the contact's ucid from the intent, or an empty string when the extra is absent or
     * empty, so it is never null.
     */
    private String userUcid;
    /**
     * True only when the logged-in user has a non-empty type that UserTypeUtils counts as a
     * parent. It hides the arrow on each child row and makes taps on those rows do nothing.
     */
    private boolean hideParent=false;

    @Override public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);

        mApplication = (MainerApplication) getApplication();
        mUser = mApplication.getUser_2();
        presenter = new ConverUserPresenter(mApplication, this, this);
        // The empty-string fallback lets the later checks use isNotEmpty without a null test.
        userUcid = StringUtils.isNotEmpty(getIntent().getStringExtra("userucid")) ? getIntent().getStringExtra("userucid") : "";
        // With no user or no user type, hideParent keeps its default of false, so child rows stay
        // clickable.
        if (null != mUser && StringUtils.isNotEmpty(mUser.getUserType())){
            hideParent = UserTypeUtils.isParent(mUser.getUserType());
        }
        LogUtil.i("ucid="+userUcid);
    }

    @Override protected int layoutResourceId() { return R.layout.activity_conver_userinfo; }

    @Override public void find() {
        super.find();
    }

    /**
     * At this point the contact row is visible only when the viewer is a teacher. getUserByUcid
     * later sets that row again from whether the contact has a phone number, whatever the viewer's
     * type.
     */
    @Override public void rend() {
        super.rend();

        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.mipmap.icon_title_back);
        // The back icon's layout params are changed in place to a 30dp square with 5dp padding, so
        // the drawable fits in a 20dp area.
        ViewGroup.LayoutParams params = ivLeft.getLayoutParams();
        params.width = DeviceUtils.dp2px(this,30);
        params.height = DeviceUtils.dp2px(this,30);
        int padding = DeviceUtils.dp2px(this,5);
        ivLeft.setPadding(padding,padding,padding,padding);
        tvTitle.setText("详情");
        // 联系方式
        vContact.setVisibility(null == mUser || !UserTypeUtils.isTeacher(mUser.getUserType()) ? View.GONE : View.VISIBLE);
    }

    @Override public void bind() {
        super.bind();

        // Only the back icon uses the shared click listener; the role and contact rows get their
        // own listeners in getUserByUcid.
        ivLeft.setOnClickListener(clickListener);
    }

    @Override public void post() {

        // The user is read again here rather than reused from prev, so the query uses whatever
        // user the application holds now.
        mUser = mApplication.getUser_2();
        // A request is sent only with a logged-in user, a positive last school id and a non-empty
        // ucid. Otherwise a toast reports invalid parameters and the screen stays unfilled.
        if (null != mUser && mUser.getLastSchoolId() > 0 && StringUtils.isNotEmpty(userUcid)) {
            presenter.getUserByUcid(mUser.getLastSchoolId(), userUcid);
        } else {
            ToastUtils.getInstance().showToast("非法的查询参数");
        }
    }

    /**
     * Success callback. A null result only shows a toast and leaves every section as it was.
     */
    @Override public void getUserByUcid(ConverUser data) {
        if (null == data) {
            ToastUtils.getInstance().showToast("用户信息为空");
            return;
        }

        // These flags set the first visibility of the three sections. The parent and robot
        // sections are set again below from whether a relation and a robot description exist, and
        // those later settings win.
        vRobot.setVisibility(data.isRobot() ? View.VISIBLE : View.GONE);
        vTeacher.setVisibility(data.isTeacher() ? View.VISIBLE : View.GONE);
        vParent.setVisibility(data.isParent() ? View.VISIBLE : View.GONE);

        String userName = StringUtils.isNotEmpty(data.getUserName()) ? data.getUserName() : "暂无";
        tvName.setText(userName);

        if (StringUtils.isNotEmpty(data.getIconFile())) {
            ivLogo.setVisibility(View.VISIBLE);
            tvLogo.setVisibility(View.GONE);
            // Ucids starting with "r-", in any letter case, load the avatar through
            // getRoundCornerImageByDp; all others use setRoundCornerImageByDp. Both use a 25dp
            // corner and the same placeholder and error drawable.
            if(StringUtils.isNotEmpty(userUcid) && userUcid.toLowerCase().startsWith("r-")){
                ImageUtils.getInstance(MainerApplication.getContext()).getRoundCornerImageByDp(ivLogo,
                        mApplication.getImageURL(data.getIconFile()), 25, false,
                        DiskCacheStrategy.AUTOMATIC,
                        R.drawable.ic_default_round_background, R.drawable.ic_default_round_background);
            }else{
                ImageUtils.getInstance(MainerApplication.getContext()).setRoundCornerImageByDp(ivLogo,
                        mApplication.getImageURL(data.getIconFile()),25,false,
                        DiskCacheStrategy.AUTOMATIC,
                        R.drawable.ic_default_round_background, R.drawable.ic_default_round_background);
            }
        } else {
            ivLogo.setVisibility(View.GONE);
            tvLogo.setVisibility(View.VISIBLE);

            int defaultBackground = 0;
            if (data.getUserId() > 0) {
                // Picks one of five default backgrounds from the user id. For example, id 12 gives
                // 12 % 5 = 2, and an id of zero or below keeps index 0.
                defaultBackground = (int) data.getUserId() % 5;
            }
            tvLogo.setBackgroundResource(BgUtils.getDefaultBackgroundLogo(defaultBackground));

            // The text avatar shows the last two characters of the name, so "ABCD" shows "CD". A
            // one-character name shows as it is, and a missing name shows "未知".
            tvLogo.setText(StringUtils.isNotEmpty(data.getUserName()) ? (data.getUserName().length() > 1 ? data.getUserName().substring(data.getUserName().length() - 2) : data.getUserName()) : "未知");
        }

        if (StringUtils.isNotEmpty(data.getRoles())) {
            vRole.setVisibility(View.VISIBLE);
            tvRole.setText(data.getRoles());
            vRole.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                }
            });
        } else {
            vRole.setVisibility(View.GONE);
            vRole.setOnClickListener(null);
        }

        if (StringUtils.isNotEmpty(data.getClassName())) {
            vClass.setVisibility(View.VISIBLE);
            tvClass.setText(data.getClassName());
        } else {
            vClass.setVisibility(View.GONE);
        }

        // The contact row's visibility now depends only on having a phone number, which replaces
        // the teacher-only setting from rend.
        if (StringUtils.isNotEmpty(data.getTel())) {
            vContact.setVisibility(View.VISIBLE);
            tvContact.setText(data.getTel());
            vContact.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    Log.i(TAG, "contact onClick");
                    Intent intent = new Intent(ConversationUserInfoActivity.this, ContactsCallDialogActivity.class);
                    // Missing values become empty strings, so the call dialog always receives both
                    // extras.
                    final String mName = StringUtils.isNotEmpty(data.getUserName()) ? data.getUserName() : "";
                    intent.putExtra("userName", mName);
                    final String mMobile = StringUtils.isNotEmpty(data.getTel()) ? data.getTel() : "";
                    intent.putExtra("userMobile", mMobile);
                    startActivity(intent);
                }
            });
        } else {
            vContact.setVisibility(View.GONE);
            vContact.setOnClickListener(null);
        }

        // The parent section is shown when the contact has a relation text, even if isParent was
        // false above.
        if (StringUtils.isNotEmpty(data.getRelation())) {
            vParent.setVisibility(View.VISIBLE);
            tvRelation.setText(data.getRelation());
            List<ConverUser.StudentItem> childList = data.getChildList();
            // Old rows are removed first, so a repeated callback rebuilds the child list instead
            // of adding to it.
            vChilds.removeAllViews();
            if (null != childList && childList.size() != 0) {
                for (int i = 0; i < childList.size(); i++) {
                    final ConverUser.StudentItem stu = childList.get(i);
                    LinearLayout itemView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.activity_conver_userinfo_child_item, null, false);
                    // This is the row's own name label, which hides the activity's tvName field
                    // inside the loop.
                    TextView tvName = itemView.findViewById(R.id.tv_name);
                    ImageView ivMore = itemView.findViewById(R.id.iv_more);
                    ivMore.setVisibility(hideParent ? View.GONE : View.VISIBLE);
                    String studname = stu.getStudentname();
                    tvName.setText(studname);
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View view) {
                            // Repeats the rule that hides the arrow: parents viewing a contact
                            // cannot open the child's details.
                            if(hideParent){ return;}
                            toStudentDetail(stu.getStudentid(), userUcid);
                        }
                    });
                    vChilds.addView(itemView);
                }
            }
        } else {
            vParent.setVisibility(View.GONE);
        }

        // When the robot description is empty, the robot section is hidden even if isRobot was
        // true.
        if (StringUtils.isNotEmpty(data.getRobotDesc())) {
            vRobot.setVisibility(View.VISIBLE);
            tvRobotContent.setText(data.getRobotDesc());
        } else {
            vRobot.setVisibility(View.GONE);
        }
    }

    /**
     * Failure callback. An invalid token comes first, then a network error, and only otherwise is
     * the server message shown as a toast.
     */
    @Override public void getUserByUcid(String message, boolean networkError, boolean tokenInvalid) {
        if (tokenInvalid) {
            tokenInvalid();
        } else {
            if (networkError) {
                netWorkError();
            } else {
                ToastUtils.getInstance().showToast(message);
            }
        }
    }

    @SuppressWarnings("unused")
    private void toTeacherDetail(long userId, String userUcid) {
        // 跳转老师详情
        Intent intent = new Intent(this, ContactsTeacherDetailsActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("userUcid", userUcid);
        startActivity(intent);
    }

    /**
     * Opens the child details screen in read-only mode (canEdit false), with the student id and
     * the ucid of the contact being viewed.
     */
    private void toStudentDetail(long studentId, String userUcid) {
        // 跳转学生详情
        Intent intent = new Intent(this, ContactsChildDetailsActivity.class);
        intent.putExtra("studentId", studentId);
        intent.putExtra("userUcid", userUcid);
        intent.putExtra("canEdit", false);
        startActivity(intent);
    }

    /**
     * Shared click handler for this screen: the back icon closes the activity.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_left:
                    finish();
                    break;
                case R.id.v_role:
                    LogUtil.i("查看教师详情");
                    break;
            }
        }
    };
}
