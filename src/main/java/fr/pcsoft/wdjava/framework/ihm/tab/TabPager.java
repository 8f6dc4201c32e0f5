/*
 * A ViewPager that ignores touch unless it is enabled and the owning OngletView has
 * FLAG_SCROLL_AU_DOIGT set. This turns off swiping while setCurrentItem still changes pages.
 */
package fr.pcsoft.wdjava.framework.ihm.tab;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

class TabPager extends ViewPager{

	final OngletView ongletView;

	TabPager(OngletView ongletView, Context context) {
		super(context);
		this.ongletView = ongletView;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if(isEnabled() && ((ongletView.flags & TabBarController.FLAG_SCROLL_AU_DOIGT)!=0)) {
			return super.onInterceptTouchEvent(event);
		}
		// Returning false means the pager never starts a drag, so touches stay with the page
		// content.
		return false;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(isEnabled() && ((ongletView.flags & TabBarController.FLAG_SCROLL_AU_DOIGT)!=0)) {
			return super.onTouchEvent(event);
		}
		return false;
	}
}
