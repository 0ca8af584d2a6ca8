package cn.selrilia.android.easyhome.teacher.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class ToastUtil {

    /**
     * A centred toast showing an image, with the text under it when there is any.
     */
    @SuppressWarnings("deprecation")
    public static void showMyToast(Context context, int imageRes, String text) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        ImageView iv = new ImageView(context);
        iv.setImageResource(imageRes);
        layout.addView(iv);
        if (!StringUtil.isNullOrEmpty(text)) {
            TextView tv = new TextView(context);
            tv.setText(text);
            layout.addView(tv);
        }
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }
}
