/*
 * Lets a teacher pick the class to work in. The class list is fetched from the server when the
 * screen renders, turned into Clazz records, stored on the application and shown, with the last
 * chosen class flagged active. Tapping a row highlights it and opens a confirmation dialog;
 * confirming writes class, grade, school and group onto the user, saves it, posts a school-change
 * event and moves on to ContainerActivity. loadData needs m_user from prev and the adapter from
 * find to be set before rend runs.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.selrilia.android.easyhome.teacher.MyKidConfig;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.adapter.UserChooseBabyAdapter;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.event.EventChangSchool;
import cn.selrilia.android.easyhome.teacher.util.CustomDialog;

import com.mykidedu.android.common.persist.Clazz;
import com.mykidedu.android.common.persist.User;
import com.mykidedu.android.common.response.impl.NsmUsersClazzesGet;
import com.mykidedu.android.common.smarthttp.SmartCallback;
import com.mykidedu.android.common.smarthttp.SmartClient;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 老师选择自己的班级
 *
 */
public class UserChooseClassesActivity extends UBaseActivity implements MyKidConfig {

    private static final Logger logger = LoggerFactory.getLogger(UserChooseClassesActivity.class);
    /**
     * Rebuilt by each loadData call and shared by the response callback, the click listener and
     * the dialog, which index it by row position.
     */
    private List<Clazz> mList;
    private MyKidApplication m_application;
    private SmartClient m_smartclient;
    private User m_user;
    private ListView lv_ucb;
    private UserChooseBabyAdapter adapter;

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        logger.info("prev");
        init(R.layout.activity_firstchoosechild);
        m_application = (MyKidApplication) getApplication();
        m_smartclient = new SmartClient(m_application);
        m_user = m_application.getUser_2();
    }

    @Override
    public void destroy() {
        logger.info("destroy");
    }

    @Override
    public void find() {
        adapter = new UserChooseBabyAdapter(this);
        lv_ucb = (ListView) findViewById(R.id.lv_fcc);
        lv_ucb.setAdapter(adapter);
    }

    @Override
    public void bind() {
        lv_ucb.setOnItemClickListener(onItemClickListener);
    }

    @Override
    public void rend() {
        setCenterTitle(R.string.label_choose_classes);
        loadData();
    }

    @Override
    public void post() {

    }

    private void loadData() {
        // A fresh list is made before the request is sent, so a reply with no classes leaves it
        // empty and the adapter is not updated.
        mList = new ArrayList<Clazz>();

        // For example, a user id of 42 yields the server URL followed by /nsm/users/42/classes.
        String url = m_application.getApisServerURL() + "/nsm/users/" + m_user.getUserId() + "/classes";

        m_smartclient.get(url, new SmartCallback<NsmUsersClazzesGet>() {
            @Override
            public void onSuccess(int statusCode, NsmUsersClazzesGet result) {
                if (result.getData() != null && result.getData().getClasses() != null) {
                    List<NsmUsersClazzesGet.Item> list = result.getData().getClasses();
                    if (list != null && list.size() > 0) {
                        User user = m_application.getUser_2();

                        for (NsmUsersClazzesGet.Item item : list) {
                            long lastclassid = item.getClassid();
                            long lastgradeid = item.getGradeid();
                            long lastschoolid = item.getSchoolid();
                            long lastgroupid = item.getGroupid();

                            // 是否是默认上次选择的班级 classid
                            boolean isActive = false;
                            // Only classes whose id matches the user's saved last class id are
                            // marked active; all others stay false.
                            if (user.getLastClassId() == lastclassid)
                                isActive = true;

                            Clazz clazz = new Clazz();
                            clazz.setGroupId(lastgroupid);
                            clazz.setRoleName(item.getRolename());
                            clazz.setClassId(lastclassid);
                            clazz.setClassName(item.getClassname());
                            clazz.setGradeId(lastgradeid);
                            clazz.setGradeName(item.getGradename());
                            clazz.setSchoolId(lastschoolid);
                            clazz.setSchoolName(item.getSchoolname());
                            // Every record is tied to the current user through the holder id.
                            clazz.setHolderId(user.getUserId());
                            clazz.setActive(isActive);
                            mList.add(clazz);
                        }
                        // The same list instance is stored on the application and handed to the
                        // adapter.
                        m_application.setClazzList(mList);
                        adapter.setData(mList);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String message) {
                logger.error("NsmUsersBabysGet failure : " + statusCode + "," + message);
                // Only status codes 1006 and 4 are handled as an invalid token and send the user
                // to login; every other failure is just logged.
                if (statusCode == 1006 || statusCode == 4)
                    tokenInvalid();
            }
        }, NsmUsersClazzesGet.class);
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Sets every row's selection flag so exactly the tapped row is true; with three rows
            // and position 1 the map becomes 0 false, 1 true, 2 false.
            for (int i = 0; i < mList.size(); i++) {
                adapter.selectMap.put(i, position == i);
            }
            adapter.notifyDataSetChanged();
            showChooseChildDialog(position);
        }
    };

    private void showChooseChildDialog(final int position) {
        final CustomDialog dialog = new CustomDialog(this, R.style.cDialog);
        dialog.setContentView(R.layout.dialog_choosechild);
        TextView tv_choosechild_msg = (TextView) dialog.findViewById(R.id.tv_choosechild_msg);
        Button bt_choosechild_cancel = (Button) dialog.findViewById(R.id.bt_choosechild_cancel);
        Button bt_choosechild_determine = (Button) dialog.findViewById(R.id.bt_choosechild_determine);
        // The chosen class is captured when the dialog opens, so the confirm button acts on that
        // record even if mList is rebuilt later.
        final Clazz clazz = mList.get(position);
        tv_choosechild_msg.setText("你选择的班级是: " + clazz.getClassName());
        bt_choosechild_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; the row highlight from the click stays.
                dialog.cancel();
            }
        });
        bt_choosechild_determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long classid = clazz.getClassId();
                long gradeid = clazz.getGradeId();
                long schoolid = clazz.getSchoolId();
                long groupid = clazz.getGroupId();
                String schoolName = clazz.getSchoolName();

                // The user's last class, grade, school, group and school name are updated together
                // and then saved through the application.
                m_user.setLastClassId(classid);
                m_user.setLastGradeId(gradeid);
                m_user.setLastSchoolId(schoolid);
                m_user.setLastGroupId(groupid);
                m_user.setLastSchoolname(schoolName);
                m_application.setUser(m_user);
                dialog.cancel();
                //通知切换学校
                EventBus.getDefault().post(new EventChangSchool(true,true));
                Intent intent = new Intent(UserChooseClassesActivity.this, ContainerActivity.class);
                startActivity(intent);
                // finish removes this screen, so going back from ContainerActivity does not return
                // to the class picker.
                finish();
            }
        });
        dialog.show();
    }

}
