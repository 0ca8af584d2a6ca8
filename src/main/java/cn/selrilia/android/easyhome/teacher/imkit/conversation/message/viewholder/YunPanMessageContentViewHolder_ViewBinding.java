/*
 * Attaches the cloud-drive message holder's views to an inflated item view, after the parent
 * binding has bound its own, and releases them in unbind. The constructor looks up each required
 * view by id with its expected type; a missing view fails with an exception that names the field.
 * Debounced clicks on the ll_yun_pan row go to onViewClicked. unbind clears the fields and the
 * click listener before the parent's unbind runs, and it throws if called twice.
 */
package cn.selrilia.android.easyhome.teacher.imkit.conversation.message.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;

public class YunPanMessageContentViewHolder_ViewBinding extends NormalMessageContentViewHolder_ViewBinding {
  private YunPanMessageContentViewHolder target;

  private View llYunPanClickable;

  public YunPanMessageContentViewHolder_ViewBinding(YunPanMessageContentViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    target.ivChooseYun = Utils.findRequiredViewAsType(source, R.id.iv_choose_yun, "field 'ivChooseYun'", ImageView.class);
    target.tvChooseYunName = Utils.findRequiredViewAsType(source, R.id.tv_choose_yun_name, "field 'tvChooseYunName'", TextView.class);
    target.tvChooseYunDate = Utils.findRequiredViewAsType(source, R.id.tv_choose_yun_date, "field 'tvChooseYunDate'", TextView.class);
    target.vFile = Utils.findRequiredViewAsType(source, R.id.v_file, "field 'vFile'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_yun_pan, "field 'llYunPan' and method 'onViewClicked'");
    target.llYunPan = Utils.castView(view, R.id.ll_yun_pan, "field 'llYunPan'", LinearLayout.class);
    llYunPanClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    YunPanMessageContentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivChooseYun = null;
    target.tvChooseYunName = null;
    target.tvChooseYunDate = null;
    target.vFile = null;
    target.llYunPan = null;

    // Removing the listener stops a later click from reaching a holder whose fields are already
    // null.
    llYunPanClickable.setOnClickListener(null);
    llYunPanClickable = null;

    super.unbind();
  }
}
