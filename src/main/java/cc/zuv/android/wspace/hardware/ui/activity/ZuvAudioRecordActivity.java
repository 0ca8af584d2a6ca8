/*
 * Records audio into a new .amr file through ZuvAudioRecord, driven by two public View-taking
 * methods, which is the shape Android uses for layout onClick handlers. One recorder is created in
 * onCreate and shared by recordStart, recordStop and onDestroy. Each start asks FileRender for a
 * file name, and recording only starts when prepare accepts it.
 */
package cc.zuv.android.wspace.hardware.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import cc.zuv.android.wspace.common.FileRender;
import cc.zuv.android.wspace.hardware.R;
import cc.zuv.android.wspace.hardware.camera.ZuvAudioRecord;

/**
 * 音频录制:ZuvAudioRecordActivity
 */
public class ZuvAudioRecordActivity extends Activity {

    /*--------------------------------------------------------------------------------------------------------------*/
    private ZuvAudioRecord record ;

    /*--------------------------------------------------------------------------------------------------------------*/
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        // set content view
        setContentView(R.layout.activity_zuvaudiorecord);

        // create record
        record = new ZuvAudioRecord();
    }

    /*--------------------------------------------------------------------------------------------------------------*/
    /**
     * record start
     * 
     * @param view
     */
    public void recordStart(View view) {
        // A fresh name is requested from FileRender on every press, so each recording gets its own
        // file.
        final String file_name = FileRender.nextFile(".amr");

        // prepare
        if (record.prepare(file_name)) {
            // run
            record.start();
        }
    }

    /**
     * record stop
     * 
     * @param view
     */
    public void recordStop(View view) {
        // Stops the recorder created in onCreate; the file it wrote is the one named by the last
        // recordStart.
        record.stop();
    }

    @Override
    protected void onDestroy() {
        // stop() does nothing unless the recorder is running.
        record.stop();
        // The recorder is stopped before the framework tears the activity down.
        super.onDestroy();
    }
    /*--------------------------------------------------------------------------------------------------------------*/

}
