/*
 * Connects the file-choosing detail screen's views to its activity. The constructor finds four
 * views by id, either in the window's root view or in a given view, casts each to its type and
 * stores it in an activity field. unbind drops the stored activity and nulls those same fields so
 * the activity stops holding the views. Construction comes first, and unbind may run only once.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WebUseChooseFileDetailsActivity_ViewBinding implements Unbinder {
  private WebUseChooseFileDetailsActivity target;

  public WebUseChooseFileDetailsActivity_ViewBinding(WebUseChooseFileDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebUseChooseFileDetailsActivity_ViewBinding(WebUseChooseFileDetailsActivity target,
      View source) {
    this.target = target;

    target.tbWebChooseFile = Utils.findRequiredViewAsType(source, R.id.tb_web_choose_file, "field 'tbWebChooseFile'", BaseTitleBar.class);
    target.lvWebChooseFile = Utils.findRequiredViewAsType(source, R.id.lv_web_choose_file, "field 'lvWebChooseFile'", ListView.class);
    target.tvWebChooseFile = Utils.findRequiredViewAsType(source, R.id.tv_web_choose_file, "field 'tvWebChooseFile'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    WebUseChooseFileDetailsActivity target = this.target;
    // A second unbind finds the reference already cleared and fails here instead of silently
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbWebChooseFile = null;
    target.lvWebChooseFile = null;
    target.tvWebChooseFile = null;
    target.smartRefreshLayout = null;
  }
}
