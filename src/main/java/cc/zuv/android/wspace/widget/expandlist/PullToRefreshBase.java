/*
 * Stacks a header TextView of zero height above a content view made by the subclass, in a vertical
 * layout. Once a downward move begins while the content is at its top, this layout takes the touch
 * stream and grows the header with the drag. On release it either holds the header open and calls
 * the listener, or collapses it. onRefreshComplete collapses it again.
 */
package cc.zuv.android.wspace.widget.expandlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A view under a pull-down header: pulling the view down from its top far enough and letting go
 * starts a refresh, which lasts until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * The header grows by half of the finger's travel.
     */
    private static final float DRAG_RATE = 2f;

    private final TextView header;
    private final T refreshableView;
    /**
     * 60 dp in pixels; on release the header must be taller than this to start a refresh.
     */
    private final int trigger;
    private OnRefreshListener listener;
    private boolean refreshing;
    private float lastY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        trigger = (int) (60 * context.getResources().getDisplayMetrics().density);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        // This runs inside the base constructor, before any field of the subclass is set, so the
        // subclass must not rely on its own fields here.
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * Whether the view shows its top, so that a pull down means the header.
     */
    protected abstract boolean isReadyForPull();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void onRefreshComplete() {
        refreshing = false;
        setHeaderHeight(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Set on the down event and not updated on moves, so the header height follows the
            // whole distance travelled since the finger went down.
            lastY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Taking over here sends later moves and the release to onTouchEvent; for example,
            // with density 2 the trigger is 120 px, so the finger must travel more than 240 px.
            return !refreshing && ev.getY() - lastY > 0 && isReadyForPull();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                setHeaderHeight((int) ((ev.getY() - lastY) / DRAG_RATE));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (header.getLayoutParams().height > trigger) {
                    refreshing = true;
                    setHeaderHeight(trigger);
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else {
                    setHeaderHeight(0);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void setHeaderHeight(int height) {
        header.getLayoutParams().height = Math.max(0, height);
        header.setText(refreshing ? "正在刷新..." : height > trigger ? "松开刷新" : "下拉刷新");
        header.requestLayout();
    }
}
