package cn.selrilia.android.easyhome.teacher.imkit.qrcode;

import cn.selrilia.android.easyhome.teacher.ui.activity.WebUseScanActivity;

/**
 * Scans a QR code for the chat tab; the text goes back as "SCAN_RESULT".
 */
public class ScanQRCodeActivity extends WebUseScanActivity {
}
