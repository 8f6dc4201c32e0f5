package fr.pcsoft.wdjava.framework.ihm.swipe;

import android.view.View;
import android.view.ViewGroup;

import fr.pcsoft.wdjava.framework.ihm.fastscroll.ImageUtils;

final class RowCollapser implements Runnable {
	final ListDragController	dragController;
	// the view to collapse
	private View				view;

	// the position of the view
	private int					position				= -1;

	// the original height of the view
	private int					originalHeight			= 0;

	// flags if we are collapsing or not
	private boolean				collapsing				= false;

	RowCollapser(final ListDragController _dragController, View _view, int viewPosition) {
		this.dragController=_dragController;
		view=_view;
		position=viewPosition;
		originalHeight=_view.getHeight();
	}

	public final void detachView() {
		view=null;
	}

	public final boolean isCollapsing() {
		return collapsing;
	}

	public void start() {
		collapsing=true;
		dragController.listView.getHandler().post(this);
	}

	public void finish() {
		if(collapsing) {
			try {
				// restore the selector of the list
				if(dragController.savedSelector != null) {
					dragController.listView.setSelector(dragController.savedSelector);
					dragController.savedSelector=null;
				}
				dragController.listView.removeCallbacks(this);
				// tell the listener that the swipe is complete
				if(dragController.swipeListener != null) {
					dragController.swipeListener.onPostSwipe(position);
				}
			}
			finally {
				collapsing=false;
				if(view != null && dragController.listView.getParent() != null) {
					// restore the view
					ViewGroup.LayoutParams params=view.getLayoutParams();
					params.height=originalHeight;
					view.setLayoutParams(params);
					view.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	public void run() {
		if(position == dragController.listView.getCount() - 1) {
			finish();
		}
		else if(view != null && view.getParent() != null) {
			// animate the collapse
			int newHeight=Math.max(0, view.getHeight() - ImageUtils.dpToPx(10));
			ViewGroup.LayoutParams params=view.getLayoutParams();
			params.height=newHeight;
			view.setLayoutParams(params);

			if(newHeight > 0) {
				dragController.listView.getHandler().postDelayed(this, 5);
			}
			else {
				finish();
			}
		}
	}
}
