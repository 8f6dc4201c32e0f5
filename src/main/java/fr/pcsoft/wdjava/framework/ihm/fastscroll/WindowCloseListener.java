/*
 * Close listener that calls release on a ChildrenCache and clears the static
 * ChildrenCache.instance when its window closes.
 */
package fr.pcsoft.wdjava.framework.ihm.fastscroll;

import fr.pcsoft.wdjava.framework.ihm.CloseListener;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;

class WindowCloseListener implements CloseListener
{
	final ChildrenCache cache;

	WindowCloseListener( ChildrenCache cache )
	{
		this.cache = cache;
	}

	@Override
	public void onFermeture( WDFenetre fenetre )
	{
		cache.release();
		ChildrenCache.instance = null;
	}

}
