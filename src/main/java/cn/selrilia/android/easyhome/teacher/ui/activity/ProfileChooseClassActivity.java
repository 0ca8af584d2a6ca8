/*
 * Lets a teacher pick one class from a list grouped by school. The base activity runs its hooks in
 * order: prev builds the presenter, bind attaches listeners, rend reads the needToContainer extra
 * and installs a ClazzAdapter, and post asks the presenter for classes. getClassesSuccess regroups
 * the flat class list by school id into MClazz groups, hands them to the adapter and expands them.
 * Tapping a child only records the chosen class id on the adapter for highlighting. needTo decides
 * whether the back action and the user-info reload end in ContainerActivity or in finish().
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.moudle.ProfileChooseClassContract;
import cn.selrilia.android.easyhome.teacher.presenter.ProfileChooseClassPresenter;
import cn.selrilia.android.easyhome.teacher.response.Clazzes;
import cn.selrilia.android.easyhome.teacher.response.UserInfo;
import cn.selrilia.android.easyhome.teacher.response.persisit.Clazz;
import cn.selrilia.android.easyhome.teacher.response.persisit.MClazz;
import cn.selrilia.android.easyhome.teacher.ui.adapter.ClazzAdapter;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.util.SharePreferenceUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/*选择班级*/
public class ProfileChooseClassActivity extends BaseModuleActivity implements ProfileChooseClassContract.View {

