/*
 * Shows the school's term weeks for the user's last class as a three-column grid, and opens the
 * day view for a tapped week. On each resume the adapter is cleared and the week list is requested
 * from the server. The callback either shows the empty-state text, or fills the adapter with one
 * item per week, pads the last row with null cells and sets the title to the school year and term.
 * A tap reads the week number and a date from tags on the cell view and passes them to
 * CurriDayActivity.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.adapter.InfoWeekHistoryAdapter;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.persist.InfoWeekItem;
import cn.selrilia.android.easyhome.teacher.response.NsmSchoolWeeks;
import cn.selrilia.android.easyhome.teacher.util.DateUtil;
import cn.selrilia.android.easyhome.teacher.util.UIProgressUtil;

import com.mykidedu.android.common.persist.User;
import com.mykidedu.android.common.smarthttp.SmartCallback;
import com.mykidedu.android.common.smarthttp.SmartClient;
import com.mykidedu.android.common.smarthttp.SmartParams;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 模块 :[课表的周次]
 */
public class CurriWeeksActivity extends UBaseActivity {

    private static final Logger logger = LoggerFactory.getLogger(CurriWeeksActivity.class);
    /**
     * Number of grid columns, used to work out how many padding cells complete the last row.
     */
    private static final int GRID_COLUMNS = 3;

    /**
     * 列表的周数
     */
    private List<InfoWeekItem> items = null;
    private InfoWeekHistoryAdapter adapter = null;

    private User m_user;
    private SmartClient m_smartclient;
    private MyKidApplication m_application;

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        init(R.layout.activity_curri_weeks);
        items = new ArrayList<InfoWeekItem>();
        // The adapter is given the same list instance, and items are added and cleared through the
        // adapter rather than on the list directly.
        adapter = new InfoWeekHistoryAdapter(this, items);

