package fr.pcsoft.wdjava.framework.ihm;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Champs fils d'un champ conteneur (onglet...), rangés par nom dans l'ordre d'ajout : le conteneur leur transmet
 * les étapes de sa vie, ses déplacements et ses changements.
 */
public class WDConteneurManager
{
	/**
	 * Insertion order sets the order in which children get lifecycle steps and visits. Putting an
	 * existing name replaces that child but keeps its place.
	 */
	private final Map<String, Fenetre> fils = new LinkedHashMap<String, Fenetre>();

	public void ajouterObjetAPCode(String nom, Fenetre objet)
	{
		fils.put(nom, objet);
	}

	/**
	 * Fils de ce nom ; avec recursif, cherché aussi dans les conteneurs fils.
	 */
	public Fenetre getObjAPCodeByName(String nom, boolean recursif)
	{
		Fenetre objet = fils.get(nom);
		if (objet == null && recursif)
		{
			// Only TextControl children are searched. The first match in insertion order wins.
			for (TextControl champ : champs())
			{
				objet = champ.getFils(nom);
				if (objet != null) break;
			}
		}
		return objet;
	}

	public Iterator<Fenetre> getIterateurObjet()
	{
		return fils.values().iterator();
	}

	/**
	 * Donne les fils au visiteur ; avec parcourirChampProprietes, aussi ceux des conteneurs fils.
	 */
	public void parcourirChamp(ComponentAttachListener visiteur, boolean parcourirChampProprietes)
	{
		for (Fenetre objet : fils.values())
		{
			visiteur.attachChild(objet);
			// Only TextControl children are walked into.
			if (parcourirChampProprietes && objet instanceof TextControl)
			{
				((TextControl) objet).parcourirChamp(visiteur, true);
			}
		}
	}

	public void execPCodeInit()
	{
		for (TextControl champ : champs()) champ.init();
	}

	public void execPCodeFinInit()
	{
		for (TextControl champ : champs()) champ.finInit();
	}

	public void execPCodePostInit()
	{
		for (TextControl champ : champs()) champ.postInit();
	}

	public void ecranVersFichier(String repertoire)
	{
		for (TextControl champ : champs()) champ.ecranVersFichier(repertoire);
	}

	public void fichierVersEcran(String repertoire)
	{
		for (TextControl champ : champs()) champ.fichierVersEcran(repertoire);
	}

	public void appliquerAncrage(int gauche, int droite, int haut, int bas)
	{
		for (TextControl champ : champs()) champ.appliquerAncrage(gauche, droite, haut, bas);
	}

	public void majOrdreNavigation(DialogOptions options)
	{
		for (TextControl champ : champs()) champ.majOrdreNavigation(options);
	}

	public void majPlan(int plan)
	{
		for (TextControl champ : champs()) champ.majVisibilitePlan(plan);
	}

	public void raz(boolean razInit)
	{
		for (TextControl champ : champs()) champ.raz(razInit);
	}

	public void sauverValeur()
	{
		for (TextControl champ : champs()) champ.sauverValeur();
	}

	public void restaurerValeur()
	{
		for (TextControl champ : champs()) champ.restaurerValeur();
	}

	/**
	 * Le conteneur s'est déplacé de dx, dy : ses fils le suivent si modifierEnfants.
	 */
	public void modifPositionChamp(int dx, int dy, boolean modifierEnfants)
	{
		if (!modifierEnfants) return;
		// Each child moves by the container's offset: a child at (10, 20) moved by (5, -3) goes to
		// (15, 17).
		for (TextControl champ : champs()) champ.setPositionChamp(champ._getX() + dx, champ._getY() + dy, true);
	}

	/**
	 * Le conteneur a changé de taille de dl, dh : ses fils le suivent par leur ancrage, que les champs n'appliquent
	 * pas encore (voir TextControl.appliquerAncrage) ; sans effet.
	 */
	public void modifTailleChamp(int dl, int dh, boolean modifierEnfants)
	{
	}

	public void release()
	{
		// Every child is released before the map is emptied, so the manager keeps none of them.
		for (Fenetre objet : fils.values()) objet.release();
		fils.clear();
	}

	private Iterable<TextControl> champs()
	{
		// This returns a snapshot list, so a step that adds or removes a child does not break the
		// loop with ConcurrentModificationException.
		java.util.List<TextControl> champs = new java.util.ArrayList<TextControl>();
		for (Fenetre objet : fils.values())
		{
			if (objet instanceof TextControl) champs.add((TextControl) objet);
		}
		return champs;
	}
}
