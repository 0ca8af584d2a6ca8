/*
 * Keeps the activity context and only a weak reference to the view, so the presenter does not keep
 * the view alive; call attachView first, and detachView when done.
 */
package cn.selrilia.android.easyhome.teacher.imkit.location.ui.base;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class BasePresenter<V> {

    /**
     * 上下文
     */
    public BaseActivity mContext;

    /**
     * View层的接口
     */
    protected Reference<V> mViewRef;

    public BasePresenter(BaseActivity context) {
        mContext = context;
    }

    public void attachView(V view) {
        mViewRef = new WeakReference<V>(view);
    }

    public boolean isViewAttached() {
        // A non-null mViewRef is not enough, since the view may already have been collected.
        return mViewRef != null && mViewRef.get() != null;
    }

    public void detachView() {
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }

    public V getView() {
        return mViewRef != null ? mViewRef.get() : null;
    }

}
