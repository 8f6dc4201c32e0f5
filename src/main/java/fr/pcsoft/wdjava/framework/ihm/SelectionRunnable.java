package fr.pcsoft.wdjava.framework.ihm;

/**
 * Exécute le code de modification d'un onglet après le changement de son volet sélectionné.
 */
class SelectionRunnable implements Runnable
{
	private final WDOnglet onglet;

	/**
	 * The tab whose modification code runs when this is executed.
	 */
	SelectionRunnable(WDOnglet onglet)
	{
		this.onglet = onglet;
	}

	@Override
	public void run()
	{
		onglet.appelPCode(TextControl.PCODE_MODIFICATION);
	}
}
