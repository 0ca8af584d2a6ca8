/*
 * Hosts an EImageGridFragment in the R.id.content container of its layout. Its other lifecycle
 * hooks are empty, and onActivityResult only forwards to the superclass.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.selrilia.android.easyhome.teacher.R;

public class EImageGridActivity extends UBaseActivity
{
	private static final String	TAG	= "ImageGridActivity";

	@Override
	public void prev(Bundle savedInstanceState) {
		super.prev(savedInstanceState);
		init(R.layout.em_imagegrid_fragmentactivity);
	}

	@Override
	public void find() {

	}

	@Override
	public void bind() {

	}

	@Override
	public void rend() {
		// After the activity is recreated, the fragment manager restores the fragment under this
		// tag. The lookup keeps a second copy from being added on top of it.
		if (getSupportFragmentManager().findFragmentByTag("ImageGridActivity") == null) {
			getSupportFragmentManager()
					.beginTransaction()
					.add(R.id.content, new EImageGridFragment(), "ImageGridActivity")
					.commit();
		}
	}

	@Override
	public void post() {

	}

	@Override
	public void destroy() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}
}
