/* Stand-in for codbking DatePicker (com.codbking.widget.OnChangeLisener). */
package com.codbking.widget;

import java.util.Date;

public interface OnChangeLisener {
    void onChanged(Date date);
}
