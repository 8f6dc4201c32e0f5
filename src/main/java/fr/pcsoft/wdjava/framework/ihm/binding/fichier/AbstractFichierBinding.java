package fr.pcsoft.wdjava.framework.ihm.binding.fichier;

import fr.pcsoft.wdjava.api.WDHF.WDAPIHF;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.db.ColumnDef;
import fr.pcsoft.wdjava.framework.db.DataSource2;
import fr.pcsoft.wdjava.framework.db.WDHFManager;
import fr.pcsoft.wdjava.framework.db.HfQueryable;
import fr.pcsoft.wdjava.framework.db.HyperFileApi;
import fr.pcsoft.wdjava.framework.ihm.binding.RemplissageBinding;
import fr.pcsoft.wdjava.framework.support.StringUtils;

/**
 * implementation de base d'un binding de fichier
 * 
 * 
 */
public abstract class AbstractFichierBinding implements RemplissageBinding {

	private static final String valeurDefaut = dechiffrer(preparerChaine(""));

	/**
	 * la source concerne par le binding
	 */
	protected DataSource2 source = null;

	/**
	 * l'enregistrement cle s'il y en a un
	 */
	protected ColumnDef enregCle = null;

	/**
	 * l'enreg courant
	 */
	protected ColumnDef enregCourant = null;

	/**
	 * l'enreg de selection
	 */
	protected ColumnDef enregSelection = null;

	/**
	 * l'enreg de recherche
	 */
	protected ColumnDef enregRecherche = null;

	/**
	 * l'ensemble des noms de la source (cle de selection courant)
	 */
	protected String[] noms = new String[4];

	/**
	 * la position courant du composant
	 */
	protected int position = 0;

	/**
	 * la valeur de recherche
	 */
	protected WDChaine valeur = new WDChaine();

	/**
	 * ordre de traitement pour l'enreg courant
	 */
	protected boolean ordreCroissant = true;

	/**
	 * prepare le tableau de caracteres a dechiffrer
	 * 
	 * @param chaine
	 *            chaine chiffree
	 * @return les caracteres de la chaine
	 */
	private static char[] preparerChaine(final String chaine)
    {
            final char[] data = chaine.toCharArray();
            final int size = data.length;


            if(size == 1) {
                data[0] ^= 's';
            }
            return data;
    }

	// dechiffrement par XOR avec une cle de 5 caracteres
	private static final String dechiffrer(final char[] data)
	{
		for(int i = 0,len=data.length;len > i;i++)
		{
			final int keyCodePoint;

			switch(i % 5)
			{

				case 0 :
					keyCodePoint = '0';
					break;
				case 1 :
					keyCodePoint = 'S';
					break;
				case 2 :
					keyCodePoint = 'w';
					break;
				case 3 :
					keyCodePoint = 'n';
					break;
				default :
					keyCodePoint = 's';
					break;
			}
			final int valueCodePoint = data[i];

			data[i] = (char)(valueCodePoint ^ keyCodePoint);
		}
		return new String(data).intern();
	}

	/**
	 * reinitialise !
	 */
	@Override
	public void reinitialiser() {
		noms = null;
		source = null;
		enregCourant = null;
		enregSelection = null;
		enregRecherche = null;
		enregCle = null;
		valeur = new WDChaine();
	}

	/**
	 * permet d'indique la position pour le composant
	 * 
	 * @param position
	 *            la position a utiliser
	 */
	public void setPosition(final int position) {
		this.position = position;
	}

	/**
	 * permet d'ordonner une liste d'enregistrement afin d'avoir une position a
	 * utiliser dans le parcours
	 * 
	 * @param savePosition
	 *            un boolean pour savoir si on prepare le parcours sur l'enreg
	 *            courant
	 * @return la position calculee, -1 si aucune
	 */
	public final int parcourirEnregistrements(final boolean savePosition) {
		int position = -1;
		if (savePosition) {
			source.bindField(enregCourant, 16384);
		}
		if (source.isModeParcours()
				|| (source.getCurrentValues() != null || source.fetchRecords(enregCourant,
						ordreCroissant, true, 16384L))) {
			try {
				position = source.getFileCount(enregCourant, 1041);
			} catch (WDException erreur) {
				// Le n'enreg par le curseur n'est pas dans le fichier
				// On se positionne alors sur le premier enreg du fichier et on
				// récupère la position.
				if (source.isModeParcours()
						&& WDException.getCode() == 70019) {
					if (source.fetchRecords(enregCourant, ordreCroissant, true,
							16384L) == false) {
						return -1;
					}
					position = source
							.getFileCount(enregCourant, 1041);
				} else {
					throw erreur;
				}
			}
			if (ordreCroissant == false) {
				position = 1000 - position;
			}
			if (position > -1) {
				position = (position * getPosition())
						/ 1000;
				if (ordreCroissant) {
					position--;
				} else {
					position++;
				}
				if (position < 1000) {
					final int positionSauvee = source.getFieldIndex(enregCourant);
					int nbEnreg = 0;
					for (source.fetchRecordBlock(enregCourant, ordreCroissant == false, true,
							1L, 0L); !source.isOutOfFile(); source.fetchRecordBlock(enregCourant,
							ordreCroissant == false, true, 1L, 0L)) {
						++nbEnreg;
					}

					HyperFileApi.releaseKey(positionSauvee, 0);

					return nbEnreg;
				}
			} else {
				position = -1;
			}
		}
		return position;
	}

