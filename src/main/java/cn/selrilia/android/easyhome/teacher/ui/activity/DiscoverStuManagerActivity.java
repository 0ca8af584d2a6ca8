/*
 * Lists the students of the user's current class in a grid, with a name search and entry points to
 * view or add a student. rend creates an empty item list and its adapter. On every onResume, and
 * on each keyboard search, loadDatas clears the adapter and fetches the list again, using the
 * search text as an optional name filter. isLoadFinish is false while a fetch is outstanding and
 * blocks a keyboard search until a callback sets it back. Tapping a student opens its detail
 * screen with the student's fields as extras, and the add button opens the add screen.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.adapter.DiscoverStuListAdapter;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.response.NsmStudents;
import cn.selrilia.android.easyhome.teacher.util.StringUtil;
import cn.selrilia.android.easyhome.teacher.util.UIProgressUtil;

import com.mykidedu.android.common.IConfig;
import com.mykidedu.android.common.persist.User;
import com.mykidedu.android.common.smarthttp.SmartCallback;
import com.mykidedu.android.common.smarthttp.SmartClient;
import com.mykidedu.android.common.smarthttp.SmartParams;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DiscoverStuManagerActivity extends UBaseActivity implements IConfig {
    private static final Logger logger  = LoggerFactory.getLogger(DiscoverStuManagerActivity.class);

    private EditText    et_search;
    private ImageView   iv_search;
    private GridView    gv_stus;
    private TextView    tv_nocontent;
    private MyKidApplication        m_application;
    private SmartClient             m_smartclient;
    private User m_user   = null;
    private List<NsmStudents.Item> items;
    /**
     * True when no fetch is outstanding. loadDatas clears it, and each exit path of getStudents
     * sets it again, including the early parameter-error branch.
     */
    private boolean                             isLoadFinish           = true;
    private DiscoverStuListAdapter adapter;
    /**
     * Used as the request code when starting the add screen. This class has no onActivityResult,
     * and onResume refreshes the list on return anyway.
     */
    public  static final int RESULT_CODE_ADD_STU = 258;

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        init(R.layout.activity_discover_stu_manager);
        m_application               = (MyKidApplication) this.getApplication();
        m_smartclient = new SmartClient(m_application);
    }

    @Override
    public void find() {
        iv_search = (ImageView) findViewById(R.id.iv_search);
        et_search = (EditText) findViewById(R.id.et_search);
        gv_stus = (GridView) findViewById(R.id.gv_stus);
        tv_nocontent = (TextView) findViewById(R.id.tv_nocontent);
    }

    @Override
    public void bind() {
        iv_search.setOnClickListener(new Listener());
        et_search.setOnEditorActionListener(onEditorActionListener);
        gv_stus.setOnItemClickListener(new Listener());
    }

    @Override
    public void rend() {
        showTitleBar(true);
        setLeftImage(R.mipmap.icon_back, new Listener());
        setLeftTitle(" ", new Listener());
        setRightImage(R.mipmap.icon_add, new Listener());
        setCenterTitle(R.string.discover_stu_manager_title);
        // getStudents gives up with a toast while m_user is null or its school or class id is not
        // positive.
        m_user                = m_application.getUser_2();

        // The adapter receives this list and is later filled through addItem and emptied through
        // clearItems, rather than being given a new list.
        items = new ArrayList<NsmStudents.Item>();
        adapter = new DiscoverStuListAdapter(this,m_application,items);
        gv_stus.setAdapter(adapter);
    }

    @Override
    public void post() {

    }

    @Override
    public void destroy() {
        logger.info("destroy");
    }


    private void loadDatas(String searhKey) {

        logger.info("loadDatas");

        isLoadFinish = false;
        // Clearing before the fetch empties the grid while the request runs, so results from an
        // earlier search do not stay on screen.
        adapter.clearItems();
        adapter.notifyDataSetChanged();
        getStudents(searhKey);
    }

    @Override
    protected  void onResume()
    {
        super.onResume();
        // Runs on first show and on every return to this screen, for example after adding or
        // viewing a student. This keeps the grid in step with the server while keeping the current
        // search text as the filter.
        loadDatas(et_search.getText().toString().trim());
    }
    public void getStudents(String searhKey)
    {
        // The progress indicator appears before the parameter check, so every branch below must
        // cancel it.
        UIProgressUtil.showProgress(this, true);
        if( m_user != null && m_user.getLastSchoolId() > 0 && m_user.getLastClassId() > 0 ){

            long schoolId = m_user.getLastSchoolId(); long classId = m_user.getLastClassId();
            String url = m_application.getApisServerURL() +  "/nsm/schools/" + schoolId + "/students" ;

            SmartParams params = new SmartParams();
            params.put("classid", classId);

            // An empty key sends no name parameter, which requests the whole class. The callers
            // trim the key first, so blanks count as empty.
            if( !StringUtil.isNullOrEmpty(searhKey))
            {
                params.put("name",searhKey);
            }

            m_smartclient.get(url, params, new SmartCallback<NsmStudents>() {

                @Override
                public void onSuccess(int statusCode, NsmStudents result) {

                    UIProgressUtil.cancelProgress();
                    isLoadFinish = true;
                    // A null result, missing data, a missing list or an empty list all switch to
                    // the no-content view instead of the grid.
                    if( result != null && result.getData() != null  && result.getData().getStudents() != null && ! result.getData().getStudents().isEmpty()){
                        tv_nocontent.setVisibility(View.GONE);
                        gv_stus.setVisibility(View.VISIBLE);
                        List<NsmStudents.Item> stus = result.getData().getStudents();
                        // Appends each student to the adapter, then refreshes the grid once after
                        // the loop rather than once per item.
                        for( NsmStudents.Item stu : stus)
                        {
                            adapter.addItem(stu);
                        }
                        adapter.notifyDataSetChanged();
                    }else{
                        tv_nocontent.setVisibility(View.VISIBLE);
                        gv_stus.setVisibility(View.GONE);
                    }

                }

                @Override
                public void onFailure(int statusCode, String message) {
                    UIProgressUtil.cancelProgress();
                    isLoadFinish = true;
                    tv_nocontent.setVisibility(View.VISIBLE);
                    gv_stus.setVisibility(View.GONE);
                    // These two status codes also call tokenInvalid; on any failure the grid is
                    // hidden behind the no-content view.
                    if (statusCode == 1006 || statusCode == 4) tokenInvalid();
                }
            }, NsmStudents.class);

        }else{
            UIProgressUtil.cancelProgress();
            isLoadFinish = true;
            Toast.makeText(this,"参数不合法",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles both title-bar clicks and grid-item taps. It holds no state, so the separate
     * instances created in bind and rend behave the same.
     */
    class Listener implements View.OnClickListener ,AdapterView.OnItemClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.main_title_bar_left_btn:
                case R.id.main_title_bar_left_txt:
                    finish();
                    break;
                case R.id.main_title_bar_right_txt:
                    proc_addStu();
                    break;
            }
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The item is taken from the grid's own adapter, so the position maps to the student
            // shown in that cell.
            NsmStudents.Item   stu = (NsmStudents.Item)parent.getAdapter().getItem(position);
            logger.info(stu.getStudentid() + "," + stu.getRealname());
            if( stu != null)
            {
                Intent intent = new Intent(DiscoverStuManagerActivity.this, DiscoverStuInfoActivity.class);
                // The gender, phone, realName, paraentName, relation and stuId keys match those
                // DiscoverStuInfoEditActivity reads in rend.
                intent.putExtra("gender",stu.getGender());
                intent.putExtra("phone",stu.getParentphone());
                intent.putExtra("realName",stu.getRealname());
                intent.putExtra("paraentName",stu.getParentname());
                intent.putExtra("relation",stu.getRelation());
                intent.putExtra("icon",stu.getHeadfile());
                intent.putExtra("stuId",stu.getStudentid());
                intent.putExtra("parentId",stu.getParentuserid());
                DiscoverStuManagerActivity.this.startActivity(intent);

            }
        }

    }
    private void proc_addStu()
    {
        logger.info("添加学生");
        Intent intent_addStu = new Intent(DiscoverStuManagerActivity.this, DiscoverStuInfoAddActivity.class);
        intent_addStu.putExtra("title", "添加学生");
        startActivityForResult(intent_addStu, RESULT_CODE_ADD_STU);
    }
    /**
     * A keyboard search never starts a second fetch while one is outstanding; the user gets a
     * toast instead.
     */
    private void proc_search()
    {
        logger.info("搜索学生");
        if( isLoadFinish){
            loadDatas(et_search.getText().toString().trim());
        }else
        Toast.makeText(this,"上次数据还未加载完毕",Toast.LENGTH_SHORT).show();
    }
    private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

            // Reacts to the send action or an Enter key event. The event is null for plain IME
            // actions, hence the null check before reading its key code.
            if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                proc_search();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
            }
            // Returning false leaves the default editor handling in place even after a search has
            // started.
            return false;
        }
    };
}
