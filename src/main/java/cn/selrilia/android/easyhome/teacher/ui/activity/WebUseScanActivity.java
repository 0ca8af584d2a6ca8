/*
 * Shows a full-screen barcode scanner under a title bar whose back control closes the screen.
 * onCreate sets up the status bar, inflates the layout and hands the scanner view to a
 * CaptureManager, which is configured from the launching intent and saved state and then starts
 * decoding. Later lifecycle callbacks, permission results and saved state all go to that same
 * manager. Key presses reach the scanner view first.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzcommon.util.StatusBarUtils;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public class WebUseScanActivity extends Activity {

    private CaptureManager capture;
    private DecoratedBarcodeView barcodeScannerView;
    private BaseTitleBar tbScanner;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置沉浸式
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setTranslucentStatus(this);
        StatusBarUtils.setStatusBarDarkTheme(this, true);
        // The dark-theme call is made a second time here, and its result picks the fallback: when
        // it returns false, a fixed status bar color is set instead.
        if (!StatusBarUtils.setStatusBarDarkTheme(this, true)) {
            //设置状态栏的颜色
            StatusBarUtils.setStatusBarColor(this, 0x20000000);
        }

        setContentView(R.layout.activity_web_use_scan);

        barcodeScannerView = (DecoratedBarcodeView)findViewById(R.id.scanner);
        tbScanner = (BaseTitleBar) findViewById(R.id.tb_scanner);
        tbScanner.setCenterTitle("扫码");
        tbScanner.setLeftTitle(R.mipmap.icon_title_back,true,true);
        tbScanner.setLeftOnclick(v ->{
            finish();
        });
        capture = new CaptureManager(WebUseScanActivity.this, barcodeScannerView);
        // Reads scan options from the intent and any saved state before decoding starts.
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        capture.decode();

    }

    @Override
    protected void onResume() {
        super.onResume();
        capture.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        capture.onPause();
    }

    @Override
    protected void onDestroy() {
      super.onDestroy();
        capture.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
        capture.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        capture.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true when the scanner view handles the key; otherwise default handling runs, for
        // example for back.
        return barcodeScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
