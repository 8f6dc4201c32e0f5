package fr.pcsoft.wdjava.framework.ihm.binding.fichier.enregistrement;

import fr.pcsoft.wdjava.api.WDHF.WDAPIHF;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.db.HfQueryable;
import fr.pcsoft.wdjava.framework.ihm.ChampLiaisonFichier;
import fr.pcsoft.wdjava.framework.ihm.TextControl;
import fr.pcsoft.wdjava.framework.ihm.WDZoneRepetee;
import fr.pcsoft.wdjava.framework.ihm.binding.fichier.ListeFichierView;
import fr.pcsoft.wdjava.framework.ihm.swipe.SelectionTracker;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

public abstract class RecordNavigator extends RecordBinding {
	private static final String[] commandNames = {
			dechiffrer(preparerChaine("")),
			dechiffrer(preparerChaine("")),
			dechiffrer(preparerChaine(""))
	};
	
	/**
	 * @param _model
	 */
	public RecordNavigator(ListeFichierView _model) {
		super(_model);
	}

	/**
     * {@inheritDoc}
     */
	@Override
    protected void rebuildCells() {
    }

	/**
     * {@inheritDoc}
     */
	@Override
    protected void releaseCells() {
    }

	@Override
	protected void addRecord(int indice, int position) {
		if( ((TextControl)model).isZoneRepetee() ) {
			WDObjet []val=((ChampLiaisonFichier)model).getValeurCelluleLiaisonFichier();
			WDObjet valeurFiltre=(this.enregRecherche!=null)?this.enregRecherche.getValeur():null;
			this.model.ajouterEnreg(val, valeurFiltre, indice, position);
		}
		else {
			super.addRecord(indice, position);
		}
	}

	/**
     * {@inheritDoc}
     */
	@Override
    public void setFirstVisibleRecord(int _index, boolean calculerHFCourant) {
		model.setPremierEnregVisible(_index);
	}

	/**
	 * Actualisation du conteneur au niveau des infos liées au fichier.
	 */
	@Override
	public void actualiser() {
		int nbEnregTotalBak = getPosition();
		super.actualiser();
		int nbEnregTotal = getPosition();

		if (nbEnregTotalBak > nbEnregTotal && nbEnregTotal >= 0) {
			// Mise à jour de la sélection après la suppression d'enregistrements dans le fichier
			SelectionTracker modeleSelection = model.getModeleSelection();
			modeleSelection.shiftSelection(nbEnregTotalBak - nbEnregTotal - 1, nbEnregTotalBak - 1);
		}
	}

	/**
	 * Exécution des liaisons à une action spécifique.
	 * 
	 * @param action nom de l'action à exécuter
	 */
	@Override
	public void executeAction(String action) {
		// Vrai si la sélection du premier enregistrement ne doit pas être faite en fin d'action
		boolean bModifPosCourante = false;

		if (action.equalsIgnoreCase(commandNames[2])) {
			// Invocation du code d'initialisation
			model.execCodeInit();
			// Rafraichissement visuel du contenu de la liste
			majContenu(0);
		} else if (action.equalsIgnoreCase("")) {
			// Cas d'une requête
			if (this.source != null && this.source.isRequete() && !((HfQueryable) this.source).isPrepared()) {
				executeAction(commandNames[0]);
				return;
			}
			majContenu(0); 
		} else if (action.equalsIgnoreCase(commandNames[0])) {
            if (!this.source.isRequete()) {
            	executeAction("");
            	return;
            }

			// On stoppe tous les parcours éventuellement en cours sur la requête
			stopperParcours();

			// Exécution de la requête
			if (!((HfQueryable) this.source).execute("", 0, null, true)) {
				// Affichage de l'erreur en cas d'échec de la requête
				WDErreurManager.throwWithSource(
						WDAPIHF.hErreurInfo(1070).getString(),
						WDAPIHF.hErreurInfo(1089).getString());
				bModifPosCourante = true;
			} else {
				if (noms[0].equals("")) {
					enregCourant = this.source.getFieldByName("");
				}
				majContenu(0);
			}
		} else if (action.equalsIgnoreCase("")) {
			majContenu(getFirstVisibleIndex());
			bModifPosCourante = true;
		} else if (action.equalsIgnoreCase("")) {
			// Action de raffraichissement externe du conteneur
			actualiser();
			countRecords(true, true);
			bModifPosCourante = true;
		} else {
			WDErreurManager.throwMessage(WDMSG.formatOneArg(commandNames[1], action));
			bModifPosCourante = true;
		}

		// Après exécution normale des commandes, on sélectionne le premier enregistrement
		// et on invoque le PCode de l'évènement sur sélection.
		if (!bModifPosCourante && getPosition() > 0) {
			// Selection du premier enregistrement
			model.getModeleSelection().selectRange(0, 0);
			if (model.getModeleSelection().getMode() != 99
							// si un enregistrement est sélectionné
							&& model.getModeleSelection().isSelected(0)
			) {
				// Exécution du PCode de l'évènement Sélection
				((TextControl) model).appelPCode(WDZoneRepetee.PCODE_SELECTION);
			}
		}
	}

	/**
	 * Fournit le nombre total d'enregistrements.
	 * 
	 * @return Le nombre total d'enregistrement
	 */
	@Override
	public int getNbEnregTotal(boolean bFiltre) {
		return (int) getNbEnregistrements();
	}

	@Override
    protected void resetState() {
	}

	@Override
	protected void refreshRows() {
	}

	/**
     * {@inheritDoc}
     */
	@Override
    protected boolean isEndReached() {
		return getFirstVisibleIndex() + getVisibleCellCount(false) - 1 >= getPosition();
	}

	/**
     * {@inheritDoc}
     */
	@Override
    public int getFirstVisibleIndex() {
		return model.getPremierEnregVisible();
	}

	/**
     * {@inheritDoc}
     */
	@Override
    public int getVisibleRowCount() {
		// Ajout d'une ligne supplémentaire pour les lignes partiellement visibles
		return this.model.getNbMaxLigneVisible() + 1;
	}
	

	/**
	 * Déchiffre un tableau de caractères par XOR avec une clé cyclique de cinq valeurs.
	 * La chaîne de caractères retournée est insérée dans le pool de chaînes.
	 * 
	 * @param chaine Le tableau de caractères a déchiffrer.
	 * @return
	 */
	private static String dechiffrer(char[] chaine) {
		int nbCaracteres = chaine.length;
		for (int iCaratere = 0; nbCaracteres > iCaratere; iCaratere++) {
			char c = chaine[iCaratere];
			int cle = 0;
			// Détermination de la clé
			switch (iCaratere % 5) {
				case 0 :
					cle = 0x64;
					break;
				case 1 :
					cle = 0x31;
					break;
				case 2 :
					cle = 0x3D;
					break;
				case 3 :
					cle = 0x7A;
					break;
				default :
					cle = 0x2A;
					break;
			}
			chaine[iCaratere] = (char) (c ^ cle);
		}
		return new String(chaine).intern();
	}

	/**
	 * Prépare le tableau de caractères à déchiffrer. Pour les chaînes de moins de 2
	 * caractères, le premier caractère est modifié par XOR.
	 * 
	 * @param chaine
	 * @return Le tableau de caractères à déchiffrer.
	 */
	private static char[] preparerChaine(String chaine) {
		char[] chaineRetour = chaine.toCharArray();
		if (chaineRetour.length == 1) {
			chaineRetour[0] = (char) (chaineRetour[0] ^ 0x2A);
		}
		return chaineRetour;
	}
}
