/*
 * Plays one fixed Speex file through the AudioPlayerHandler singleton, using start and stop
 * buttons and Chinese status text in tv_info. Both buttons check isPlaying and stop any current
 * playback first. Start then hands the file path and the callback field to startPlay. The callback
 * updates the status when playback finishes, and only logs the recording time-limit event. The
 * player layout is reused, and only two of its buttons are bound.
 */
package cc.zuv.android.wspace.hardware.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cc.zuv.android.fileio.StorageUtil;
import cc.zuv.android.wspace.hardware.R;
import cc.zuv.android.wspace.hardware.speex.handler.AudioPlayerHandler;
import cc.zuv.android.wspace.hardware.speex.handler.SpeexCallback;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/*********
 * 音频播放:ZuvSpxAudioPlayerActivity
 */
public class ZuvSpxAudioPlayerActivity extends Activity 
{
	// -----------------------------------------------------------------------
	// logger
	private static final Logger logger = LoggerFactory.getLogger( ZuvSpxAudioPlayerActivity.class );
	
	// -----------------------------------------------------------------------
	private TextView tv_info ;
	
	/**
	 * Only start and stop are looked up; the layout's pause button is left unbound here.
	 */
	private ImageButton btn_start ;
	private ImageButton btn_stop ;
	// -----------------------------------------------------------------------

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		// set content view
		setContentView(R.layout.activity_zuvaudioplayer);
		
		btn_start = (ImageButton) findViewById( R.id.btn_start );
        btn_stop = (ImageButton) findViewById( R.id.btn_stop );
        tv_info = (TextView) findViewById ( R.id.tv_info );
		
        /**
         * start play
         */
        btn_start.setOnClickListener( new View.OnClickListener() 
        {
            @Override
            public void onClick(View v) 
            {
                // The status text changes before any playback call is made.
                tv_info.setText( "开始播放" );
        		
            	// 停止之前的播放
                if( AudioPlayerHandler.getInstance().isPlaying() ) {
                    AudioPlayerHandler.getInstance().stopPlayer();
                }
                
                // 正式开始播放
                final String file = StorageUtil.getExtRoot() + "/zuv/usr/13800000001/1423917018219.spx" ;
                // callback is a field initializer, so it is non-null when this click runs.
                AudioPlayerHandler.getInstance().startPlay( file, callback );
            }
        });
        
        /**
         * stop play
         */
        btn_stop.setOnClickListener( new View.OnClickListener() 
        {
            @Override
            public void onClick(View v) 
            {
            	tv_info.setText( "停止播放" );
            	
            	// 停止之前的播放
                if( AudioPlayerHandler.getInstance().isPlaying() ) {
                    // The stop is guarded by isPlaying, so pressing stop while idle only changes
                    // the status text.
                    AudioPlayerHandler.getInstance().stopPlayer();
                }
            }
        });
	}

	// ---------------------------------------------------------------------------------------------
	/**
	* 播放监听器
	*/
    private SpeexCallback callback = new SpeexCallback()
    {
        @Override 
        public void playOverStop() 
        {
            logger.info( "playOverStop" );
            // The status is set to the "playback finished" text when the handler reports the end
            // of play.
            tv_info.setText( "播放完成" );
        }

        @Override 
        public void recordTimerLimit() 
        {
            // recordTimerLimit belongs to the shared SpeexCallback interface; on the player side
            // it is only logged.
            logger.info( "recordTimerLimit" );
        }
    };
	// ---------------------------------------------------------------------------------------------
	
}
