/*
 * Assigns the FrameLayout with id fl_wv_content to WebTestActivity's flWvContent field and clears
 * it in unbind; the one-argument constructor searches from the window's decor view.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;

public class WebTestActivity_ViewBinding implements Unbinder {
    private WebTestActivity target;

    public WebTestActivity_ViewBinding(WebTestActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WebTestActivity_ViewBinding(WebTestActivity target, View source) {
        this.target = target;

        target.flWvContent = Utils.findRequiredViewAsType(source, R.id.fl_wv_content, "field 'flWvContent'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        WebTestActivity target = this.target;
        // A second unbind throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flWvContent = null;
    }
}
