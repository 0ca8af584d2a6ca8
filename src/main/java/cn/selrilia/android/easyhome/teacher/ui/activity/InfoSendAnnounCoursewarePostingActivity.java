/*
 * Lets a teacher pick coursewares from a paged list of today's coursewares and send them as a
 * notice. rend builds the lists and adapters and then calls loadData, which fetches one page at a
 * time into the main list; onLoadMore steps the page number. Tapping a row flips that courseware's
 * entry in the adapter's isSelected map. Focusing the search box opens a search screen, whose
 * returned searchList is merged with the tapped selection into a horizontal strip. The send button
 * merges both sources by courseware id and posts them to the school's notices endpoint.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import cc.zuv.android.wspace.widget.xlistview.XListView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.adapter.InfoSendAnnounCPSelectedAdapter;
import cn.selrilia.android.easyhome.teacher.adapter.InfoSendAnnounCoursewareAdapter;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.persist.Courseware;
import cn.selrilia.android.easyhome.teacher.response.NsmSchoolCoursewares;
import cn.selrilia.android.easyhome.teacher.util.DateUtil;

import com.mykidedu.android.common.persist.User;
import com.mykidedu.android.common.response.Result;
import com.mykidedu.android.common.smarthttp.SmartCallback;
import com.mykidedu.android.common.smarthttp.SmartClient;
import com.mykidedu.android.common.smarthttp.SmartParams;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The click, item and focus listeners use searchList, adapter and cadapter, which exist only after
 * rend has run.
 */
public class InfoSendAnnounCoursewarePostingActivity extends UBaseActivity implements XListView.IXListViewListener {
    private static final Logger logger = LoggerFactory.getLogger(InfoSendAnnouncementActivity.class);

    private Context context = this;
    private SmartClient m_smartclient;
    private MyKidApplication m_application;
    private User m_user;

    /**
     * Holds the coursewares returned by the search screen, replaced wholesale on each successful
     * return; it is merged into both the strip and the submitted ids.
     */
    private List<Courseware> searchList;
    /**
     * cslist is reassigned to each page received, while c_cslist only seeds the selected-strip
     * adapter.
     */
    private List<Courseware> cslist, c_cslist;

    private InfoSendAnnounCoursewareAdapter adapter;
    private InfoSendAnnounCPSelectedAdapter cadapter;

    private long schoolid = 0, classid = 0;
    /**
     * Total reported by the server, compared with the pages loaded so far to decide when
     * pull-to-load stops.
     */
    private long totalcount = 0;
    /**
     * pagenum is a zero-based page index and each request asks for pagesize (6) items.
     */
    private int pagenum = 0, pagesize = 6;
    /**
     * Request code that routes the search screen's result into onActivityResult.
     */
    private static final int ANNOUN_COURSEWARE_SEARCH = 1333;

    private LinearLayout ll_coursewarepost_selected;
    private RecyclerView rcv_coursewarepost_selected;
    private EditText et_coursewarepost_search;
    private XListView xlv_coursewarepost_announ;

