/*
 * Single shared cache of weak references to the option menus whose parent is one menu container.
 * getInstance rebuilds it whenever a different parent is asked for. A close listener on the
 * parent's window resets it when that window closes.
 */
package fr.pcsoft.wdjava.framework.ihm.fastscroll;

import fr.pcsoft.wdjava.framework.ihm.Fenetre;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.ihm.menu.MenuContainer;
import fr.pcsoft.wdjava.framework.ihm.menu.WDOptionMenu;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class OptionMenuCache
{
	/**
	 * Shared across calls and cleared by MenuCloseListener when the window closes.
	 */
	static OptionMenuCache instance = null;

	/**
	 * Weak references so the cache does not keep menus alive, and null after reset.
	 */
	private ArrayList<WeakReference<WDOptionMenu>> optionMenus = null;
	private MenuContainer menuParent = null;

	private OptionMenuCache( MenuContainer parent )
	{
		menuParent = parent;
		optionMenus = new ArrayList<WeakReference<WDOptionMenu>>();

		// Class.cast throws ClassCastException if the parent is not a Fenetre.
		WDFenetre f = (WDFenetre)Fenetre.class.cast( parent ).getFenetreMere();

		// On ajoute un écouteur sur l'évènement Fermeture de la fenêtre afin de vider et supprimer le cache des éléments.
		if( f != null )
				f.ajouterEcouteurFermeture( new MenuCloseListener(this) );


		// Récupération des options de menu de la fenêtre mère ayant ce parent.
		Iterator it = f != null ? f.getIterateurOptionMenu() : null;

		if( it != null )
		{
			while( it.hasNext() )
			{
				WDOptionMenu menu = (WDOptionMenu)it.next();
				// Parent match is by identity, keeping only the menus of this exact container in
				// iteration order.
				if( menu.getPere() == menuParent )
					optionMenus.add( new WeakReference( menu ) );
			}// while
		}// if
	}

	public final static synchronized OptionMenuCache getInstance( MenuContainer parent )
	{
		// Asking for another container resets the old cache before replacing it.
		if( instance == null || instance.menuParent != parent )
		{
			if( instance != null )
			{
				instance.reset();
			}
			return instance = new OptionMenuCache( parent );
		}

		return instance;
	}

	public int size()
	{
		return optionMenus != null ? optionMenus.size() : 0;
	}

	public synchronized WDOptionMenu getOptionMenu( int indice ) throws IndexOutOfBoundsException
	{
		WDOptionMenu b = null;

		if( optionMenus != null )
		{
			// Indices start at 1: indice 1 reads element 0. An out-of-range index throws. The
			// result is null after reset or once the menu has been collected.
			WeakReference<WDOptionMenu> wr = optionMenus.get( indice - 1 );
			b = wr != null ? wr.get() : null;
		}

		return b;
	}

	public void reset()
	{
		menuParent = null;

		if( optionMenus != null )
		{
			for( WeakReference<WDOptionMenu> wr : optionMenus )
			{
				if( wr != null )
					wr.clear();
			}
			// Setting the list to null makes size return 0 and getOptionMenu return null
			// afterwards.
			optionMenus.clear();
			optionMenus = null;
		}
	}

}
