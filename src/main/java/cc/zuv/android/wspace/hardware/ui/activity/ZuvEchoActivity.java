/*
 * Drives a ZuvEcho object from two public View-taking handlers, reusing the audio-record layout.
 * The object is created once in onCreate, and recordStart and recordStop call its start and stop
 * on that same instance. No lifecycle method here calls stop.
 */
package cc.zuv.android.wspace.hardware.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import cc.zuv.android.wspace.hardware.R;
import cc.zuv.android.wspace.hardware.camera.ZuvEcho;

/**
 * 音频录制:ZuvEchoActivity
 */
public class ZuvEchoActivity extends Activity {

    /*--------------------------------------------------------------------------------------------------------------*/
    private ZuvEcho echo ;

    /*--------------------------------------------------------------------------------------------------------------*/
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        // The base class is set up before the shared record layout is inflated.
        super.onCreate(savedInstanceState);
        // set content view
        setContentView(R.layout.activity_zuvaudiorecord);

        // create echo
        echo = new ZuvEcho();
    }

    /*--------------------------------------------------------------------------------------------------------------*/
    /**
     * record start
     * 
     * @param view
     */
    public void recordStart(View view) {
        // run
    	echo.start();
    }

    /**
     * record stop
     * 
     * @param view
     */
    public void recordStop(View view) {
    	// Stops the same ZuvEcho instance that recordStart started.
    	echo.stop();
    }
    /*--------------------------------------------------------------------------------------------------------------*/

}
