/*
 * Renders a picture-and-text chat message and opens what it points to when tapped. onBind shows or
 * hides the thumbnail, title, body and separator/more row depending on which content fields are
 * non-empty, then stores the content as the tag of the clickable container. preview reads that tag
 * back: a link URL opens a web page, and otherwise the object type chooses between a notice,
 * fetched through NoticeDetailsPresenter, and a class-zone topic screen. The presenter reports
 * back through getNoticesDetailsSuccess or getNoticesDetailsFailed, which open a notice screen or
 * show a toast.
 */
package cn.selrilia.android.easyhome.teacher.imkit.conversation.message.viewholder;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.PicTextMessageContent;
import cn.wildfirechat.message.core.MessageDirection;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.imkit.annotation.EnableContextMenu;
import cn.selrilia.android.easyhome.teacher.imkit.annotation.LayoutRes;
import cn.selrilia.android.easyhome.teacher.imkit.annotation.MessageContentType;
import cn.selrilia.android.easyhome.teacher.imkit.conversation.ConversationFragment;
import cn.selrilia.android.easyhome.teacher.imkit.conversation.message.model.UiMessage;
import cn.selrilia.android.easyhome.teacher.moudle.NoticeDetailsContract;
import cn.selrilia.android.easyhome.teacher.presenter.NoticeDetailsPresenter;
import cn.selrilia.android.easyhome.teacher.response.NoticeReaderList;
import cn.selrilia.android.easyhome.teacher.response.ProhibitedSpeechStatus;
import cn.selrilia.android.easyhome.teacher.response.persisit.Notice;
import cn.selrilia.android.easyhome.teacher.ui.activity.BaseWebViewActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.ClassZoneTopicDetailsActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.NoticeDetailsActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.NoticeDetailsWebActivity;
import cn.selrilia.android.easyhome.xfzcommon.base.GlideApp;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.util.ClickUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;

@EnableContextMenu
@LayoutRes(resId = R.layout.conversation_item_image_text_receive)
@MessageContentType(PicTextMessageContent.class)
public class PicTextMessageContentViewHolder extends NormalMessageContentViewHolder implements NoticeDetailsContract.View {