	/**
	 * permet de recuperer le nombre total d'enregistrements
	 *
	 * @return le nombre total d'enregistrements
	 */
	public abstract int getNbEnregTotal(boolean arret);

	/**
	 * effectue le positionnement de la source sir un enregistrement
	 * 
	 * @param positionEnregistrement
	 *            le numero de l'enregistrement
	 */
	public void positionnerEnregistrement(final Integer positionEnregistrement) {
		try {
			if (source != null && positionEnregistrement >= 0) {
				source.selectRow(
						positionEnregistrement, 0);
				if (enregCourant.getNavigator() != null) {
					enregCourant.getNavigator()
							.setPosition(positionEnregistrement);
				}
			}
		} catch (final WDException erreur) {
			throw erreur;
		}
	}

	/**
	 * configure un binder (permet notamment de configurer les infos du binder)
	 * 
	 * @param nomSource
	 *            le nom de la source
	 * @param nouveauxNoms
	 *            un tableau de string qui correspond au nom des enregs
	 * @param nouvelleValeur
	 *            une string correspond a la valeur de recherche
	 * @param ordre
	 *            un boolean indiquant l'ordre de traitement du fichier
	 */
	@Override
	public void configurer(final String nomSource,
			final String[] nouveauxNoms, final String nouvelleValeur,
			final boolean ordre) {
		try {
			if (!nomSource.equals("")) {
				source = HyperFileApi.getSourceByName(nomSource);

			}
		} catch (final WDException erreur) {
			throw erreur;
		}
		noms = nouveauxNoms;
		valeur.setValeur(nouvelleValeur);
		ordreCroissant = ordre;
	}

	/**
	 * permet d'affecter une valeur au binding et a la source associe<br>
	 * 
	 * @param wdObjet
	 *            un WDObjet correspondant a la valeur a affecter<br>
	 *            WDChaine<br>
	 *            WDEntier<br>
	 *            etc ...
	 * @param majSource
	 *            un boolen pour indiquer si l'on va mettre a jour la source (ou non)
	 * @return si la valeur a ete mise a jour (true) false sinon
	 */

	public boolean affecterValeur(final WDObjet wdObjet, final boolean majSource) {
		try {
			if (valeur != null) {
				valeur.setValeur(wdObjet);
			}
			if (majSource && source != null && enregCourant != null) {
				// MAJ de la source de données
				if (valeur.equals("")) {
					source.disableFilter();
				} else {
					source.writeField(enregCourant, valeur, ordreCroissant, true, 2);
				}
				return true;
			}
		} catch (final WDException erreur) {
			throw erreur;
		}
		return false;
	}

	/**
	 * permet de changer la selection utiliser par un composant
	 * 
	 * @param nouvelleSelection
	 *            le nom de l'enreg sur la source
	 * @return faux si la source est definie sans enreg courant, vrai sinon
	 */
	public boolean changerSelection(final String nouvelleSelection) {
		try {
			stopperParcours();
			noms[1] = nouvelleSelection;
			enregSelection = null;
			if (source != null) {
				if (!nouvelleSelection.equals("")) {
					enregSelection = source.getRubrique(nouvelleSelection);
				} else {
					enregSelection = enregCourant;
				}
			}
		} catch (final WDException erreur) {
			throw erreur;
		}

		return !(enregCourant == null && source != null);
	}

	/**
	 * permet de savoir si le binding est initialise
	 * 
	 * @return vrai si source, enregCourant et enregSelection sont definie faux
	 *         sinon
	 */
	@Override
	public final boolean estPret() {
		try {
			return source != null && enregCourant != null
					&& enregSelection != null;
		} catch (final WDException erreur) {
			throw erreur;
		}
	}

