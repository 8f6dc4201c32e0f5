package fr.pcsoft.wdjava.framework.poo;

import fr.pcsoft.wdjava.framework.WDObjet;

/**
 * Variable qui référence un objet d'une classe WL : les opérations sont déléguées à l'objet.
 */
public class WDInstance extends WDObjet
{
	/**
	 * With no object referenced, the instance itself is returned as its value.
	 */
	protected WDObjetClasse objet;

	public WDInstance(WDObjetClasse objet)
	{
		this.objet = objet;
	}

	@Override
	public WDObjet getValeur()
	{
		return objet != null ? objet : this;
	}
}
