package fr.pcsoft.wdjava.framework.ihm.binding.fichier.enregistrement;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.db.ColumnDef;
import fr.pcsoft.wdjava.framework.db.EnregistrementHF;
import fr.pcsoft.wdjava.framework.ihm.ElementListModel;
import fr.pcsoft.wdjava.framework.ihm.binding.fichier.AbstractFichierBinding;
import fr.pcsoft.wdjava.framework.ihm.binding.fichier.ListeFichierView;

public abstract class RecordBinding extends AbstractFichierBinding {
	protected static final int DEFAULT_BATCH_SIZE = 100;

	protected static final int MIN_VISIBLE_COUNT=1;

	protected ListeFichierView model = null;

	/**
	 * Inhibition des mises à jour de la liste liée au fichier.
	 */
	protected boolean refreshInhibited = false;

	public RecordBinding(ListeFichierView _model) {
		super();

		this.model = _model;
	}

	/**
	 * Reconstruction des cellules après l'initialisation du remplissage.
	 */
	protected abstract void rebuildCells();

	protected abstract void releaseCells();

	/**
	 * Fournit la position sur fichier du dernier enregistrement affiché.
	 * 
	 * @return int
	 */
	protected int getLastRecordPosition() {
		return model.getPositionHFEnreg(model.getNbEnregAffiche() - 1);
	}

	/**
	 * Permet de retrouver la position d'un enregistrement particulier d'un fichier.
	 * @param enregCherche liaison ciblant l'enregistrement à retrouver
	 * @param cle
	 * @param bPosCourant
	 * @param position int
	 * @return
	 */
	public abstract int findRecord(EnregistrementHF enregCherche, String cle, boolean bPosCourant,
			int position);

	@Override
	public void reinitialiser() {
		super.reinitialiser();
		this.model = null;
	}

	/**
	 * 
	 * @param offset
	 * @param position
	 */
	protected void addRecord(int offset, int position) {
		String filterName=this.enregSelection.getString();
        String searchName=null;
        if( this.enregRecherche!=null) {
            searchName=this.enregRecherche.getString();
        }
		if (this.enregCle != null) {
			WDObjet valeurCle=this.enregCle.getValeur();
			this.model.ajouterEnreg(filterName, searchName, valeurCle, offset, position);
		} else {
			this.model.ajouterEnreg(filterName, searchName, offset, position);
		}
	}

	/**
	 * Positionnement sur fichier de l'enregistrement affiché à l'index spécifié.
	 * @param index indice de l'enregistrement affiché
	 * @param startPosition
	 * @param forward boolean
	 */
	public void selectRecordAt(int index, int startPosition, boolean forward) {
		if (model.isPositionnementDansFichierEnSelection()) {
			// Retrouve le numéro de position sur fichier de l'enregistrement
			// associé
			int indexSource = model.getPositionHFEnreg(index);
			// Place la position sur fichier sur l'enregistrement
			// sélectionné
			if (indexSource >= 0) {
				try {
					source.selectRow(indexSource, 2);
				} catch (WDException e) {
					throw e;
				}
			}
		}
	}

	/**
	 * Positionnement du premier enregistrement visible.
	 * @param _index int
	 * @param calculerHFCourant
	 */
	public abstract void setFirstVisibleRecord(int _index, boolean calculerHFCourant);

	/**
	 * 
	 * @param index int
	 * @param calculerHFCourant
	 * @param selectionProgrammee
	 */
	public abstract void setCurrentRecord(int index, boolean calculerHFCourant,
			boolean selectionProgrammee);

	/**
	 * Mise à jour de la sélection en cours.
	 *
	 * @param bNavigModif
	 * @param bSelecteurLie
	 */
	protected abstract void updateSelection(boolean bNavigModif, boolean bSelecteurLie);

	/**
	 * Sélection de la valeur spécifiée.
	 * @param valeur the value to select
	 * @return
	 */
	public abstract boolean selectValue(WDObjet valeur);

	/**
	 * Suppression d'un nombre d'enregistrements.
	 * @param nbEnreg int
	 * @param supprimerEnPremier
	 *
	 * @return int
	 */
	public int deleteRecords(int nbEnreg, boolean supprimerEnPremier) {
		int actuels = 0;
		boolean zoneEnSelectionBak=this.model.isSelectionParProgrammation();
		this.model.setSelectionParProgrammation(true);
		try {
			for (actuels = 0; (actuels < nbEnreg && this.model.getNbEnregAffiche() > 0); actuels++) {
				int index;
				if (!supprimerEnPremier) {
					index = this.model.getNbEnregAffiche() - 1;
				} else {
					index = 0;
				}
				Integer position = new Integer(this.model.getPositionHFEnreg(index));
				if (position.intValue() >= 0) {
					positionnerEnregistrement(position);
				}
				model.supprimerEnreg(index);
			}
		} catch (WDException e) {
			throw e;
		} finally {
			this.model.setSelectionParProgrammation(zoneEnSelectionBak);
		}
		return actuels;
	}

	/**
	 * Comptage des enregistrements.
	 * 
	 * @param baffichageSelection boolean
	 * @param bFiltre
	 * @return int
	 */
	public abstract int countRecords(boolean baffichageSelection, boolean bFiltre);

	/**
	 * Permet d'inhiber ou non les mises à jour de la liste liée au fichier.
	 * @param refreshInhibited bool
	 */
	public final void setRefreshInhibited(boolean refreshInhibited) {
		this.refreshInhibited = refreshInhibited;
	}

	/**
	 * 
	 * @param index int
	 * @return boolean
	 */
	public boolean isInVisibleRange(int index) {
		int firstVisibleIndex=getFirstVisibleIndex();
		if (index >= firstVisibleIndex) {
			try {
				if (index < (firstVisibleIndex + getVisibleCellCount(isEndReached()))) {
					return true;
				}
			} catch (WDException e) {
				throw e;
			}
		}
		return false;
	}