	/**
	 * permet d'ouvrir un fichier pour le binder
	 * 
	 * @param complement
	 *            le nom du fichier a ouvrir
	 * @return vrai si l'ouverture a fonctionne sinon faux
	 */
	public boolean ouvrirFichier(final String complement) throws WDException {
		try {
			stopperParcours();
			if (!complement.equals("")) {
				source = HyperFileApi.getSourceByName(StringUtils
								.normalizeKey(complement.toLowerCase()));
				if (source.openFile(null,
						3) == false) {
					WDErreurManager
							.throwWithSource(
									WDAPIHF.hErreurInfo(1070).getString(),
									WDAPIHF.hErreurInfo(1089).getString());
				}
				enregRecherche = (ColumnDef) source.getElement(noms[2]);
				if (noms[0].equals("")) {
					enregCourant = source.getFieldByName("");
				} else {
                    definirNomFichier(noms[0]);
                }
				enregSelection = (ColumnDef) source.getElement(noms[1]);
				if (enregCourant != null) {
					if (enregSelection == null && noms[1].equals("") == false) {
						return false;
					}
					if (valeur != null && !valeur.opEgal("")) {
						source.writeField(enregCourant, valeur,
								ordreCroissant, true, 2);
					}
					return true;
                }
				return false;
			}
		} catch (final WDException erreur) {
			throw erreur;
		}
		source = null;
		return false;
	}

	/**
	 * Indique si l'enregistrement courant doit être parcouru en ordre
	 * croissant.
	 * 
	 * @return <code>true</code> si l'enregistrement courant doit être parcouru
	 *         en ordre croissant, <code>false</code> sinon.
	 */
@Override
	public boolean isOrdreCroissant() {
		return ordreCroissant;
	}

	/**
	 * permet deffinir le nom de l'element de recherche pour le binder
	 * 
	 * @param nomEnregRecherche
	 *            le nom de l'enreg de recherche
	 * @return vrai si l'opareation a reussie faux sinon
	 */
	public boolean rechercherEnregistrement(final String nomEnregRecherche) {
		try {
			noms[2] = nomEnregRecherche;
			enregRecherche = null;
			if (source != null && !nomEnregRecherche.equals("")) {
				enregRecherche = source.getRubrique(nomEnregRecherche);
			}
		} catch (final WDException erreur) {
			throw erreur;
		}

		return enregRecherche != null;
	}

	/**
	 * met a jour les enregs du binding (courant, selection, recherche, cle)
	 * s'ils ne sont pas definis ou liberes, applique la valeur sur la source
	 * et met a jour la position
	 * 
	 */
	@Override
	public void actualiser() {
		try {
			if (enregCourant == null || enregCourant.isReleased()) {
				if (noms[0].equals("")) {
					enregCourant = source.getFieldByName("");
				} else {
					enregCourant = source.getRubrique(noms[0]);
				}
			}
			if (enregSelection == null || enregSelection.isReleased()) {
				if (noms[1].equals(noms[0])) {
					enregSelection = enregCourant;
				} else {
					enregSelection = source.getRubrique(noms[1]);
				}
			}
			if (enregRecherche == null || enregRecherche.isReleased()) {
				if (!noms[2].equals("")) {
					enregRecherche = source.getRubrique(noms[2]);
				}
			}
			if (enregCle == null || enregCle.isReleased()) {
				if (!noms[3].equals("")) {
					enregCle = source.getRubrique(noms[3]);
				}
			}
			if (!valeur.opEgal("")) {
				// MAJ source de données
				source.writeField(enregCourant, valeur, ordreCroissant, true, 2);
			}
			position = (int) getNbEnregistrements();
		} catch (final WDException erreur) {
			throw erreur;
		}
	}

	/**
	 * permet de definir le nom de l'enregistrement a utiliser<br>
	 * par defaut (nom vide) c'est l'enreg par defaut de la source qui est utilise
	 * 
	 * @param nomFichier
	 *            le nom du fichier a utiliser
	 * @return faux si la source est definie sans enreg courant, vrai sinon
	 */
	public boolean definirNomFichier(String nomFichier) {

		noms[0] = nomFichier;
		if (source != null) {
			boolean ordreCroissant = false;

			if (nomFichier.startsWith("")) {
				ordreCroissant = true;
				nomFichier = nomFichier.substring(1,
						nomFichier.length());
			}

			if (enregCourant != null
					&& enregCourant.getName().equalsIgnoreCase(nomFichier)
					&& this.ordreCroissant == !ordreCroissant) {
				return false;
			}

			if (!nomFichier.equals("")) {
				this.ordreCroissant = !ordreCroissant;
				enregCourant = source.getRubrique(nomFichier);
			} else {
				enregCourant = source.getFieldByName("");
			}
		} else {
			enregCourant = null;
		}
		stopperParcours();

		return !(enregCourant == null && source != null);
	}

	/**
	 * permet de recuperer la source associe au binder
	 * 
	 * @return la source (null si aucune)
	 */
	public final DataSource2 getSource() {
		return source;
	}

