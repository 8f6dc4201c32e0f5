package fr.pcsoft.wdjava.api.WDHF;

import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.db.DataSource2;
import fr.pcsoft.wdjava.framework.db.HyperFileApi;
import fr.pcsoft.wdjava.framework.db.WDHFManager;
import fr.pcsoft.wdjava.framework.ihm.zr.SourceZR;
import fr.pcsoft.wdjava.framework.projet.WDContexte;
import fr.pcsoft.wdjava.framework.session.Session;
import fr.pcsoft.wdjava.framework.support.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * Fonctions HF du WL : elles passent par le gestionnaire HF (WDHFManager) et les fonctions de HyperFileApi.
 * Un fichier ou une requête est désigné par l'objet que renvoie getFichierSansCasseNiAccent, une rubrique par
 * l'objet rubrique de ce fichier ou par son nom (getRubriqueSansCasseNiAccent).
 */
public class WDAPIHF
{
	/** Fichier de l'analyse (ou requête du projet) de ce nom. */
	public static DataSource2 getFichierSansCasseNiAccent(String nom)
	{
		WDHFManager manager = WDHFManager.getDefaultInstance();
		// Runs before every lookup by name, so files can be found before any other HF call has
		// run.
		manager.ensureInitialized();
		return HyperFileApi.getDataSource(manager, new WDChaine(nom), false);
	}

	/** Requête du projet de ce nom. */
	public static DataSource2 getRequeteSansCasseNiAccent(String nom)
	{
		// Queries and files are looked up the same way.
		return getFichierSansCasseNiAccent(nom);
	}

	/** Rubrique désignée par son nom : elle est cherchée dans le fichier de la fonction HF qui la reçoit. */
	public static WDObjet getRubriqueSansCasseNiAccent(String nom)
	{
		return new WDChaine(nom);
	}

	/** Lit le premier enregistrement selon la dernière clé de parcours du fichier (ou sa clé). */
	public static WDBooleen hLitPremier(WDObjet fichier)
	{
		// With no key given, the key comes from getCleParcours, which asks the source for an empty
		// field name.
		return hLitPremier(fichier, getCleParcours(fichier));
	}

	public static WDBooleen hLitPremier(WDObjet fichier, WDObjet rubrique)
	{
		return appel("HLitPremier", () -> HyperFileApi.readFirst(fichier, rubrique, true, 0L));
	}

	public static WDBooleen hLitSuivant(WDObjet fichier)
	{
		return hLitSuivant(fichier, getCleParcours(fichier));
	}

	public static WDBooleen hLitSuivant(WDObjet fichier, WDObjet rubrique)
	{
		return appel("HLitSuivant", () -> HyperFileApi.readNext(fichier, rubrique, true, 0L));
	}

	/** Lit le premier enregistrement dont la rubrique vaut la valeur (recherche générique sur un texte). */
	public static WDBooleen hLitRecherche(WDObjet fichier, WDObjet rubrique, WDObjet valeur)
	{
		return appel("HLitRecherche", () -> HyperFileApi.readSeek(fichier, rubrique, valeur, true, 0L));
	}

	/** Vrai quand la dernière lecture est sortie du fichier (avant le premier ou après le dernier enregistrement). */
	public static WDBooleen hEnDehors(WDObjet fichier)
	{
		return appel("HEnDehors", () -> getSource(fichier).isOutOfFile());
	}

	/** Vrai quand la dernière lecture a trouvé un enregistrement. */
	public static WDBooleen hTrouve(WDObjet fichier)
	{
		return appel("HTrouve", () -> getSource(fichier).isFound());
	}

	/** Écrit les rubriques du fichier dans l'enregistrement en cours. */
	public static WDBooleen hModifie(WDObjet fichier)
	{
		return appel("HModifie", () -> HyperFileApi.modifyRecord(fichier, 0L, 0L));
	}

	/** Ajoute un enregistrement avec les rubriques du fichier ; il devient l'enregistrement en cours. */
	public static WDBooleen hAjoute(WDObjet fichier)
	{
		return appel("HAjoute", () -> HyperFileApi.addRecord(fichier, 0L));
	}

