/*
 * Serves a caller-supplied list of fragments to a ViewPager as pages, titled from a fixed
 * two-entry array. The list is held by reference, so addItem, clear or setM_list followed by
 * notifyDataSetChanged changes the pages.
 */
package cn.selrilia.android.easyhome.teacher.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;

import java.util.List;

public class FragmentCurriAdapter extends FragmentStatePagerAdapter {

	/**
	 * Titles exist only for positions 0 and 1, so getPageTitle works only while the list holds at
	 * most two fragments.
	 */
	private static final String[] TITLES = new String[] { "教案", "课件" };

	private List<Fragment> m_list;

	public List<Fragment> getM_list() {
		return m_list;
	}

	public void setM_list(List<Fragment> m_list) {
		this.m_list = m_list;
	}

	public void addItem(Fragment fragment) {
		// Fails with NullPointerException if the adapter was built with a null list.
		m_list.add(fragment);
	}

	public void clear() {
		if (m_list != null) {
			m_list.clear();
		}
	}

	public FragmentCurriAdapter(FragmentManager fm, List<Fragment> list) {
		super(fm);
		this.m_list = list;
	}

	@Override
	public Fragment getItem(int position) {
		return m_list.get(position);
	}

	@Override
	public int getCount() {
		return m_list.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return TITLES[position];
	}

	@Override
	public int getItemPosition(Object object) {
		// Reporting every page as gone makes the pager recreate all fragments on
		// notifyDataSetChanged, so removed or replaced fragments do not stay on screen.
		return PagerAdapter.POSITION_NONE;
	}
}