	/**
	 * permet de definir la cle associe au binding
	 * 
	 * @param nomEnregCle
	 *            le nom de l'enreg cle
	 * @return vrai si elle existe faux sinon
	 */
	public boolean rechercherCle(final String nomEnregCle) {
		try {
			noms[3] = nomEnregCle;
			enregCle = null;
			if (source != null && !nomEnregCle.equals("")) {
				enregCle = source.getRubrique(nomEnregCle);
			}
		} catch (final WDException erreur) {
			throw erreur;
		}

		return enregCle != null;
	}

	/**
	 * permet de recuperer le nom de l'enregistrement de recherche
	 * 
	 * @return le nom de l'enregistrement de recherche
	 */
	public String getValeurRecherche() {
		return enregRecherche != null ? enregRecherche.getName()
				: noms != null ? noms[2] : "";
	}

	/**
	 * permet de recuperer la selection courante du binding
	 * 
	 * @return la selection courante pour le binding
	 */
	protected final String getValeurSelection() {
		try {
			return enregSelection != null ? enregSelection.getString()
					: valeurDefaut;
		} catch (final WDException erreur) {
			throw erreur;
		}
	}

	/**
	 * permet de recuperer la position
	 * 
	 * @return la position
	 */
	public int getPosition() {
		return position;
	}

	/**
	 * permet de recuperer le nom de la selection associe
	 * 
	 * @return le nom de la selection courante
	 */
	public String getNomSelection() {
		return enregSelection != null ? enregSelection.getName()
				: noms != null ? noms[1] : "";
	}

	/**
	 * binding de base d'un fichier
	 */
	public AbstractFichierBinding() {
		super();
	}

	/**
	 * permet de recuperer la position d'execution du binding
	 * 
	 * @return un entier correspond a la position
	 */

	public int getPositionCourante() {
		return getPosition();
	}

	/**
	 * permet de recuperer l'enreg de recherche
	 * 
	 * @return l'enreg de recherche ou null
	 */
	public ColumnDef getEnregRecherche() {
		return enregRecherche;
	}

	/**
	 * permet de recuperer l'enreg de selection
	 * 
	 * @return l'enreg de selection ou null
	 */
	public ColumnDef getEnregSelection() {
		return enregSelection;
	}

	/**
	 * permet de recuperer la valeur du binding
	 * 
	 * @return la valeur ("" si aucune)
	 */
	public String getValeur() {
		return valeur != null ? valeur.getString() : "";
	}

	/**
	 * permet de recuperer l'enreg ou la cle au besoin
	 * 
	 * @return l'enreg de la cle ou null
	 */
	public ColumnDef getEnregCle() {
		return enregCle;
	}

	/**
	 * recupere le nb d'enreg dans la source
	 * 
	 * @return le nombre d'enreg (0 sans source)
	 */
	protected long getNbEnregistrements() {
		try {
			return source == null ? 0 : source.getLastId(0,
					"", null, true);
		} catch (final WDException e) {
			throw e;
		}
	}

	/**
	 * permet de recuperer l'enreg courant (la position d etravail du binding)
	 * 
	 * @return l'enreg
	 */
	public ColumnDef getEnregCourant() {
		return enregCourant;
	}

	/**
	 * recupere le nom de la source courante
	 * 
	 * @return le nom de la source ("" si aucune)
	 */
	public String getNomSource() {
		return source != null ? source.getNom() : "";
	}

	/**
	 * avec gestion ascendant
	 * 
	 * @return le nom de l'enreg courant
	 */
	public String getNomFichier() {
		String nomFichier = enregCourant != null ? enregCourant.getName()
				: noms != null ? noms[0] : "";
		if (!ordreCroissant) {
			nomFichier = "" + nomFichier;
		}
		return nomFichier;
	}

	@Override
	public void initRemplissage() throws WDException {
		if (source != null) {
			try {
				if (source.isRequete()
						&& !((HfQueryable) source).isPrepared()
						&& !((HfQueryable) source).execute("",
								0,
								null, false)) {
					WDErreurManager.throwWithSource(
							WDAPIHF.hErreurInfo(1070)
									.getString(),
							WDAPIHF.hErreurInfo(1089)
									.getString());
				}
			} catch (final WDException erreur) {
				throw erreur;
			}
			WDHFManager.getDefaultInstance().selectTable(source,
					true);
			// recuperation de la position courant
			final int savePosition = source.getFieldIndex(enregCourant);

			try {
				actualiser();
				demarrerRemplissageChamp();

				if (savePosition >= 0) {
					HyperFileApi.releaseKey(savePosition,
							0);
				}
			} catch (final WDException erreur) {
				throw erreur;
			}
		}
	}

}
