/*
 * Connects the five views of WebDownLoadOfficeActivity to its annotated fields and clears them
 * again. Each findRequiredViewAsType lookup throws if its id is missing or the view has another
 * type. unbind sets every field to null, which is why the activity's progress callback tests
 * pbOfficeProgress for null.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;
import cn.selrilia.android.easyhome.xfzwidget.progress.CircleProgressBar;

public class WebDownLoadOfficeActivity_ViewBinding implements Unbinder {
  private WebDownLoadOfficeActivity target;

  public WebDownLoadOfficeActivity_ViewBinding(WebDownLoadOfficeActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public WebDownLoadOfficeActivity_ViewBinding(WebDownLoadOfficeActivity target, View source) {
    this.target = target;

    target.tbOfficeTitle = Utils.findRequiredViewAsType(source, R.id.tb_office_title, "field 'tbOfficeTitle'", BaseTitleBar.class);
    target.ivOfficeType = Utils.findRequiredViewAsType(source, R.id.iv_office_type, "field 'ivOfficeType'", ImageView.class);
    target.tvOfficeName = Utils.findRequiredViewAsType(source, R.id.tv_office_name, "field 'tvOfficeName'", TextView.class);
    target.tvOfficeSize = Utils.findRequiredViewAsType(source, R.id.tv_office_size, "field 'tvOfficeSize'", TextView.class);
    target.pbOfficeProgress = Utils.findRequiredViewAsType(source, R.id.pb_office_progress, "field 'pbOfficeProgress'", CircleProgressBar.class);
  }

  @Override
  public void unbind() {
    WebDownLoadOfficeActivity target = this.target;
    // A second unbind call throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbOfficeTitle = null;
    target.ivOfficeType = null;
    target.tvOfficeName = null;
    target.tvOfficeSize = null;
    target.pbOfficeProgress = null;
  }
}
