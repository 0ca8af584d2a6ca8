/* Stand-in for codbking DatePicker (com.codbking.widget.DatePickDialog): a dialog with a title, the
 * chosen date shown in the message format, a year/month/day picker limited to yearLimit years either
 * side of today, and 取消/确定; 确定 reports the chosen date. */
package com.codbking.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.codbking.widget.bean.DateType;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DatePickDialog extends Dialog {
    private int yearLimit = 10;
    private String title;
    private DateType type = DateType.TYPE_YMD;
    private String messageFormat = "yyyy-MM-dd";
    private OnChangeLisener onChangeLisener;
    private OnSureLisener onSureLisener;
    private Date startDate = new Date();
    private DatePicker picker;
    private TextView message;

    public DatePickDialog(Context context) {
        super(context);
    }

    public void setYearLimt(int yearLimit) {
        this.yearLimit = yearLimit;
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title == null ? null : title.toString();
    }

    /**
     * The type is stored but never read, so this stub always shows a year/month/day picker,
     * whereas the library also offers time pickers for other DateType values.
     */
    public void setType(DateType type) {
        this.type = type;
    }

    public void setMessageFormat(String format) {
        messageFormat = format;
    }

    public void setOnChangeLisener(OnChangeLisener listener) {
        onChangeLisener = listener;
    }

    public void setOnSureLisener(OnSureLisener listener) {
        onSureLisener = listener;
    }

    public void setStartDate(Date date) {
        if (date != null) {
            startDate = date;
        }
    }

    private Date chosen() {
        Calendar c = Calendar.getInstance();
        c.setTime(startDate);
        c.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        return c.getTime();
    }

    private void showChosen() {
        Date date = chosen();
        message.setText(new SimpleDateFormat(messageFormat, Locale.getDefault()).format(date));
        if (onChangeLisener != null) {
            onChangeLisener.onChanged(date);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        super.setTitle(title);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        root.addView(message);
        picker = new DatePicker(context);
        picker.setCalendarViewShown(false);
        Calendar limit = Calendar.getInstance();
        limit.add(Calendar.YEAR, -yearLimit);
        picker.setMinDate(limit.getTimeInMillis());
        limit.add(Calendar.YEAR, 2 * yearLimit);
        picker.setMaxDate(limit.getTimeInMillis());
        Calendar start = Calendar.getInstance();
        start.setTime(startDate);
        picker.init(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH),
                (view, y, m, d) -> showChosen());
        root.addView(picker);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> dismiss());
        Button sure = new Button(context);
        sure.setText("确定");
        sure.setOnClickListener(v -> {
            dismiss();
            if (onSureLisener != null) {
                onSureLisener.onSure(chosen());
            }
        });
        buttons.addView(cancel);
        buttons.addView(sure);
        root.addView(buttons);
        setContentView(root);
        showChosen();
    }
}
