/*
 * Screen for editing an existing student: it fills a form from the launching intent's extras, lets
 * the user pick gender and relation in separate activities, then checks the form and posts the
 * changes. prev inflates the layout and binds the fields, and bind hooks up the two picker fields.
 * rend sets up the title bar and copies the extras into both the fields and the member strings.
 * Picker results come back through onActivityResult, keyed by GENDER or RELATION. proc_edit runs
 * its checks in a fixed order and stops at the first failure; after a successful post it returns
 * result code 257 with the student id and finishes.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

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

public class DiscoverStuInfoEditActivity extends UBaseActivity  implements IConfig, MyKidConfig {
    private static final Logger logger  = LoggerFactory.getLogger(DiscoverStuInfoEditActivity.class);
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

    private MyKidApplication        m_application;
    private SmartClient             m_smartclient;
    private User m_user   = null;
    /**
     * Request codes for startActivityForResult. onActivityResult uses them to tell a gender pick
     * from a relation pick, so the two values must differ.
     */
    public static final int GENDER = 1893;
    public static final int RELATION = 2166;
    /**
     * Stays 0 when the intent has no stuId extra, and proc_edit then refuses to send the request
     * because it requires stuId > 0.
     */
    private long  stuId  = 0;
    private String  gender  = "";
    private String  phone = "";
    private String realName = "";
    private String  paraentName  = "";
    private String  relation = "";

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        init(R.layout.activity_discover_stu_manager_info_edit);
        // Must follow init so the layout exists when the annotated fields are looked up, because
        // bind and rend later dereference those fields.
        ButterKnife.bind(this);
        m_application               = (MyKidApplication) this.getApplication();
        m_smartclient = new SmartClient(m_application);
    }

    @Override
    public void find() {

    }

    @Override
    public void bind() {
        tvEstuGender.setOnClickListener(listener);
        tvEstuRelation.setOnClickListener(listener);
    }

    @Override
    public void rend() {
        showTitleBar(true);
        setLeftImage(R.mipmap.icon_back, listener);
        setLeftTitle("  ", listener);
        setRightTitle("保存", listener);
        setCenterTitle(R.string.discover_stu_manager_title_edit);
        // proc_edit needs this user's school and class ids to build the request, and a null user
        // blocks the save.
        m_user                = m_application.getUser_2();
        Intent  intent = getIntent();
        stuId = intent.getLongExtra("stuId",0);
        // getStringExtra returns null for a missing key. A TextView shows null as empty text,
        // which the save checks then treat as not filled in.
        gender = intent.getStringExtra("gender");
        phone = intent.getStringExtra("phone");
        realName = intent.getStringExtra("realName");
        paraentName = intent.getStringExtra("paraentName");
        relation = intent.getStringExtra("relation");
        etEstuName.setText(realName);
        tvEstuGender.setText(gender);
        etEstuPname.setText(paraentName);
        etEstuPhone.setText(phone);
        tvEstuRelation.setText(relation);

    }

    @Override
    public void post() {

    }

    @Override
    public void destroy() {

    }
    @Override
    protected void onActivityResult(int requestCode , int resultCode ,  Intent data)
    {
        // -1 is Activity.RESULT_OK, so a cancelled picker (result 0) or one that returned no data
        // leaves the field unchanged.
        if (requestCode == RELATION && -1 == resultCode && data != null) {
            String relation = data.getStringExtra("relation");
            logger.info("relation=" + relation);
            tvEstuRelation.setText(relation);
        }else if(requestCode == GENDER && -1 == resultCode && data != null){
            String gender = data.getStringExtra("gender");
            tvEstuGender.setText(gender);
        }
    }
    /**
     * One listener serves the title bar buttons and both picker fields, dispatching on view id;
     * any id not listed is ignored.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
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
                case R.id.main_title_bar_right_txt:
                    proc_edit();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Passes the current text so the picker can start from the present choice; the answer arrives
     * in onActivityResult under GENDER.
     */
    private void proc_choose_gender() {
        logger.info("选择性别");
        Intent intent = new Intent(this, DiscoverChooseGenderActivity.class);
        intent.putExtra("gender",tvEstuGender.getText().toString());
        startActivityForResult(intent, GENDER);
    }
    public void proc_choose_relation() {
        Intent intent = new Intent(this, DiscoverChooseRelationActivity.class);
        intent.putExtra("relation",tvEstuRelation.getText().toString());
        startActivityForResult(intent, RELATION);
    }
    public void proc_edit() {
        logger.info("proc_edit");
        // Every value is trimmed, so input made only of spaces counts as empty.
        String childName = etEstuName.getText().toString().trim();
        String childGender = tvEstuGender.getText().toString().trim();
        String paraentPhone = etEstuPhone.getText().toString().trim();
        String parentName = etEstuPname.getText().toString().trim();
        String cpRelation = tvEstuRelation.getText().toString().trim();
        // Checks run in this order and only the first failing one shows a toast. For example, an
        // empty name together with an empty phone reports only the name.
        if (StringUtil.isNullOrEmpty(childName)) {
            Toast.makeText(this, "小孩姓名不能为空", Toast.LENGTH_SHORT).show();
           etEstuName.requestFocus();
        }else if( childName.length() <2 )
        {
            Toast.makeText(this, "学生姓名不能少于2个字符", Toast.LENGTH_SHORT).show();
            etEstuName.requestFocus();
        }
        else if (StringUtil.isNullOrEmpty(childGender)) {
            Toast.makeText(this, "请选择性别", Toast.LENGTH_SHORT).show();
            etEstuName.requestFocus();
        }
        else if (StringUtil.isNullOrEmpty(paraentPhone)) {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            etEstuPhone.requestFocus();
        }  else if (paraentPhone.length() != 11) {
            Toast.makeText(this, "手机号不合法", Toast.LENGTH_SHORT).show();
            etEstuPhone.requestFocus();
        }else if (StringUtil.isNullOrEmpty(parentName)) {
            Toast.makeText(this, "家长姓名不能为空", Toast.LENGTH_SHORT).show();
            etEstuPname.requestFocus();
        }else if( parentName.length() <2 )
        {
            Toast.makeText(this, "家长姓名不能少于2个字符", Toast.LENGTH_SHORT).show();
            etEstuPname.requestFocus();
        }
        else if (StringUtil.isNullOrEmpty(cpRelation)) {
            Toast.makeText(this, "请选择关系", Toast.LENGTH_SHORT).show();
        }  else if(  m_user != null && m_user.getLastSchoolId() > 0 && stuId > 0)  {

                    // Addresses one student within the user's last school. For school 5 and
                    // student 42 this gives the server URL + /nsm/schools/5/students/42.
                    String url = m_application.getApisServerURL() + "/nsm/schools/" +
                            m_user.getLastSchoolId() + "/students/" + stuId;

                    SmartParams params = new SmartParams();
                    // The class id is sent as is, without the positivity check applied to the
                    // school id.
                    params.put("classid",m_user.getLastClassId());
                    params.put("relation",cpRelation);
                    params.put("parentname",parentName);
                    params.put("parentphone",paraentPhone);
                    params.put("studentname",childName);

                    // Maps the displayed labels for male and female to the API values. Any other
                    // text is sent as unknown.
                    String  genParam = "";
                    if( "男".equals(childGender))
                        genParam = "male";
                    else if( "女".equals(childGender))
                        genParam = "female";
                    else
                        genParam = "unknown";

                    params.put("studentgender",genParam);
                    // The request is asynchronous: proc_edit returns at once, and the outcome is
                    // handled in one of the two callbacks below, with the body parsed into Result.
                    m_smartclient.post(url, params, new SmartCallback<Result>() {

                        @Override
                        public void onFailure(int statusCode, String message) {
                            logger.info("onFailure");
                            Toast.makeText(DiscoverStuInfoEditActivity.this, message, Toast.LENGTH_SHORT).show();
                            UIProgressUtil.cancelProgress();
                            // These two status codes also call tokenInvalid after the message is
                            // shown. Any other failure leaves the screen open so the user can save
                            // again.
                            if (statusCode == 1006 || statusCode == 4) tokenInvalid();
                        }

                        @Override
                        public void onSuccess(int statusCode, Result result) {
                            UIProgressUtil.cancelProgress();
                            logger.info("onSuccess");

                            Intent intent =  new Intent(DiscoverStuInfoEditActivity.this,DiscoverStuInfoActivity.class);

                            intent.putExtra("stuId",stuId);
                            // setResult ignores the intent's component; the caller receives result
                            // code 257 and the stuId extra.
                            setResult(257, intent);

                            finish();
                        }
                    }, Result.class);


            }else
            Toast.makeText(this, "请求参数不合法", Toast.LENGTH_SHORT).show();
    }
}
