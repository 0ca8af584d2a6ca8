/*
 * Wires the file message holder's fields to views in the row layout and routes clicks on rl_file
 * to its onClick through a debouncing ButterKnife listener. The constructor lets the parent
 * binding set up the base fields first. unbind clears this class's fields and listener, then the
 * parent's, and throws if it is called twice.
 */
package cn.selrilia.android.easyhome.teacher.imkit.conversation.message.viewholder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.imkit.widget.BubbleImageView;

public class FileMessageContentViewHolder_ViewBinding extends NormalMessageContentViewHolder_ViewBinding {
  private FileMessageContentViewHolder target;

  private View view7f0a05e1;

  public FileMessageContentViewHolder_ViewBinding(final FileMessageContentViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", BubbleImageView.class);
    target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tv_filename, "field 'tvFileName'", TextView.class);
    target.tvFileSize = Utils.findRequiredViewAsType(source, R.id.tv_filesize, "field 'tvFileSize'", TextView.class);
    // The rl_file view is kept in a field so unbind can detach its click listener later.
    view = Utils.findRequiredView(source, R.id.rl_file, "field 'rlFile' and method 'onClick'");
    target.rlFile = Utils.castView(view, R.id.rl_file, "field 'rlFile'", RelativeLayout.class);
    view7f0a05e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FileMessageContentViewHolder target = this.target;
    // A second unbind fails here because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.tvFileName = null;
    target.tvFileSize = null;
    target.rlFile = null;

    view7f0a05e1.setOnClickListener(null);
    view7f0a05e1 = null;

    super.unbind();
  }
}