	/** Supprime l'enregistrement en cours. */
	public static WDBooleen hSupprime(WDObjet fichier)
	{
		return appel("HSupprime", () -> HyperFileApi.deleteRecord(fichier, 0L, 0L));
	}

	public static WDBooleen hSupprimeTout(WDObjet fichier)
	{
		return appel("HSupprimeTout", () -> getSource(fichier).deleteAll());
	}

	/** Remet les rubriques du fichier à leur valeur par défaut. */
	public static WDBooleen hRAZ(WDObjet fichier)
	{
		return appel("HRAZ", () -> HyperFileApi.resetRecord(fichier, new WDChaine()));
	}

	public static WDEntier hNbEnr(WDObjet fichier)
	{
		WDContexte contexte = Session.debutExecFoncWL("HNbEnr", false);
		try
		{
			// HNbEnr returns an integer, so it opens and closes its own context instead of going
			// through appel.
			return new WDEntier(HyperFileApi.getRecordCount(fichier, 0));
		}
		finally
		{
			contexte.finExecFoncWL();
		}
	}

	/** Exécute la requête avec les paramètres qu'elle a reçus par leur nom (REQ.Param1 = valeur). */
	public static WDBooleen hExecuteRequete(WDObjet requete)
	{
		return hExecuteRequete(requete, 0);
	}

	/** Exécute la requête ; les paramètres donnés le sont dans l'ordre de leur rang. */
	public static WDBooleen hExecuteRequete(WDObjet requete, int mode, WDObjet... parametres)
	{
		// An empty parameter list is passed as null rather than as an empty array.
		return appel("HExécuteRequête", () -> HyperFileApi.executeQuery(requete, "", mode, parametres.length > 0 ? parametres : null));
	}

	/** Libère la requête et son résultat. */
	public static void hLibereRequete(WDObjet requete)
	{
		WDContexte contexte = Session.debutExecFoncWL("HLibèreRequête", false);
		try
		{
			// The name is lowercased and normalized before removal, so its case does not decide
			// which query is freed.
			WDHFManager.getDefaultInstance().removeQuery(StringUtils.normalizeKey(requete.getString().toLowerCase()));
		}
		finally
		{
			contexte.finExecFoncWL();
		}
	}

	/** Information sur la dernière erreur HF : message (1070), message détaillé (1089)... */
	public static WDChaine hErreurInfo(int info)
	{
		return new WDChaine(WDHFManager.getDefaultInstance().getMessage(info));
	}

	/**
	 * Source des lignes d'une zone répétée : les enregistrements du fichier ou de la requête de ce nom, du premier
	 * au dernier.
	 */
	public static SourceZR getSourceZR(String nom)
	{
		// Each call of the lambda reads the source again from its first record. Each row holds the
		// requested fields in the order given.
		return rubriques -> {
			DataSource2 source = getFichierSansCasseNiAccent(nom);
			List<WDObjet[]> lignes = new ArrayList<WDObjet[]>();
			// Stops as soon as a read leaves the file. Each read opens and closes its own WL
			// context.
			for (hLitPremier(source); !hEnDehors(source).getBoolean(); hLitSuivant(source))
			{
				WDObjet[] ligne = new WDObjet[rubriques.length];
				for (int i = 0; i < ligne.length; i++)
					ligne[i] = source.getRubriqueSansCasseNiAccent(rubriques[i]).getValeur();
				lignes.add(ligne);
			}
			return lignes;
		};
	}

	private static DataSource2 getSource(WDObjet fichier)
	{
		// Unlike getFichierSansCasseNiAccent, this skips ensureInitialized and passes true as the
		// last argument.
		return HyperFileApi.getDataSource(WDHFManager.getDefaultInstance(), fichier, true);
	}

	/** Clé de parcours d'un fichier lu sans clé : la dernière utilisée, sinon sa clé. */
	private static WDObjet getCleParcours(WDObjet fichier)
	{
		return getSource(fichier).getFieldByName("");
	}

	/**
	 * The WL context opened here is closed in finally, even when the call throws.
	 */
	private static WDBooleen appel(String fonction, Supplier<Boolean> corps)
	{
		WDContexte contexte = Session.debutExecFoncWL(fonction, false);
		try
		{
			return new WDBooleen(corps.get());
		}
		finally
		{
			contexte.finExecFoncWL();
		}
	}
}
