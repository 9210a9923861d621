package com.solsavo.scm_milpitas.utilities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.solsavo.scm_milpitas.fragments.FragmentTutorialNew;

/**
 * Three-page tutorial pager. Each page is a FragmentTutorialNew built from its PAGER_CONTENT
 * label, which is also the page title.
 */
public class TutorialPagerAdapterNew extends FragmentPagerAdapter {
	/**
	 * A custom {@link PagerAdapter} that is responsible for providing views and
	 * fragments for each page in a {@link ViewPager}. Instead of a
	 * {@link PagerAdapter} , this sub-class of {@link FragmentPagerAdapter} is
	 * used.
	 * 
	 * @see PagerAdapter
	 * @see FragmentPagerAdapter
	 */
	protected static final String[] PAGER_CONTENT = new String[] { "STEP1",
		"STEP2", "STEP3" };

	/**
	 * A private int data member which is to hold the number of pages of the
	 * Pager Adapter.
	 */
	private int mCount = PAGER_CONTENT.length;

	/**
	 * Constructor.
	 * 
	 * @param fragmentManager
	 *            <FragmentManager>the fragment manager
	 */
	public TutorialPagerAdapterNew(FragmentManager fragmentManager) {
		// FragmentPagerAdapter keeps created fragments in this manager, so getItem runs only when
		// a page's fragment does not exist yet.
		super(fragmentManager);
	}

	/**
	 * Gets the fragment of the page.
	 * 
	 * @param position
	 *            <int> - the int value that represents the position of the
	 *            PagerAdapter.
	 * @return a FragmentTutorialNew for PAGER_CONTENT[position % PAGER_CONTENT.length] <Fragment>
	 * 
	 */
	@Override
	public Fragment getItem(int position) {
		// The modulo keeps positions of 3 and up in range, so 4 maps to "STEP2". A negative
		// position still throws, because Java's % keeps the sign.
		return FragmentTutorialNew.newInstance(PAGER_CONTENT[position
		                                                             % PAGER_CONTENT.length]);
	}

	/**
	 * Get the count of the pager.
	 * 
	 * @return mCount <int>
	 * 
	 * @see PagerAdapter#getCount()
	 */
	@Override
	public int getCount() {
		return mCount;
	}

	/**
	 * Get the page title by position.
	 * 
	 * @return PAGER_CONTENT[position % PAGER_CONTENT.length] <CharSequence>
	 */
	@Override
	public CharSequence getPageTitle(int position) {
		// Same mapping as getItem, so the title always matches the page's content label.
		return PAGER_CONTENT[position % PAGER_CONTENT.length];
	}
}
