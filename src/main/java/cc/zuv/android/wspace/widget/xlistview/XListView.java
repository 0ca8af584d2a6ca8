/*
 * Follows the finger in onTouchEvent. A downward drag at the top grows a header view, and an
 * upward drag at the bottom adds to footerPull. On release, either one past the trigger distance
 * starts a refresh or a load and calls the listener. The header is added in the constructor and
 * the footer on the first setAdapter. refreshing and loading stay set until stopRefresh or
 * stopLoadMore, which blocks a second trigger in between.
 */
package cc.zuv.android.wspace.widget.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list that refreshes when pulled down from its top and loads more when pulled up past (or
 * tapped at) its footer. The listener is told once per gesture; stopRefresh and stopLoadMore end
 * the states.
 */
public class XListView extends ListView {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Finger distance is divided by this, so a 90-pixel drag moves the header by 50 pixels.
     */
    private static final float DRAG_RATE = 1.8f;

    private final LinearLayout header;
    private final TextView headerHint;
    private final TextView headerTime;
    private final TextView footer;
    /**
     * The pull distance that arms a refresh or a load is 60 dp: 60 pixels at density 1, 180 at
     * density 3. The header is held at this height while refreshing.
     */
    private final int trigger;

    private IXListViewListener listener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = true;
    private boolean refreshing;
    private boolean loading;
    /**
     * Makes sure the footer is added only on the first setAdapter.
     */
    private boolean footerAdded;
    /**
     * -1 means no gesture is in progress; onTouchEvent then takes the next event's position as the
     * start.
     */
    private float lastY = -1;
    /**
     * Upward pull gathered during one gesture, reset to 0 on each release.
     */
    private int footerPull;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trigger = (int) (60 * context.getResources().getDisplayMetrics().density);
        header = new LinearLayout(context);
        header.setOrientation(LinearLayout.VERTICAL);
        header.setGravity(Gravity.CENTER);
        headerHint = new TextView(context);
        headerTime = new TextView(context);
        header.addView(headerHint);
        header.addView(headerTime);
        headerTime.setVisibility(GONE);
        // Gives the header zero height before it is added, so the list starts with it hidden.
        setHeaderHeight(0);
        // Not selectable, so taps on the header give no item click.
        addHeaderView(header, null, false);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        // Vertical padding of a quarter trigger, 15 dp on each side.
        footer.setPadding(0, trigger / 4, 0, trigger / 4);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        setFooterText();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Added just before super.setAdapter, the order that older ListView versions require for
        // footers.
        if (!footerAdded) {
            addFooterView(footer, null, false);
            footerAdded = true;
        }
        super.setAdapter(adapter);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        // Disabling closes the header at once; enabling shows nothing until the next pull.
        if (!enable) {
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        // GONE hides the footer but keeps it in the list; startLoadMore checks the flag too, so
        // taps and pulls do nothing.
        footer.setVisibility(enable ? VISIBLE : GONE);
        setFooterText();
    }

    public void stopRefresh() {
        refreshing = false;
        // Height 0 also hides the hint and the time, and resets the hint to its pull text.
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        loading = false;
        setFooterText();
    }

    /**
     * The time shown under the header's hint, e.g. when the list was last refreshed.
     */
    public void setRefreshTime(String time) {
        headerTime.setText(time);
        // The time shows only while the header is open; setHeaderHeight checks this again on each
        // height change.
        headerTime.setVisibility(time == null || time.length() == 0 || header.getLayoutParams().height == 0 ? GONE : VISIBLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // If a gesture reaches this method without ACTION_DOWN, its first event sets the start, so
        // the first move gives a dy of 0.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // dy is the step since the previous event and is positive downward.
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // Once the header is open it keeps taking moves even when the finger goes up, so
                // pushing back shrinks it. The event is consumed so the list does not scroll
                // meanwhile.
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0
                        && (header.getLayoutParams().height > 0 || dy > 0)) {
                    // For example, height 40 plus an 18-pixel drag gives 50; setHeaderHeight turns
                    // negative results into 0.
                    setHeaderHeight((int) (header.getLayoutParams().height + dy / DRAG_RATE));
                    return true;
                }
                // Because getCount includes the header and footer, the last visible position means
                // the footer row is on screen. This branch does not consume the event, so the list
                // still scrolls.
                if (pullLoadEnable && !loading && getLastVisiblePosition() == getCount() - 1 && (footerPull > 0 || dy < 0)) {
                    // Upward moves (dy < 0) add pull: two 36-pixel moves up give 20 + 20 = 40. The
                    // pull never drops below 0.
                    footerPull = Math.max(0, (int) (footerPull - dy / DRAG_RATE));
                    // The footer text switches once the pull passes trigger and switches back if
                    // the finger returns.
                    footer.setText(footerPull > trigger ? "松开载入更多" : "查看更多");
                }
                break;
            // Every other action, including up and cancel, is handled as a release.
            default:
                lastY = -1;
                if (pullRefreshEnable && !refreshing && header.getLayoutParams().height > trigger) {
                    // Set before setHeaderHeight so that the header shows the loading hint. A
                    // header of 70 with a trigger of 60 snaps to 60.
                    refreshing = true;
                    setHeaderHeight(trigger);
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else if (!refreshing) {
                    setHeaderHeight(0);
                }
                // startLoadMore switches the footer to its loading text and calls the listener.
                if (footerPull > trigger) {
                    startLoadMore();
                }
                // Cleared on every release so that the next gesture starts from zero.
                footerPull = 0;
                break;
        }
        // Down events, release events and footer moves still reach ListView, so scrolling and item
        // clicks keep working.
        return super.onTouchEvent(ev);
    }

    private void startLoadMore() {
        // Guards both the footer tap and the pull release: nothing happens while loading or when
        // disabled, so the listener gets one onLoadMore per stopLoadMore.
        if (!pullLoadEnable || loading) {
            return;
        }
        loading = true;
        setFooterText();
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    private void setHeaderHeight(int height) {
        // Negative heights from pushing the header up are clamped to 0.
        height = Math.max(0, height);
        LayoutParams params = (LayoutParams) header.getLayoutParams();
        // True only before the header has params, which is the first call, made from the
        // constructor.
        if (params == null) {
            params = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        }
        params.height = height;
        header.setLayoutParams(params);
        headerHint.setVisibility(height > 0 ? VISIBLE : GONE);
        headerTime.setVisibility(height > 0 && headerTime.length() > 0 ? VISIBLE : GONE);
        // The refreshing text comes first, then the release text above trigger, and otherwise the
        // pull text.
        headerHint.setText(refreshing ? "正在加载..." : height > trigger ? "松开刷新数据" : "下拉刷新");
    }

    private void setFooterText() {
        footer.setText(loading ? "正在加载..." : "查看更多");
    }
}
