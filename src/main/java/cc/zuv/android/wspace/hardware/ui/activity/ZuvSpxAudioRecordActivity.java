/*
 * Records Speex audio through an AudioRecordHandler that runs as a Runnable on its own thread. The
 * handler is built once in onCreate with one file name from FileRender, the value 20 and the
 * callback field. recordStart raises the recording flag and starts a new Thread over that handler,
 * and recordStop lowers the flag. The callback's recordTimerLimit also lowers the flag, so the
 * time limit reported by the handler ends recording the same way the stop button does.
 */
package cc.zuv.android.wspace.hardware.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import cc.zuv.android.wspace.common.FileRender;
import cc.zuv.android.wspace.hardware.R;
import cc.zuv.android.wspace.hardware.speex.handler.AudioRecordHandler;
import cc.zuv.android.wspace.hardware.speex.handler.SpeexCallback;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/***
 * 音频录制:ZuvSpxAudioRecordActivity
 */
public class ZuvSpxAudioRecordActivity extends Activity 
{
	// -----------------------------------------------------------------------
	// logger
	private static final Logger logger = LoggerFactory.getLogger( ZuvSpxAudioRecordActivity.class );
	
	// -----------------------------------------------------------------------
	private AudioRecordHandler record ;
	
	// -----------------------------------------------------------------------

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
	    
	    /*
        * content view
        */
        setContentView(R.layout.activity_zuvaudiorecord);
        
        /*
        * create recrod
        */
        final String file = FileRender.nextFile(".spx");
        // The file name is chosen once per activity instance, so every recording in this activity
        // uses it.
        logger.info("file = "+file);
        // The callback field is initialized when the activity is constructed, so it is non-null
        // here; 20 is passed through as given.
        record = new AudioRecordHandler(file, 20, callback) ;
	}
	

	// -----------------------------------------------------------------------
    /**
     * record start
     * @param view
     */
    public void recordStart(View view) 
    {
        // run
        record.setRecording(true) ;
        // The flag is set before the thread starts, so the runnable sees true from its first
        // check; each press starts a new Thread over the same handler.
        new Thread(record).start();
    }

    /**
     * record stop
     * @param view
     */
    public void recordStop(View view) {
        // Only clears the flag; the recording thread is neither joined nor interrupted here.
        record.setRecording(false);
    }
	// ---------------------------------------------------------------------------------------------
	/**
	* 录音监听器
	*/
    private SpeexCallback callback = new SpeexCallback()
    {
        @Override 
        public void playOverStop() 
        {
            logger.info( "playOverStop" );
        }

        @Override 
        public void recordTimerLimit() 
        {
            logger.info( "recordTimerLimit" );
            
            // 强制中止录音:
            if( record.isRecording() ) {
            	// The flag is cleared only if it is still set, so a stop already made by the
            	// button is left as is.
            	record.setRecording(false);
            }
        }
    };
	// ---------------------------------------------------------------------------------------------

}
