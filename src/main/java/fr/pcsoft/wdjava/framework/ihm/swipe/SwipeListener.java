/*
 * Callbacks that receive the position of the swiped list item.
 */
package fr.pcsoft.wdjava.framework.ihm.swipe;

public interface  SwipeListener {
	public boolean onSwipe(int itemPosition);
	public void onPostSwipe(int itemPosition);
}
