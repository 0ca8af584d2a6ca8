/*
 * Walks the lesson plan screens under Robolectric against ServerApp. One test goes from the plan
 * list through book, chapter and plan lists to a plan's details, where a flower and a comment are
 * sent. It then goes through the current week and today's plan into the day editor, whose chapter
 * change, memo and publish are checked on the server. The other tests check that a reused plan row
 * resets its flower icon, and that leaving the day editor before a courseware request returns
 * starts no screen.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.ServerApp;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import com.mykidedu.android.common.persist.User;
import com.mykidedu.android.common.smarthttp.SmartClient;
import cn.selrilia.android.easyhome.teacher.persist.InfoWeekItem;
import cn.selrilia.android.easyhome.teacher.persist.LessonPlan;
import com.mykidedu.android.common.ui.adapter.ZuvAdapter;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Calendar;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/** O5, lesson plans and weekly plans of the older version. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class InformLessonPlanListActivityTest {

    @Test
    public void lessonPlanFoundCommentedAndFloweredAndWeekPlanEdited() throws Exception {
        MainerApplication app = ScreenSession.signIn("13800000001");
        User user = app.getUser_2();
        // Class 11 is stored back into the application through setUser. The day plans below are
        // then read from the server with classid=11.
        user.setLastClassId(11);
        app.setUser(user);
        Activity list = Robolectric.buildActivity(InformLessonPlanListActivity.class).setup().get();
        list.findViewById(R.id.main_title_bar_right_txt).performClick();
        // Each open(pick(...)) taps the first data row and builds the screen it starts: books,
        // then chapters, then plans, then the plan detail.
        Activity books = open(shadowOf(list).getNextStartedActivity());
        Activity chapters = open(pick(books, 0));
        Activity plans = open(pick(chapters, 0));
        Activity detail = open(pick(plans, 0));
        // The plan starts with no flower, and the click must raise the count to 1.
        ServerApp.waitFor(() -> "0".equals(text(detail, R.id.id_tv_action_flower)));
        detail.findViewById(R.id.id_tv_action_flower).performClick();
        ServerApp.waitFor(() -> "1".equals(text(detail, R.id.id_tv_action_flower)));
        detail.findViewById(R.id.id_tv_action_comment).performClick();
        Activity comment = open(shadowOf(detail).getNextStartedActivity());
        ((EditText) comment.findViewById(R.id.id_et_post_content)).setText("颜色卡片很好用");
        comment.findViewById(R.id.id_iv_action_post).performClick();
        // The success toast text ends with a space, so the comparison includes it.
        ServerApp.waitFor(() -> "发送成功 ".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("颜色卡片很好用", ScreenSession.get("/nsm/schools/1001/lessonplans/1201/comments").getAsJsonArray("comments").get(0).getAsJsonObject().get("contents").getAsString());

        // today's plan of the class, reached through this term's week, moved to another chapter with a memo
        Activity weeks = Robolectric.buildActivity(CurriWeeksActivity.class).setup().get();
        GridView grid = weeks.findViewById(R.id.gv_weeks);
        ServerApp.waitFor(() -> grid.getAdapter().getCount() > 0);
        // populateItems creates the grid's child views, so performItemClick has a cell to click.
        shadowOf(grid).populateItems();
        long now = System.currentTimeMillis();
        int cell = 0;
        while (!(((InfoWeekItem) grid.getAdapter().getItem(cell)).getEndTime() >= now)) cell++;
        shadowOf(grid).performItemClick(cell);
        Activity days = open(shadowOf(weeks).getNextStartedActivity());
        // Indexed by Calendar.DAY_OF_WEEK minus 1, which counts Sunday as 1. On a Wednesday, 4 - 1
        // = 3 picks ll_wednesday.
        int[] dayViews = {R.id.ll_sunday, R.id.ll_monday, R.id.ll_tuesday, R.id.ll_wednesday, R.id.ll_thursday, R.id.ll_friday, R.id.ll_saturday};
        ListView today = days.findViewById(R.id.lv_today);
        // the screen drops a tap on a day while the week's first day still loads, so today is tapped once that day has answered
        ServerApp.waitFor(() -> days.findViewById(R.id.tv_nocontent).getVisibility() == View.VISIBLE || today.getAdapter().getCount() > 2);
        days.findViewById(dayViews[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1]).performClick();
        // More than two rows means today's plans have loaded, and row 1 is the one opened.
        ServerApp.waitFor(() -> today.getAdapter().getCount() > 2);
        shadowOf(today).populateItems();
        shadowOf(today).performItemClick(1);
        CurriDayEditActivity edit = (CurriDayEditActivity) open(shadowOf(days).getNextStartedActivity());
        // the teaching tab's recommendations arrive before the chapter changes (it has no screen to answer to while its tab is rebuilt)
        ServerApp.waitFor(() -> ((ViewGroup) edit.findViewById(R.id.ll_recommend)).getChildCount() > 0
                || "暂无推荐教案".equals(ShadowToast.getTextOfLatestToast()));
        edit.findViewById(R.id.ll_chapter).performClick();
        // The chooser intent is kept so its result can be delivered back to the editor by hand.
        Intent chooser = shadowOf(edit).getNextStartedActivity();
        Activity chapters2 = open(chooser);
        ListView chapterRows = chapters2.findViewById(R.id.lv_data);
        // The first of two chapters is picked, and the server should then hold it as chapterid
        // 1111.
        ServerApp.waitFor(() -> chapterRows.getAdapter().getCount() == 2);
        shadowOf(chapterRows).populateItems();
        shadowOf(chapterRows).performItemClick(0);
        shadowOf(edit).receiveResult(chooser, shadowOf(chapters2).getResultCode(), shadowOf(chapters2).getResultIntent());
        ((EditText) edit.findViewById(R.id.et_memo)).setText("带彩色卡片");
        edit.findViewById(R.id.main_title_bar_right).performClick();
        // Polls the class's plans until the memo appears, then checks that the chapter changed.
        ServerApp.waitFor(() -> ScreenSession.get("/nsm/schools/1001/teachplans?classid=11").toString().contains("带彩色卡片"));
        assertEquals(1111, ScreenSession.get("/nsm/schools/1001/teachplans?classid=11").getAsJsonArray("teachplans").get(0).getAsJsonObject().get("chapterid").getAsLong());
        days.findViewById(R.id.main_title_bar_right_btn).performClick();
        ServerApp.waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Both plan list screens get two plans, flowered then plain, and position 1 is drawn into the
     * row made for position 0. The reused row must show the default flower icon.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void planWithoutMyFlowerShowsThePlainFlowerInARowReusedFromAFloweredPlan() throws Exception {
        ScreenSession.signIn("13800000001");
        Intent byChapter = new Intent(RuntimeEnvironment.getApplication(), InformLessonPlanByChapterActivity.class).putExtra("CATALOGID", 1101L).putExtra("ITEMID", 1111L);
        Intent byTeachPlan = new Intent(RuntimeEnvironment.getApplication(), InformLessonPlanByTeachPlanActivity.class).putExtra("ITEMID", 1302L);
        for (Intent screen : new Intent[] {byChapter, byTeachPlan}) {
            ListView rows = open(screen).findViewById(R.id.layout_lv_container);
            // Each screen loads its one plan before its contents are replaced.
            ServerApp.waitFor(() -> rows.getAdapter().getCount() == 1);
            LessonPlan flowered = new LessonPlan(), plain = new LessonPlan();
            flowered.setHasmyflower(true);
            ZuvAdapter<LessonPlan> plans = (ZuvAdapter<LessonPlan>) rows.getAdapter();
            plans.replaceAll(Arrays.asList(flowered, plain));
            // Passing position 0's row as convertView offers it to the adapter for rebinding
            // instead of inflating a new one.
            View row = plans.getView(1, plans.getView(0, null, rows), rows);
            assertEquals(R.mipmap.icon_flower_default, shadowOf(((ImageView) row.findViewById(R.id.id_iv_flower)).getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void coursewarePlayedThenLeftStartsNothing() throws Exception {
        ScreenSession.signIn("13800000001").getUser_2().setLastClassId(11);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CurriDayEditActivity.class)
                .putExtra("teachplanId", 1302L).putExtra("bookId", 1101L).putExtra("chapterId", 1111L);
        ActivityController<CurriDayEditActivity> edit = Robolectric.buildActivity(CurriDayEditActivity.class, start).setup();
        ViewGroup wares = edit.get().findViewById(R.id.ll_courseware);
        ServerApp.waitFor(() -> wares.getChildCount() > 0);
        wares.getChildAt(0).findViewById(R.id.player_preview_button).performClick();
        edit.pause().stop().destroy(); // the user leaves before the video address is answered
        // Reads SmartClient's static OkHttp client by reflection to watch its dispatcher. Once no
        // call is running, the preview request has finished.
        Field http = SmartClient.class.getDeclaredField("HTTP");
        http.setAccessible(true);
        Dispatcher calls = ((OkHttpClient) http.get(null)).dispatcher();
        ServerApp.waitFor(() -> calls.runningCallsCount() == 0);
        // Idling runs any callback the finished request posted to the main thread before the check
        // that no activity was started.
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(edit.get()).getNextStartedActivity());
    }

    static Activity open(Intent intent) throws Exception {
        // Needs an explicit component in the intent. setup runs the activity through create, start
        // and resume.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent pick(Activity screen, int row) throws Exception {
        ListView rows = screen.findViewById(R.id.layout_lv_container);
        // ListView positions count header views, so data row 0 sits at position headers.
        int headers = rows.getHeaderViewsCount();
        // Waits until there are more data rows than row, not counting headers and footers.
        ServerApp.waitFor(() -> rows.getAdapter().getCount() - headers - rows.getFooterViewsCount() > row);
        // populateItems lays out the rows, so performItemClick finds a view at that position.
        shadowOf(rows).populateItems();
        shadowOf(rows).performItemClick(headers + row);
        // Returns the intent the tap started, or null if it started none.
        return shadowOf(screen).getNextStartedActivity();
    }

    private static String text(Activity screen, int id) {
        return ((android.widget.TextView) screen.findViewById(id)).getText().toString();
    }
}
