/*
 * Shows up to four recommended coursewares for one book chapter as a column of thumbnail items,
 * each with a play button. The host must set bookId and chapterId through the setters before the
 * view is created, because the single request runs from onCreateView. That request is skipped when
 * either id is not positive or the user has no last school or class. Each item's button resolves
 * its video address with a HEAD request and opens the result through FileIntent's media intent.
 * teachplanId is only stored and returned.
 */
package cn.selrilia.android.easyhome.teacher.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.zuv.lang.StringUtils;

import cn.selrilia.android.easyhome.teacher.MyKidConfig;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.persist.Courseware;
import cn.selrilia.android.easyhome.teacher.response.NsmSchoolCoursewares;
import cn.selrilia.android.easyhome.teacher.util.FileIntent;

import com.mykidedu.android.common.IConfig;
import com.mykidedu.android.common.persist.User;
import com.mykidedu.android.common.response.Result;
import com.mykidedu.android.common.smarthttp.SmartCallback;
import com.mykidedu.android.common.smarthttp.SmartClient;
import com.mykidedu.android.common.smarthttp.SmartParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FragmentCurriCourseware extends UBaseFragment implements
        MyKidConfig, IConfig {

    private static final Logger logger = LoggerFactory.getLogger(FragmentCurriCourseware.class);
    /**
     * The page size sent with the request. Together with pagenum 0, it limits the result to the
     * first four coursewares.
     */
    private static final int DEFAULT_PAGE_SIZE = 4;
    private SmartClient m_smartclient;
    private MyKidApplication m_application;
    private View rootlayout;
    private User m_user;
    private List<Courseware> items = new ArrayList<>();
    private LayoutInflater mInflater;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private long bookId;

    private long chapterId;


    private LinearLayout ll_courseware;

    private long teachplanId;

    /**
     * @return the teachplanId
     */
    public long getTeachplanId() {
        return teachplanId;
    }


    /**
     * @param teachplanId
     * the teachplanId to set
     */
    public void setTeachplanId(long teachplanId) {
        this.teachplanId = teachplanId;
    }


    /**
     * @return the bookId
     */
    public long getBookId() {
        return bookId;
    }


    /**
     * @param bookId
     * the bookId to set
     */
    public void setBookId(long bookId) {
        // Must be set to a positive id before onCreateView runs, or no coursewares load; the same
        // holds for chapterId.
        this.bookId = bookId;
    }


    /**
     * @return the chapterId
     */
    public long getChapterId() {
        return chapterId;
    }


    /**
     * @param chapterId
     * the chapterId to set
     */
    public void setChapterId(long chapterId) {
        this.chapterId = chapterId;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        logger.info("onAttach");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        this.m_application = (MyKidApplication) getActivity().getApplication();
        this.m_smartclient = new SmartClient(m_application);
        this.m_user = m_application.getUser_2();
        this.mInflater = inflater;

        imageLoader = ImageLoader.getInstance();
        // Loading, an empty URI and a load error all show the same default course image. Bitmaps
        // are cached in memory and on disk, so reopening the list reuses them.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.bg_inform_course_default)
                .showImageForEmptyUri(R.drawable.bg_inform_course_default)
                .showImageOnFail(R.drawable.bg_inform_course_default)
                .cacheInMemory(true).cacheOnDisk(true).build();

        rootlayout = inflater.inflate(
                R.layout.fragment_layout_curri_courseware, container, false);

        // Courseware item views are added to this container and cleared from it.
        ll_courseware = (LinearLayout) rootlayout.findViewById(R.id.ll_courseware);
        initView(rootlayout);
        loadDatas();
        return rootlayout;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initView(View messageLayout) {

    }

    private void loadDatas() {
        getRecommendCourseWares();
    }

    private void getRecommendCourseWares() {

        // Only the school id goes into the URL. Still, a missing class id or a non-positive book
        // or chapter id also skips the request, without any message.
        if (m_user == null || m_user.getLastSchoolId() == 0
                || m_user.getLastClassId() == 0 || bookId <= 0 || chapterId <= 0) {
            return;
        }

        long schoolId = m_user.getLastSchoolId();
        // Example: school 7, book 3 and chapter 9 request <base>/nsm/schools/7/rccoursewares/book
        // with bookid=3, chapterid=9, pagenum=0 and pagesize=4.
        String url = m_application.getApisServerURL() + "/nsm/schools/" + schoolId + "/rccoursewares/book";
        SmartParams params = new SmartParams();
        params.put("bookid", bookId);
        params.put("chapterid", chapterId);
        params.put("pagenum", 0);
        params.put("pagesize", DEFAULT_PAGE_SIZE);
        m_smartclient.get(url, params, new SmartCallback<NsmSchoolCoursewares>() {

            @Override
            public void onSuccess(int statusCode, NsmSchoolCoursewares t) {

                // An empty or missing result returns before the container is cleared, so views
                // from an earlier load stay. So does a result that comes after the fragment left
                // its activity, as the item views need that activity.
                if (getActivity() == null || t == null || t.getData() == null || t.getData().getCoursewares() == null || t.getData().getCoursewares().isEmpty()) {
                    return;
                }
                List<Courseware> items = t.getData().getCoursewares();
                // Old item views are cleared only once a non-empty result arrives, so a reload
                // replaces the items instead of appending to them.
                ll_courseware.removeAllViews();
                for (final Courseware item : items) {
                    // The throwaway LinearLayout only supplies layout params for the item's root.
                    // Passing attachToRoot false keeps the view detached until the addView call
                    // below.
                    View couresewareItemView = mInflater.inflate(R.layout.item_curri_courseitem, new LinearLayout(getActivity()), false);
                    TextView player_preview_title = (TextView) couresewareItemView.findViewById(R.id.player_preview_title);
                    ImageView player_preview_content = (ImageView) couresewareItemView.findViewById(R.id.player_preview_content);
                    ImageView player_preview_button = (ImageView) couresewareItemView.findViewById(R.id.player_preview_button);

                    player_preview_title.setText(item.getWarename());
                    // The application turns the stored file name into a full address, and
                    // displayImage loads the thumbnail asynchronously with the default-image
                    // options.
                    String imageurl = m_application.getFileURL(item.getThumbfile());
                    imageLoader.displayImage(imageurl, player_preview_content, options);

                    // Declared final so the click listener can capture it; each item keeps its own
                    // address.
                    final String videourl = m_application.getVideoURL(item.getWarefile());

                    player_preview_button.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            // A HEAD request may yield a redirected video address in the description.
                            // Playback starts only if the fragment is still attached when it answers.
                            m_smartclient.getheader(videourl, null, new SmartCallback<Result>() {
                                @Override
                                public void onFailure(int statusCode, String description) {
                                    // If the HEAD request fails, the first address is played
                                    // instead.
                                    Intent intent = FileIntent.getMediaIntent(videourl);
                                    if (getActivity() != null)
                                        startActivity(intent);
                                }

                                @Override
                                public void onSuccess(int statusCode, Result t) {
                                    // With a null result or an empty description, the first
                                    // address is kept.
                                    String vu = videourl;
                                    if (t != null && StringUtils.NotEmpty(t.getDescription())) {
                                        vu = t.getDescription();
                                    }
                                    Intent intent = FileIntent.getMediaIntent(vu);
                                    if (getActivity() != null)
                                        startActivity(intent);
                                }
                            });

                        }
                    });

                    ll_courseware.addView(couresewareItemView);
                }


            }

            @Override
            public void onFailure(int statusCode, String description) {
                logger.error("NsmSchoolTextbooks failure : "
                        + statusCode + "," + description);

                // The toast shows only the server's description; statuses 1006 and 4 also go to
                // the inherited tokenInvalid().
                if (getActivity() != null)
                    Toast.makeText(getActivity(), description,
                            Toast.LENGTH_SHORT).show();

                if (statusCode == 1006
                        || statusCode == 4) {
                    tokenInvalid();
                }
            }
        }, NsmSchoolCoursewares.class);

    }

}
