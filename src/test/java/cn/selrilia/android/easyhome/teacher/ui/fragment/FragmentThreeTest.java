/*
 * Checks the home tab of the main screen. home builds ContainerActivity and waits for
 * FragmentThree and its function-menu grid. menuGrid takes the grid from the second header child,
 * and tapTile taps a tile by its title and returns the intent it started. The public tapTile lets
 * other tests reach screens from the menu. The test checks that the title sits before the refresh
 * layout and that the first tile is "班级圈" and opens ClassZoneActivity. It then gives and takes
 * back a flower on the only post, with the server count going 1 then 0.
 */
package cn.selrilia.android.easyhome.teacher.ui.fragment;

import static cn.selrilia.android.easyhome.teacher.ServerApp.waitFor;
import static cn.selrilia.android.easyhome.teacher.ui.activity.ScreenSession.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.ServerApp;
import cn.selrilia.android.easyhome.teacher.ui.activity.ClassZoneActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.ContainerActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.ScreenSession;
import cn.selrilia.android.easyhome.teacher.ui.adapter.ThreeFragmentAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The home tab: its function menu opens the class zone; a flower on a school news post is given and taken back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class FragmentThreeTest {

    @Test
    public void menuOpensClassZoneAndFlowerIsGivenAndTakenBack() throws Exception {
        signIn("13800000002");
        FragmentThree home = home();
        ThreeFragmentAdapter adapter = (ThreeFragmentAdapter) home.rcFragmentThree.getAdapter();
        // Exactly one post must load; later steps read data index 0 as that post.
        waitFor(() -> adapter.getData().size() == 1);
        ViewGroup root = (ViewGroup) home.getView();
        // The title's container must come before the refresh layout among the root's children, so
        // it stays outside the refreshing list.
        assertTrue(root.indexOfChild((View) home.tvFragmentThree.getParent()) < root.indexOfChild(home.srFragmentThree));

        GridView grid = menuGrid(adapter);
        assertEquals("班级圈", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.tv_three_title)).getText().toString());
        assertEquals(ClassZoneActivity.class.getName(), tapTile(home, "班级圈").getComponent().getClassName());

        long topic = adapter.getData().get(0).getTopicid();
        // Adapter positions count header rows first, so the first post sits at the header count
        // and not at 0.
        int first = adapter.getHeaderLayoutCount();
        home.rcFragmentThree.scrollToPosition(first);
        // A view holder exists only after the list lays out the scrolled-to row, so the test polls
        // before reading it.
        waitFor(() -> home.rcFragmentThree.findViewHolderForAdapterPosition(first) != null);
        flower(home, first).performClick();
        // The flag changes only after the server answers, so the test polls the adapter's data.
        waitFor(() -> adapter.getData().get(0).isHasmyflower());
        // The count must be exactly 1, so the post must have had no flowers before this tap.
        assertEquals(1, ScreenSession.get("/coc/topics/" + topic + "/flowers").get("totalcnt").getAsInt());
        // The pause keeps the click guard from dropping the second flower tap.
        ScreenSession.later();
        // The view is looked up again because the row may have been rebound when the data changed.
        flower(home, first).performClick();
        waitFor(() -> !adapter.getData().get(0).isHasmyflower());
        assertEquals(0, ScreenSession.get("/coc/topics/" + topic + "/flowers").get("totalcnt").getAsInt());
    }

    /** The home tab of a freshly opened main screen, once its function menu has loaded. */
    private static FragmentThree home() throws InterruptedException {
        ContainerActivity main = Robolectric.buildActivity(ContainerActivity.class).setup().get();
        waitFor(() -> main.getSupportFragmentManager().getFragments().size() > 0);
        FragmentThree home = (FragmentThree) main.getSupportFragmentManager().getFragments().get(0);
        ThreeFragmentAdapter adapter = (ThreeFragmentAdapter) home.rcFragmentThree.getAdapter();
        // The && order matters: the header count is checked before menuGrid reads child 1, which
        // would fail with fewer children, and the grid must exist before its adapter is read.
        waitFor(() -> adapter.getHeaderLayout().getChildCount() == 2 && menuGrid(adapter) != null && menuGrid(adapter).getAdapter().getCount() > 0);
        return home;
    }

    /** Taps the home menu's tile of that name, as the signed-in user; returns the screen it starts. */
    public static Intent tapTile(String name) throws InterruptedException {
        // A new main screen is built on each call, so the caller must have signed in first.
        return tapTile(home(), name);
    }

    private static Intent tapTile(FragmentThree home, String name) {
        GridView grid = menuGrid((ThreeFragmentAdapter) home.rcFragmentThree.getAdapter());
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View tile = grid.getAdapter().getView(i, null, grid);
            // Every tile with a matching title is tapped, with no break. With duplicate titles
            // several screens start, and only the first intent is returned.
            if (name.equals(((TextView) tile.findViewById(R.id.tv_three_title)).getText().toString())) tile.findViewById(R.id.ll_info_item).performClick();
        }
        // Returns null when no tile matched and nothing was started.
        return shadowOf(home.getActivity()).getNextStartedActivity();
    }

    private static GridView menuGrid(ThreeFragmentAdapter adapter) {
        // Child 1 is the header that holds the menu grid; findViewById returns null until that
        // header has the grid.
        return adapter.getHeaderLayout().getChildAt(1).findViewById(R.id.gv_item_fragment_three);
    }

    private static View flower(FragmentThree home, int position) {
        // Fails with NullPointerException if the row is not laid out yet; this is why the test
        // waits for the holder first.
        return home.rcFragmentThree.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ll_three_flower);
    }
}
