/*
 * Assigns ClassZoneSendActivity's compose-screen fields, covering the title bar, text input,
 * counters, media pickers, photo grid and save and child-choice rows, from their layout ids, and
 * nulls each of them on unbind. Lookups go through ButterKnife's Utils, which throws
 * IllegalStateException naming the field when a view is missing or not of the declared type. Each
 * field uses the type given as its last argument.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;
import cn.selrilia.android.easyhome.xfzwidget.gridview.FixedGridView;
import cn.selrilia.android.easyhome.xfzwidget.layout.SquareLayout;

public class ClassZoneSendActivity_ViewBinding implements Unbinder {
  private ClassZoneSendActivity target;

  public ClassZoneSendActivity_ViewBinding(ClassZoneSendActivity target) {
    // Searches the window's decor view, so it only works after the activity's content view has
    // been set.
    this(target, target.getWindow().getDecorView());
  }

  public ClassZoneSendActivity_ViewBinding(ClassZoneSendActivity target, View source) {
    this.target = target;

    // Each field is resolved independently by id, so a layout that lacks any one of these ids
    // fails the whole binding at that line.
    target.tbZoneSend = Utils.findRequiredViewAsType(source, R.id.tb_zone_send, "field 'tbZoneSend'", BaseTitleBar.class);
    target.etZoneSend = Utils.findRequiredViewAsType(source, R.id.et_zone_send, "field 'etZoneSend'", EditText.class);
    target.tvZoneSendCcount = Utils.findRequiredViewAsType(source, R.id.tv_zone_send_ccount, "field 'tvZoneSendCcount'", TextView.class);
    target.slAddImage = Utils.findRequiredViewAsType(source, R.id.sl_add_image, "field 'slAddImage'", SquareLayout.class);
    target.slAddVideo = Utils.findRequiredViewAsType(source, R.id.sl_add_video, "field 'slAddVideo'", SquareLayout.class);
    target.slAddEmpty = Utils.findRequiredViewAsType(source, R.id.sl_add_empty, "field 'slAddEmpty'", SquareLayout.class);
    target.llAddMedia = Utils.findRequiredViewAsType(source, R.id.ll_add_media, "field 'llAddMedia'", LinearLayout.class);
    target.gvZoneSend = Utils.findRequiredViewAsType(source, R.id.gv_zone_send, "field 'gvZoneSend'", FixedGridView.class);
    target.tvZoneSendPcount = Utils.findRequiredViewAsType(source, R.id.tv_zone_send_pcount, "field 'tvZoneSendPcount'", TextView.class);
    target.tvZoneSendCount = Utils.findRequiredViewAsType(source, R.id.tv_zone_send_count, "field 'tvZoneSendCount'", TextView.class);
    target.llZoneSend = Utils.findRequiredViewAsType(source, R.id.ll_zone_send, "field 'llZoneSend'", LinearLayout.class);
    target.tvSaveGrowth = Utils.findRequiredViewAsType(source, R.id.tv_save_growth, "field 'tvSaveGrowth'", TextView.class);
    target.ivSaveStatus = Utils.findRequiredViewAsType(source, R.id.iv_save_status, "field 'ivSaveStatus'", ImageView.class);
    target.llSaveStatus = Utils.findRequiredViewAsType(source, R.id.ll_save_status, "field 'llSaveStatus'", LinearLayout.class);
    target.tvChooseChild = Utils.findRequiredViewAsType(source, R.id.tv_choose_child, "field 'tvChooseChild'", TextView.class);
    target.llChooseChild = Utils.findRequiredViewAsType(source, R.id.ll_choose_child, "field 'llChooseChild'", LinearLayout.class);
    target.rlClassZone = Utils.findRequiredViewAsType(source, R.id.rl_class_zone, "field 'rlClassZone'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ClassZoneSendActivity target = this.target;
    // The target is nulled before the fields, so a repeated unbind throws rather than quietly
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field drops the activity's references to its views once they are unbound;
    // any field accessed afterwards is null.
    target.tbZoneSend = null;
    target.etZoneSend = null;
    target.tvZoneSendCcount = null;
    target.slAddImage = null;
    target.slAddVideo = null;
    target.slAddEmpty = null;
    target.llAddMedia = null;
    target.gvZoneSend = null;
    target.tvZoneSendPcount = null;
    target.tvZoneSendCount = null;
    target.llZoneSend = null;
    target.tvSaveGrowth = null;
    target.ivSaveStatus = null;
    target.llSaveStatus = null;
    target.tvChooseChild = null;
    target.llChooseChild = null;
    target.rlClassZone = null;
  }
}
