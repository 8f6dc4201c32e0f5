package fr.pcsoft.wdjava.framework.ihm;

/**
 * Champ de saisie sur plusieurs lignes.
 */
public class WDChampSaisieMultiLigne extends WDChampSaisieSimple
{
	/**
	 * creerVue then builds an EditText that is not limited to one line and whose text starts at
	 * the top.
	 */
	@Override
	boolean isMultiligne()
	{
		return true;
	}
}
