/*
 * Extends the student picker so that confirming a non-empty selection returns it to the caller
 * under "selectStudents" with RESULT_OK and closes. An empty selection shows a confirm popup
 * instead.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.os.Parcelable;

import cn.selrilia.android.easyhome.teacher.response.persisit.UserStudent;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import java.util.ArrayList;
import java.util.List;

public class ClassZoneChooseChildGrowUpActivity extends ClassZoneChooseChildActivity {

    private BasePopupView popupView;

    @Override
    protected void clickDetermine(List<UserStudent> datas) {
        super.clickDetermine(datas);
        if (datas != null && datas.size() > 0) {
            Intent intent = new Intent();
            // The cast holds because the selection is either the ArrayList read from the intent or
            // a new ArrayList. The key matches the extra the parent reads, so a caller can pass
            // the result back to preselect.
            intent.putParcelableArrayListExtra("selectStudents", (ArrayList<? extends Parcelable>) datas);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // The popup keeps the activity open; its confirm action just dismisses it.
            popupView = new XPopup.Builder(this)
                    .asConfirm("温馨提示", "请选择幼儿",
                            () -> popupView.dismiss())
                    .show();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Closes a popup that is still showing when the activity is destroyed.
        if (popupView != null && popupView.isShow()) {
            popupView.dismiss();
        }
    }
}