	/**
	 * 
	 * @param nom
	 * @return boolean
	 * @throws WDException
	 */
	@Override
	public boolean ouvrirFichier(String nom) throws WDException {
		boolean bOk = super.ouvrirFichier(nom);
		if (bOk) {
			try {
				model.initLiaisonFichier();
			} catch (WDException e) {
				throw e;
			}
		}
		return bOk;
	}

	/**
	 * Comptage des cellules visibles dans le contrôle.
	 * @param savoirTouteVisibilite
	 * @return int
	 */
	public int getVisibleCellCount(boolean savoirTouteVisibilite) {
		int maxLignesVisibles=this.getVisibleRowCount();
		int colonneVisibleMaxi=this.model.getNbMaxColonneVisible();
		int total;
		if (savoirTouteVisibilite) {
			total = (maxLignesVisibles - 1) * colonneVisibleMaxi
					+ this.getPartialColumnCount();
		} else {
			total = maxLignesVisibles * colonneVisibleMaxi;
		}
		// On doit limiter le nombre de cellules renvoyé à celui du nombre d'enregistrements
		total=Math.min(total, getPosition());
		return total;
	}

	protected Object createElement(int index) {
		String nomSelection = getValeurSelection();
        String searchName=null;
        if( this.enregRecherche!=null) {
            searchName=this.enregRecherche.getString();
        }
		Object element;
		if (this.enregCle != null) {
			WDObjet valeurCle=this.enregCle.getValeur();
			element = this.model.creerElement(nomSelection, searchName, valeurCle, index);
		} else {
			element = this.model.creerElement(nomSelection, searchName, index);
		}
		return element;
	}

	/**
	 * Méthode invoquée lors du lancement de la recherche.
	 * @param nomEnregRecherche
	 */
	@Override
	public boolean rechercherEnregistrement(String nomEnregRecherche) {
		boolean bRet = super.rechercherEnregistrement(nomEnregRecherche);
		if (bRet) {
			try {
				if (this.model.isExecCodeInit() &&	// Si l'execution du code d'initialisation est à true
						this.enregRecherche != null	// Si liaison sur un enregistrement de recherche présente
				) {
					for (int i = 0; i < this.model.getNbEnregAffiche(); i++) {
						int indexHF = this.model.getPositionHFEnreg(i);
						// Positionne un enregistrement courant si un enregistrement existe et n'a pas été
						// supprimé sur le fichier
						if (indexHF != -1) {
							// Positionnement de l'enregistrement courant sur la ligne à tracer
							try {
								source.selectRow(indexHF, 2);
							} catch (WDException e) {
								throw e;
							}
							model.setValeurMemoriseeElement(i, this.enregRecherche.getValeur());
						}
					}
				}
			} catch (WDException e) {
				throw e;
			}
		}
		return bRet;
	}

	/**
	 * 
	 * @param index
	 * @return
	 */
	public abstract Object getElement(int index);

	/**
	 * Actualisation puis rafraîchissement des lignes affichées.
	 */
	@Override
	public void actualiser() {
		super.actualiser();
		refreshRows();
	}

	/**
	 * Recherche sur la colonne indiquée puis rafraîchissement des lignes affichées.
	 * @param nomColonne
	 * @return
	 */
	@Override
	public boolean rechercherCle(String nomColonne) {
		boolean bTrouve=super.rechercherCle(nomColonne);
		refreshRows();
		return bTrouve;
	}

	public abstract void executeAction(String nomAction);

	@Override
	public void initRemplissage() throws WDException {
		super.initRemplissage();
		if (source != null) {
			model.initLiaisonFichier();
			rebuildCells();
		}
	}

	protected abstract void resetState();

	protected abstract void refreshRows();

	protected abstract boolean isEndReached();

	/**
	 * 
	 * @return
	 */
	public abstract int getFirstVisibleIndex();

	/**
	 * Comptage des lignes visibles dans le contrôle.
	 * @return
	 */
	public abstract int getVisibleRowCount();

	protected int getPartialColumnCount() {
		int colonneMaxi=this.model.getNbMaxColonneVisible();

		// Nombre de cellules de la dernière ligne d'après le nombre d'enregistrements restants ;
		// une ligne complète si le reste est nul
		int reste = (getPosition() % model.getNbMaxColonneVisible());
		if (reste != 0) {
			return reste;
		} else {
			return colonneMaxi;
		}
	}

	/**
	 * 
	 * @return
	 */
	public WDObjet getPreviousValue() {
		boolean bGetValeurCelluleFiltre = false;

		int indice = ((ElementListModel) model).getIndiceElementCourant();

		try {
			// La valeur précédente par élément n'est fournie qu'en dehors d'un ajustement de valeur
			bGetValeurCelluleFiltre=!((ElementListModel) model).isValeurEnAjustement();
		} catch (WDException e) {
			throw e;
		}
		if (bGetValeurCelluleFiltre) {
			ColumnDef enr = null;

			try {
				enr = getEnregRecherche();
			} catch (WDException e) {
				throw e;
			}

			// Récupération de la valeur précédente par indice
			if (enr != null) {
				if (indice > 0) {
					Object valeurEnCours = getElement(indice - 1);
					if (valeurEnCours != null) {
						return ((WDObjet)valeurEnCours).getValeurMemorisee();
					}
				}
				return new WDChaine();
			}
		}
		return (indice > 0) ? new WDEntier(indice) : new WDEntier(-1);
	}

	/**
	 * 
	 * @return
	 */
	protected int getFirstRecordPosition() {
		return model.getPositionHFEnreg(0);
	}
}
