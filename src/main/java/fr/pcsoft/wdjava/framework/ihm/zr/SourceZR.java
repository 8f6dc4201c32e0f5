package fr.pcsoft.wdjava.framework.ihm.zr;

import fr.pcsoft.wdjava.framework.WDObjet;

import java.util.List;

/**
 * Source des lignes d'une zone répétée : un fichier ou une requête de la couche de données, enregistré sous son
 * nom par WDZoneRepetee.enregistrerSource.
 */
public interface SourceZR
{
	/**
	 * Enregistrements parcourus, dans l'ordre : pour chacun, la valeur de chaque rubrique demandée (noms en
	 * minuscules, comme dans les liaisons des attributs).
	 */
	List<WDObjet[]> lireEnregistrements(String[] rubriques);
}
