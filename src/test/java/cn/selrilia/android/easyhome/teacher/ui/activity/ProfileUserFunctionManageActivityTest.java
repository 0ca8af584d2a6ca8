/*
 * Signs in the seeded admin and waits for the container's first fragment to list attendance among
 * its menu functions. It then opens function management from that fragment's settings icon. In the
 * two-row list it opens the second row's detail screen and switches the function off. The home
 * fragment, still running, must then drop attendance from its menu while keeping the class circle
 * entry. menu() is the shared reader that these waits poll.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import static cn.selrilia.android.easyhome.teacher.ServerApp.waitFor;
import static cn.selrilia.android.easyhome.teacher.ui.activity.ScreenSession.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.ServerApp;
import cn.selrilia.android.easyhome.teacher.response.persisit.Business;
import cn.selrilia.android.easyhome.teacher.response.persisit.BusinessGroup;
import cn.selrilia.android.easyhome.teacher.ui.adapter.ThreeFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** An admin switches a paid function off from the home tab's settings; it leaves the home menu. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class ProfileUserFunctionManageActivityTest {

    @Test
    public void switchedOffFunctionLeavesTheHomeMenu() throws Exception {
        signIn("13800000001");
        ContainerActivity main = Robolectric.buildActivity(ContainerActivity.class).setup().get();
        waitFor(() -> main.getSupportFragmentManager().getFragments().size() > 0);
        // Index 0 is taken as the home tab, and the same fragment object is kept, so later checks
        // read its live view.
        Fragment home = main.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> menu(home).contains("考勤"));

        home.getView().findViewById(R.id.iv_fun_set).performClick();
        Intent manage = shadowOf(main).getNextStartedActivity();
        ProfileUserFunctionManageActivity list = Robolectric.buildActivity(ProfileUserFunctionManageActivity.class, manage).setup().get();
        waitFor(() -> list.lvFunctionManage.getAdapter().getCount() == 2);
        // Row 1 is built as a detached view from the adapter; clicking its bottom area starts the
        // function's detail screen.
        View attend = list.lvFunctionManage.getAdapter().getView(1, null, list.lvFunctionManage);
        attend.findViewById(R.id.ll_function_bottom).performClick();

        Intent detail = shadowOf(list).getNextStartedActivity();
        ProfileUserFunctionSettingActivity setting = Robolectric.buildActivity(ProfileUserFunctionSettingActivity.class, detail).setup().get();
        // The button first reads "stop" while the function is on; after the click it reads
        // "enable", which marks the function as off.
        waitFor(() -> "停用".equals(setting.tvFunsetOp.getText().toString()));
        assertEquals(View.VISIBLE, setting.llFunsetOp.getVisibility());
        setting.llFunsetOp.performClick();
        waitFor(() -> "启用".equals(setting.tvFunsetOp.getText().toString()));
        waitFor(() -> !menu(home).contains("考勤"));
        assertTrue(menu(home).contains("班级圈"));
    }

    /** The function names the home tab's menu header shows. */
    private static List<String> menu(Fragment home) {
        RecyclerView rc = home.getView().findViewById(R.id.rc_fragment_three);
        ThreeFragmentAdapter adapter = (ThreeFragmentAdapter) rc.getAdapter();
        List<String> names = new ArrayList<>();
        // Returns an empty list while the header is missing or has fewer than two children, so
        // polling callers keep waiting instead of throwing.
        if (adapter.getHeaderLayoutCount() == 0 || adapter.getHeaderLayout().getChildCount() < 2) return names;
        // Header child 1 holds the list of function groups; each group item carries its own
        // Business entries.
        ListAdapter groups = ((ListView) adapter.getHeaderLayout().getChildAt(1).findViewById(R.id.lv_three_fragment_fun)).getAdapter();
        for (int i = 0; i < groups.getCount(); i++)
            for (Business b : ((BusinessGroup) groups.getItem(i)).getBusinessInfoList()) names.add(b.getBusinessName());
        return names;
    }
}
