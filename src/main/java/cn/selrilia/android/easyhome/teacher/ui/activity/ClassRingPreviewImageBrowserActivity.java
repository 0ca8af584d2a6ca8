/*
 * Previews the images currently selected in MyKidApplication for a new post, one per ViewPager
 * page, and lets the user untick images before going back or moving on. rend loads the shared
 * selection list and marks every image as kept in removeMap. The page listener keeps the check box
 * in step with that map, and the check box listener flips the map entries and recounts them.
 * Unticked images leave the application's selection only when removeImages runs, which happens on
 * the back arrow, the hardware back key or the complete button. The complete button then opens the
 * posting screen chosen from the cameratype extra.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.zuv.android.manager.WinMan;
import cc.zuv.android.ui.ViewStack;

import cn.selrilia.android.easyhome.teacher.MyKidConfig;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.adapter.PreviewImageBrowserAdapter;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.util.StatusBarUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/********************************
 * Description: 班级圈发帖处图片预览activity
 ********************************/
public class ClassRingPreviewImageBrowserActivity extends UBaseActivity
        implements PreviewImageBrowserAdapter.ImageBrowserListener, MyKidConfig {

    private static final Logger logger = LoggerFactory.getLogger(ClassRingImageBrowserActivity.class);
    private PreviewImageBrowserAdapter adapter;
    private ViewPager vp_imagebrowser;
    private PopupWindow popuWindow;
    private CheckBox cb_imagebrowser;
    private RelativeLayout rl_imagebrowser_upperpart;
    private RelativeLayout rl_imagebrowser_lowerport;
    private TextView tv_back_imagebrowser;
    private TextView tv_right_imagebrowser;
    private TextView tv_imagebrowser_del;
    private TextView tv_imagebrowser_checkcount;

    private TextView tv_imagebrowser_complete;
    /**
     * Zero-based index of the page to open first, read from the "position" extra.
     */
    private int position = 0;
    private int count = 0;

    /**
     * One-based number of the page on screen, used as page - 1 to index imagelist; it is 0 only
     * when position and count are both 0.
     */
    private int page = 0;

    /**
     * While false, the next tap on an image hides the upper and lower bars; while true, the next
     * tap shows them.
     */
    private boolean showstate = false;
    private List<String> imagelist;
    private MyKidApplication m_application;

    /**
     * Read from the "cameratype" extra with 2305 as default, used to pick the next screen and
     * passed on to it unchanged.
     */
    private int cameratype;

    // 保存照片的照片名
    private Map<String, Boolean> removeMap;
    private TextView tv_deletepost_hint;
    private Button bt_deletepost_delete;
    private Button bt_deletepost_cancel;
    private View view;

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        init(R.layout.activity_imagebrowser);

        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, false);

        m_application = (MyKidApplication) getApplication();

    }

    @Override
    public void find() {
        vp_imagebrowser = (ViewPager) findViewById(R.id.vp_imagebrowser);
        rl_imagebrowser_upperpart = (RelativeLayout) findViewById(R.id.rl_imagebrowser_upperpart);
        rl_imagebrowser_lowerport = (RelativeLayout) findViewById(R.id.rl_imagebrowser_lowerport);

        tv_back_imagebrowser = (TextView) findViewById(R.id.tv_back_imagebrowser);
        tv_right_imagebrowser = (TextView) findViewById(R.id.tv_right_imagebrowser);

        tv_imagebrowser_del = (TextView) findViewById(R.id.tv_imagebrowser_del);
        tv_imagebrowser_checkcount = (TextView) findViewById(R.id.tv_imagebrowser_checkcount);

        tv_imagebrowser_complete = (TextView) findViewById(R.id.tv_imagebrowser_complete);

        cb_imagebrowser = (CheckBox) findViewById(R.id.cb_right_imagebrowser);

        // The delete label starts hidden, although rend still registers its click handler.
        tv_imagebrowser_del.setVisibility(View.GONE);

    }

    @Override
    public void bind() {
        vp_imagebrowser.setOnPageChangeListener(onPageChangeListener);
        cb_imagebrowser.setOnCheckedChangeListener(onCheckedChangeListener);

    }

    @Override
    public void rend() {
        getIntentData();
        imagelist = m_application.getSelectedImages();

        // Every image starts as kept (true); the check box only flips these flags and nothing
        // leaves the application's selection until removeImages.
        removeMap = new HashMap<String, Boolean>();
        for (String str : imagelist) {
            removeMap.put(str, true);
        }

        position = this.getIntent().getIntExtra("position", 0);
        adapter = new PreviewImageBrowserAdapter(this, imagelist, true);
        adapter.setImageBrowserListener(this);
        vp_imagebrowser.setAdapter(adapter);
        vp_imagebrowser.setCurrentItem(position);
        tv_back_imagebrowser.setOnClickListener(listener);
        tv_imagebrowser_complete.setOnClickListener(listener);
        tv_imagebrowser_del.setOnClickListener(listener);

        count = imagelist != null ? imagelist.size() : 0;
        // Converts to a one-based page for the title, e.g. position 2 with 5 images gives page 3
        // and the text "3/5"; an empty list shows "0/0".
        page = position == 0 && count == 0 ? 0 : position + 1;
        tv_right_imagebrowser.setText(page + "/" + count);
        // The ticked count starts at the full count because every map entry begins true.
        tv_imagebrowser_checkcount.setText(String.valueOf(count));
    }

    @Override
    public void destroy() {

    }

    @Override
    public void post() {

    }

    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
            case R.id.tv_back_imagebrowser:
                // Unticked images are dropped from the shared selection before the activity
                // closes.
                removeImages();

                ClassRingPreviewImageBrowserActivity.this.finish();
                break;
            case R.id.tv_imagebrowser_del:
                initPopupWindow(v);
                break;
            case R.id.tv_imagebrowser_complete:
                removeImages();
                // The target class comes from getToClass(cameratype), and this activity is not
                // finished after the start.
                Intent intent = new Intent(ViewStack.instance().currentActivity(), getToClass(cameratype));
                intent.putExtra("cameratype", cameratype);
                startActivity(intent);
                break;
            default:
                break;
            }

        }

    };

    private void getIntentData() {
        cameratype = getIntent().getIntExtra("cameratype", 2305);

    }

    /**
     * Removes the current page's image from the application's selection by index page - 1 after
     * clamping page to the list size, e.g. page 4 with 3 images left becomes 3 and removes index
     * 2; an emptied list finishes the activity, otherwise the title, count and adapter are
     * refreshed.
     */
    private void proc_del_choosed() {

        logger.info("删除照片:postion=" + position + ",page=" + page);

        if (page >= m_application.getSelectedImages().size()) {
            page = m_application.getSelectedImages().size();
        }

        m_application.getSelectedImages().remove(page - 1);
        imagelist = m_application.getSelectedImages();
        if (imagelist.size() == 0) {
            finish();
        } else {
            count = imagelist != null ? imagelist.size() : 0;
            tv_right_imagebrowser.setText(page + "/" + count);
            tv_imagebrowser_checkcount.setText(String.valueOf(count));

            adapter.setImageList(imagelist);
            adapter.notifyDataSetChanged();

        }

    }

    @Override
    public void onIPZClick() {
        // showstate starts false, so the first tap hides both bars and flipping it makes the next
        // tap show them again.
        rl_imagebrowser_upperpart.setVisibility(showstate ? View.VISIBLE : View.GONE);
        rl_imagebrowser_lowerport.setVisibility(showstate ? View.VISIBLE : View.GONE);
        showstate = !showstate;

    }

    @Override
    public void onILClick() {
        // Only shows a fixed toast; no menu is opened.
        Toast.makeText(this, "弹出菜单", Toast.LENGTH_SHORT).show();
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int postion) {
            // 页面切换后获取第几个图片
            page = postion == 0 && count == 0 ? 0 : postion + 1;
            tv_right_imagebrowser.setText(page + "/" + count);

            // Syncs the check box with the stored flag of the newly shown image; when setChecked
            // changes the state it fires onCheckedChangeListener, which recounts the ticked
            // images.
            if (removeMap.containsKey(imagelist.get(page - 1))) {
                if (removeMap.get(imagelist.get(page - 1))) {
                    cb_imagebrowser.setChecked(true);
                } else if (!removeMap.get(imagelist.get(page - 1))) {
                    cb_imagebrowser.setChecked(false);
                }
            }

        }
    };

    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Flips the current image's flag only when the image is in the map and its flag
            // differs; page 0 means no page is shown and is skipped.
            if (isChecked) {
                if (page > 0) {
                    if (removeMap.containsKey(imagelist.get(page - 1))) {
                        if (!removeMap.get(imagelist.get(page - 1))) {
                            removeMap.put(imagelist.get(page - 1), true);
                        }
                    }
                }

            } else {
                if (page > 0) {

                    if (removeMap.containsKey(imagelist.get(page - 1))) {
                        if (removeMap.get(imagelist.get(page - 1))) {
                            removeMap.put(imagelist.get(page - 1), false);
                        }
                    }
                }

            }

            // The count is rebuilt from the whole map each time, e.g. 3 images with one unticked
            // shows 2.
            int m_count = 0;
            for (Map.Entry<String, Boolean> entry : removeMap.entrySet()) {
                if (entry.getValue()) {
                    m_count++;
                }
            }

            // 更新设置选择的数目
            tv_imagebrowser_checkcount.setText(String.valueOf(m_count));

        }
    };

    private void initPopupWindow(View v) {
        // A throwaway parent lets the layout's root params resolve without attaching the view to
        // it.
        view = getLayoutInflater().inflate(R.layout.dialog_deletepost, new RelativeLayout(this), false);
        // The popup is focusable and touchable outside, and a background is set below, so taps
        // outside it can dismiss it.
        popuWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        popuWindow.setOutsideTouchable(true);

        bt_deletepost_delete = (Button) view.findViewById(R.id.bt_deletepost_delete);
        bt_deletepost_cancel = (Button) view.findViewById(R.id.bt_deletepost_cancel);

        bt_deletepost_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion runs before dismissing; if the list becomes empty, proc_del_choosed
                // also finishes the activity.
                proc_del_choosed();
                popuWindow.dismiss();
            }
        });

        bt_deletepost_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popuWindow.isShowing()) {
                    popuWindow.dismiss();
                }
            }
        });

        ColorDrawable cd = new ColorDrawable(R.color.transparent);
        popuWindow.setBackgroundDrawable(cd);

        // Unspecified specs let the content report its natural height, which is needed before it
        // is shown to compute its position.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        int height = view.getMeasuredHeight();

        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int rheight = rect.bottom; // 可见区域底部

        WinMan winman = new WinMan(this);
        int statusheight = winman.getStatusHeight();

        // The y offset is the visible bottom plus the status bar height minus the popup height,
        // e.g. 1800 + 60 - 300 = 1560, placing the popup at the bottom.
        popuWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, rheight + statusheight - height);

    }

    /**
     * 点击物理返回键，同步到本地、后台缓存中
     */
    @Override
    public void onBackPressed() {
        // The default back handling runs first, then the unticked images are removed from the
        // shared selection.
        super.onBackPressed();
        removeImages();

    }

    /**
     * 删除存储在缓存map中的图片名
     */
    private void removeImages() {
        // 在返回时检测是否要删除后台选中列表view
        for (Map.Entry<String, Boolean> entry : removeMap.entrySet()) {
            // A false flag means the user unticked the image; ticked images stay selected.
            if (!entry.getValue()) {

                m_application.removeSelectedImage(entry.getKey());

            }
        }
    }

    /**
     * Maps cameratype to the next screen: 2305 gives ClassRingPostingActivity, 2306 and 2308 give
     * InfoSendAnnounPostingActivity, and any other value returns null.
     */
    private Class<?> getToClass(int cameratype) {
        Class<?> clas = null;
        switch (cameratype) {
        case 2305:

            clas = ClassRingPostingActivity.class;
            break;

        case 2306:
        case 2308:

            clas = InfoSendAnnounPostingActivity.class;

            break;

        default:
            break;
        }

        return clas;
    }

}
