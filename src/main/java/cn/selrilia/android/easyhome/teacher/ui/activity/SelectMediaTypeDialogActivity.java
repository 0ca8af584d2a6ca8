/*
 * Dialog-style screen offering album, video and cancel buttons. Cancel finishes it, and the video
 * button starts the system camera with a 60-second limit and no size limit. The recording goes to
 * a timestamped .mp4 in the public Movies folder, and the capture is started for a result under
 * CAPTURE_VIDEO_CODE.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.xfzcommon.util.FileIoUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.FileOpenUtils;

import java.io.File;

/**
 *方法摘要:选择媒体形式（图库或录像)
 */

public class SelectMediaTypeDialogActivity extends BaseModuleActivity {
    /**
     * Request code for startActivityForResult that identifies the result of the video capture.
     */
    private final static int CAPTURE_VIDEO_CODE = 0x123;
    @BindView(R.id.bt_select_album)
    Button btSelectAlbum;
    @BindView(R.id.bt_select_video)
    Button btSelectVideo;
    @BindView(R.id.bt_select_cancel)
    Button btSelectCancel;

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_select_media_type_dialog;
    }


    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);

    }

    @Override
    public void find() {
        super.find();

    }

    @Override
    public void bind() {
        super.bind();
        btSelectAlbum.setOnClickListener(onClickListener);
        btSelectVideo.setOnClickListener(onClickListener);
        btSelectCancel.setOnClickListener(onClickListener);
    }

    @Override
    public void rend() {
        super.rend();

    }

    @Override
    public void post() {

    }

    @Override
    public void destroy() {
        super.destroy();

    }

    /**
     * Dispatches by the id of the tapped button; any id not listed falls to the default branch,
     * which does nothing.
     */
    private View.OnClickListener onClickListener = view -> {
        switch (view.getId()){
            case R.id.bt_select_cancel:
                finish();
                break;
            case R.id.bt_select_video:
                // Records for at most 60 seconds, and 0 leaves the size unlimited.
                recordVideo(60,0);
                break;
            default:
                break;

        }
    };

    /**
     * 录制视频
     * @param durationLimit 时长限制（秒），0 表示不限制
     * @param SizeLimit 尺寸限制（MB），0 表示不限制
     */
    public void recordVideo(int durationLimit, int SizeLimit){
        Intent intent = new Intent();
        // 指定开启系统相机的Action
        intent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
        //设置视频的质量
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY,1);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        //限制视频文件的大小（单位：字节）
        if (SizeLimit!=0){
            // Converts megabytes to bytes; the long literal makes the last step use long math, so
            // 10 becomes 10,485,760 bytes.
            intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, SizeLimit * 1024 * 1024L);
        }
        //限制录像的时长（单位：秒）
        if (durationLimit!=0){
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, durationLimit);
        }
        // Creates the public Movies folder if needed so the camera has a directory to write into.
        File outDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        FileIoUtils.makeFolder(outDir.getPath());
        File outFile;
        // Named by the current time in milliseconds, so captures started in different milliseconds
        // get different files.
        outFile = new File(outDir.getPath(), System.currentTimeMillis()+".mp4");
        // The camera writes to this file through the Uri built by FileOpenUtils rather than
        // through a plain file path.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileOpenUtils.getUriForFile(this, outFile));
        //启动录制
        startActivityForResult(intent, CAPTURE_VIDEO_CODE);

    }

}
