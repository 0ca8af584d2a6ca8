/*
 * Shows the teaching plans of the user's last class for one day, inside a strip of seven day
 * cells, and lets the week plan be published. onResume builds the strip around the focus date, or
 * the current time if there is none. It tags each cell with its date, year, week and day number,
 * highlights the focus day and starts loading. Tapping a cell parses its tag into the shared time,
 * year, week and dayOfWeek fields, moves the highlight and reloads. Loading sends two GET
 * requests: one fills the list with the day's plans, the other sets the publish button and
 * teachplanId, which the publish POST then needs. Tapping a plan opens one of two editors, and the
 * focus date and week order they return feed the next onResume.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import cc.zuv.android.wspace.widget.xlistview.XListView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.adapter.InfoCurrsAdapter;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.persist.InfoCurrItem;
import cn.selrilia.android.easyhome.teacher.response.NsmCurrToday;
import cn.selrilia.android.easyhome.teacher.response.NsmSchoolWeekPlanState;
import cn.selrilia.android.easyhome.teacher.util.DateUtil;
import cn.selrilia.android.easyhome.teacher.util.UIProgressUtil;

import com.mykidedu.android.common.persist.User;
import com.mykidedu.android.common.response.Result;
import com.mykidedu.android.common.smarthttp.SmartCallback;
import com.mykidedu.android.common.smarthttp.SmartClient;
import com.mykidedu.android.common.smarthttp.SmartParams;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CurriDayActivity extends UBaseActivity {

	private static final Logger logger = LoggerFactory
			.getLogger(CurriDayActivity.class);

	/**
	 * Request codes that tell onActivityResult which editor returned: this one is for plans with a
	 * book or chapter, the next for plans with neither.
	 */
	public static final int REQUEST_BOOKCHAPTER_EDIT = 273;
	public static final int REQUEST_NO_BOOKCHAPTER_EDIT = 274;

	private View ll_left;
	private TextView tv_title;
	private View ll_sunday;

	private TextView tv_sunday_week;
	private TextView tv_sunday_day;
	private View ll_monday;

	private TextView tv_monday_week;
	private TextView tv_monday_day;
	private View ll_tuesday;

	private TextView tv_tuesday_week;
	private TextView tv_tuesday_day;
	private View ll_wednesday;

	private TextView tv_wednesday_week;
	private TextView tv_wednesday_day;
	private View ll_thursday;

	private TextView tv_thursday_week;
	private TextView tv_thursday_day;
	private View ll_friday;

	private TextView tv_friday_week;
	private TextView tv_friday_day;
	private View ll_saturday;

	private TextView tv_saturday_week;
	private TextView tv_saturday_day;

	private TextView tv_date;

	private XListView lv_today;
	private TextView tv_nocontent;
	private TextView tv_right;

	/**
	 * Day indexes used by switchWeekDay, counted from Sunday as 0 so they equal
	 * Calendar.DAY_OF_WEEK minus 1. The Monday to Saturday values also go into the cell tags,
	 * while Sunday's tag uses 7 instead of 0.
	 */
	private static final int WEEK_SUNDAY = 0; // 周日
	private static final int WEEK_MONDAY = 1; // 周一
	private static final int WEEK_TUESDAY = 2;
	private static final int WEEK_WEDNESDAY = 3;
	private static final int WEEK_THURSDAY = 4;
	private static final int WEEK_FRIDAY = 5;
	private static final int WEEK_SATURDAY = 6;

	private MyKidApplication m_application;
	private SmartClient m_smartclient;
	private User m_user;

	/**
	 * Backing list handed to the adapter in prev; the request callbacks change it through the
	 * adapter's own methods.
	 */
	private List<InfoCurrItem> items;
	private InfoCurrsAdapter adapter;

	/**
	 * Milliseconds of the selected day. getTodayCurrs sends this field as its "time" parameter
	 * rather than taking an argument, so it must be set before loadDatas runs, and a value of 0 or
	 * less makes that request do nothing.
	 */
	private long time;
	/**
	 * Year, week and day number of the selected cell, taken from the calendar in onResume or
	 * parsed from a cell tag in onClick; year and week also go to the week-state request.
	 */
	private int year;
	private int week;
	private int dayOfWeek;

	// 焦点日期
	private long focuseDate;
	// 周排序
	private int weekOrder = 0;
	// 周排序标题
	private String title = "";

	/**
	 * Set when loadDatas starts the requests and cleared in either callback of the day-plan
	 * request; while it is set, further loads are skipped.
	 */
	private boolean isLoading = false;

	/**
	 * Week plan id from the last week-state response; updateWeekPlansState refuses to post while
	 * it is 0 or less.
	 */
	private long teachplanId;

	@Override
	public void prev(Bundle savedInstanceState) {
		super.prev(savedInstanceState);
		init(R.layout.activity_curri_day_list);
		Intent intent = getIntent();
		if (intent != null) {
			focuseDate = intent.getLongExtra("focuseDate", 0);
			weekOrder = intent.getIntExtra("weekOrder", 0);
		}
		logger.info("focuseDate=" + focuseDate + ",weekOrder=" + weekOrder);

		items = new ArrayList<InfoCurrItem>();
		adapter = new InfoCurrsAdapter(this, items);
		m_application = (MyKidApplication) this.getApplication();
		m_smartclient = new SmartClient(m_application);
		// Cached user; each request method checks it for null and for positive school and class
		// ids before building a URL.
		m_user = m_application.getUser_2();
	}

	/**
	 * Only logs; no request started here is cancelled.
	 */
	@Override
	public void destroy() {
		logger.info("destroy");
	}

	@Override
	public void find() {
		ll_left = findViewById(R.id.ll_left);
		tv_title = (TextView) findViewById(R.id.main_title_bar_left_txt2);
		tv_right = (TextView) findViewById(R.id.main_title_bar_right_btn);
		ll_sunday = findViewById(R.id.ll_sunday);
		ll_monday = findViewById(R.id.ll_monday);
		ll_tuesday = findViewById(R.id.ll_tuesday);
		ll_wednesday = findViewById(R.id.ll_wednesday);
		ll_thursday = findViewById(R.id.ll_thursday);
		ll_friday = findViewById(R.id.ll_friday);
		ll_saturday = findViewById(R.id.ll_saturday);
		tv_sunday_week = (TextView) ll_sunday.findViewById(R.id.tv_week_day);
		tv_sunday_day = (TextView) ll_sunday.findViewById(R.id.tv_month_day);
		tv_monday_week = (TextView) ll_monday.findViewById(R.id.tv_week_day);
		tv_monday_day = (TextView) ll_monday.findViewById(R.id.tv_month_day);
		tv_tuesday_week = (TextView) ll_tuesday.findViewById(R.id.tv_week_day);
		tv_tuesday_day = (TextView) ll_tuesday.findViewById(R.id.tv_month_day);
		tv_wednesday_week = (TextView) ll_wednesday
				.findViewById(R.id.tv_week_day);
		tv_wednesday_day = (TextView) ll_wednesday
				.findViewById(R.id.tv_month_day);
		tv_thursday_week = (TextView) ll_thursday
				.findViewById(R.id.tv_week_day);
		tv_thursday_day = (TextView) ll_thursday
				.findViewById(R.id.tv_month_day);
		tv_friday_week = (TextView) ll_friday.findViewById(R.id.tv_week_day);
		tv_friday_day = (TextView) ll_friday.findViewById(R.id.tv_month_day);
		tv_saturday_week = (TextView) ll_saturday
				.findViewById(R.id.tv_week_day);
		tv_saturday_day = (TextView) ll_saturday
				.findViewById(R.id.tv_month_day);
		tv_date = (TextView) findViewById(R.id.tv_date);
		lv_today = (XListView) findViewById(R.id.lv_today);
		lv_today.setAdapter(adapter);
		tv_nocontent = (TextView) findViewById(R.id.tv_nocontent);
	}

	@Override
	public void bind() {
		ll_left.setOnClickListener(new Listener());
		ll_monday.setOnClickListener(new Listener());
		ll_tuesday.setOnClickListener(new Listener());
		ll_wednesday.setOnClickListener(new Listener());
		ll_thursday.setOnClickListener(new Listener());
		ll_friday.setOnClickListener(new Listener());
		ll_saturday.setOnClickListener(new Listener());
		ll_sunday.setOnClickListener(new Listener());
		lv_today.setXListViewListener(new Listener());
		lv_today.setPullLoadEnable(false);
		lv_today.setPullRefreshEnable(true);
		lv_today.setOnItemClickListener(new Listener());

		tv_right.setOnClickListener(new Listener());
	}

	@Override
	public void rend() {
	}

	@Override
	public void post() {
	}

	@Override
	protected void onResume() {
		logger.info("onResume");
		super.onResume();
		adapter.clearItems();
		adapter.notifyDataSetChanged();
		Calendar calendar = Calendar.getInstance(Locale.CHINESE);

		// With no focus date, the calendar keeps the current time.
		if (focuseDate > 0) {
			calendar.setTime(new Date(focuseDate));
		}
		// The numbered week title, e.g. "第3周" for weekOrder 3, is used only when both a focus date
		// and a positive week order arrived; otherwise the title reads "本周".
		if (focuseDate > 0 && weekOrder > 0) {
			StringBuilder sbTitle = new StringBuilder();
			sbTitle.append("第");
			sbTitle.append(weekOrder);
			sbTitle.append("周");
			title = sbTitle.toString();
		} else {
			title = "本周";
		}

		logger.info("focuseDate=" + focuseDate);
		// Calendar.DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so subtracting 1 gives the
		// WEEK_ index: a Wednesday gives 4 - 1 = 3, which is WEEK_WEDNESDAY.
		int week_day = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		String date = DateUtil.formateDate(calendar.getTimeInMillis(),
				"MM月dd日");
		switchWeekDay(date, week_day);
		time = calendar.getTimeInMillis();

		year = DateUtil.getYear(calendar);
		week = DateUtil.getWeekOfYear(calendar);
		dayOfWeek = DateUtil.getDayOfWeek(calendar);
		logger.info(year + "," + week + "," + dayOfWeek);
		// Two parallel arrays of seven entries, filled Monday first: entry 0 supplies the date
		// part of each cell tag, which onClick later parses with the pattern "yyyy年MM月dd日", and
		// entry 1 supplies the text shown in the cell.
		List<String[]> list = DateUtil.getWeekDateByCalendar(calendar);
		String[] dates = list.get(0);
		String[] solDates = list.get(1);

		// Tag layout is "date,year,week,day". For example, with week 12, the Thursday cell gets
		// "<date>,<year>,12,4". Every cell gets the same year and week, taken from the focus
		// calendar.
		ll_monday.setTag(dates[0] + "," + year + "," + week + ","
				+ WEEK_MONDAY);
		tv_monday_week.setText(R.string.info_title_monday);
		tv_monday_day.setText(solDates[0]);

		ll_tuesday.setTag(dates[1] + "," + year + "," + week + ","
				+ WEEK_TUESDAY);
		tv_tuesday_week.setText(R.string.info_title_tuesday);
		tv_tuesday_day.setText(solDates[1]);

		ll_wednesday.setTag(dates[2] + "," + year + "," + week + ","
				+ WEEK_WEDNESDAY);
		tv_wednesday_week.setText(R.string.info_title_wednesday);
		tv_wednesday_day.setText(solDates[2]);

		ll_thursday.setTag(dates[3] + "," + year + "," + week + ","
				+ WEEK_THURSDAY);
		tv_thursday_week.setText(R.string.info_title_thursday);
		tv_thursday_day.setText(solDates[3]);

		ll_friday.setTag(dates[4] + "," + year + "," + week + ","
				+ WEEK_FRIDAY);
		tv_friday_week.setText(R.string.info_title_friday);
		tv_friday_day.setText(solDates[4]);

		ll_saturday.setTag(dates[5] + "," + year + "," + week + ","
				+ WEEK_SATURDAY);
		tv_saturday_week.setText(R.string.info_title_saturday);
		tv_saturday_day.setText(solDates[5]);

		// 周日在标签中记为一周的第7天
		ll_sunday.setTag(dates[6] + "," + year + "," + week + ",7");
		tv_sunday_week.setText(R.string.info_title_sunday);
		tv_sunday_day.setText(solDates[6]);

		tv_title.setText(title);

		tv_right.setText(this.getString(R.string.curri_main_title_bar_right_text_distribute));
		// This first load uses the focus day's year, week and day; the time field was set from the
		// same calendar above.
		loadDatas(year, week, dayOfWeek);
	}

	/**
	 * Both requests run asynchronously, so the list's refresh and load-more indicators are stopped
	 * right after they are sent, and also when a load is skipped, rather than when the data
	 * arrives. The refresh time shown is the current clock time.
	 */
	private void loadDatas(int year, int week, int dayOfWeek) {
		if (!isLoading) {
			isLoading = true;
			logger.info("加载" + year + "年" + "第" + week + "周" + "第" + dayOfWeek
					+ "天的数据");
			getTodayCurrs();

			getWeekPlansState(year, week);
		}
		lv_today.stopLoadMore();
		lv_today.stopRefresh();
		lv_today.setRefreshTime(DateUtil.formateDate(
				System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
	}

	/**
	 * Builds the label "MM月dd日" + tab + weekday name for tv_date, gives the chosen cell the plan
	 * drawable and the focus text color, and clears the background and whitens the text of the
	 * other six. An index outside 0 to 6 changes no cell, and the label holds only the date and
	 * the tab.
	 */
	private void switchWeekDay(String date, int curr_week_day) {
		StringBuffer sb = new StringBuffer();
		sb.append(date + "\t");

		int focuseColor = this.getResources().getColor(
				R.color.curri_week_focuse_text_color);
		int unfocuseColor = Color.WHITE;

		switch (curr_week_day) {
		case WEEK_SUNDAY:
			sb.append("周日");
			ll_sunday.setBackgroundResource(R.drawable.icon_curri_plan);
			tv_sunday_week.setTextColor(focuseColor);
			tv_sunday_day.setTextColor(focuseColor);
			ll_monday.setBackgroundDrawable(null);
			tv_monday_week.setTextColor(unfocuseColor);
			tv_monday_day.setTextColor(unfocuseColor);
			ll_tuesday.setBackgroundDrawable(null);
			tv_tuesday_week.setTextColor(unfocuseColor);
			tv_tuesday_day.setTextColor(unfocuseColor);
			ll_wednesday.setBackgroundDrawable(null);
			tv_wednesday_week.setTextColor(unfocuseColor);
			tv_wednesday_day.setTextColor(unfocuseColor);
			ll_thursday.setBackgroundDrawable(null);
			tv_thursday_week.setTextColor(unfocuseColor);
			tv_thursday_day.setTextColor(unfocuseColor);
			ll_friday.setBackgroundDrawable(null);
			tv_friday_week.setTextColor(unfocuseColor);
			tv_friday_day.setTextColor(unfocuseColor);
			ll_saturday.setBackgroundDrawable(null);
			tv_saturday_week.setTextColor(unfocuseColor);
			tv_saturday_day.setTextColor(unfocuseColor);
			break;
		case WEEK_MONDAY:
			sb.append("周一");
			ll_sunday.setBackgroundDrawable(null);
			tv_sunday_week.setTextColor(unfocuseColor);
			tv_sunday_day.setTextColor(unfocuseColor);
			ll_monday.setBackgroundResource(R.drawable.icon_curri_plan);
			tv_monday_week.setTextColor(focuseColor);
			tv_monday_day.setTextColor(focuseColor);
			ll_tuesday.setBackgroundDrawable(null);
			tv_tuesday_week.setTextColor(unfocuseColor);
			tv_tuesday_day.setTextColor(unfocuseColor);
			ll_wednesday.setBackgroundDrawable(null);
			tv_wednesday_week.setTextColor(unfocuseColor);
			tv_wednesday_day.setTextColor(unfocuseColor);
			ll_thursday.setBackgroundDrawable(null);
			tv_thursday_week.setTextColor(unfocuseColor);
			tv_thursday_day.setTextColor(unfocuseColor);
			ll_friday.setBackgroundDrawable(null);
			tv_friday_week.setTextColor(unfocuseColor);
			tv_friday_day.setTextColor(unfocuseColor);
			ll_saturday.setBackgroundDrawable(null);
			tv_saturday_week.setTextColor(unfocuseColor);
			tv_saturday_day.setTextColor(unfocuseColor);
			break;
		case WEEK_TUESDAY:
			sb.append("周二");
			ll_sunday.setBackgroundDrawable(null);
			tv_sunday_week.setTextColor(unfocuseColor);
			tv_sunday_day.setTextColor(unfocuseColor);
			ll_monday.setBackgroundDrawable(null);
			tv_monday_week.setTextColor(unfocuseColor);
			tv_monday_day.setTextColor(unfocuseColor);
			ll_tuesday.setBackgroundResource(R.drawable.icon_curri_plan);
			tv_tuesday_week.setTextColor(focuseColor);
			tv_tuesday_day.setTextColor(focuseColor);
			ll_wednesday.setBackgroundDrawable(null);
			tv_wednesday_week.setTextColor(unfocuseColor);
			tv_wednesday_day.setTextColor(unfocuseColor);
			ll_thursday.setBackgroundDrawable(null);
			tv_thursday_week.setTextColor(unfocuseColor);
			tv_thursday_day.setTextColor(unfocuseColor);
			ll_friday.setBackgroundDrawable(null);
			tv_friday_week.setTextColor(unfocuseColor);
			tv_friday_day.setTextColor(unfocuseColor);
			ll_saturday.setBackgroundDrawable(null);
			tv_saturday_week.setTextColor(unfocuseColor);
			tv_saturday_day.setTextColor(unfocuseColor);
			break;
		case WEEK_WEDNESDAY:
			sb.append("周三");
			ll_sunday.setBackgroundDrawable(null);
			tv_sunday_week.setTextColor(unfocuseColor);
			tv_sunday_day.setTextColor(unfocuseColor);
			ll_monday.setBackgroundDrawable(null);
			tv_monday_week.setTextColor(unfocuseColor);
			tv_monday_day.setTextColor(unfocuseColor);
			ll_tuesday.setBackgroundDrawable(null);
			tv_tuesday_week.setTextColor(unfocuseColor);
			tv_tuesday_day.setTextColor(unfocuseColor);
			ll_wednesday.setBackgroundResource(R.drawable.icon_curri_plan);
			tv_wednesday_week.setTextColor(focuseColor);
			tv_wednesday_day.setTextColor(focuseColor);
			ll_thursday.setBackgroundDrawable(null);
			tv_thursday_week.setTextColor(unfocuseColor);
			tv_thursday_day.setTextColor(unfocuseColor);
			ll_friday.setBackgroundDrawable(null);
			tv_friday_week.setTextColor(unfocuseColor);
			tv_friday_day.setTextColor(unfocuseColor);
			ll_saturday.setBackgroundDrawable(null);
			tv_saturday_week.setTextColor(unfocuseColor);
			tv_saturday_day.setTextColor(unfocuseColor);
			break;
		case WEEK_THURSDAY:
			sb.append("周四");
			ll_sunday.setBackgroundDrawable(null);
			tv_sunday_week.setTextColor(unfocuseColor);
			tv_sunday_day.setTextColor(unfocuseColor);
			ll_monday.setBackgroundDrawable(null);
			tv_monday_week.setTextColor(unfocuseColor);
			tv_monday_day.setTextColor(unfocuseColor);
			ll_tuesday.setBackgroundDrawable(null);
			tv_tuesday_week.setTextColor(unfocuseColor);
			tv_tuesday_day.setTextColor(unfocuseColor);
			ll_wednesday.setBackgroundDrawable(null);
			tv_wednesday_week.setTextColor(unfocuseColor);
			tv_wednesday_day.setTextColor(unfocuseColor);
			ll_thursday.setBackgroundResource(R.drawable.icon_curri_plan);
			tv_thursday_week.setTextColor(focuseColor);
			tv_thursday_day.setTextColor(focuseColor);
			ll_friday.setBackgroundDrawable(null);
			tv_friday_week.setTextColor(unfocuseColor);
			tv_friday_day.setTextColor(unfocuseColor);
			ll_saturday.setBackgroundDrawable(null);
			tv_saturday_week.setTextColor(unfocuseColor);
			tv_saturday_day.setTextColor(unfocuseColor);
			break;
		case WEEK_FRIDAY:
			sb.append("周五");
			ll_sunday.setBackgroundDrawable(null);
			tv_sunday_week.setTextColor(unfocuseColor);
			tv_sunday_day.setTextColor(unfocuseColor);
			ll_monday.setBackgroundDrawable(null);
			tv_monday_week.setTextColor(unfocuseColor);
			tv_monday_day.setTextColor(unfocuseColor);
			ll_tuesday.setBackgroundDrawable(null);
			tv_tuesday_week.setTextColor(unfocuseColor);
			tv_tuesday_day.setTextColor(unfocuseColor);
			ll_wednesday.setBackgroundDrawable(null);
			tv_wednesday_week.setTextColor(unfocuseColor);
			tv_wednesday_day.setTextColor(unfocuseColor);
			ll_thursday.setBackgroundDrawable(null);
			tv_thursday_week.setTextColor(unfocuseColor);
			tv_thursday_day.setTextColor(unfocuseColor);
			ll_friday.setBackgroundResource(R.drawable.icon_curri_plan);
			tv_friday_week.setTextColor(focuseColor);
			tv_friday_day.setTextColor(focuseColor);
			ll_saturday.setBackgroundDrawable(null);
			tv_saturday_week.setTextColor(unfocuseColor);
			tv_saturday_day.setTextColor(unfocuseColor);
			break;
		case WEEK_SATURDAY:
			sb.append("周六");
			ll_sunday.setBackgroundDrawable(null);
			tv_sunday_week.setTextColor(unfocuseColor);
			tv_sunday_day.setTextColor(unfocuseColor);
			ll_monday.setBackgroundDrawable(null);
			tv_monday_week.setTextColor(unfocuseColor);
			tv_monday_day.setTextColor(unfocuseColor);
			ll_tuesday.setBackgroundDrawable(null);
			tv_tuesday_week.setTextColor(unfocuseColor);
			tv_tuesday_day.setTextColor(unfocuseColor);
			ll_wednesday.setBackgroundDrawable(null);
			tv_wednesday_week.setTextColor(unfocuseColor);
			tv_wednesday_day.setTextColor(unfocuseColor);
			ll_thursday.setBackgroundDrawable(null);
			tv_thursday_week.setTextColor(unfocuseColor);
			tv_thursday_day.setTextColor(unfocuseColor);
			ll_friday.setBackgroundDrawable(null);
			tv_friday_week.setTextColor(unfocuseColor);
			tv_friday_day.setTextColor(unfocuseColor);
			ll_saturday.setBackgroundResource(R.drawable.icon_curri_plan);
			tv_saturday_week.setTextColor(focuseColor);
			tv_saturday_day.setTextColor(focuseColor);

			ll_sunday.setBackgroundDrawable(null);
			ll_monday.setBackgroundDrawable(null);
			ll_tuesday.setBackgroundDrawable(null);
			ll_wednesday.setBackgroundDrawable(null);
			ll_thursday.setBackgroundDrawable(null);
			ll_friday.setBackgroundDrawable(null);
			ll_saturday.setBackgroundResource(R.drawable.icon_curri_plan);
			break;
		default:
			break;
		}
		tv_date.setText(sb.toString());
	}

	/**
	 * Handles clicks on the back area, the publish button and the seven day cells, pull-to-refresh
	 * on the list, and taps on list rows.
	 */
	class Listener implements View.OnClickListener,
			XListView.IXListViewListener, AdapterView.OnItemClickListener {

		@Override
		public void onClick(View v) {

			// Only the day cells are given tags in onResume; for the back area and the publish
			// button the tag is null, so time, year, week and focuseDate keep their values.
			String date = (String) v.getTag();
			if (date != null) {
				try {
					// SimpleDateFormat.parse reads only the leading date and ignores the rest of
					// the tag, so "<date>,<year>,12,4" yields the date's milliseconds. If parsing
					// fails, the error is logged and time keeps its earlier value.
					time = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINESE)
							.parse(date).getTime();
					logger.info("time=" + time);
				} catch (ParseException e) {
					logger.error(e.getMessage(), e);
				}

				// Fields 1 to 3 of the tag are year, week and day number; a tag without them would
				// throw here.
				String[] d_w_dw = date.split(",");
				year = Integer.parseInt(d_w_dw[1]);
				week = Integer.parseInt(d_w_dw[2]);
				dayOfWeek = Integer.parseInt(d_w_dw[3]);
				logger.info(year + "," + week + "," + dayOfWeek);

				// 获得焦点日期
				try {
					// The focus date is stored too, so an editor opened next gets the tapped day
					// and hands it back through onActivityResult.
					focuseDate = new SimpleDateFormat("yyyy年MM月dd日").parse(
							d_w_dw[0]).getTime();
					logger.info("new focuseDate=" + focuseDate);
				} catch (ParseException e) {
					logger.error(e.getMessage(), e);
				}
			}

			// Computed from time after it may have been updated from the tag, so the label shows
			// the tapped cell's date.
			String showDate = DateUtil.formateDate(time, "MM月dd日");

			switch (v.getId()) {
			case R.id.ll_left:
				finish();
				break;
			case R.id.main_title_bar_right_btn:
				logger.info("发布课程");
				// Publishes the week plan whose id came from the last week-state response.
				updateWeekPlansState();
				break;
			case R.id.ll_monday:
				// Each cell passes its own WEEK_ constant for highlighting, and the fields parsed
				// from its tag for loading.
				switchWeekDay(showDate, WEEK_MONDAY);
				loadDatas(year, week, dayOfWeek);
				break;
			case R.id.ll_tuesday:
				switchWeekDay(showDate, WEEK_TUESDAY);
				loadDatas(year, week, dayOfWeek);
				break;
			case R.id.ll_wednesday:
				switchWeekDay(showDate, WEEK_WEDNESDAY);
				loadDatas(year, week, dayOfWeek);
				break;
			case R.id.ll_thursday:
				switchWeekDay(showDate, WEEK_THURSDAY);
				loadDatas(year, week, dayOfWeek);
				break;
			case R.id.ll_friday:
				switchWeekDay(showDate, WEEK_FRIDAY);
				loadDatas(year, week, dayOfWeek);
				break;
			case R.id.ll_saturday:
				switchWeekDay(showDate, WEEK_SATURDAY);
				loadDatas(year, week, dayOfWeek);
				break;
			case R.id.ll_sunday:
				switchWeekDay(showDate, WEEK_SUNDAY);
				loadDatas(year, week, dayOfWeek);
				break;

			default:
				break;
			}
		}

		@Override
		public void onRefresh() {
			// The cleared adapter is refreshed at once. A successful response clears and refills
			// it anyway.
			adapter.getItems().clear();
			adapter.notifyDataSetChanged();
			// If a load is still in progress, loadDatas skips the requests and only stops the
			// refresh indicator, so the list stays empty until that earlier response arrives.
			loadDatas(year, week, dayOfWeek);
		}

		@Override
		public void onLoadMore() {
		}

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			logger.info("编辑计划");
			// Rows are read through the AdapterView rather than by position in the adapter, so any
			// header row the list adds is accounted for; a null item is ignored.
			Object obj = arg0.getItemAtPosition(arg2);
			if (obj != null) {
				InfoCurrItem item = (InfoCurrItem) obj;
				if (item.getBookId() == 0 && item.getChapterId() == 0) {
					Intent intent = new Intent(CurriDayActivity.this,
							CurriDayNoBookEditActivity.class);
					intent.putExtra("teachplanId", item.getTeachplanId());
					intent.putExtra("bookId", item.getBookId());
					intent.putExtra("bookName", item.getBookName());
					intent.putExtra("subjectName", item.getSubjName());
					// 焦点日期
					intent.putExtra("focuseDate", focuseDate);
					intent.putExtra("weekOrder", weekOrder);

					intent.putExtra("activityName", item.getActivityName());
					intent.putExtra("inteachbook", item.isInteachbook());
					intent.putExtra("memo", item.getRemarks());
					startActivityForResult(intent, REQUEST_NO_BOOKCHAPTER_EDIT);
				} else {
					Intent intent = new Intent(CurriDayActivity.this,
							CurriDayEditActivity.class);
					intent.putExtra("teachplanId", item.getTeachplanId());
					intent.putExtra("bookId", item.getBookId());
					intent.putExtra("chapterId", item.getChapterId());
					intent.putExtra("bookName", item.getBookName());
					intent.putExtra("chaperName", item.getSubjChapter());
					intent.putExtra("subjectName", item.getSubjName());
					intent.putExtra("memo", item.getRemarks());
					// 焦点日期
					intent.putExtra("focuseDate", focuseDate);
					intent.putExtra("weekOrder", weekOrder);
					startActivityForResult(intent, REQUEST_BOOKCHAPTER_EDIT);
				}
			}
		}
	}

	/**
	 * Requests the plans for the day in the time field and the user's last school and class, with
	 * view type "dayofweek". It returns silently when the user, either id or time is missing or
	 * not positive.
	 */
	private void getTodayCurrs() {
		if (m_user == null || m_user.getLastSchoolId() <= 0
				|| m_user.getLastClassId() <= 0 || time <= 0) {
			return;
		}
		UIProgressUtil.showProgress(this, true);
		// The ids are read again from the application's user rather than from m_user.
		long schoolId = m_application.getUser_2().getLastSchoolId();
		long classId = m_application.getUser_2().getLastClassId();

		String url = m_application.getApisServerURL() + "/nsm/schools/"
				+ schoolId + "/teachplans/days";
		SmartParams params = new SmartParams();
		params.put("classid", classId);
		params.put("time", time);
		params.put("viewtype", "dayofweek");
		m_smartclient.get(url, params, new SmartCallback<NsmCurrToday>() {

			@Override
			public void onFailure(int statusCode, String message) {
				UIProgressUtil.cancelProgress();
				// On failure the list is hidden and the no-content text shown. The codes 1006 and
				// 4 are handled as an invalid token.
				tv_nocontent.setVisibility(View.VISIBLE);
				lv_today.setVisibility(View.GONE);
				isLoading = false;

				if (statusCode == 1006 || statusCode == 4) {
					tokenInvalid();
				}
			}

			@Override
			public void onSuccess(int statusCode, NsmCurrToday result) {
				UIProgressUtil.cancelProgress();
				isLoading = false;
				// A null result, null data, null plan list or empty list all lead to the
				// no-content view; the list is cleared and refilled only when at least one plan
				// came back.
				if (result != null && result.getData() != null
						&& result.getData().getTeachplans() != null
						&& !result.getData().getTeachplans().isEmpty()) {
					tv_nocontent.setVisibility(View.GONE);
					lv_today.setVisibility(View.VISIBLE);
					adapter.clearItems();

					List<NsmCurrToday.Item> currs = result.getData().getTeachplans();

					for (NsmCurrToday.Item item : currs) {
						// Each response item is copied field by field into an InfoCurrItem in
						// response order; the book id, chapter id and book-flag fields set here
						// decide which editor onItemClick opens.
						InfoCurrItem curr = new InfoCurrItem();
						curr.setTeachplanId(item.getTeachplanid());
						curr.setBookId(item.getBookid());
						curr.setStartTime(item.getStarttime());
						curr.setEndTime(item.getEndtime());
						curr.setActivityName(item.getActivity());
						curr.setSubjName(item.getSubjectname());
						curr.setSubjChapter(item.getBookchapter());
						curr.setChapterId(item.getChapterid());
						curr.setBookName(item.getBookname());
						curr.setRemarks(item.getRemarks());
						curr.setInteachbook(item.isInteachbook());
						adapter.addItem(curr);
					}
					adapter.notifyDataSetChanged();
				} else {
					tv_nocontent.setVisibility(View.VISIBLE);
					lv_today.setVisibility(View.GONE);
				}
			}

		}, NsmCurrToday.class);
	}

	/**
	 * Requests the publish state of the week plan for the given year and week of the user's last
	 * class. The progress dialog is shown before the checks and cancelled again if any id, the
	 * year or the week is missing or not positive.
	 */
	private void getWeekPlansState(int year, int week) {
		UIProgressUtil.showProgress(this, true);

		if (m_user == null || m_user.getLastSchoolId() <= 0
				|| m_user.getLastClassId() <= 0 || year <= 0 || week <= 0) {
			UIProgressUtil.cancelProgress();
			return;
		}

		long schoolId = m_user.getLastSchoolId();
		long classId = m_user.getLastClassId();

		String url = m_application.getApisServerURL() + "/nsm/schools/"
				+ schoolId + "/weekteachplans";
		SmartParams params = new SmartParams();
		params.put("classid", classId);
		params.put("year", year);
		params.put("week", week);
		m_smartclient.get(url, params, new SmartCallback<NsmSchoolWeekPlanState>() {

			@Override
			public void onFailure(int statusCode, String message) {
				UIProgressUtil.cancelProgress();
				if (statusCode == 1006 || statusCode == 4) {
					tokenInvalid();
				}
			}

			@Override
			public void onSuccess(int statusCode, NsmSchoolWeekPlanState result) {
				UIProgressUtil.cancelProgress();
				if (result != null && result.getData() != null) {
					// Saved so that updateWeekPlansState can address this week plan by id.
					teachplanId = result.getData().getTeachplanweekid();// 设置标识为了更新状态使用

					String status = result.getData().getStatus();
					// Only the status "inactive" leaves the button enabled and marked as
					// unpublished; any other status, including null, shows it as published and
					// disables it.
					if ("inactive".equals(status)) {
						tv_right.setText("未发布");
						tv_right.setEnabled(true);
					} else {
						tv_right.setText("已发布");
						tv_right.setEnabled(false);
					}
				}
			}
		}, NsmSchoolWeekPlanState.class);
	}

	/**
	 * Posts status "active" for the week plan saved in teachplanId, at a URL that ends in that id.
	 * A missing user, a school id or plan id of 0 or less cancels the progress dialog and sends
	 * nothing.
	 */
	private void updateWeekPlansState() {
		UIProgressUtil.showProgress(this, true);
		if (m_user == null || m_user.getLastSchoolId() <= 0 || teachplanId <= 0) {
			UIProgressUtil.cancelProgress();
			return;
		}
		long schoolId = m_user.getLastSchoolId();
		String url = m_application.getApisServerURL() + "/nsm/schools/"
				+ schoolId + "/weekteachplans/" + teachplanId;
		SmartParams params = new SmartParams();
		params.put("status", "active");
		m_smartclient.post(url, params, new SmartCallback<Result>() {

			@Override
			public void onFailure(int statusCode, String message) {
				// Shows the server's message, then handles the codes 1006 and 4 as an invalid
				// token, as the other requests do.
				Toast.makeText(CurriDayActivity.this, message, Toast.LENGTH_SHORT)
						.show();
				UIProgressUtil.cancelProgress();
				if (statusCode == 1006 || statusCode == 4) {
					tokenInvalid();
				}
			}

			@Override
			public void onSuccess(int statusCode, Result result) {
				UIProgressUtil.cancelProgress();
				// A result code of 0 counts as success and locks the button as published. Any
				// other code, or a null result, shows the failure toast and re-enables the button.
				if (result != null && result.getResult() == 0) {
					Toast.makeText(CurriDayActivity.this, "发布成功",
							Toast.LENGTH_SHORT).show();
					tv_right.setText("已发布");
					tv_right.setEnabled(false);
				} else {
					Toast.makeText(CurriDayActivity.this, "发布失败",
							Toast.LENGTH_SHORT).show();
					tv_right.setText("发布");
					tv_right.setEnabled(true);
				}
			}

		}, Result.class);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		logger.info("onActivityResult");
		if (requestCode == REQUEST_BOOKCHAPTER_EDIT
				&& RESULT_OK == resultCode && data != null) {
			// 更新焦点日期
			focuseDate = data.getLongExtra("focuseDate", 0);
			weekOrder = data.getIntExtra("weekOrder", 0);

		} else if (requestCode == REQUEST_NO_BOOKCHAPTER_EDIT
				&& RESULT_OK == resultCode && data != null) {
			// 更新焦点日期
			focuseDate = data.getLongExtra("focuseDate", 0);
			weekOrder = data.getIntExtra("weekOrder", 0);
		}
	}
}
