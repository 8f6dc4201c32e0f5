/*
 * A posted task that smooth-scrolls a TabBar to centre a tab label, then clears the bar's
 * pendingScroll marker.
 */
package fr.pcsoft.wdjava.framework.ihm.tab;

class TabScrollRunnable implements Runnable {

	final TabBar	strip;

	final TabLabel		view;

	TabScrollRunnable(TabBar strip,final TabLabel view) {
		this.strip = strip;
		this.view = view;
	}

	@Override
	public void run() {
		// For example, a label at left 300 and width 100 in a 400-wide bar gives 300 - (400-100)/2
		// = 150.
		int scrollPos=view.getLeft()-(strip.getWidth()-view.getWidth())/2;
		strip.smoothScrollTo(scrollPos, 0);
		strip.pendingScroll=null;
	}
}
