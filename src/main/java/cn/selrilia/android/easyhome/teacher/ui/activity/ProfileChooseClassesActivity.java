/*
 * Lets the user pick one class from the classes the server returns for their user id, grouped by
 * school, and stores it as the user's last class. rend builds a ClazzAdapter over an empty list
 * with the user's current last class id marked, and post then calls loadData. The response
 * replaces the adapter's groups and every school group is expanded. Tapping a class only marks it
 * in the adapter. The confirm button applies the marked class to the user held by the application,
 * posts change events on the EventBus, opens ContainerActivity when the isFirst extra is true, and
 * finishes.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.zuv.android.wspace.widget.expandlist.PullToRefreshExpandableListView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.adapter.ClazzAdapter;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.event.EventChangSchool;
import cn.selrilia.android.easyhome.teacher.persist.MClazz;

import com.mykidedu.android.common.event.EventContactManUpdateReq;
import com.mykidedu.android.common.persist.Clazz;
import com.mykidedu.android.common.persist.User;
import com.mykidedu.android.common.response.impl.NsmUsersClazzesGet;
import com.mykidedu.android.common.smarthttp.SmartCallback;
import com.mykidedu.android.common.smarthttp.SmartClient;
import com.mykidedu.android.common.ui.utility.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProfileChooseClassesActivity extends UBaseActivity {

    private static Logger logger = LoggerFactory.getLogger(ProfileChooseClassesActivity.class);

    /**
     * Filled by ButterKnife.bind in prev, which must run before bind uses these fields.
     */
    @BindView(R.id.lv_classes)
    PullToRefreshExpandableListView lvClasses;
    @BindView(R.id.bt_classes)
    Button btClasses;

    private MyKidApplication m_application;
    private SmartClient m_smartclient;

    private List<MClazz> mClazzes;
    private ClazzAdapter mAdapter;

    private User m_user;
    /**
     * Set from the isFirst intent extra in rend; when true, confirming a class also opens
     * ContainerActivity.
     */
    private boolean isFirst = false;

    private ExpandableListView.OnChildClickListener onChildClickListener = new ExpandableListView.OnChildClickListener() {
        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            // Each group is one school; the child at childPosition in that school's class list
            // becomes the adapter's marked class, and notifyDataSetChanged redraws the marks.
            MClazz mClazz = (MClazz) mAdapter.getGroup(groupPosition);
            if (mClazz.getClazzs() != null && mClazz.getClazzs().size() > 0) {
                Clazz clazz = (Clazz) mClazz.getClazzs().get(childPosition);
                mAdapter.setChooseClassId(clazz.getClassId());
                mAdapter.notifyDataSetChanged();
            }
            // Returning false leaves the click unconsumed.
            return false;
        }
    };

    private android.view.View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Both the back image and the blank left title close the screen without changing
                // the user.
                case R.id.main_title_bar_left_btn:
                case R.id.main_title_bar_left_txt:
                    finish();
                    break;
                case R.id.bt_classes:
                    List<MClazz> mClazzs = mAdapter.getmClazzs();
                    long chooseClassId = mAdapter.getChooseClassId();
                    // Nothing happens, and the screen stays open, until a class id above 0 is
                    // marked and a user is loaded.
                    if (chooseClassId > 0 && m_user != null) {
                        // Every school's list is searched; each match overwrites the user's
                        // last-class fields and posts events, so a later match would replace an
                        // earlier one.
                        for (MClazz mClazz : mClazzs) {
                            ArrayList<Clazz> clazzs;
                            if (mClazz.getClazzs() != null) {
                                clazzs = mClazz.getClazzs();
                                for (Clazz clazz : clazzs) {
                                    if (chooseClassId == clazz.getClassId()) {
                                        // The old ids are read before the setters so the
                                        // comparisons below see the previous class. E.g. moving
                                        // from school 5, class 10 to school 5, class 12 in the
                                        // same group posts EventChangSchool(false, true) and no
                                        // contact update.
                                        long oldSchoolId = m_user.getLastSchoolId();
                                        long oldClassId = m_user.getLastClassId();
                                        long oldGroupId = m_user.getLastGroupId();
                                        m_user.setLastGroupId(clazz.getGroupId());
                                        m_user.setLastClassId(clazz.getClassId());
                                        // Null or empty class and school names are stored as empty
                                        // strings.
                                        m_user.setLastClassName(StringUtils.NotEmpty(clazz.getClassName()) ? clazz.getClassName() : "");
                                        m_user.setLastGradeId(clazz.getGradeId());
                                        m_user.setLastSchoolId(clazz.getSchoolId());
                                        m_user.setLastSchoolname(StringUtils.NotEmpty(clazz.getSchoolName()) ? clazz.getSchoolName() : "");
                                        m_application.setUser(m_user);

                                        // The contact list is re-requested only when the school or
                                        // the group changed.
                                        if (oldSchoolId != clazz.getSchoolId() || oldGroupId != clazz.getGroupId()) {
                                            EventBus.getDefault().post(new EventContactManUpdateReq(clazz.getGroupId(), m_user.getUserId()));//更新学校班级
                                        }
                                        // Posted for every match, with flags telling listeners
                                        // whether the school and the class changed.
                                        EventBus.getDefault().post(new EventChangSchool(oldSchoolId != clazz.getSchoolId(), oldClassId != clazz.getClassId()));
                                    }
                                }
                            }
                        }
                        // This and finish run even when no class matched the marked id.
                        if (isFirst) {
                            startActivity(new Intent(ProfileChooseClassesActivity.this, ContainerActivity.class));
                        }
                        finish();
                    }
                    break;
            }
        }
    };

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        logger.info("prev");

        init(R.layout.activity_choosechild);

        m_application = (MyKidApplication) this.getApplication();
        // Built from the application and used by loadData for the class request.
        m_smartclient = new SmartClient(m_application);

        ButterKnife.bind(this);
    }

    @Override
    public void destroy() {
        logger.info("destroy");
    }

    @Override
    public void find() {
    }

    @Override
    public void bind() {
        lvClasses.getRefreshableView().setOnChildClickListener(onChildClickListener);
        btClasses.setOnClickListener(listener);
    }

    @Override
    public void rend() {
        setCenterTitle(R.string.label_choose_classes);
        setLeftImage(R.mipmap.icon_back, listener);
        setLeftTitle("  ", listener);

        isFirst = getIntent().getBooleanExtra("isFirst", false);

        // Without a user the marked id falls back to 0, which the confirm button treats as no
        // choice.
        m_user = m_application.getUser_2();
        long chooseClassId = m_user != null ? m_user.getLastClassId() : 0;

        mClazzes = new ArrayList<>();
        mAdapter = new ClazzAdapter(this, m_application, mClazzes, chooseClassId);

        // Removes the default group arrow indicator.
        lvClasses.getRefreshableView().setGroupIndicator(null);
        lvClasses.getRefreshableView().setAdapter(mAdapter);
    }

    @Override
    public void post() {
        loadData();
    }

    private void loadData() {
        // rend may leave m_user null. Without a user there are no classes to load.
        if (m_user == null) {
            return;
        }
        // Asks the server for every class linked to the current user id.
        String url = m_application.getApisServerURL() + "/nsm/users/" + m_user.getUserId() + "/classes";
        m_smartclient.get(url, new SmartCallback<NsmUsersClazzesGet>() {
            @Override
            public void onSuccess(int statusCode, NsmUsersClazzesGet result) {
                // A response with no data or no class list leaves the adapter as it was.
                if (result.getData() != null && result.getData().getClasses() != null) {
                    // The LinkedHashMap keeps schools in the order their first class appears; e.g.
                    // items (school 7, class 1), (school 9, class 2), (school 7, class 3) become
                    // groups 7: [1, 3] and 9: [2].
                    LinkedHashMap<Long, ArrayList<Clazz>> hashMap = new LinkedHashMap<>();
                    List<NsmUsersClazzesGet.Item> list = result.getData().getClasses();
                    for (NsmUsersClazzesGet.Item item : list) {
                        if (!hashMap.containsKey(item.getSchoolid())) {
                            // Each item becomes a Clazz carrying the ids and names from the
                            // response, with the current user as holder.
                            Clazz clazz = new Clazz();
                            clazz.setGroupId(item.getGroupid());
                            clazz.setRoleName(item.getRolename());
                            clazz.setClassId(item.getClassid());
                            clazz.setClassName(item.getClassname());
                            clazz.setGradeId(item.getGradeid());
                            clazz.setGradeName(item.getGradename());
                            clazz.setSchoolId(item.getSchoolid());
                            clazz.setSchoolName(item.getSchoolname());
                            clazz.setHolderId(m_user.getUserId());

                            ArrayList<Clazz> clazzes = new ArrayList<>();
                            clazzes.add(clazz);

                            hashMap.put(item.getSchoolid(), clazzes);
                        } else {
                            ArrayList<Clazz> clazzes = hashMap.get(item.getSchoolid());
                            // Every list stored in the map holds at least one entry, so this check
                            // passes for each repeat school.
                            if (clazzes != null && clazzes.size() > 0) {
                                Clazz clazz = new Clazz();
                                clazz.setGroupId(item.getGroupid());
                                clazz.setRoleName(item.getRolename());
                                clazz.setClassId(item.getClassid());
                                clazz.setClassName(item.getClassname());
                                clazz.setGradeId(item.getGradeid());
                                clazz.setGradeName(item.getGradename());
                                clazz.setSchoolId(item.getSchoolid());
                                clazz.setSchoolName(item.getSchoolname());
                                clazz.setHolderId(m_user.getUserId());

                                clazzes.add(clazz);
                                hashMap.put(item.getSchoolid(), clazzes);
                            }
                        }
                    }
                    // One MClazz per school, taking the school name from that school's first
                    // class.
                    List<MClazz> m_clazzes = new ArrayList<>();
                    for (Map.Entry<Long, ArrayList<Clazz>> entry : hashMap.entrySet()) {
                        MClazz mClazz = new MClazz();
                        ArrayList<Clazz> clazzes = entry.getValue();
                        if (clazzes != null && clazzes.size() > 0) {
                            mClazz.setSchoolId(entry.getKey());
                            mClazz.setSchoolName(clazzes.get(0).getSchoolName());
                            mClazz.setClazzs(clazzes);
                            m_clazzes.add(mClazz);
                        }
                    }
                    // Hands the new groups to the adapter and redraws the list.
                    mAdapter.replaceAll(m_clazzes);
                    mAdapter.notifyDataSetChanged();

                    int groupCount = lvClasses.getRefreshableView().getCount();
                    // Expands each group so the classes are visible without tapping the school.
                    for (int i = 0; i < groupCount; i++) {
                        lvClasses.getRefreshableView().expandGroup(i);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error) {
                logger.error("getUserClass failure : " + statusCode + "," + error);
                // Only status codes 1006 and 4 go to tokenInvalid; other failures are just logged.
                if (statusCode == 1006 || statusCode == 4) {
                    tokenInvalid();
                }
            }

        }, NsmUsersClazzesGet.class);
    }
}
