/*
 * Collects a new student's name, gender, parent phone, parent name and relation, validates them,
 * and posts them to the school's students endpoint. Gender and relation are chosen on separate
 * screens started for result. onActivityResult tells their answers apart by request code and
 * writes them into two text views, which proc_add later reads back. On success the activity sets a
 * result and finishes; on failure it shows the server message.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selrilia.android.easyhome.teacher.MyKidConfig;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.util.StringUtil;
import cn.selrilia.android.easyhome.teacher.util.UIProgressUtil;

import com.mykidedu.android.common.IConfig;
import com.mykidedu.android.common.persist.User;
import com.mykidedu.android.common.response.Result;
import com.mykidedu.android.common.smarthttp.SmartCallback;
import com.mykidedu.android.common.smarthttp.SmartClient;
import com.mykidedu.android.common.smarthttp.SmartParams;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DiscoverStuInfoAddActivity extends UBaseActivity implements IConfig, MyKidConfig {

    private static final Logger logger = LoggerFactory.getLogger(DiscoverStuInfoAddActivity.class);


    /**
     * Request codes for the gender and relation pickers; onActivityResult matches on them to
     * decide which view to fill.
     */
    public static final int GENDER = 1893;
    public static final int RELATION = 2166;

    @BindView(R.id.et_estu_name)
    EditText etEstuName;
    @BindView(R.id.tv_estu_gender)
    TextView tvEstuGender;
    @BindView(R.id.et_estu_phone)
    EditText etEstuPhone;
    @BindView(R.id.et_estu_pname)
    EditText etEstuPname;
    @BindView(R.id.tv_estu_relation)
    TextView tvEstuRelation;

    // 存储当前用户信息对象
    private User m_user;
    // 默认参数
    private MyKidApplication m_application;
    private SmartClient m_smartclient;

    /**
     * The right title-bar text is the finish action and starts the submit.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.main_title_bar_left_btn:
                case R.id.main_title_bar_left_txt:
                    finish();
                    break;

                case R.id.tv_estu_gender:
                    proc_choose_gender();
                    break;

                case R.id.tv_estu_relation:
                    proc_choose_relation();
                    break;

                case R.id.main_title_bar_right_txt://完成
                    proc_add();
                    break;
            }
        }
    };


    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        // Inflates the form layout; ButterKnife.bind follows so the five form views are found.
        init(R.layout.activity_discover_stu_manager_info_edit);
        ButterKnife.bind(this);

        m_application = (MyKidApplication) getApplication();
        m_smartclient = new SmartClient(m_application);
    }

    @Override
    public void find() {
    }

    @Override
    public void bind() {
        // Only the two picker fields get the listener; the other fields are typed into directly.
        tvEstuGender.setOnClickListener(onClickListener);
        tvEstuRelation.setOnClickListener(onClickListener);
    }

    @Override
    public void rend() {
        showTitleBar(true);
        setLeftImage(R.mipmap.icon_back, onClickListener);
        setLeftTitle("  ", onClickListener);
        setRightTitle(getString(R.string.discover_stu_manager_edit_finish), onClickListener);

        // The title comes from the launching intent; a missing extra gives null.
        String title = getIntent().getStringExtra("title");
        setCenterTitle(title);

        m_user = m_application.getUser_2();
    }

    /**
     * Nothing is loaded up front, so the form starts with its layout defaults.
     */
    public void post() {
    }

    @Override
    public void destroy() {
        logger.info("destroy");
    }

    /**
     * 接收返回信息
     */
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        // Cancelled results and null data are ignored, which leaves the current text unchanged.
        if (requestCode == RELATION && Activity.RESULT_OK == resultCode && data != null) {
            String relation = data.getStringExtra("relation");
            logger.info("relation=" + relation);
            tvEstuRelation.setText(relation);
        } else if (requestCode == GENDER && Activity.RESULT_OK == resultCode && data != null) {
            // 选择性别
            String gender = data.getStringExtra("gender");
            tvEstuGender.setText(gender);
        }
    }

    /**
     * 选择性别
     */
    private void proc_choose_gender() {
        logger.info("选择性别");
        Intent intent = new Intent(this, DiscoverChooseGenderActivity.class);
        // Passes the current label to the picker along with the request.
        intent.putExtra("gender", tvEstuGender.getText().toString());
        startActivityForResult(intent, GENDER);
    }


    /**
     * 选择与家长的关系
     */
    public void proc_choose_relation() {
        Intent intent = new Intent(this, DiscoverChooseRelationActivity.class);
        intent.putExtra("relation", tvEstuRelation.getText().toString());
        startActivityForResult(intent, RELATION);
    }

    /**
     * 添加学生
     */
    public void proc_add() {
        logger.info("proc_add");

        // Every input is trimmed, so an entry of only whitespace counts as empty.
        final String childName = etEstuName.getText().toString().trim();
        String childGender = tvEstuGender.getText().toString().trim();
        String paraentPhone = etEstuPhone.getText().toString().trim();
        String parentName = etEstuPname.getText().toString().trim();
        String cpRelation = tvEstuRelation.getText().toString().trim();


        // Checks run in this order and stop at the first failure; each shows a toast and focuses
        // the offending text field where there is one. For example, the name "A" fails the
        // two-character rule before the phone is checked.
        if (StringUtil.isNullOrEmpty(childName)) {
            Toast.makeText(this, "小孩姓名不能为空", Toast.LENGTH_SHORT).show();
            etEstuName.requestFocus();
        } else if (childName.length() < 2) {
            Toast.makeText(this, "学生姓名不能少于2个字符", Toast.LENGTH_SHORT).show();
            etEstuName.requestFocus();
        } else if (StringUtil.isNullOrEmpty(childGender)) {
            Toast.makeText(this, "请选择性别", Toast.LENGTH_SHORT).show();
        } else if (StringUtil.isNullOrEmpty(paraentPhone)) {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            etEstuPhone.requestFocus();
        } else if (paraentPhone.length() != 11) {
            Toast.makeText(this, "手机号不合法", Toast.LENGTH_SHORT).show();
            etEstuPhone.requestFocus();
        } else if (StringUtil.isNullOrEmpty(parentName)) {
            Toast.makeText(this, "家长姓名不能为空", Toast.LENGTH_SHORT).show();
            etEstuPname.requestFocus();
        } else if (parentName.length() < 2) {
            Toast.makeText(this, "家长姓名不能少于2个字符", Toast.LENGTH_SHORT).show();
            etEstuPname.requestFocus();
        } else if (StringUtil.isNullOrEmpty(cpRelation)) {
            Toast.makeText(this, "请选择关系", Toast.LENGTH_SHORT).show();
        } else {
            // The school id falls back to 0 when there is no user, so a missing user or a
            // non-positive school id stops the submit.
            long schoolId = m_user != null ? m_user.getLastSchoolId() : 0;

            if (m_user == null || schoolId <= 0) {
                Toast.makeText(DiscoverStuInfoAddActivity.this, "请求参数不合法", Toast.LENGTH_SHORT).show();
                return;
            }

            // 设置请求URL路径
            String url = m_application.getApisServerURL() + "/nsm/schools/" + schoolId + "/students";
            SmartParams params = new SmartParams();
            // The student is added to the class given by the user's last class id.
            params.put("classid", m_user.getLastClassId());
            params.put("relation", cpRelation);
            params.put("parentname", parentName);
            params.put("parentphone", paraentPhone);
            params.put("studentname", childName);

            // 标记性别
            String gen;
            // Turns the shown label back into the API value, the reverse of the info screen's
            // mapping; any other label becomes unknown.
            if ("男".equals(childGender)) {
                gen = "male";
            } else if ("女".equals(childGender)) {
                gen = "female";
            } else {
                gen = "unknown";
            }
            params.put("studentgender", gen);


            m_smartclient.post(url, params, new SmartCallback<Result>() {
                public void onFailure(int statusCode, String message) {
                    logger.info("onFailure");
                    Toast.makeText(DiscoverStuInfoAddActivity.this, message, Toast.LENGTH_SHORT).show();
                    UIProgressUtil.cancelProgress();
                    // 验证token是否过期
                    if (statusCode == 1006 || statusCode == 4) {
                        // These two status codes also call tokenInvalid() after the message is
                        // shown.
                        tokenInvalid();
                    }
                }

                public void onSuccess(int statusCode, Result result) {
                    UIProgressUtil.cancelProgress();
                    logger.info("onSuccess");
                    Toast.makeText(DiscoverStuInfoAddActivity.this, "添加成功", Toast.LENGTH_SHORT).show();

                    Intent intent = new Intent(DiscoverStuInfoAddActivity.this, DiscoverStuManagerActivity.class);
                    // Result code 258 is set before finish so that the calling activity's
                    // onActivityResult receives it.
                    setResult(258, intent);
                    DiscoverStuInfoAddActivity.this.finish();
                }
            }, Result.class);

        }
    }
}
