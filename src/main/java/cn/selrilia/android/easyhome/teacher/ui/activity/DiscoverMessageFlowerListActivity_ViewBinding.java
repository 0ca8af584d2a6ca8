package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import cc.zuv.android.wspace.widget.xlistview.XListView;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.persist.GroupImageItem;
import cn.selrilia.android.easyhome.teacher.persist.MessageFlower;
import cn.selrilia.android.easyhome.teacher.response.DiscoverMessageFlowerResult;
import cn.selrilia.android.easyhome.teacher.util.DateUtil;
import com.mykidedu.android.common.smarthttp.SmartCallback;
import com.mykidedu.android.common.smarthttp.SmartClient;
import com.mykidedu.android.common.smarthttp.SmartParams;
import com.mykidedu.android.common.ui.adapter.ZuvAdapter;
import com.mykidedu.android.common.ui.adapter.ZuvViewHolder;
import com.mykidedu.android.common.ui.utility.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import java.util.ArrayList;
import java.util.List;

public class DiscoverMessageFlowerListActivity_ViewBinding implements Unbinder {
  private DiscoverMessageFlowerListActivity target;

  @UiThread
  public DiscoverMessageFlowerListActivity_ViewBinding(DiscoverMessageFlowerListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiscoverMessageFlowerListActivity_ViewBinding(DiscoverMessageFlowerListActivity target, View source) {
    this.target = target;

    target.lvMessageFlower = Utils.findRequiredViewAsType(source, R.id.lv_message_flower, "field 'lvMessageFlower'", XListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverMessageFlowerListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvMessageFlower = null;
  }
}
