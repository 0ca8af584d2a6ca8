/*
 * Grid of the user's cached photos with file type 2, shown in reverse of the order the application
 * returns them. A placeholder at position 0 draws a camera tile; tapping it opens CameraActivity
 * once the camera permission is held and a trial open of the camera succeeds. Checkbox choices are
 * kept in MyKidApplication's selected-image list, which drives the counter and the preview button.
 * Tapping a photo shows it full size, and long-pressing opens a menu dialog whose OK result
 * reloads the grid. An EventUploadFileRes with code 1 also reloads it. The cameratype extra is
 * forwarded to every screen opened from here.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.zuv.android.ui.ViewStack;
import cc.zuv.lang.StringUtils;

import cn.selrilia.android.easyhome.teacher.MyKidConfig;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;

import com.mykidedu.android.common.event.EventUploadFileRes;
import com.mykidedu.android.common.persist.CacheUpload;
import com.mykidedu.android.common.persist.User;
import com.mykidedu.android.common.ui.adapter.ZuvAdapter;
import com.mykidedu.android.common.ui.adapter.ZuvViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class CameraAlbumActivity extends UBaseActivity  implements MyKidConfig{
    public static final int   IMAGE_CODE             = 0x0111;
    /**
     * Request code that links the menu dialog's result to the reload in onActivityResult.
     */
    private static final int  REQUEST_SELCT_CONLLECTION                  = 0x1233;
    private GridView           gv_cameraalbum;

    /**
     * Refers to this activity and serves as the Context for intents and toasts inside the
     * listeners.
     */
    private Context            context                = this;
    private List<String>       selectedImages;
    
    /**
     * Path of the last long-pressed photo, which proc_showMenu hands to the menu dialog.
     */
    private String             img                    = null;
    private TextView           tv_cameraalbum_checkcount;
    private TextView           tv_cameraalbum_preview;
    private LinearLayout       ll_cameraalbum__complete;
    private int                cameratype;

    // 适配器部分
    private ZuvAdapter<CacheUpload> madapter;
    /**
     * After each load the placeholder sits at index 0, so grid positions above 0 are photos.
     */
    private List<CacheUpload>       photoList;
    private User                    user;
    private MyKidApplication        m_application;
    // 图片显示配置
    private DisplayImageOptions                                options;

    private View.OnClickListener                               listener  = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.tv_cameraalbum_preview:
                Intent intent = new Intent(context,ClassRingPreviewImageBrowserActivity.class);
                intent.putExtra("cameratype", cameratype);
                // NO_HISTORY keeps the preview screen out of the back stack once the user leaves
                // it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(intent);
                break;
            case R.id.ll_cameraalbum__complete:
                // getToClass maps cameratype to a posting screen; any type other than 2305, 2306
                // or 2308 yields null.
                Intent intent2 = new Intent(context,getToClass(cameratype));
                intent2.putExtra("cameratype", cameratype);
                startActivity(intent2);
                break;
            case R.id.main_title_bar_left_btn:
            case R.id.main_title_bar_left_txt:
                finish();
                break;
            case R.id.main_title_bar_right_txt:
                // Opening the system album requires write storage permission. Without it,
                // EasyPermissions asks for it with request code 5 and nothing is opened on this
                // tap.
                if (EasyPermissions.hasPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // Have permission, do the thing!
                    Intent  intent_chooser = new Intent(context,CameraAlbumSystemAlbumActivity2.class);
                    intent_chooser.putExtra("cameratype", cameratype);
                    startActivity(intent_chooser);
                } else {
                    // Ask for one permission
                    EasyPermissions.requestPermissions(CameraAlbumActivity.this,
                            "请打开 存储 权限，否则无法使用该功能。\n需要再请求一次吗？",
                            5,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                break;
            default:
                break;
            }
        }
    };

    private AdapterView.OnItemClickListener                    onItemClickListener       = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Position 0 is the placeholder camera tile, not a photo.
            if (position == 0) {
                /**
                 * 判断是否已有权限---没有则申请
                 */
                if (EasyPermissions.hasPermissions(CameraAlbumActivity.this, Manifest.permission.CAMERA)) {
                    // Holding the permission is not enough: cameraIsCanUse also tries to open the
                    // camera, and if that fails the toast is shown instead.
                    boolean canUseCameral = cameraIsCanUse();
                    if(canUseCameral){
                        // Have permission, do the thing!
                        Intent cameraintent = new Intent(context, CameraActivity.class);
                        cameraintent.putExtra("cameratype", cameratype);
                        cameraintent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        startActivity(cameraintent);
                    }else{
                        // A duration of 0 is Toast.LENGTH_SHORT.
                        Toast.makeText(CameraAlbumActivity.this,
                                "请打开手机摄像头权限",0).show();
                    }
                } else {
                    // Ask for one permission
                    EasyPermissions.requestPermissions(CameraAlbumActivity.this,
                            "请打开 相机 权限，否则无法使用该功能。\n需要再请求一次吗？",
                            1,
                            Manifest.permission.CAMERA);
                }
            } else {
                // 图片预览
                Intent i = new Intent(CameraAlbumActivity.this, ClassRingImgShowActivity.class);
                // The adapter item at the tapped position supplies the file path passed to the
                // full-size viewer.
                CacheUpload cacheUpload = (CacheUpload)parent.getItemAtPosition(position);
                i.putExtra("img", cacheUpload.getFilePath());
                startActivity(i);
            }
        }
    };

    private AdapterView.OnItemLongClickListener                onItemLongClickListener   = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // A long press on the camera tile is ignored, but true is still returned, which
            // consumes the long press so no item click follows.
            if (position != 0) {
                CacheUpload cacheUpload = (CacheUpload)parent.getItemAtPosition(position);
                img = cacheUpload.getFilePath();
                proc_showMenu();
            }
            return true;
        }
    };

    @Override
    public void prev(Bundle bundle) {
        super.prev(bundle);
        init(R.layout.activity_classringcameraalbum);
        m_application = (MyKidApplication)getApplication();
        user = m_application.getUser_2();
        // Uses the same placeholder drawable for loading, empty URIs and failures. Images are
        // cached in memory and on disk, decoded as RGB_565 and scaled exactly to the view.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_default_hp)
                .showImageForEmptyUri(R.drawable.icon_default_hp)
                .showImageOnFail(R.drawable.icon_default_hp)
                .cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY).build();
    }

    @Override
    public void find() {
        // 获得组件
        gv_cameraalbum = findViewById(R.id.gv_cameraalbum);
        tv_cameraalbum_checkcount = findViewById(R.id.tv_cameraalbum_checkcount);
        tv_cameraalbum_preview = findViewById(R.id.tv_cameraalbum_preview);
        ll_cameraalbum__complete = findViewById(R.id.ll_cameraalbum__complete);
    }

    @Override
    public void bind() {
        gv_cameraalbum.setOnItemClickListener(onItemClickListener);
        gv_cameraalbum.setOnItemLongClickListener(onItemLongClickListener);
        tv_cameraalbum_preview.setOnClickListener(listener);
        ll_cameraalbum__complete.setOnClickListener(listener);
    }

    @Override
    public void destroy() {
    }

    @Override
    public void post() {
    }

    @Override
    public void rend() {
        // 标题栏
        setCenterTitle(R.string.cameraalbum);
        setLeftImage(R.mipmap.icon_back, listener);
        setLeftTitle("  ", listener);
        setRightTitle("系统相册", listener);
        //get intent data
        getIntentData();
        photoList = new ArrayList<CacheUpload>();

        // The adapter is built on an empty list; onResume fills it through loadData after a
        // one-second delay.
        madapter = new ZuvAdapter<CacheUpload>(ViewStack.instance().currentActivity(),
                photoList,
                R.layout.item_cameraalbum) {
            @Override
            public void convert(ZuvViewHolder helper, final CacheUpload item, int position) {
                // Position 0 always renders the camera icon with its checkbox hidden, whatever
                // item sits there.
                if (position == 0) {
                    helper.setImageResource(
                            R.id.img_cameraalbum_localimg,
                            "drawable://" + R.drawable.icon_marka,options);
                    helper.getView(R.id.cb_cameraalbum_check).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.cb_cameraalbum_check).setVisibility(View.VISIBLE);
                    // An empty path falls back to the load-failure drawable; otherwise the path is
                    // wrapped as a file URI for the image loader.
                    helper.setImageResource(
                            R.id.img_cameraalbum_localimg,
                            StringUtils.NotEmpty(item.getFilePath()) ? ImageDownloader.Scheme.FILE
                                    .wrap(item.getFilePath())
                                    : "drawable://" + R.drawable.img_loadfail,
                            options);

                    helper.setOnCheckedListener(
                            R.id.cb_cameraalbum_check,
                            new CompoundButton.OnCheckedChangeListener() {

                                @Override
                                public void onCheckedChanged(CompoundButton buttonView,
                                        boolean isChecked) {
                                    // Selection is stored in the application rather than in the
                                    // view, so it outlives cell recycling and this screen. Each
                                    // change refreshes the bottom counter.
                                    if (isChecked) {
                                        m_application.addSelectedImage(item.getFilePath());
                                    } else {
                                        m_application.removeSelectedImage(item.getFilePath());
                                    }
                                    changBottomButtonState();
                                }
                            });

                    // Restores the checkbox from the application's selection, so a reused cell
                    // shows the state of the item it now displays.
                    boolean state = m_application.containsSelectedImage(item.getFilePath());
                    helper.setChecked(R.id.cb_cameraalbum_check, state);
                }
            }
        };
        gv_cameraalbum.setAdapter(madapter);
    }

    private void getIntentData() {
        cameratype = getIntent().getIntExtra("cameratype",2305);
    }

    @Override
    protected void onResume() {
        super.onResume();
        /**
         * 延迟加载数据
         */
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                loadData();
            }
        }, 1000);

        changBottomButtonState();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        if (user != null) {
            // 获取图片路径列表
            photoList =m_application.getCacheUploadList(user.getUserId(),2);
            // The list is reversed before the placeholder is inserted, so the camera tile stays
            // first.
            Collections.reverse(photoList);
        }
        //零+缓存集合
        photoList.add(0, new CacheUpload(-1,"","",0,0l)); // 首位
        // replaceAll followed by a notify redraws the grid. For example, three cached photos give
        // four cells, with the camera tile first.
        madapter.replaceAll(photoList);
        madapter.notifyDataSetChanged();
    }

    private void proc_showMenu() {
        Intent intent = new Intent(this, ClassRingImgMenuDialogActivity.class);
        intent.putExtra("img", img);
        // Started for a result so that onActivityResult can reload the grid when the dialog
        // returns RESULT_OK.
        startActivityForResult(intent,REQUEST_SELCT_CONLLECTION);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the menu dialog reloads the grid; any other request code, or a
        // cancel, leaves it unchanged.
        if (requestCode == REQUEST_SELCT_CONLLECTION && resultCode == RESULT_OK) {
            photoList =m_application.getCacheUploadList(user.getUserId(),2);
            photoList.add(0, new CacheUpload(-1,"","",0,0l)); // 首位
            madapter.replaceAll(photoList);
            madapter.notifyDataSetChanged();
        }
    }

    // 刷新底部按钮状态
    private void changBottomButtonState() {
        selectedImages = m_application.getSelectedImages();
        int checkcount = 0;
        // A null selection list counts as zero.
        if(selectedImages!=null){
            checkcount = selectedImages.size();
        }
        tv_cameraalbum_checkcount.setText(String.valueOf(checkcount));
        // Preview is enabled, with black text, only while at least one image is selected;
        // otherwise it is disabled with grey text.
        if (checkcount > 0) {
            tv_cameraalbum_preview.setEnabled(true);
            tv_cameraalbum_preview.setTextColor(getResources().getColor(
                    R.color.preview_black_txtcolor));
        } else {
            tv_cameraalbum_preview.setEnabled(false);
            tv_cameraalbum_preview.setTextColor(getResources().getColor(
                    R.color.preview_grey_txtcolor));
        }
    }

    // 接收上传结果事件
    public void onEventMainThread(EventUploadFileRes res) {
        // The method name follows EventBus's main-thread delivery convention, so the toast and
        // reload run on the UI thread. Only result code 1 triggers them.
        if (res.getResultCode() == 1) {
            Toast.makeText(context, "写入完成", Toast.LENGTH_SHORT).show();
            loadData();
        }
    }

    /**
     * 返回目的界面
     */
    private Class<?> getToClass(int cameratype){
        Class<?> clas = null;
        // 2305 opens ClassRingPostingActivity, and 2306 or 2308 open
        // InfoSendAnnounPostingActivity; any other value returns null.
        switch (cameratype) {
            case 2305://班级圈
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

    /**
     * 检查摄像头是否可用
     * @return
     */
    public static boolean cameraIsCanUse() {
        boolean isCanUse = true;
        Camera mCamera = null;
        try {
            // Camera.open() without an id opens the first back-facing camera. Reading its
            // parameters and writing them back is a trial use. Any exception, including the
            // null-pointer one from a device with no back camera, marks the camera unusable.
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            isCanUse = false;
        }

        // A camera that was opened is released at once so CameraActivity can open it next. If
        // release throws, the failure is printed and the result computed so far is returned.
        if (mCamera != null) {
            try {
                mCamera.release();
            } catch (Exception e) {
                e.printStackTrace();
                return isCanUse;
            }
        }
        return isCanUse;
    }
}
