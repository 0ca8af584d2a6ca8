/*
 * Adds an optional dismiss callback to PopupWindow. The WinListener, if one is set, is told after
 * each dismiss call completes; when it is null, the callback is simply skipped.
 */
package cn.selrilia.android.easyhome.teacher.ui.widget;

import android.content.Context;
import android.widget.PopupWindow;

import cn.selrilia.android.easyhome.teacher.util.PopupWindowUtil;

public class MyPopWindow extends PopupWindow{
	private PopupWindowUtil.WinListener winListener;
	public PopupWindowUtil.WinListener getWinListener() {
		return winListener;
	}

	public void setWinListener(PopupWindowUtil.WinListener winListener) {
		this.winListener = winListener;
	}

	public MyPopWindow(Context context) {
		super(context);
	}

	@Override
	public void dismiss() {
		super.dismiss();
		if(winListener!=null){
			winListener.winDismiss();
		}
	}

}
