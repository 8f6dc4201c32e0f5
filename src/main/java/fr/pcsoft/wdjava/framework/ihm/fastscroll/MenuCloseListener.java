/*
 * Close listener that empties an option menu cache and drops the shared OptionMenuCache instance
 * when its window closes.
 */
package fr.pcsoft.wdjava.framework.ihm.fastscroll;

import fr.pcsoft.wdjava.framework.ihm.CloseListener;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;

class MenuCloseListener implements CloseListener
{
	final OptionMenuCache cache;

	MenuCloseListener( OptionMenuCache cache )
	{
		this.cache = cache;
	}

	@Override
	public void onFermeture( WDFenetre fenetre )
	{
		 cache.reset();
		 // After this, getInstance always builds a new cache.
		 OptionMenuCache.instance = null;
	}
}
