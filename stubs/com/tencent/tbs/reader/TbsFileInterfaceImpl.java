/* Stand-in for the Tencent TBS file reader (com.tencent.tbs.reader.TbsFileInterfaceImpl). The reader
 * engine needs Tencent's licence check and downloaded engine, neither of which is available here:
 * initEngine fails and no file is opened. */
package com.tencent.tbs.reader;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

public class TbsFileInterfaceImpl {
    /** Returned when the engine was not initialised (licence not verified, engine absent). */
    public static final int ERROR_ENGINE_NOT_READY = -1;

    private static final TbsFileInterfaceImpl INSTANCE = new TbsFileInterfaceImpl();
    private static String licenseKey;

    public static TbsFileInterfaceImpl getInstance() {
        return INSTANCE;
    }

    public static void setLicenseKey(String key) {
        licenseKey = key;
    }

    /** Would fetch the engine in the background; there is nothing to fetch it from. */
    public static void fileEnginePreCheck(Context context) {
    }

    /** 0 on success; the licence cannot be verified here, so always ERROR_ENGINE_NOT_READY. */
    public static int initEngine(Context context) {
        return ERROR_ENGINE_NOT_READY;
    }

    /**
     * This stub always returns the not-ready error and never calls the callback. The library opens
     * the file into the container and returns 0 on success.
     */
    public int openFileReader(Activity activity, Bundle params, ITbsReaderCallback callback, ViewGroup container) {
        return ERROR_ENGINE_NOT_READY;
    }

    public void closeFileReader() {
    }

    public void onSizeChanged(int width, int height) {
    }
}
