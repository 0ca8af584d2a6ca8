/*
 * Binds the content views of a PicTextMessageContentViewHolder on top of the normal message
 * bindings made by the parent, and sends clicks on the picture-and-text container to the holder's
 * preview method. The constructor runs the parent binding first and then fills seven fields.
 * unbind clears those fields and the container's listener before the parent clears its own, so the
 * order mirrors construction.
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

public class PicTextMessageContentViewHolder_ViewBinding extends NormalMessageContentViewHolder_ViewBinding {
  private PicTextMessageContentViewHolder target;

  /**
   * Kept apart from target.vImgTxt so the listener can still be removed after the holder's fields
   * are nulled.
   */
  private View vImgTxtView;

  public PicTextMessageContentViewHolder_ViewBinding(final PicTextMessageContentViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.v_img_txt, "field 'vImgTxt' and method 'preview'");
    target.vImgTxt = Utils.castView(view, R.id.v_img_txt, "field 'vImgTxt'", LinearLayout.class);
    vImgTxtView = view;
    // preview reads the clicked view's tag, so passing the container itself as p0 is what lets it
    // find the bound content.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.preview(p0);
      }
    });
    target.rlThumb = Utils.findRequiredViewAsType(source, R.id.rl_thumb, "field 'rlThumb'", RelativeLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'imageView'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ivSep = Utils.findRequiredViewAsType(source, R.id.iv_sep, "field 'ivSep'", ImageView.class);
    target.v_more = Utils.findRequiredViewAsType(source, R.id.v_more, "field 'v_more'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PicTextMessageContentViewHolder target = this.target;
    // A second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vImgTxt = null;
    target.rlThumb = null;
    target.imageView = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.ivSep = null;
    target.v_more = null;

    vImgTxtView.setOnClickListener(null);
    vImgTxtView = null;

    super.unbind();
  }
}