    private static final String TAG = "PicTextMessage";
    @BindView(R.id.v_img_txt)
    LinearLayout vImgTxt;
    @BindView(R.id.rl_thumb)
    RelativeLayout rlThumb;
    @BindView(R.id.iv_thumb)
    ImageView imageView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.iv_sep)
    ImageView ivSep;
    @BindView(R.id.v_more)
    RelativeLayout v_more;

    /**
     * Taken from the fragment's activity; it supplies the Glide context and turns the stored image
     * path into a loadable URL through getImageURL.
     */
    private MainerApplication mApplication;
    /**
     * Created once per holder with this holder as its view, so notice lookups started from preview
     * come back to the callbacks below.
     */
    private NoticeDetailsPresenter presenter;

    public PicTextMessageContentViewHolder(ConversationFragment fragment, RecyclerView.Adapter adapter, View itemView) {
        super(fragment, adapter, itemView);

        // The fragment must be attached to an activity when the holder is built, because a null
        // activity throws here.
        mApplication = (MainerApplication) fragment.getActivity().getApplication();
        presenter = new NoticeDetailsPresenter(this,mApplication);
    }

    @Override
    public void onBind(UiMessage message) {
        // The cast throws ClassCastException for any other content type; the MessageContentType
        // annotation pairs this holder with PicTextMessageContent.
        PicTextMessageContent picTextMessageContent = (PicTextMessageContent) message.message.content;
        // Everything starts hidden because RecyclerView reuses holders, and a previous message's
        // state must not show through; each branch below then sets visibility explicitly.
        imageView.setVisibility(View.GONE);
        tvTitle.setVisibility(View.GONE);
        tvContent.setVisibility(View.GONE);
        if (StringUtils.isNotEmpty(picTextMessageContent.getImage())) {
            rlThumb.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.VISIBLE);
            // Glide is given the application context rather than the fragment, so the request is
            // not bound to the fragment's lifecycle; the default background shows while loading
            // and when loading fails.
            GlideApp.with(mApplication.getApplicationContext())
                    .load(mApplication.getImageURL(picTextMessageContent.getImage()))
                    .placeholder(R.drawable.ic_default_background)
                    .error(R.drawable.ic_default_background)
                    .into(imageView);
        } else {
            rlThumb.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(picTextMessageContent.getTitle())) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(picTextMessageContent.getTitle());
        } else {
            tvTitle.setVisibility(View.GONE);
            // Clearing the text as well keeps a recycled row from holding an old title while it is
            // hidden.
            tvTitle.setText("");
        }

        if (StringUtils.isNotEmpty(picTextMessageContent.getContent())) {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(picTextMessageContent.getContent());
        } else {
            tvContent.setVisibility(View.GONE);
            tvContent.setText("");
        }
        // The separator and more row appear when there is a link, or else when objtype is one that
        // preview can open; for example, objtype 4 with no link shows them and objtype 3 hides
        // them.
        if (StringUtils.isNotEmpty(picTextMessageContent.getLinkurl())) {
            ivSep.setVisibility(View.VISIBLE);
            v_more.setVisibility(View.VISIBLE);
        } else {

            // 2: notice, 4: class zone topic
            int objtype = picTextMessageContent.getObjtype();
            switch (objtype){
                case 2:
                case 4:
                    ivSep.setVisibility(View.VISIBLE);
                    v_more.setVisibility(View.VISIBLE);
                break;
                default:
                    ivSep.setVisibility(View.GONE);
                    v_more.setVisibility(View.GONE);
            }
        }

        // The tag is the only way data passes from bind to preview; without it, the click handler
        // returns at its tag check.
        vImgTxt.setTag(picTextMessageContent);
    }

    @OnClick(R.id.v_img_txt)
    void preview(View v) {

        // Continues only when ClickUtils.isFastClick() returns true; any other result drops the
        // tap.
        if (!ClickUtils.isFastClick()) {
            return;
        }

        // Covers a row whose tag was never set or holds an object of another type.
        if (v == null || v.getTag() == null || !(v.getTag() instanceof PicTextMessageContent)) {
            return;
        }

        PicTextMessageContent picTextMessageContent = (PicTextMessageContent) v.getTag();

        String linkUrl = picTextMessageContent.getLinkurl();
        // A link URL wins over objtype: when both are present, the web page opens and the object
        // is ignored.
        if (StringUtils.isNotEmpty(linkUrl)) {
            Log.i("office", "[PicTextMessageContent  -- linkUrl]"+linkUrl);

            // Opens the generic web view with a fixed title and the link as the url extra.
            Intent intent = new Intent(fragment.getActivity(), BaseWebViewActivity.class);
            intent.putExtra("title", "详情");
            intent.putExtra("url", linkUrl);
            fragment.getActivity().startActivity(intent);

        }else {

            // Only objtype 2 and 4 act here; any other value with no link makes the tap a no-op,
            // which matches onBind hiding the more row in those cases.
            int objtype = picTextMessageContent.getObjtype();
            switch (objtype){
                case 2:
                    // This does not navigate directly; the presenter fetches the notice, and the
                    // result arrives in getNoticesDetailsSuccess or getNoticesDetailsFailed.
                    presenter.getNoticeDetails(picTextMessageContent.getObjid());
                    break;
                case 4:
                    Intent intent = new Intent(fragment.getActivity(), ClassZoneTopicDetailsActivity.class);
                    // The object id is passed under the topicId key for the topic screen.
                    intent.putExtra("topicId", picTextMessageContent.getObjid());
                    fragment.getActivity().startActivity(intent);
                    break;
            }
        }

    }

    @Override
    protected void setSendStatus(Message message) {
        super.setSendStatus(message);
        if (message.content instanceof PicTextMessageContent && message.direction == MessageDirection.Send) {

        }
    }

    @Override
    public void getNoticesDetailsSuccess(Notice notice) {
        // The fragment and its activity are checked again here before the Intent is built; a null
        // notice or a notice id of zero or less shows a toast instead.
        if (notice == null || notice.getNoticeid() <= 0 || fragment == null || fragment.getActivity() == null) {
            ToastUtils.getInstance().showToast("没有获取到公告信息");
            return;
        }
        Intent intent;
        // Only the exact string html picks the web-based screen; any other value, null included,
        // opens NoticeDetailsActivity, because equals is called on the literal.
        if ("html".equals(notice.getFormat())) {
            intent = new Intent(fragment.getActivity(), NoticeDetailsWebActivity.class);
        } else {
            intent = new Intent(fragment.getActivity(), NoticeDetailsActivity.class);
        }

        // Either screen receives only the notice id, under the noticeId key.
        intent.putExtra("noticeId", notice.getNoticeid());
        fragment.getActivity().startActivity(intent);
    }

    @Override
    public void getNoticesDetailsFailed(String msg, boolean tokenOverdue, boolean displayError) {
        // Shows the presenter's message after a fixed prefix; the token and display flags are not
        // used here.
        ToastUtils.getInstance().showToast("公告信息获取失败："+msg);
    }

    @Override
    public boolean contextMenuItemFilter(UiMessage uiMessage, String tag) {
        // Returns false for the delete tag and true for every other tag.
        switch (tag) {
            case "delete":
                return false;
            default:
                return true;
        }
    }

    @Override
    public void getProhibitedSpeechStatusSuccess(ProhibitedSpeechStatus prohibitedSpeechStatus) {

    }

    @Override
    public void getProhibitedSpeechStatusFailed(String msg, boolean tokenOverdue, boolean displayError) {

    }

    @Override
    public void getNoticeReaderListSuccess(boolean refresh, NoticeReaderList noticeReaderList) {

    }

    @Override
    public void getNoticeReaderListFailed(String msg, boolean tokenOverdue, boolean displayError) {

    }

    @Override
    public void postNoticeUnReaderSuccess(BaseResp baseResp) {

    }

    @Override
    public void postNoticeUnReaderFailed(String msg, boolean tokenOverdue, boolean displayError) {

    }

    @Override
    public void postNoticeStatusReadSuccess(BaseResp baseResp) {

    }

    @Override
    public void postNoticeStatusReadFailed(String msg, boolean tokenOverdue, boolean displayError) {

    }

    @Override
    public void postDocumentCopySuccess(BaseResp baseResp) {

    }

    @Override
    public void postDocumentCopyFailed(String msg, boolean tokenOverdue, boolean displayError) {

    }

    @Override
    public void deleteNoticeSuccess(BaseResp baseResp) {

    }

    @Override
    public void deleteNoticeFailed(String msg, boolean tokenOverdue, boolean displayError) {

    }
}