    private InputMethodManager imm;

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The left and right title-bar texts share this listener, so the view id selects
            // between closing and sending.
            switch (v.getId()) {
                case R.id.main_title_bar_left_txt: // 返回
                    finish();
                    break;

                case R.id.main_title_bar_right_txt: // 发送
                    Toast.makeText(context, "发送", Toast.LENGTH_SHORT).show();
                    // The keyboard is hidden before submitting because the search field may still
                    // hold the window token.
                    imm.hideSoftInputFromWindow(et_coursewarepost_search.getWindowToken(), 0);
                    procSubmitCoursePost();

                    break;
            }
        }
    };


    private AdapterView.OnItemClickListener OnItemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Courseware coursePost = (Courseware) parent.getItemAtPosition(position);
            // A missing key counts as unselected, so the first tap on a courseware selects it and
            // the next tap clears it.
            if (coursePost != null) {
                // 记得把已选择的课件状态存起来
                boolean currentState = false;
                if (adapter.isSelected.containsKey(coursePost.getCoursewareid())) {
                    currentState = adapter.isSelected.get(coursePost.getCoursewareid());
                }

                adapter.isSelected.put(coursePost.getCoursewareid(), !currentState);
                adapter.notifyDataSetChanged();

                // The strip is rebuilt from scratch on every tap: selected rows from the adapter's
                // list first, then searchList appended.
                List<Courseware> cs = getSelsectedList(adapter.cslist, adapter.isSelected);
                // getSelsectedList never returns null, so in practice the strip hides only when
                // nothing is tapped and the search list is empty.
                if ((cs != null && cs.size() != 0) || (searchList.size() != 0)) {
                    ll_coursewarepost_selected.setVisibility(View.VISIBLE);
                    cadapter.setList(cs);
                    cadapter.addList(searchList);
                    cadapter.notifyDataSetChanged();
                } else {
                    ll_coursewarepost_selected.setVisibility(View.GONE);
                    cadapter.setList(cs);
                    cadapter.notifyDataSetChanged();

                }
            }
        }
    };


    private View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Focus is cleared before launching the search screen so that the next focus gain,
            // after returning, fires this listener again; the field itself is never typed into
            // here.
            if (hasFocus) {
                et_coursewarepost_search.clearFocus();
                Intent intent = new Intent(context, InfoSendAnnounCoursewareSearchActivity.class);
                startActivityForResult(intent, ANNOUN_COURSEWARE_SEARCH);
            }

        }
    };


    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        // Both title-bar actions are wired to the same listener, which dispatches on view id.
        init(R.layout.activity_infosendannouncoursewareposting);

        m_application = (MyKidApplication) this.getApplication();
        m_smartclient = new SmartClient(m_application);

        setCenterTitle(getString(R.string.info_sendannoun_courseware));
        setLeftImage(R.drawable.ic_main_title_back);
        setLeftTitle(getString(R.string.label_action_mainbar_back), listener);
        setRightTitle(getString(R.string.label_action_posting), listener);

    }

    @Override
    public void find() {
        rcv_coursewarepost_selected = (RecyclerView) findViewById(R.id.rcv_coursewarepost_selected);
        et_coursewarepost_search = (EditText) findViewById(R.id.et_coursewarepost_search);
        xlv_coursewarepost_announ = (XListView) findViewById(R.id.xlv_coursewarepost_announ);
        ll_coursewarepost_selected = (LinearLayout) findViewById(R.id.ll_coursewarepost_selected);

        // Pull-to-load starts enabled and is switched off in loadData's success path once the last
        // page has been reached; nothing shown here turns it back on.
        xlv_coursewarepost_announ.setPullLoadEnable(true);
        xlv_coursewarepost_announ.setXListViewListener(this);

    }

    @Override
    public void bind() {
        xlv_coursewarepost_announ.setOnItemClickListener(OnItemClickListener);
        et_coursewarepost_search.setOnFocusChangeListener(onFocusChangeListener);
    }

    @Override
    public void destroy() {

    }

    @Override
    public void post() {

    }

    @Override
    public void rend() {
        // rend creates the lists and both adapters before the first loadData, which runs with
        // pagenum 0 so its result replaces the list.
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcv_coursewarepost_selected.setLayoutManager(layoutManager);

        searchList = new ArrayList<Courseware>();
        cslist = new ArrayList<Courseware>();
        adapter = new InfoSendAnnounCoursewareAdapter(context, cslist, m_application);
        xlv_coursewarepost_announ.setAdapter(adapter);
        c_cslist = new ArrayList<Courseware>();
        cadapter = new InfoSendAnnounCPSelectedAdapter(context, c_cslist, m_application);
        rcv_coursewarepost_selected.setAdapter(cadapter);

        loadData();

    }

    /**
     * Re-reads the user on every call and takes school and class from it; with no user, no request
     * is sent.
     */
    private void loadData() {
        m_user = m_application.getUser_2();
        if (m_user != null) {
            schoolid = m_user.getLastSchoolId();
            classid = m_user.getLastClassId();
            // The school id goes in the path, while the class id and paging values go as request
            // parameters.
            String url = m_application.getApisServerURL() + "/nsm/schools/" + schoolid + "/rccoursewares/today";
            SmartParams params = new SmartParams();
            params.put("classid", classid);
            params.put("pagenum", String.valueOf(pagenum));
            params.put("pagesize", String.valueOf(pagesize));
            cslist = new ArrayList<Courseware>();
            m_smartclient.get(url, params, new SmartCallback<NsmSchoolCoursewares>() {
                @Override
                public void onFailure(int arg0, String arg1) {
                    logger.error("InfoSendAnnounCoursewarePosting failure : " + arg0 + "," + arg1);
                    xlv_coursewarepost_announ.stopRefresh();
                    xlv_coursewarepost_announ.stopLoadMore();
                    xlv_coursewarepost_announ.setRefreshTime(DateUtil.formatDateDT(System.currentTimeMillis()));
                    // Rolling back the page number lets the next load-more request the same page
                    // again, e.g. a failed move from page 1 to 2 returns pagenum to 1.
                    if (pagenum > 0) {
                        pagenum--;
                    }

                    // Codes 1006 and 4 are handled as an expired login through the base activity's
                    // tokenInvalid.
                    if (arg0 == 1006 || arg0 == 4) {
                        tokenInvalid();
                    }
                }

                @Override
                public void onSuccess(int arg0, NsmSchoolCoursewares arg1) {
                    // When the response lacks data or coursewares the list is left as is, but the
                    // spinners still stop and the end-of-list check uses the previous totalcount.
                    if (arg1.getData() != null && arg1.getData().getCoursewares() != null) {
                        cslist = arg1.getData().getCoursewares();
                        totalcount = arg1.getData().getTotalcnt();

                        // Page 0 replaces the adapter's contents; later pages are appended below
                        // them.
                        if (pagenum > 0)
                            adapter.addList(cslist);
                        else
                            adapter.setList(cslist);

                        adapter.notifyDataSetChanged();
                    }

                    xlv_coursewarepost_announ.stopRefresh();
                    xlv_coursewarepost_announ.stopLoadMore();
                    xlv_coursewarepost_announ.setRefreshTime(DateUtil.formatDateDT(System.currentTimeMillis()));

                    // With totalcount 14: page 0 gives 6 < 14, page 1 gives 12 < 14, page 2 gives
                    // 18 >= 14, so pull-to-load is disabled after the third page.
                    if ((pagenum + 1) * pagesize >= totalcount) {
                        xlv_coursewarepost_announ.setPullLoadEnable(false);
                    }
                }
            }, NsmSchoolCoursewares.class);
        }
    }

    /**
     * 根据isSelct过滤选择的课件
     */
    private List<Courseware> getSelsectedList(List<Courseware> cslist, Map<Long, Boolean> isSelected) {
        // Walks the list in order and keeps each courseware whose id maps to true; ids marked true
        // but absent from the list are left out.
        List<Courseware> cs = new ArrayList<Courseware>();
        for (Courseware cp : cslist) {
            for (Map.Entry<Long, Boolean> entry : isSelected.entrySet()) {
                // Map keys are unique, so each list entry matches at most one selection entry.
                if (entry.getValue() && cp.getCoursewareid() == entry.getKey().longValue()) {
                    cs.add(cp);
                }
            }
        }

        return cs;
    }


    /**
     * 提交发送课程
     */
    private void procSubmitCoursePost() {

        // Sends only when there is a tapped selection or a search result; otherwise it shows the
        // choose-first toast.
        List<Courseware> cs = getSelsectedList(adapter.cslist, adapter.isSelected);
        if ((cs != null && cs.size() != 0) || (searchList != null && searchList.size() != 0)) {

            m_user = m_application.getUser_2();
            // Without a user whose last school and grade ids are both nonzero, nothing is sent and
            // no message is shown.
            if (m_user != null && m_user.getLastSchoolId() != 0 && m_user.getLastGradeId() != 0) {

                // 课件
                List<InformCourseShareActivity.Item> cps = new ArrayList<InformCourseShareActivity.Item>();

                // 将已选择课件的Coursewareid存在set集合中
                Map<Long, Boolean> coursePostsSeleted = adapter.isSelected;
                // A set removes duplicates, so a courseware both tapped and found by search is
                // sent once; the order of the ids sent follows the set's iteration, not the list.
                HashSet<Long> coursewaresetid = new HashSet();

                // This reads the selection map directly, so every id marked true is included
                // whether or not it appears in the strip.
                for (Map.Entry<Long, Boolean> i : coursePostsSeleted.entrySet()) {
                    if (i.getValue()) coursewaresetid.add(i.getKey());
                }

                // 从搜索界面中获得的数据添加到set中
                if (searchList != null && searchList.size() > 0) {
                    for (Courseware cw : searchList) {
                        coursewaresetid.add(cw.getCoursewareid());
                    }
                }

                // 遍历set集合，赋值给cps
                for (Long mlong : coursewaresetid)
                    cps.add(new InformCourseShareActivity.Item(mlong));

                // The notice goes to the user's last group, with an empty body, type courseware
                // and one item per unique id.
                SmartParams params = new SmartParams();
                params.put("recvgroupid", m_user.getLastGroupId());
                String title = m_user.getUserRealName() + "老师  发送的课件";
                params.put("title", title);
                params.put("contents", "");
                params.put("noticetype", "courseware");
                params.put("coursewares", cps);

                // The school id here comes from the user object, not from the schoolid field set
                // by loadData.
                String url = m_application.getApisServerURL() + "/nsm/schools/" + m_user.getLastSchoolId() + "/notices";

                m_smartclient.post(url, params, new SmartCallback<Result>() {
                    @Override
                    public void onSuccess(int arg0, Result arg1) {
                        // On success the activity stays open and the selection is kept, so
                        // pressing send again posts the same notice once more.
                        Toast.makeText(getApplicationContext(), "发送成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(int code, String arg1) {
                        logger.error("SubmitCourseShare failure : " + code + "," + arg1);
                        Toast.makeText(getApplicationContext(), "发送失败", Toast.LENGTH_SHORT).show();

                        // Uses the same expired-login codes as loadData.
                        if (code == 1006 || code == 4) {
                            tokenInvalid();
                        }
                    }
                }, Result.class);

            }
        } else {
            Toast.makeText(context, "请先选择课件！", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case ANNOUN_COURSEWARE_SEARCH:
                if (resultCode == RESULT_OK) {
                    // A non-OK result leaves the previous searchList untouched; an OK result
                    // replaces it entirely.
                    searchList = (List<Courseware>) data.getSerializableExtra("searchList");

                    if (ll_coursewarepost_selected.getVisibility() == View.GONE) {
                        ll_coursewarepost_selected.setVisibility(View.VISIBLE);
                    }

                    // The strip is rebuilt in the same order as after a tap: tapped selections
                    // first, then the search results.
                    List<Courseware> cs = getSelsectedList(adapter.cslist, adapter.isSelected);
                    cadapter.setList(cs);
                    cadapter.addList(searchList);
                    cadapter.notifyDataSetChanged();
                }
                break;

        }
    }

    /**
     * Pull-to-refresh only stops its spinner; it neither reloads nor resets pagenum.
     */
    @Override
    public void onRefresh() {
        xlv_coursewarepost_announ.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        // The page number is advanced before loading, and loadData's failure path steps it back.
        pagenum++;
        loadData();
    }
}
