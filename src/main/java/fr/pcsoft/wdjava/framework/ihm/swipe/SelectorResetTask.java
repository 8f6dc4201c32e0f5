package fr.pcsoft.wdjava.framework.ihm.swipe;

class SelectorResetTask implements Runnable {
	final SwipeScroller scroller;

	SelectorResetTask(SwipeScroller _scroller) {
		this.scroller=_scroller;
	}

	@Override
	public void run() {
		if(this.scroller.dragController.savedSelector != null) {
			this.scroller.dragController.listView.setSelector(this.scroller.dragController.savedSelector);
			this.scroller.dragController.savedSelector=null;
		}
	}
}
