/*
 * Runs a full-screen camera screen. A SurfaceView sized to the screen's width and three quarters
 * of its height shows the ZuvCamera preview, configured in onCreate for 1920 by 1080, quality 70,
 * non-continuous mode and the back camera. Tapping the preview focuses, the seek bar zooms with a
 * maximum supplied by the camera callback, and the toggle switches the light. The perform button
 * takes a picture and swaps the controls to save and cancel. Save writes the bitmap through the
 * listener's onSaveBitmap, then both save and cancel restart the preview. rendUI keeps exactly one
 * of the two control sets visible at a time.
 */
package cc.zuv.android.wspace.hardware.ui.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.ToggleButton;

import cc.zuv.android.fileio.FileIoUtil;
import cc.zuv.android.wspace.common.FileRender;
import cc.zuv.android.wspace.hardware.R;
import cc.zuv.android.wspace.hardware.camera.ZuvCamera;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/****
 * 安卓相机ZuvCameraActivity
 */
public class ZuvCameraActivity extends Activity 
{
	// -----------------------------------------------------------------------
	//logger
	private static final Logger logger = LoggerFactory.getLogger( ZuvCameraActivity.class );
	
	// ui
    private SurfaceView mSurfaceView = null;
    /**
     * The view fields are filled in onCreate and are read later by rendUI and the callbacks.
     */
    private SeekBar mZoomBar = null;
    private Button mPerformBtn = null;
    private ToggleButton mLightBtn = null;
    private Button mCancelBtn = null;
    private Button mSaveBtn = null;
    
