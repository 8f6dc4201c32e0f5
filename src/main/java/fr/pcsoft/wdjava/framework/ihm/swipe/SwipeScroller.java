/*
 * Animates a dragged item image back toward controller.rawOffsetX on the list view's handler.
 * start makes the image opaque and posts the first step; each run moves it at most 10 dp and
 * reposts itself after 5 ms. When the target is reached, stop cancels pending steps, shows the
 * item again, resets the selector on the UI thread and releases the image.
 */
package fr.pcsoft.wdjava.framework.ihm.swipe;

import android.view.View;

import fr.pcsoft.wdjava.framework.ihm.fastscroll.ImageUtils;
import fr.pcsoft.wdjava.framework.ihm.view.UiDispatcher;

final class SwipeScroller implements Runnable {
	private View item;
	final ListDragController controller;
	private boolean doScroll;

	SwipeScroller(ListDragController controller, View item) {
		this.controller = controller;
		doScroll = false;
		this.item = item;
	}

	public final boolean isRunning() {
		return doScroll;
	}

	public void start() {
		doScroll = true;
		if (controller.dragImage != null) {
			controller.dragImage.setAlpha(255);
			controller.listView.getHandler().post(this);
		}
	}

	public final void clearView() {
		this.item = null;
	}

	public void stop() {
		if (doScroll) {
			doScroll = false;
			controller.listView.removeCallbacks(this);
			if (controller.dragImage != null && controller.dragImage.getParent() != null)
				controller.updateDragImage(controller.touchOffsetX, 0);
			if (item != null)
				item.setVisibility(View.VISIBLE);
			UiDispatcher.runOnUiThread(new SelectorResetTask(this));
			controller.releaseDragImage();
		}
	}

	@Override
	public void run() {
		if (controller.dragImage == null || controller.dragImage.getParent() == null)
			return;
		int left = controller.dragLayoutParams.x;
		int startX = controller.rawOffsetX;
		// E.g. with left 100, startX 150 and 10 dp equal to 20 px, targetX is 120; steps continue
		// until targetX equals startX.
		int targetX = left < startX ? Math.min(startX, left + ImageUtils.dpToPx(10)) : Math.max(startX, left - ImageUtils.dpToPx(10));
		boolean reachedEdge = targetX == (left < startX ? startX : startX);
		if (reachedEdge) {
			stop();
			return;
		}
		controller.updateDragImage(targetX + controller.touchOffsetX - controller.rawOffsetX, 0);
		controller.dragImage.invalidate();
		controller.listView.getHandler().postDelayed(this, 5);
	}
}
