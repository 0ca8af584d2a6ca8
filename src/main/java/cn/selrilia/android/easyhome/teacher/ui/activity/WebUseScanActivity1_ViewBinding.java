/*
 * Binds the title bar, surface view and viewfinder of WebUseScanActivity1 to its fields on
 * construction and nulls them on unbind. The stored target is cleared too, so unbind can succeed
 * only once.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.SurfaceView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

import com.king.zxing.ViewfinderView;

public class WebUseScanActivity1_ViewBinding implements Unbinder {
  private WebUseScanActivity1 target;

  public WebUseScanActivity1_ViewBinding(WebUseScanActivity1 target) {
    // Searches the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public WebUseScanActivity1_ViewBinding(WebUseScanActivity1 target, View source) {
    this.target = target;

    target.tbQrcode = Utils.findRequiredViewAsType(source, R.id.tb_qrcode, "field 'tbQrcode'", BaseTitleBar.class);
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'surfaceView'", SurfaceView.class);
    target.viewfinderView = Utils.findRequiredViewAsType(source, R.id.viewfinderView, "field 'viewfinderView'", ViewfinderView.class);
  }

  @Override
  public void unbind() {
    WebUseScanActivity1 target = this.target;
    // Calling unbind a second time throws IllegalStateException because the target was already set
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbQrcode = null;
    target.surfaceView = null;
    target.viewfinderView = null;
  }
}
