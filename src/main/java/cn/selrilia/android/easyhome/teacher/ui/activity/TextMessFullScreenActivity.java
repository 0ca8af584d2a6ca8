/*
 * Shows one message text full screen. prev() reads the "messContent" extra from the launching
 * intent, and rend() later puts it into a scrolling TextView, so prev must run before rend.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;

public class TextMessFullScreenActivity extends BaseModuleActivity {

    private String messContent;
    @BindView(R.id.tv_mess)
    TextView tv_mess;

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        messContent = getIntent().getStringExtra("messContent");
    }

    @Override
    public void bind() {
        super.bind();
    }

    @Override
    public void rend() {
        super.rend();

        // Lets the TextView scroll its own content, so long messages are readable without a
        // surrounding ScrollView.
        tv_mess.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Null or empty content falls back to a "no message content" placeholder.
        tv_mess.setText(StringUtils.isNotEmpty(messContent) ? messContent : "暂无消息内容");
    }

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_txt_mess_full_screen;
    }

    @Override
    public void post() {

    }
}
