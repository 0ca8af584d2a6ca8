/*
 * Lets a teacher choose the current school from those the account belongs to. prev creates the
 * presenter, bind attaches the button and row listeners, rend sets up the title bar and an adapter
 * that checks the row matching m_selectedSchoolId, and post requests the list. Tapping a row only
 * moves the selection. The confirm button copies the school's ids and media limits onto the user
 * and application, posts EventChangeSchool and reloads user info. Success saves the profile, then
 * opens ContainerActivity or finishes depending on needToContainer. In that mandatory mode, back
 * shows a reminder dialog instead of leaving.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.event.EventChangeSchool;
import cn.selrilia.android.easyhome.teacher.moudle.ProfileChooseSchoolContract;
import cn.selrilia.android.easyhome.teacher.presenter.ProfileChooseSchoolPresenter;
import cn.selrilia.android.easyhome.teacher.response.BelongSchoolList;
import cn.selrilia.android.easyhome.teacher.response.UserInfo;
import cn.selrilia.android.easyhome.teacher.response.persisit.BelongSchool;
import cn.selrilia.android.easyhome.teacher.util.CustomDialog;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseListViewAdapter;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseViewHolder;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.util.SharePreferenceUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/*选择学校*/
public class ProfileChooseSchoolActivity extends BaseModuleActivity implements ProfileChooseSchoolContract.View {
    private ProfileChooseSchoolPresenter presenter;
    private MainerApplication m_application;
    @BindView(R.id.tb_choose_school) BaseTitleBar tbChooseSchool;
    @BindView(R.id.lv_choose_school) ListView lvChooseSchool;
    @BindView(R.id.bt_choose_school) Button btChooseSchool;
    /**
     * Each cancelDialog call builds a new dialog into this field so its button listener can cancel
     * it.
     */
    private CustomDialog dialog;