	/**
	 * Created last in onCreate; the listener fields below use it only from callbacks, which fire
	 * after it exists.
	 */
	private ZuvCamera zuvcamera ;
	// -----------------------------------------------------------------------
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
        // A window feature has to be requested before setContentView, which is why this comes
        // first.
        requestWindowFeature( Window.FEATURE_NO_TITLE );
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );
        // The translucent pixel format is set on the window before the layout is inflated.
        getWindow().setFormat( PixelFormat.TRANSLUCENT );
        setContentView( R.layout.activity_zuvcamera );
        
        WindowManager manager = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        // Rotation is one of the Surface.ROTATION_* constants; width and height are the display's
        // pixel size in its current orientation, and are only logged and used for the preview
        // size.
        int rotation = display.getRotation();
        int width = display.getWidth();
        int height = display.getHeight();
        
        logger.info( "screen : " + rotation + "," + width + "," + height );
        
        // ---------------------------------------------------------------------------------------------------
        /*
		* 1. 窗体设置:  1.1 固定大小 ; 1.2 点击对焦
		*/
        mSurfaceView = ( SurfaceView )findViewById(R.id.camera_preview);
        // Example: on a 1080 by 1920 screen the preview becomes 1080 wide and (int)(1920*0.75) =
        // 1440 high.
        ViewGroup.LayoutParams params = mSurfaceView.getLayoutParams();// 取控件当前的布局参数
        params.width = width ;// 宽度设为屏幕宽度
        params.height = (int) (height*0.75) ;// 高度设为屏幕高度的3/4
        mSurfaceView.setLayoutParams(params);
        
        // A tap anywhere on the preview asks the camera to focus.
        mSurfaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zuvcamera.focus();
            }
        });
        
        // ---------------------------------------------------------------------------------------------------
        /*
        *  2. 放大滚动条
        */
        mZoomBar = ( SeekBar )findViewById(R.id.seekbar_zoom);
        // Progress is passed straight to zoom, and onSetMaxZoom sets the bar's maximum, so the
        // range runs from 0 to the camera's maximum zoom.
        mZoomBar.setOnSeekBarChangeListener( seekbarlistener );
        
        // ---------------------------------------------------------------------------------------------------
        /*
        *  3. 拍照按钮
        */
        mPerformBtn = ( Button )findViewById(R.id.camera_perform);
        // The perform, light, save and cancel listeners are fields, already assigned when onCreate
        // reaches these lines.
        mPerformBtn.setOnClickListener( performlistener );
        
        /*
        *  4. 闪光灯开关
        */
        mLightBtn = ( ToggleButton ) findViewById(R.id.camera_light);
        mLightBtn.setOnCheckedChangeListener( lightlistener );
        
        // ---------------------------------------------------------------------------------------------------
        /*
        *  5. 保存按钮
        */
        mSaveBtn = ( Button )findViewById(R.id.camera_save);
        mSaveBtn.setOnClickListener( savelistener );
        
        /*
        *  6. 取消按钮
        */
        mCancelBtn = ( Button )findViewById(R.id.camera_cancel);
        mCancelBtn.setOnClickListener( cancellistener );
        
        // ---------------------------------------------------------------------------------------------------
        /*
        *  7. 启动camera
        */
        zuvcamera = new ZuvCamera( this, cameralistener );
        // Size, quality, mode and camera choice are all set before rendView attaches the preview
        // surface.
        zuvcamera.setSize( 1920, 1080 ) ;
        zuvcamera.setQuality( 70 );
        zuvcamera.setContinueMode( false );
        zuvcamera.setBackCamera();
        zuvcamera.rendView( mSurfaceView );
	}

	// ---------------------------------------------------------------------------------------------------
	/*
    *  camera listener handler:
    */
    ZuvCamera.ZuvCameraListener cameralistener = new ZuvCamera.ZuvCameraListener()
    {
        @Override 
        public void onSetMaxZoom(int maxZoom) {
            // Setting the bar's maximum to the camera's value makes each progress step one zoom
            // step.
            mZoomBar.setMax( maxZoom );
        }

        @Override 
        public boolean onSaveBitmap(Bitmap bitmap) {
            // The picture is written at quality 100 to a new .jpg name from FileRender, and
            // writeBmp's result is returned to the camera as the save outcome.
            return FileIoUtil.writeBmp( bitmap, 100, FileRender.nextFile(".jpg") );
        }

        @Override 
        public int getRatation() {
            // The display is queried on each call, so the camera gets the rotation in effect at
            // that moment.
            WindowManager manager = (WindowManager) getSystemService(WINDOW_SERVICE);
            Display display = manager.getDefaultDisplay();
            return display.getRotation();
        }
    };
    
    /*
    *  display ui toggle
    */
    public void rendUI(boolean result)
    {
        // true shows the capture controls and hides save and cancel; false does the reverse.
        // INVISIBLE keeps each hidden view's space in the layout.
        if (result) {
            mPerformBtn.setVisibility(View.VISIBLE);
            mZoomBar.setVisibility(View.VISIBLE);
            mLightBtn.setVisibility(View.VISIBLE);
            mSaveBtn.setVisibility(View.INVISIBLE);
            mCancelBtn.setVisibility(View.INVISIBLE);
        } else {
            mPerformBtn.setVisibility(View.INVISIBLE);
            mZoomBar.setVisibility(View.INVISIBLE);
            mLightBtn.setVisibility(View.INVISIBLE);
            mSaveBtn.setVisibility(View.VISIBLE);
            mCancelBtn.setVisibility(View.VISIBLE);
        }
    }
	// -----------------------------------------------------------------------
    /* save  */
    View.OnClickListener savelistener = new View.OnClickListener()
    {
        @Override 
        public void onClick(View v) 
        {
            // The picture is saved before the preview restarts, and then the capture controls
            // return.
            zuvcamera.save();
            zuvcamera.restart();
            rendUI(true);
        }
    };
    
    /* cancel */
    View.OnClickListener cancellistener = new View.OnClickListener()
    {
        @Override 
        public void onClick(View v) {
            // Cancel skips the save, restarts the preview and brings the capture controls back.
            zuvcamera.restart() ;
            rendUI(true) ;
        }
    }; 
    
    /* perform */
    View.OnClickListener performlistener = new View.OnClickListener()
    {
        @Override 
        public void onClick(View v) {
            // The controls are swapped to save and cancel before the capture is requested.
            rendUI(false);
            zuvcamera.takepicture();
        }
    };
    
    /* light */
    CompoundButton.OnCheckedChangeListener lightlistener = new CompoundButton.OnCheckedChangeListener()
    {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean checked) 
        {
            logger.info( "OnCheckedChangeListener:onCheckedChanged:"+checked );
            
            // This passes the button the value it reported in this same callback.
            mLightBtn.setChecked( checked );
            zuvcamera.light( checked );
        }
    };
    
    /* seekbar */
    SeekBar.OnSeekBarChangeListener seekbarlistener = new SeekBar.OnSeekBarChangeListener() 
    {
        @Override
        public void onStopTrackingTouch(SeekBar bar) {
        }

        @Override 
        public void onStartTrackingTouch(SeekBar bar) 
        {
        }

        @Override 
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            // fromUser is not checked, so a change made from code also drives zoom.
            logger.info( "OnSeekBarChangeListener:onProgressChanged:"+progress );
            
            // --- zoom
            zuvcamera.zoom( progress );
        }
    };
    // -----------------------------------------------------------------------
	/**
     * 用户按返回键时调用
     */
    @Override
    public void onBackPressed() 
    {
    	super.onBackPressed();
        // finish is called explicitly after the default back handling.
        super.finish();
    }

    /**
     * 用户按键时调用
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware camera key takes a picture and returns true to consume the event, but
        // unlike the perform button it does not call rendUI(false); other keys get the default
        // handling.
        if (KeyEvent.KEYCODE_CAMERA == keyCode) {
            zuvcamera.takepicture();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }
    // -----------------------------------------------------------------------
}
