/*
 * Shows a paged list of comments received on the user's topics, loaded from the
 * "/coc/topics/received/comments" endpoint into an XListView. The lifecycle hooks run in a fixed
 * order: prev inflates the layout and binds views; find and bind configure the list; rend builds
 * the title bar and adapter; post requests page 0. Pull-to-refresh and load-more both go through
 * proc_commentList, which the isLoading flag keeps to one request at a time. Tapping a row whose
 * topic has a positive id opens ClassRingCommentActivity for that topic.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.zuv.android.wspace.widget.xlistview.XListView;

import cn.selrilia.android.easyhome.teacher.MyKidConfig;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.persist.GroupImageItem;
import cn.selrilia.android.easyhome.teacher.persist.MessageComment;
import cn.selrilia.android.easyhome.teacher.response.DiscoverMessageCommentResult;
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

/**
 * 收到的评论
 */
public class DiscoverMessageCommentListActivity extends UBaseActivity implements XListView.IXListViewListener {

    /**
     * Injected by ButterKnife.bind in prev, so it is null until prev has run; find, bind and rend
     * all dereference it.
     */
    @BindView(R.id.lv_message_comment)
    XListView lvMessageComment;

    private MyKidApplication m_application;

    /**
     * Page index of the last request; 0 means the response replaces the whole list rather than
     * being appended.
     */
    private int pageNum = 0;

    private int pageSize = 10;

    private ZuvAdapter<MessageComment> m_adapter;

    private List<MessageComment> m_list;

    private DisplayImageOptions options;

    private SmartClient m_smartClient;