    private BaseListViewAdapter<BelongSchool> m_adapter;
    private List<BelongSchool> m_list;
    /**
     * Id of the school drawn as checked; 0 means none. Set from the user's last school in rend, by
     * row taps, or from the first listed school on load.
     */
    private long m_selectedSchoolId = 0;
    boolean needTo = false;

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_profile_choose_school;
    }

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        m_application = (MainerApplication) getApplication();
        presenter = new ProfileChooseSchoolPresenter(this, m_application);
    }

    @Override
    public void find() {
        super.find();
    }

    @Override
    public void bind() {
        super.bind();
        btChooseSchool.setOnClickListener(onClickListener);
        lvChooseSchool.setOnItemClickListener((AdapterView<?> adapterView, View view, int i, long l) -> {
            //记录选中的学校
            Object obj = adapterView.getItemAtPosition(i);
            // Guards against a null item at the tapped position.
            if (obj == null) {
                return;
            }
            // The choice is only remembered here; nothing is applied until the confirm button.
            m_selectedSchoolId = ((BelongSchool) obj).getSchoolid();
            // Redraw so convert moves the check icon to the tapped row.
            m_adapter.notifyDataSetChanged();
        });
    }

    @Override
    public void rend() {
        super.rend();
        needTo = getIntent().getBooleanExtra("needToContainer", false);
        tbChooseSchool.setCenterTitle(R.string.profile_choose_school);
        // In needTo mode the back arrow gets no listener, so the user can leave only by confirming
        // a school; the hardware back key is handled by onKeyDown.
        if (!needTo) {
            tbChooseSchool.setLeftTitle(R.mipmap.icon_title_back, true, true);
            tbChooseSchool.setLeftOnclick(onClickListener);
        }

        User user = m_application.getUser_2();
        // Preselects the last used school; ids of 0 or below count as none.
        if (user != null && user.getLastSchoolId() > 0) {
            m_selectedSchoolId = user.getLastSchoolId();
        }

        m_list = new ArrayList<>();
        // convert reads m_selectedSchoolId at draw time, so changing the field and calling
        // notifyDataSetChanged updates every row's icon.
        m_adapter = new BaseListViewAdapter<BelongSchool>(this, m_list, R.layout.item_profile_choose_school) {
            @Override
            public void convert(BaseViewHolder holder, BelongSchool obj, int i) {
                // A null or empty name is shown as blank text.
                holder.setText(R.id.tv_choose_school, StringUtils.isNotEmpty(obj.getName()) ? obj.getName() : "");

                holder.setImageResource(R.id.iv_choose_school, m_selectedSchoolId == obj.getSchoolid() ? R.mipmap.icon_check_round_selected : R.mipmap.icon_check_round_default);
            }
        };
        lvChooseSchool.setAdapter(m_adapter);
    }

    @Override
    public void post() {
        //请求学校列表
        presenter.getSchoolList();
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // The left title view only gets this listener when needTo is false, although both
            // branches are handled.
            if (id == R.id.tv_title_left) {
                if (needTo) {
                    cancelDialog();
                } else {
                    finish();
                }
            } else if (id == R.id.bt_choose_school) {
                User user = m_application.getUser_2();
                List<BelongSchool> belongSchools = m_adapter.getList();

                // Nothing happens unless a school is selected and a user exists. If the id matches
                // no listed school, the loop changes nothing, but the event and the user-info
                // request still go out.
                if (m_selectedSchoolId > 0 && user != null) {
                    for (BelongSchool belongSchool : belongSchools) {
                        if (belongSchool.getSchoolid() == m_selectedSchoolId) {
                            //将选择学校的id放入user
                            user.setLastSchoolId(belongSchool.getSchoolid());
                            user.setUserSchoolName(belongSchool.getName());
                            user.setLastGroupId(belongSchool.getWholegroupid());
                            // A schooltype of 2 marks the user as belonging to a group school.
                            user.setGroupSchool(belongSchool.getSchooltype() == 2);
                            user.setYywConfigId(belongSchool.getYywconfigid());

                            m_application.setUser(user);
                            //同时更改全局的图片、视频压缩参数
                            m_application.setImageCompressDefaultMaxWidth(belongSchool.getImgmaxsize());
                            // The school's image max size also sets the default video max width.
                            m_application.setVideoCompressDefaultMaxWidth(belongSchool.getImgmaxsize());
                            m_application.setVideoCompressDefaultMaxTime(belongSchool.getVideotime());
                            m_application.setSchoolCompressParams(belongSchool.getDefiPayloadList());
                            m_application.setFaceRecognition(belongSchool.isFaceRecognition());
                        }
                    }
                    //通知学校已切换
                    EventBus.getDefault().post(new EventChangeSchool());
                    // Navigation waits for getUserInfoSuccess, so if the request fails this screen
                    // stays open with the new school already applied.
                    presenter.getUserInfo();
                }


            }
        }
    };

    @Override
    public void getUserInfoSuccess(UserInfo response) {
        if (response == null) {
            return;
        }
        //保存用户信息
        SharePreferenceUtils.put(ProfileChooseSchoolActivity.this, "userInfo", new Gson().toJson(response));
        // The same user object that onClick just updated with the school fields.
        User mUser = m_application.getUser_2();
        response.getUserid();//用户id
        response.getUsername();//用户登录账号名
        response.getUsertype();//账号类型
        String displayname = response.getDisplayname();
        String pyshortname = response.getPyshortname();
        String realname = response.getRealname();//真实姓名
        String nickname = response.getNickname();//昵称
        String rolename = response.getRolename();//角色名称
        String mobilephone = response.getMobilephone();//手机号
        int credits = response.getCredits();//用户积分
        String headfile = response.getHeadfile();//用户头像
        String gender = response.getGender();//性别
        String signfile = response.getSignfile();//用户签名
        mUser.setUserDispName(displayname);
        mUser.setPyshName(pyshortname);
        mUser.setUserRealName(realname);
        mUser.setUserNickName(nickname);
        mUser.setUserRealName(realname);
        mUser.setRoleName(rolename);
        mUser.setUserMobile(mobilephone);
        mUser.setCredits(credits);
        mUser.setUserLogoURL(headfile);
        mUser.setUserGender(gender);
        mUser.setSignFile(signfile);
        //保存到内存
        m_application.setUser(mUser);
        //跳转
        if (needTo) {
            startActivity(new Intent(ProfileChooseSchoolActivity.this, ContainerActivity.class));
        } else {
            finish();
        }

    }

    @Override
    public void getUserInfoFailed(String reason, boolean isShowReason, boolean isTokenInvalid) {
        // An expired token takes priority; otherwise a non-empty reason is shown as a toast.
        if (isTokenInvalid) {
            tokenInvalid();
        } else if (StringUtils.isNotEmpty(reason)) {
            ToastUtils.getInstance().showToast(reason);
        }
    }

    @Override
    public void getSchoolListSuccess(BelongSchoolList response) {
        // A null response or school list is ignored, and the current rows stay.
        if (response != null && response.getSchools() != null) {

            List<BelongSchool> belongSchools = response.getSchools();
            m_adapter.replaceAll(belongSchools);

            // With no last school, the first school is preselected and its compression settings
            // are applied to the application at once, while the user's school fields wait for
            // confirm. Example: lastSchoolId 0 and schools [5, 9] give selection 5 and school 5's
            // limits.
            if (m_selectedSchoolId <= 0 && belongSchools.size() > 0) {
                m_selectedSchoolId = belongSchools.get(0).getSchoolid();

                m_application.setImageCompressDefaultMaxWidth(belongSchools.get(0).getImgmaxsize());
                m_application.setVideoCompressDefaultMaxWidth(belongSchools.get(0).getImgmaxsize());
                m_application.setVideoCompressDefaultMaxTime(belongSchools.get(0).getVideotime());
                m_application.setSchoolCompressParams(belongSchools.get(0).getDefiPayloadList());
                m_application.setFaceRecognition(belongSchools.get(0).isFaceRecognition());
            }
            // Redraws so the new rows and the check icon appear.
            m_adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getSchoolListFailed(String reason, boolean isShowReason, boolean isTokenInvalid) {
        if (isTokenInvalid) {
            tokenInvalid();
        } else if (StringUtils.isNotEmpty(reason)) {
            ToastUtils.getInstance().showToast(reason);
        }
    }

    /**
     * Shows a one-button reminder; the button only dismisses it, leaving the user on this screen.
     */
    private void cancelDialog() {
        dialog = new CustomDialog(this, R.style.cDialog);
        dialog.setContentView(R.layout.dialog_public_single_determine);

        Button bt_determine = (Button) dialog.findViewById(R.id.bt_dialog_determine);
        TextView tv_centent = (TextView) dialog.findViewById(R.id.tv_dialog_content);
        tv_centent.setText("请确定已经选择学校");
        bt_determine.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        dialog.show();
    }

    /**
     * Back shows the reminder in needTo mode and finishes otherwise. The method returns true for
     * every key, so no key reaches the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (needTo) {
                cancelDialog();
            } else {
                finish();
            }

        }
        return true;
    }
}
