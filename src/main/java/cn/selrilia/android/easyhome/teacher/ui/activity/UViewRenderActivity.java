/*
 * Activity base adding short toast helpers that take either a message string or a string resource
 * id.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import com.mykidedu.android.common.ui.utility.UIToast;

public abstract class UViewRenderActivity extends UViewRenderFragmentActivity {

	protected void toast(String message) {
		UIToast.showToastShort(this, message);
	}
	
	protected void toast(int resid) {
		UIToast.showToastShort(this, resid);
	}
	
}
