/* Stand-in for codbking DatePicker (com.codbking.widget.OnSureLisener). */
package com.codbking.widget;

import java.util.Date;

public interface OnSureLisener {
    void onSure(Date date);
}
