/*
 * Tells whether an Activity can no longer be used: true for null, for one that is finishing, or on
 * API 17+ for one that is destroyed.
 */
package cn.selrilia.android.easyhome.teacher.util;

import android.app.Activity;
import android.os.Build;

public class CtxUtil {

    public static boolean isDestroy(Activity act) {

        if (act == null || act.isFinishing()){
            return true;
        }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            if(act.isDestroyed()){
                return true;
            }
        }

        return false;
    }


}
