/*
 * Watches the global layout passes of a root view and compares the root view's height with the
 * bottom of the visible window frame. It notifies the registered listeners once when the gap rises
 * past 100dp and once when it falls back. The constructor registers itself at once, and
 * removeGlobalLayoutListener must be called to stop observing.
 */
package cn.selrilia.android.easyhome.xfzcommon.util;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

/**
 * description: 通过布局可见区域的变化判断软键盘的弹出和收起
 */
public class SoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }

    private final List<SoftKeyboardStateListener> listeners = new LinkedList<>();
    private final View activityRootView;
    private final int minKeyboardHeight;
    /**
     * Limits callbacks to one per transition. A listener added while the keyboard is already open
     * gets no opened call until the next open.
     */
    private boolean isSoftKeyboardOpened;

    /**
     * @param activityRootView 界面的根布局, 键盘弹出时其可见区域变小
     */
    public SoftKeyboardStateHelper(Context context, View activityRootView) {
        this.activityRootView = activityRootView;
        this.minKeyboardHeight = DeviceUtils.dp2px(context, 100);
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        activityRootView.getWindowVisibleDisplayFrame(r);
        // For example, root height 2340 and visible bottom 1500 give 840, which is above the
        // threshold, so listeners get onSoftKeyboardOpened(840).
        int heightDiff = activityRootView.getRootView().getHeight() - r.bottom;
        if (!isSoftKeyboardOpened && heightDiff > minKeyboardHeight) {
            isSoftKeyboardOpened = true;
            for (SoftKeyboardStateListener listener : listeners) {
                listener.onSoftKeyboardOpened(heightDiff);
            }
        } else if (isSoftKeyboardOpened && heightDiff < minKeyboardHeight) {
            isSoftKeyboardOpened = false;
            for (SoftKeyboardStateListener listener : listeners) {
                listener.onSoftKeyboardClosed();
            }
        }
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.add(listener);
    }

    public void removeGlobalLayoutListener() {
        activityRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
