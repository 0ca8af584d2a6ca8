/*
 * Stacks a circular image view and a centred text view in the same frame, and keeps exactly one of
 * them visible. setAvatarContent picks the mode from the url, and the two image setters go through
 * showImage to hide the text. Pictures are loaded with Glide on the application context. Before a
 * local resource is set, any pending request is cleared so that a late load cannot overwrite it.
 */
package cn.selrilia.android.easyhome.teacher.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.util.BgUtils;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * A round avatar: the person's picture, or, without one, a short name on a coloured disc whose
 * colour follows the person's id.
 */
public class AvatarView extends FrameLayout {

    private final CircleImageView ivAvatar;
    private final TextView tvAvatar;

    public AvatarView(Context context) {
        this(context, null);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ivAvatar = new CircleImageView(context);
        // Both children fill the frame, so the text sits centred over the same area the circle
        // uses; the text starts hidden.
        addView(ivAvatar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tvAvatar = new TextView(context);
        tvAvatar.setGravity(Gravity.CENTER);
        tvAvatar.setTextColor(Color.WHITE);
        tvAvatar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvAvatar.setSingleLine();
        tvAvatar.setVisibility(GONE);
        addView(tvAvatar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The picture at url if there is one, else text on the background for id % 5.
     */
    public void setAvatarContent(Context context, String url, String text, long id) {
        if (!TextUtils.isEmpty(url)) {
            // A url takes priority over the text, and the default round avatar covers loading and
            // failure.
            setAvatarImageUrl(context, url, R.mipmap.avatar_def_round);
            return;
        }
        ivAvatar.setVisibility(GONE);
        tvAvatar.setVisibility(VISIBLE);
        tvAvatar.setText(text != null ? text : "");
        // Example: id 12 gives 12 % 5 = 2 and the green disc; id 0 or a negative id uses index 0,
        // the blue one.
        tvAvatar.setBackgroundResource(BgUtils.getDefaultBackgroundLogo(id > 0 ? (int) (id % 5) : 0));
    }

    /**
     * The picture at url, showing defaultRes while it loads, when it fails, or when url is empty.
     */
    public void setAvatarImageUrl(Context context, String url, int defaultRes) {
        showImage();
        if (TextUtils.isEmpty(url)) {
            // Clearing first cancels any earlier Glide load into this view, which could otherwise
            // replace the default image when it finishes.
            Glide.with(context.getApplicationContext()).clear(ivAvatar);
            ivAvatar.setImageResource(defaultRes);
            return;
        }
        Glide.with(context.getApplicationContext()).load(url).placeholder(defaultRes).error(defaultRes).into(ivAvatar);
    }

    public void setAvatarImageResource(Context context, int resId) {
        showImage();
        Glide.with(context.getApplicationContext()).clear(ivAvatar);
        ivAvatar.setImageResource(resId);
    }

    private void showImage() {
        tvAvatar.setVisibility(GONE);
        ivAvatar.setVisibility(View.VISIBLE);
    }
}
