/*
 * Hosts FragmentNoticeReceiveList in the fl_notice_received frame. The activity itself only sets
 * up the title bar, whose left button finishes the screen, and loads nothing in post.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.ui.fragment.FragmentNoticeReceiveList;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

public class NoticeReceivedActivity extends BaseModuleActivity {
    @BindView(R.id.tb_notice_received)
    BaseTitleBar tbNoticeReceived;
    @BindView(R.id.fl_notice_received)
    FrameLayout flNoticeReceived;

    private FragmentNoticeReceiveList fragmentNoticeReceiveList;

    @Override
    public void find() {
        super.find();
    }

    @Override
    public void bind() {
        super.bind();
    }

    @Override
    public void rend() {
        super.rend();
        tbNoticeReceived.setLeftTitle(R.mipmap.icon_title_back, false, true);
        tbNoticeReceived.setLeftOnclick(onClickListener);
        tbNoticeReceived.setCenterTitle(R.string.notice);
        // The fragment instance is kept in a field and reused when present, but each call to rend
        // adds it through a new transaction whose commit is scheduled rather than run at once.
        if (fragmentNoticeReceiveList == null) {
            fragmentNoticeReceiveList = new FragmentNoticeReceiveList();
        }
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_notice_received, fragmentNoticeReceiveList).commit();
    }

    @Override
    public void post() {

    }

    @Override
    public void destroy() {
        super.destroy();
    }

    /**
     * Only the title bar's left button is handled here; any other id falls through with no effect.
     */
    private View.OnClickListener onClickListener = view -> {
        switch (view.getId()) {
            case R.id.tv_title_left:
                finish();
                break;
        }
    };

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_notice_received;
    }
}
