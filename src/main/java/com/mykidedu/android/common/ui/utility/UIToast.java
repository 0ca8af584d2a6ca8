/*
 * Two static overloads show a Toast.LENGTH_SHORT message. The int overload takes a string resource
 * id, so a number is looked up as a resource, not shown as text.
 */
package com.mykidedu.android.common.ui.utility;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts from a message or a string resource.
 */
public class UIToast {

    public static void showToastShort(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToastShort(Context context, int resid) {
        Toast.makeText(context, resid, Toast.LENGTH_SHORT).show();
    }
}
