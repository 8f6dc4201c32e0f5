package fr.pcsoft.wdjava.framework.persistence;

import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.ihm.Fenetre;
import fr.pcsoft.wdjava.framework.ihm.TextControl;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;

/**
 * Support où sont rangées les données persistantes et la trace : préférences, fichier chiffré ou XML.
 */
public interface TraceSink
{
	int getTypeSupport();

	WDEntier loadEntier(TextControl champ);

	void saveObject(TextControl champ, String donnees);

	void saveValue(String cle, String donnees);

	void saveFenetre(String quidFenetre, String quidFenetreInitiale, String classeFenetre, String version, String checksum);

	void saveColonne(String quidColonne, String donnees, String largeurs8, String largeurs16, String largeurs32,
			String largeurs64, String largeurs128, String largeurs256, boolean ajoutLargeurs);

	void saveGlobalSettings(String quidFenetre, String classeFenetre, boolean resetChampsEcran, boolean valeurParDefaut,
			boolean resetSaisies, boolean resetPersistance);

	boolean deleteValue(String cle);

	WDEntier[] loadFenetre(WDFenetre fenetre);

	String loadObject(TextControl champ);

	String loadValue(String cle);

	WDEntier[] loadGlobalSettings();

	WDEntier[] loadColonne(Fenetre colonne);

	String getSeparator();

	String getNodeName(Fenetre objet);

	String[] splitNodeKey(String noeudCle);

	boolean deleteAll();

	/** Suffixe du noeud d'une colonne */
	String getCodeSuffix(Fenetre objet);

	/** Chemin d'un champ : noms de ses super-champs devant le chemin donné */
	String buildPath(String chemin, TextControl champ, String prefixe);

	void setVisible(TextControl champ, boolean visible);

	void attach(WDFenetre fenetre);

	/** Écrit sur le support ce qui n'y est pas encore */
	void flush();
}