        m_application = (MyKidApplication) getApplication();
        m_smartclient = new SmartClient(m_application);
        m_user = m_application.getUser_2();
    }

    @Override
    public void bind() {
        // One Listener handles grid taps; the title bar back button and text get their own
        // Listener instances in rend.
        gv_weeks.setOnItemClickListener(new Listener());
    }

    @Override
    public void destroy() {
        logger.info("destroy");
    }

    @Override
    public void find() {
        gv_weeks = (GridView) findViewById(R.id.gv_weeks);
        gv_weeks.setAdapter(adapter);

        tv_nocontent = (TextView) findViewById(R.id.tv_nocontent);
    }

    @Override
    public void post() {
    }

    @Override
    public void rend() {
        showTitleBar(true);
        setLeftImage(R.drawable.ic_main_title_back, new Listener());
        setLeftTitle(getString(R.string.label_action_mainbar_back), new Listener());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume keeps the grid current after returning from the day view.
        loadDatas();
    }
    //*******************************************************************    private
    private class Listener implements View.OnClickListener, AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if(view == null) { return; }
            // A tap on a cell lacking either tag is ignored, so no incomplete extras are sent.
            if(view.getTag(R.id.tv_title) == null || view.getTag(R.id.tv_duration) == null) { return; }

            // The title tag holds the week number as text, so it is parsed; a non-numeric tag
            // would throw NumberFormatException.
            int weekOrder = Integer.parseInt(view.getTag(R.id.tv_title).toString());
            // The duration tag must hold a Long; the cast unboxes it and throws ClassCastException
            // for any other type.
            long fouseDate   = (long) view.getTag(R.id.tv_duration);

            logger.info("fouseDate=" + fouseDate);
            logger.info("选择了第" + weekOrder + "周");

            Intent intent=new Intent(CurriWeeksActivity.this,CurriDayActivity.class);
            // These extra keys are what the receiving activity has to look up.
            intent.putExtra("focuseDate", fouseDate);
            intent.putExtra("weekOrder",weekOrder);
            startActivity(intent);
        }

        @Override
        public void onClick(View v) {
            // Both the back icon and the back text close the activity.
            switch (v.getId()) {
                case R.id.main_title_bar_left_btn:
                case R.id.main_title_bar_left_txt:
                    finish();
                    break;
            }

        }
    }


    //*******************************************************************    private
    private void loadDatas() {
        // The success callback only appends, so clearing first keeps a reload from duplicating
        // weeks.
        adapter.clearItems();
        getTermWeeks();
    }

    private void getTermWeeks() {
        // Both callback branches dismiss this progress dialog.
        UIProgressUtil.showProgress(this, true);

        logger.info("getTermWeeks");
        //学校id
        User user = m_application.getUser_2();
        // With no logged-in user the school id falls back to 0 and the request is still sent.
        long schoolId = user != null ? user.getLastSchoolId() : 0;
        //班级id
        long classId = m_user != null ? m_user.getLastClassId() : 0;

        // For example, a school id of 12 gives the server URL followed by
        // /nsm/schools/12/termweeks, with classid passed in the params.
        String url = m_application.getApisServerURL() + "/nsm/schools/" + schoolId + "/termweeks";
        SmartParams params = new SmartParams();
        params.put("classid", classId);

        //远程查询网络数据
        m_smartclient.get(url, params, new SmartCallback<NsmSchoolWeeks>() {
            @Override
            public void onFailure(int errorCode, String info) {
                UIProgressUtil.cancelProgress();

                // A failed request hides the grid and shows the empty-state text instead.
                tv_nocontent.setVisibility(View.VISIBLE);
                gv_weeks.setVisibility(View.GONE);

                // Only error codes 1006 and 4 go to tokenInvalid(); any other failure just shows
                // the empty state.
                if (errorCode == 1006
                        || errorCode == 4) {
                    tokenInvalid();
                }

            }

            @Override
            public void onSuccess(int statusCode, NsmSchoolWeeks nsmWeeks) {

                UIProgressUtil.cancelProgress();

                // A null response, null data, or a null or empty week list all count as no
                // content.
                if (nsmWeeks == null || nsmWeeks.getData() == null
                        || nsmWeeks.getData().getTermweeks() == null
                        || nsmWeeks.getData().getTermweeks().isEmpty()) {

                    tv_nocontent.setVisibility(View.VISIBLE);
                    gv_weeks.setVisibility(View.GONE);
                    return;
                }

                tv_nocontent.setVisibility(View.GONE);
                gv_weeks.setVisibility(View.VISIBLE);
                // 填充周数
                List<NsmSchoolWeeks.WeekItem> weeks = nsmWeeks.getData().getTermweeks();

                int addItemNum = 0;
                // 填充空单元格:为了坐满3列
                if (weeks.size() % GRID_COLUMNS != 0) {
                    // Padding is the gap up to the next multiple of three. For 20 weeks, 20 % 3 =
                    // 2, so 3 - 2 = 1 null cell, giving 21 cells in 7 rows. For 18 weeks it is 0.
                    addItemNum = GRID_COLUMNS - weeks.size() % GRID_COLUMNS;
                }

                InfoWeekItem weekItem = null;
                for (NsmSchoolWeeks.WeekItem week : weeks) {
                    weekItem = new InfoWeekItem();
                    // The week number serves both as the display title and as the week order
                    // passed on when tapped.
                    weekItem.setTitle(String.valueOf(week.getTermweek()));
                    weekItem.setWeekorder(week.getTermweek());
                    weekItem.setYear(week.getYearofweek());
                    // The duration text is the start and end times, each formatted with the
                    // pattern M.d and joined by a dash.
                    weekItem.setDuration(
                            DateUtil.formateDate(week.getStarttime(), "M.d")
                                    + "-"
                                    + DateUtil.formateDate(week.getEndtime(), "M.d")
                    );
                    weekItem.setStartTime(week.getStarttime());
                    weekItem.setEndTime(week.getEndtime());
                    weekItem.setStatus(week.getTeachplanstatus());
                    adapter.addItem(weekItem);
                }
                //填充空的cell,每行3列
                if (addItemNum > 0) {
                    for (int i = 0; i < addItemNum; i++) {
                        // Null entries fill the rest of the last row, so the adapter has to render
                        // a null item as an empty cell.
                        adapter.addItem(null);
                    }
                }
                NsmSchoolWeeks.Data data = nsmWeeks.getData();
                if (data != null) {
                    // Any term value other than "second", including null, is shown as 上. The title
                    // reads as the year, then 学年, the term mark and 学期.
                    String term = "second".equals(data.getTerm()) ? "下" : "上";
                    setCenterTitle(data.getYear() + "学年" + term + "学期");
                }
                // A single notify after all appends redraws the grid once.
                adapter.notifyDataSetChanged();
            }
        }, NsmSchoolWeeks.class);
    }


    //*******************************************************************    view
    private GridView gv_weeks;
    private TextView tv_nocontent;
}
