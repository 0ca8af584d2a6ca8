/*
 * Shows text with a left-side icon that switches between two images every 500 ms while the view is
 * attached. A java.util.Timer ticks on its own thread and posts an empty message to an MHandler,
 * whose callback swaps the compound drawable on the handler's thread. Attaching restarts the timer
 * only if a detach stopped it; detaching cancels the timer and drops queued messages.
 */
package cn.selrilia.android.easyhome.teacher.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import cn.selrilia.android.easyhome.teacher.R;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class FlickerTextView extends AppCompatTextView {
    /**
     * Which icon shows next: false means the next tick shows icon_recing_gone, and true means it
     * shows icon_recing_visable.
     */
    boolean change=false;
    private Context _context;
    public FlickerTextView(Context context) {
        super(context);
        _context = context;
        startFlicker();
    }

    public FlickerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        _context = context;
        startFlicker();
    }

    public FlickerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        _context = context;
        startFlicker();
    }

    private MHandler mHandler = null;
    private Timer mTimer = null;

    /**
     * The constructors already start the timer, so this only restarts it after
     * onDetachedFromWindow has set mTimer to null, for example when the view is removed and added
     * again.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mTimer == null) {
            startFlicker();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Creates the handler on the calling thread's looper and replaces both fields. The timer task
     * only posts a message, so the view itself is changed on the handler's thread, not the timer
     * thread.
     */
    public void startFlicker(){
        mHandler = new MHandler(this, listener);
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                mHandler.obtainMessage().sendToTarget();
            }
        }, 1, 500); // 延时1ms，循环间隔500ms
    }

    private MHandlerListener listener = new MHandlerListener() {
        @Override
        public void handleMessage(Message msg) {
            if(change){
                change = false;
                Drawable drawable= ContextCompat.getDrawable(_context,R.mipmap.icon_recing_visable);
                if (drawable != null) {
                    // setCompoundDrawables draws with the drawable's own bounds, so they are set
                    // to its minimum size first; without bounds the icon would have zero size.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    setCompoundDrawables( drawable, null, null, null);
                }
            }else {
                change = true;
                Drawable drawable= ContextCompat.getDrawable(_context, R.mipmap.icon_recing_gone);
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    setCompoundDrawables( drawable, null, null, null);
                }
            }
        }
    };

    /**
     * Holds the view only through a weak reference and drops a message once that view has been
     * collected.
     */
    private static class MHandler extends Handler{

        WeakReference<FlickerTextView> view;
        MHandlerListener listener;
        MHandler(FlickerTextView view, MHandlerListener listener) {
            this.view = new WeakReference<>(view);
            this.listener = listener;
        }

        @Override
        public void handleMessage(Message msg) {
            if(view.get() == null)
                return;
            listener.handleMessage(msg);
        }

    }
    interface MHandlerListener {
        void handleMessage(Message msg);
    }
}
