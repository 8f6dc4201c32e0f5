package fr.pcsoft.wdjava.framework.ihm;

/**
 * Donne aux champs d'un conteneur (onglet...) l'état qu'il vient de prendre.
 */
class EtatChangeVisitor implements ComponentAttachListener
{
	private final int etat;

	EtatChangeVisitor(TextControl conteneur, int etat)
	{
		this.etat = etat;
	}

	@Override
	public void attachChild(Fenetre fenetre)
	{
		// Only TextControl children receive the state; other objects keep theirs.
		if (fenetre instanceof TextControl)
		{
			((TextControl) fenetre).setEtat(etat);
		}
	}

	@Override
	public void attachChild(WDComposantFenetre champInterne)
	{
	}
}
