/*
 * Pager adapter that serves fragments straight from a caller-supplied list: position n returns the
 * list's nth fragment, and the page count is the list size.
 */
package cn.selrilia.android.easyhome.teacher.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentGroupAdapter extends FragmentPagerAdapter {

	private List<Fragment> m_list;

	public FragmentGroupAdapter(FragmentManager fm, List<Fragment> list) {
		super(fm);
		m_list = list;
	}

	@Override
	public Fragment getItem(int position) {
		return m_list.get(position);
	}

	@Override
	public int getCount() {
		return m_list.size();
	}
}