    /**
     * Both the back icon and the blank left title finish the activity; any other view id is
     * ignored.
     */
    private View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.main_title_bar_left_btn:
                case R.id.main_title_bar_left_txt:
                    finish();
                    break;
            }
        }
    };

    /**
     * Opens the topic only when the row has a topic with a positive id; rows without one do
     * nothing when tapped.
     */
    private AdapterView.OnItemClickListener onItemClickListener=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            Object object = adapterView.getItemAtPosition(i);
            if (object != null){
                // Safe cast because the adapter only holds MessageComment items.
                MessageComment messageComment = (MessageComment) object;
                if (messageComment.getTopic() != null && messageComment.getTopic().getTopicid() > 0){
                    Intent intent = new Intent(DiscoverMessageCommentListActivity.this, ClassRingCommentActivity.class);
                    intent.putExtra("topicid",messageComment.getTopic().getTopicid());
                    intent.putExtra("isopen",true);
                    intent.putExtra("commentphotostype", MyKidConfig.COMMENTPHOTOSTYPE_GROUP);
                    startActivity(intent);
                }
            }
        }
    };

    @Override
    public void prev(Bundle bundle) {
        super.prev(bundle);					// 父类中的处理
        init(R.layout.activity_message_commentlist);
        m_application = (MyKidApplication) getApplication();
        m_smartClient = new SmartClient(m_application);
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.em_empty_photo)	 		// resource or drawable
                .showImageForEmptyUri(R.drawable.em_empty_photo) 		// resource or drawable
                .showImageOnFail(R.drawable.em_empty_photo)		 		// resource or drawable
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        // Must come after init(...) has set the layout, otherwise the @BindView fields cannot be
        // found.
        ButterKnife.bind(this);
    }

    @Override
    public void find() {
        // Load-more starts enabled and is turned off in onSuccess once every comment reported by
        // the server is shown.
        lvMessageComment.setPullLoadEnable(true);
    }

    @Override
    public void bind() {
        lvMessageComment.setXListViewListener(this);
        lvMessageComment.setOnItemClickListener(onItemClickListener);


    }

    @Override
    public void rend() {
        showTitleBar(true);
        setLeftImage(R.mipmap.icon_back, onClickListener);
        setLeftTitle("  ", onClickListener);
        setCenterTitle("评论");

        m_list = new ArrayList<>();

        // Rows are filled from m_list through the item_message_comment layout; replaceAll and
        // addAll in the request callback change its contents.
        m_adapter = new ZuvAdapter<MessageComment>(this, m_list, R.layout.item_message_comment) {
            @Override
            public void convert(ZuvViewHolder holder, MessageComment item, final int position) {
                String headFile = item.getHeadfile();
                // A null or empty head file is passed as "" instead of null; the options show the
                // placeholder while loading and on failure.
                holder.setImageResource(R.id.iv_message_avatar, m_application.getFileURL(StringUtils.NotEmpty(headFile) ? headFile : "", 1), options);
                holder.setText(R.id.tv_message_name, item.getDisplayname());
                holder.setText(R.id.tv_message_content, StringUtils.NotEmpty(item.getContents()) ? item.getContents() : "");
                holder.setText(R.id.tv_message_time, DateUtil.getDate(context, item.getCreatetime()));

                // Each branch sets the photo and topic-text visibility both ways, so a row's state
                // depends only on the current item, and both are hidden when there is no topic.
                if (item.getTopic() != null){
                    if (item.getTopic().getPhotos() != null && item.getTopic().getPhotos().size() > 0){
                        // Only the first photo of the topic is previewed.
                        GroupImageItem groupImageItem = (GroupImageItem) item.getTopic().getPhotos().get(0);
                        String filename = groupImageItem.getFilename();
                        holder.setVisible(R.id.iv_message_photo, true);
                        holder.setImageResource(R.id.iv_message_photo, m_application.getFileURL(StringUtils.NotEmpty(filename) ? filename : "", 1), options);
                    }else {
                        holder.setVisible(R.id.iv_message_photo, false);
                    }
                    if (item.getTopic().getContents() != null && StringUtils.NotEmpty(item.getTopic().getContents())){
                        String fcontent = item.getTopic().getContents();
                        holder.setVisible(R.id.tv_message_fcontent, true);
                        holder.setText(R.id.tv_message_fcontent, fcontent);
                    }else {
                        holder.setVisible(R.id.tv_message_fcontent, false);
                    }
                }else {
                    holder.setVisible(R.id.iv_message_photo, false);
                    holder.setVisible(R.id.tv_message_fcontent, false);
                }
            }
        };
        lvMessageComment.setAdapter(m_adapter);
    }

    @Override
    public void post() {
        // The first load always starts from page 0, so it replaces the list.
        pageNum = 0;
        proc_commentList(pageNum, pageSize);
    }






    @Override
    public void destroy() {

    }

    /**
     * Set before a request is sent and cleared in both callbacks; while true, further refresh or
     * load-more calls are dropped.
     */
    private boolean isLoading = false;

    /**
     * Server-reported total, compared with the adapter count to decide whether more pages exist.
     */
    private long totalCount = 0;

    /**
     * The final pageNum parameter shadows the field and is captured by the callback, so
     * replace-versus-append follows the page that was requested, not the field's value when the
     * response arrives.
     */
    private void proc_commentList(final int pageNum, int pageSize){
        if (!isLoading){
            isLoading = true;
            String url = m_application.getApisServerURL() + "/coc/topics/received/comments";
            SmartParams params = new SmartParams();
            params.put("pagenum", pageNum);
            params.put("pagesize", pageSize);
            m_smartClient.get(url, params, new SmartCallback<DiscoverMessageCommentResult>() {
                @Override
                public void onSuccess(int i, DiscoverMessageCommentResult discoverMessageCommentResult) {
                    // The refresh and load-more indicators are stopped first so they end even when
                    // the response carries no data.
                    isLoading = false;
                    lvMessageComment.stopRefresh();
                    lvMessageComment.stopLoadMore();
                    lvMessageComment.setRefreshTime(DateUtil.formateDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                    // A response without data or comments leaves the list and totalCount
                    // unchanged.
                    if (discoverMessageCommentResult != null && discoverMessageCommentResult.getData() != null && discoverMessageCommentResult.getData().getComments() != null){

                        totalCount = discoverMessageCommentResult.getData().getTotalcnt();

                        List<MessageComment> m_comments = discoverMessageCommentResult.getData().getComments();

                        if (pageNum == 0) {
                            m_adapter.replaceAll(m_comments);
                        }else{
                            m_adapter.addAll(m_comments);
                        }

                        m_adapter.notifyDataSetChanged();

                        // For example, with totalcnt 23 and pages of 10, after the third page the
                        // count is 23, so load-more is disabled; onRefresh turns it back on.
                        if (m_adapter.getCount() >= totalCount){
                            lvMessageComment.setPullLoadEnable(false); // 加载完毕
                        }
                    }
                }

                @Override
                public void onFailure(int i, String s) {
                    isLoading = false;
                    lvMessageComment.stopRefresh();
                    lvMessageComment.stopLoadMore();
                    lvMessageComment.setRefreshTime(DateUtil.formateDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                    // Only these two error codes trigger tokenInvalid(); any other failure just
                    // stops the indicators.
                    if (i == 1006 || i == 4) {
                        tokenInvalid();	// token 失效
                    }
                }
            }, DiscoverMessageCommentResult.class);
        }
    }



    @Override
    public void onRefresh() {
        // A refresh started while a request is running is ignored, so the indicator relies on that
        // request's callback to stop.
        if(!isLoading){
            pageNum=0;
            lvMessageComment.setPullLoadEnable(true);
            proc_commentList(pageNum,pageSize);
        }
    }

    @Override
    public void onLoadMore() {
        if(!isLoading){
            // The next page comes from the number of rows already shown: with 20 rows and pageSize
            // 10 it requests page 2; with no rows it requests page 0, which replaces the list.
            pageNum  = (m_adapter.getCount()>0) ? m_adapter.getCount() / pageSize :  0;
            proc_commentList(pageNum,pageSize);
        }
    }
}
