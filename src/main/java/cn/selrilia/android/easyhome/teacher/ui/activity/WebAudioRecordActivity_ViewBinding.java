/*
 * Connects the same seven view ids to the fields of WebAudioRecordActivity as required lookups
 * under a root view, and unbind clears them again. A missing id or a wrong widget type fails at
 * construction.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;

public class WebAudioRecordActivity_ViewBinding implements Unbinder {
  private WebAudioRecordActivity target;

  public WebAudioRecordActivity_ViewBinding(WebAudioRecordActivity target) {
    // Uses the window's decor view as the root, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public WebAudioRecordActivity_ViewBinding(WebAudioRecordActivity target, View source) {
    this.target = target;

    // The quoted field name is used in the error message when a lookup fails.
    target.tvRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'tvRecordTime'", TextView.class);
    target.tvRecordHint = Utils.findRequiredViewAsType(source, R.id.tv_record_hint, "field 'tvRecordHint'", TextView.class);
    target.btRecordCancel = Utils.findRequiredViewAsType(source, R.id.bt_record_cancel, "field 'btRecordCancel'", TextView.class);
    target.btRecordSound = Utils.findRequiredViewAsType(source, R.id.bt_record_sound, "field 'btRecordSound'", TextView.class);
    target.btRecordComplete = Utils.findRequiredViewAsType(source, R.id.bt_record_complete, "field 'btRecordComplete'", TextView.class);
    target.ivRecordAi = Utils.findRequiredViewAsType(source, R.id.iv_record_ai, "field 'ivRecordAi'", ImageView.class);
    target.llRecordAi = Utils.findRequiredViewAsType(source, R.id.ll_record_ai, "field 'llRecordAi'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WebAudioRecordActivity target = this.target;
    // Calling unbind twice throws, because the target reference is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRecordTime = null;
    target.tvRecordHint = null;
    target.btRecordCancel = null;
    target.btRecordSound = null;
    target.btRecordComplete = null;
    target.ivRecordAi = null;
    target.llRecordAi = null;
  }
}
