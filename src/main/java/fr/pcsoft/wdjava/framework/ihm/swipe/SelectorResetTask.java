/*
 * Puts the saved selector back on the scroller's list view and clears it, so later runs do nothing
 * until another is saved.
 */
package fr.pcsoft.wdjava.framework.ihm.swipe;

class SelectorResetTask implements Runnable {
	final SwipeScroller scroller;

	SelectorResetTask(SwipeScroller _scroller) {
		this.scroller=_scroller;
	}

	@Override
	public void run() {
		if(this.scroller.controller.savedSelector != null) {
			this.scroller.controller.listView.setSelector(this.scroller.controller.savedSelector);
			this.scroller.controller.savedSelector=null;
		}
	}
}
