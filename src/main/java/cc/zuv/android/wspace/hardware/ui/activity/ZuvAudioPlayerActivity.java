/*
 * Plays one fixed audio file from external storage through ZuvAudioPlayer, using start, stop and
 * pause buttons, and reports each player event as a status string in tv_info. onCreate finds the
 * views, builds the player with the listener field, and binds the buttons to the player's
 * prepare/start, stop and pause calls. The listener callbacks only change the status text. The
 * lifecycle overrides release the player in onPause, and save the playback position under key so
 * it can be restored with a seek.
 */
package cc.zuv.android.wspace.hardware.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cc.zuv.android.fileio.StorageUtil;
import cc.zuv.android.wspace.hardware.R;
import cc.zuv.android.wspace.hardware.player.ZuvAudioPlayer;

/***
 * 音频播放:ZuvAudioPlayerActivity
 */
public class ZuvAudioPlayerActivity extends Activity 
{
	// -----------------------------------------------------------------------
	private TextView tv_info ;
	
	private ImageButton btn_start ;
	private ImageButton btn_stop ;
	private ImageButton btn_pause ;
	
	private ZuvAudioPlayer player ;
	/**
	 * Written only by onRestoreInstanceState, which copies the saved position here before seeking
	 * to it.
	 */
	private int position ;
	
	/**
	 * Bundle key that onSaveInstanceState writes and onRestoreInstanceState reads, so both must
	 * use this same constant.
	 */
	public static final String key = "Position" ;
	// -----------------------------------------------------------------------

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		// set content view
		setContentView(R.layout.activity_zuvaudioplayer);
		
		btn_start = (ImageButton) findViewById( R.id.btn_start );
        btn_stop = (ImageButton) findViewById( R.id.btn_stop );
        btn_pause = (ImageButton) findViewById( R.id.btn_pause );
        tv_info = (TextView) findViewById ( R.id.tv_info );
		
        // The listener is a field initializer, so it is already assigned when onCreate runs;
        // passing it here sends every player event to tv_info.
        player = new ZuvAudioPlayer( listener );
        
        /**
         * start play
         */
        btn_start.setOnClickListener( new View.OnClickListener() 
        {
            @Override
            public void onClick(View v) 
            {
                // The path is rebuilt from the external storage root on each click, so it follows
                // whatever StorageUtil reports at that moment.
                String file = StorageUtil.getExtRoot() + "/zuv/usr/13800000001/1420161142521.amr";
                
                try {
                     // A failure in prepare is shown as the exception text in tv_info, and start
                     // below is still called because it sits outside the try block.
                     player.prepare( file );
                } catch (Exception e) {
                    tv_info.setText ( e.toString() );
                    e.printStackTrace();
                }
                
                // run
                player.start() ;
            }
        });
        
        /**
         * stop play
         */
        btn_stop.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.stop();
            }
        });
        
        /**
         * pause play
         */
        btn_pause.setOnClickListener( new View.OnClickListener(){
        	@Override
        	public void onClick(View v) {
        		player.pause();
        	};
        });
	}
	
	
	// -----------------------------------------------------------------------
	/*** 
	* 1. player handler:
	*/
	ZuvAudioPlayer.Listener listener = new ZuvAudioPlayer.Listener() 
	{
		// Each callback only writes a string resource into tv_info; onResume reuses the same text
		// as onStart.
		@Override
		public void onPrepared() {
			tv_info.setText(R.string.str_OnPreparedListener);
		}
		
		@Override
		public void onCompleted() {
		    tv_info.setText(R.string.str_OnCompletionListener);
		}
		
		@Override
		public void onErrored() {
		    tv_info.setText(R.string.str_OnErrorListener);
		}

		@Override
		public void onStart() {
		    tv_info.setText(R.string.str_start);
		}

		@Override
		public void onStop() {
		    tv_info.setText(R.string.str_close);
		}

		@Override
		public void onPause() {
	    	tv_info.setText(R.string.str_pause);
		}
		
		@Override
		public void onResume() {
		    tv_info.setText(R.string.str_start);
		}
	};
	
	// -----------------------------------------------------------------------
	/** 
	* 2. activity durtion process2:
	*/
	@Override
	protected void onPause() 
	{
		/* --- 2.1 release player */
		player.release() ;
		
		// The player is released before the framework's own onPause runs.
		super.onPause();
	}
	
    /*--- 2.2 save instance */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) 
    {
        super.onSaveInstanceState(savedInstanceState);
        
        // put kvp
        if( null!=player )
        {
            // The current position is read before pausing, so the stored value is the point where
            // playback was when state was saved.
            savedInstanceState.putInt( key, player.getPosition() );
            player.pause();
        }
    }
    
    /*--- 2.3 restore instance */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) 
    {
        super.onRestoreInstanceState(savedInstanceState);
        
        if( null!=player ) 
        {
            // Bundle.getInt returns 0 when the key is absent, so a missing value seeks to the
            // start.
            position = savedInstanceState.getInt( key );
            player.seek( position );
        }
    }
	// -----------------------------------------------------------------------
}