    @BindView(R.id.tb_classes)
    BaseTitleBar tbClasses;
    @BindView(R.id.lv_classes)
    ExpandableListView lvClasses;
    @BindView(R.id.bt_classes)
    Button btClasses;
    /**
     * Created in prev; its results come back through getClassesSuccess/Failed and
     * getUserInfoSuccess/Failed.
     */
    private ProfileChooseClassPresenter presenter;
    private ClazzAdapter mAdapter;
    private MainerApplication mApplication;
    /**
     * Current user read from the application in rend, then fetched again before getUserInfoSuccess
     * updates it.
     */
    private User mUser;
    private List<MClazz> mClazzes;
    //是否需要跳转到container
    private boolean needTo = false;

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_profile_chooseclass;
    }

    @Override
    public void prev(Bundle bundle) {
        super.prev(bundle);
        // prev runs before rend and post, so the application and presenter are set before either
        // uses them.
        mApplication = (MainerApplication) getApplication();
        presenter = new ProfileChooseClassPresenter(this, mApplication);
    }

    @Override
    public void find() {

    }

    @Override
    public void bind() {
        //班级列表item的点击事件
        lvClasses.setOnChildClickListener(onChildClickListener);
        //下一项按钮的点击事件
        btClasses.setOnClickListener(onClickListener);
    }

    @Override
    public void rend() {
        tbClasses.setCenterTitle(R.string.profile_choose_class);
        tbClasses.setLeftTitle(R.mipmap.icon_title_back, true, true);
        tbClasses.setLeftOnclick(onClickListener);
        // Defaults to false when the starting intent omits the extra, in which case back and
        // completion both just finish.
        needTo = getIntent().getBooleanExtra("needToContainer", false);
        mUser = mApplication.getUser_2();
        // Starts with chosen class id 0L, so no child is highlighted until one is tapped.
        mAdapter = new ClazzAdapter(this, mApplication, mClazzes, 0L);
        lvClasses.setAdapter(mAdapter);
    }

    /**
     * Runs after rend, so the adapter normally exists when getClassesSuccess fills it.
     */
    @Override
    public void post() {
        //请求班级列表
        presenter.getClasses();
    }

    @Override
    public void destroy() {

    }

    //班级列表item的点击事件
    ExpandableListView.OnChildClickListener onChildClickListener = new ExpandableListView.OnChildClickListener() {
        @Override
        public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {
            //获取当前组的对象
            MClazz m_clazz = mAdapter.getGroup(groupPosition);
            // A group with no classes returns false without touching the selection, leaving the
            // tap to the list's default handling.
            if (m_clazz.getClazzs() == null || m_clazz.getClazzs().size() <= 0) {
                //班级为空
                return false;
            }
            Clazz clazz = (Clazz) m_clazz.getClazzs().get(childPosition);
            // Only the class id is stored; the adapter compares rows against it, and
            // notifyDataSetChanged redraws them with the new highlight.
            mAdapter.setChooseClassId(clazz.getClassid());
            mAdapter.notifyDataSetChanged();
            // Returning false leaves the click unconsumed, so the list still handles it normally.
            return false;
        }
    };
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the title bar's left view is acted on here.
            if (v.getId() == R.id.tv_title_left) {
                // When opened with needToContainer, back shows a reminder toast and opens
                // ContainerActivity instead of finishing.
                if (needTo) {
                    ToastUtils.getInstance().showToast("您还没选择班级");
                    startActivity(new Intent(ProfileChooseClassActivity.this, ContainerActivity.class));
                } else {
                    finish();
                }
            }

        }
    };

    @Override
    public void getClassesSuccess(Clazzes response) {
        // LinkedHashMap keeps schools in first-appearance order, so groups follow the response
        // order. Example: classes from schools 7, 3, 7 give two groups, school 7 with two classes
        // and then school 3 with one.
        LinkedHashMap<Long, ArrayList<Clazz>> hashMap = new LinkedHashMap<>();
        for (Clazz clazz : response.getClasses()) {
            if (!hashMap.containsKey(clazz.getSchoolid())) {
                //如果不包含schoolid就将数据包装后加入到map中
                Clazz nClazz = new Clazz();
                nClazz.setGroupid(clazz.getGroupid());
                nClazz.setRolename(clazz.getRolename());
                nClazz.setClassid(clazz.getClassid());
                nClazz.setClassname(clazz.getClassname());
                nClazz.setGradeid(clazz.getGradeid());
                nClazz.setGradename(clazz.getGradename());
                nClazz.setSchoolid(clazz.getSchoolid());
                nClazz.setSchoolname(clazz.getSchoolname());

                ArrayList<Clazz> clazzes = new ArrayList<>();
                clazzes.add(nClazz);
                hashMap.put(clazz.getSchoolid(), clazzes);
            } else {
                //如果包含就将班级加入到相应的学校中
                ArrayList<Clazz> clazzes = hashMap.get(clazz.getSchoolid());
                // Lists enter the map holding one entry, so an existing key always reaches the add
                // below.
                if (clazzes != null && clazzes.size() > 0) {
                    Clazz clazzTemp = new Clazz();
                    clazzTemp.setGroupid(clazz.getGroupid());
                    clazzTemp.setRolename(clazz.getRolename());
                    clazzTemp.setClassid(clazz.getClassid());
                    clazzTemp.setClassname(clazz.getClassname());
                    clazzTemp.setGradeid(clazz.getGradeid());
                    clazzTemp.setGradename(clazz.getGradename());
                    clazzTemp.setSchoolid(clazz.getSchoolid());
                    clazzTemp.setSchoolname(clazz.getSchoolname());
                    clazzes.add(clazzTemp);
                    // Putting the same list back under an existing key does not change its
                    // position in the LinkedHashMap.
                    hashMap.put(clazz.getSchoolid(), clazzes);
                }
            }
        }
        //至此hashMap里存的是每个学校id对应的班级数组
        List<MClazz> mClazzes = new ArrayList<>();
        // Raw iterator, so keys and values are cast back to Long and ArrayList<Clazz>.
        Iterator iterator = hashMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            MClazz mClazz = new MClazz();
            ArrayList<Clazz> clazzes = (ArrayList<Clazz>) entry.getValue();
            if (clazzes != null && clazzes.size() > 0) {
                mClazz.setSchoolId((Long) entry.getKey());
                // The group's school name is taken from its first class, since every class carries
                // its own school name.
                mClazz.setSchoolName(clazzes.get(0).getSchoolname());
                mClazz.setClazzs(clazzes);
                mClazzes.add(mClazz);
            }
        }
        // Groups are shown only when rend has already created the adapter.
        if (mAdapter != null) {
            mAdapter.replaceAll(mClazzes);
            mAdapter.notifyDataSetChanged();
            // Expands groups by position up to the list's current item count, so the schools open
            // with their classes visible.
            int count = lvClasses.getCount();
            for (int i = 0; i < count; i ++) {
                lvClasses.expandGroup(i);
            }
        }
    }

    @Override
    public void getClassesFailed(String reason, boolean isShowReason, boolean isTokenInvalid) {
        // An expired token takes priority over the message; an empty reason shows nothing.
        if (isTokenInvalid) {
            tokenInvalid();
        } else if (StringUtils.isNotEmpty(reason)) {
            ToastUtils.getInstance().showToast(reason);
        }
    }


    @Override
    public void getUserInfoSuccess(UserInfo response) {

        // A null response ends here without saving anything or navigating.
        if (response == null) {
            return;
        }
        //保存用户信息
        SharePreferenceUtils.put(ProfileChooseClassActivity.this, "userInfo", new Gson().toJson(response));
        // Fetched again so the profile fields land on the application's current user object.
        mUser = mApplication.getUser_2();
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
        mApplication.setUser(mUser);
        //跳转
        if (needTo) {
            startActivity(new Intent(ProfileChooseClassActivity.this, ContainerActivity.class));
        } else {
            finish();
        }
    }

    @Override
    public void getUserInfoFailed(String reason, boolean isShowReason, boolean isTokenInvalid) {
        // Same handling as getClassesFailed: token expiry first, then a non-empty reason as a
        // toast.
        if (isTokenInvalid) {
            tokenInvalid();
        } else if (StringUtils.isNotEmpty(reason)) {
            ToastUtils.getInstance().showToast(reason);
        }
    }
}
