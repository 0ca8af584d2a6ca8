/*
 * Shows a paged, pull-to-refresh list of favorites from /coc/favorphotos/ for a week, month or
 * year range chosen through a tab event. Views and an adapter with an empty list are built in
 * onCreateView, onActivityCreated loads page 0 with the cache allowed, and every onResume
 * refreshes page 0 without it. Pull-down, load-more and type-change events all go through
 * loadData. loadData shares pagenum, totalcount and the adapter with its callback: page 0 replaces
 * the adapter's list, and later pages append to it.
 */
package cn.selrilia.android.easyhome.teacher.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cc.zuv.android.wspace.widget.xlistview.XListView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.adapter.FragmentGroupPrivateAdapter;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.event.EventTabTitleButtonTypeReq;
import cn.selrilia.android.easyhome.teacher.persist.GroupFavoriteItem;
import cn.selrilia.android.easyhome.teacher.persist.GroupFavorites;
import cn.selrilia.android.easyhome.teacher.util.DateUtil;

import com.mykidedu.android.common.smarthttp.SmartCallback;
import com.mykidedu.android.common.smarthttp.SmartClient;
import com.mykidedu.android.common.smarthttp.SmartParams;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FragmentGroupPrivate extends UBaseFragment implements
        XListView.IXListViewListener {
    private XListView xlv_classring_favorites;
    private LinearLayout ll_favorites_empty;
    private FragmentGroupPrivateAdapter fgGAdapter;
    /**
     * One of 1, 2 or 3, mapped by getFavorType to week, month or year; replaced whenever an
     * EventTabTitleButtonTypeReq arrives.
     */
    private int type = 1;
    /**
     * Zero-based page index; onLoadMore raises it before the request, and onFailure rolls it back.
     */
    private int pagenum = 0;
    private int pagesize = 5;
    /**
     * Taken from the last response's totalcnt and used to decide when load-more stops.
     */
    private int totalcount = 0;
    private List<GroupFavoriteItem> list;
    private static final Logger logger = LoggerFactory
            .getLogger(FragmentGroupPrivate.class);
    /**
     * Starts true so that the first load may be served from the cache; onRefresh sets it false and
     * nothing sets it back, so every later load, load-more included, skips the cache.
     */
    private boolean museCache = true;

    private MyKidApplication m_application;
    private SmartClient m_smartclient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate until the unregister in onDestroy, and in that span
        // onEventMainThread receives type changes.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View messageLayout = inflater.inflate(
                R.layout.fragment_layout_group_private, container, false);
        m_application = (MyKidApplication) getActivity().getApplication();
        m_smartclient = new SmartClient(m_application);
        // initView must run before showUI, which sets the adapter on the list view that initView
        // looks up.
        initView(messageLayout);
        showUI();
        return messageLayout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        fristLoadData();
    }

    private void initView(View rootView) {
        xlv_classring_favorites = (XListView) rootView
                .findViewById(R.id.xlv_classring_favorites);
        ll_favorites_empty = (LinearLayout) rootView
                .findViewById(R.id.ll_favorites_empty);
        // Load-more starts enabled; the success callback switches it off once the last page
        // arrives, and onRefresh turns it back on.
        xlv_classring_favorites.setPullLoadEnable(true);
        xlv_classring_favorites.setXListViewListener(this);
        xlv_classring_favorites.setOnItemClickListener(onItemClickListener);
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {

        }
    };

    private void showUI() {
        // The adapter starts with an empty list; loadData later swaps in or appends server pages
        // through setList and addList.
        list = new ArrayList<GroupFavoriteItem>();
        fgGAdapter = new FragmentGroupPrivateAdapter(getActivity(), list, type,
                m_application);
        xlv_classring_favorites.setAdapter(fgGAdapter);
    }

    private void loadData(boolean museCache) {
        Log.i("museCache", "[museCache]" + museCache);
        String url = m_application.getApisServerURL() + "/coc/favorphotos/";
        SmartParams params = new SmartParams();
        // year, month and week are all derived from the current time when the request is built.
        long date = System.currentTimeMillis();
        params.put("viewtype", getFavorType(type));
        params.put("pagenum", String.valueOf(pagenum));
        params.put("pagesize", String.valueOf(pagesize));
        params.put("year", DateUtil.getYear(date));
        params.put("month", DateUtil.getMonth(date));
        params.put("week", DateUtil.getDay(date));
        m_smartclient.get(url, params, new SmartCallback<GroupFavorites>() {

            @Override
            public void onSuccess(int statusCode, GroupFavorites result) {
                // A response without data or streams leaves the adapter as it was, but the refresh
                // and load-more indicators below are still stopped.
                if (result.getData() != null
                        && result.getData().getStreams() != null) {
                    list = result.getData().getStreams();
                    // totalcnt arrives as a string and is parsed again for each page.
                    totalcount = Integer.parseInt(result.getData()
                            .getTotalcnt());
                    if (list != null) {
                        // Page 0 replaces the list and updates the empty view; later pages append
                        // and leave the empty view alone.
                        if (pagenum > 0) {
                            fgGAdapter.addList(list);
                        } else {
                            fgGAdapter.setList(list);
                            ll_favorites_empty
                                    .setVisibility(fgGAdapter.getCount() > 0 ? View.GONE
                                            : View.VISIBLE);
                        }
                        fgGAdapter.notifyDataSetChanged();
                    }
                }
                xlv_classring_favorites.stopRefresh();
                xlv_classring_favorites.stopLoadMore();
                xlv_classring_favorites.setRefreshTime(DateUtil
                        .formatDateDT(System.currentTimeMillis()));
                // no further pages to load
                if ((pagenum + 1) * pagesize >= totalcount) {
                    // Example: with pagesize 5 and totalcount 12, page 1 gives 2*5=10, which is
                    // below 12, so load-more stays on; page 2 gives 15, which is at least 12, so
                    // it is turned off.
                    xlv_classring_favorites.setPullLoadEnable(false);
                }
            }

            @Override
            public void onFailure(int statusCode, String erroInfo) {
                logger.error("GroupShare failure : " + statusCode + "," + erroInfo);
                // Undoes the increment from onLoadMore so that the next load-more retries the same
                // page; at page 0 it stays 0.
                if (pagenum > 0) {
                    pagenum--;
                }
                xlv_classring_favorites.stopRefresh();
                xlv_classring_favorites.stopLoadMore();
                if(statusCode == 1006 || statusCode == 4 ){
                    tokenInvalid();
                }
            }
        }, GroupFavorites.class, museCache);

    }

    private String getFavorType(int type) {
        // Any type other than 1, 2 or 3 falls back to week.
        String frvorType = "week";
        switch (type) {
            case 1:
                frvorType = "week";
                break;
            case 2:
                frvorType = "month";
                break;
            case 3:
                frvorType = "year";
                break;

            default:
                break;
        }
        return frvorType;
    }

    /**
     * Initial load at page 0 with the cache flag as it stands, which is true unless a refresh has
     * already run.
     */
    private void fristLoadData() {
        pagenum = 0;
        loadData(museCache);
    }

    @Override
    public void onRefresh() {
        // Clears the cache flag and restarts from page 0; load-more is re-enabled right after the
        // request is sent, and its callback can still turn it off.
        museCache = false;
        pagenum = 0;
        loadData(museCache);
        xlv_classring_favorites.setPullLoadEnable(true);
    }

    @Override
    public void onLoadMore() {
        pagenum++;
        loadData(museCache);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume refreshes from the server, so the first display sends two requests: the
        // cached one from onActivityCreated and this uncached one.
        onRefresh();
    }

    /**
     * EventBus finds this method by its name and runs it on the main thread; the adapter switches
     * its type and column count, and then the list reloads from page 0.
     */
    public void onEventMainThread(EventTabTitleButtonTypeReq req) {
        type = req.getType();
        fgGAdapter.setTypeAndNumColumns(type);
        onRefresh();
    }
}
