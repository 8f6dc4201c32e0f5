/*
 * Receiver of gesture notifications: scroll distances and fling velocities as truncated ints, and
 * the current pinch span.
 */
package fr.pcsoft.wdjava.framework.ihm.multitouch;

public interface GestureCallback
{
	public void onScroll(int pX,int pY);

	public void onFling(int pX,int pY);

	public void onScale(int pSpan);
}
