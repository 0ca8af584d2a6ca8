package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import cc.zuv.android.wspace.widget.multiplelineslistview.MultipleLinesListView;
import cc.zuv.lang.StringUtils;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.util.StringUtil;
import com.mykidedu.android.common.IConfig;
import com.mykidedu.android.common.persist.LinkUserInfo;
import com.mykidedu.android.common.persist.SchoolLinkList;
import com.mykidedu.android.common.persist.User;
import com.mykidedu.android.common.response.impl.NsmContactUsersGet;
import com.mykidedu.android.common.smarthttp.SmartCallback;
import com.mykidedu.android.common.smarthttp.SmartClient;
import com.mykidedu.android.common.smarthttp.SmartParams;
import com.mykidedu.android.common.ui.adapter.ZuvAdapter;
import com.mykidedu.android.common.ui.adapter.ZuvViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import java.util.ArrayList;
import java.util.List;

public class DiscoverAddressActivity3_ViewBinding implements Unbinder {
  private DiscoverAddressActivity3 target;

  @UiThread
  public DiscoverAddressActivity3_ViewBinding(DiscoverAddressActivity3 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiscoverAddressActivity3_ViewBinding(DiscoverAddressActivity3 target, View source) {
    this.target = target;

    target.ivAddressCancel = Utils.findRequiredViewAsType(source, R.id.iv_address_cancel, "field 'ivAddressCancel'", ImageView.class);
    target.srAddress = Utils.findRequiredViewAsType(source, R.id.sr_address, "field 'srAddress'", SwipeRefreshLayout.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.lvAddress = Utils.findRequiredViewAsType(source, R.id.lv_address, "field 'lvAddress'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverAddressActivity3 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAddressCancel = null;
    target.srAddress = null;
    target.etAddress = null;
    target.tvAddress = null;
    target.lvAddress = null;
  }
}
