package fr.pcsoft.wdjava.framework.exception;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

public class WDErreurNonFatale extends Error {
	private String idFonctionWL = ""; //$NON-NLS-1$
	private String complement = null;
	private boolean forceAffichage = false;
	private WDObjet valeurRetour = null;
	private int code = 0;
	/**
	 * Nombre de niveaux de la pile d'appel à remonter avant de traiter
	 * l'erreur non fatale
	 */
	public int m_nNiveauPile = 0;
		
	public WDErreurNonFatale(String sMessage, String idFonctionWL) {
		super(sMessage);
		this.idFonctionWL = idFonctionWL;
	}
	
	public WDErreurNonFatale(String sMessage, String idFonctionWL, int code) {
		super(sMessage);
		this.idFonctionWL = idFonctionWL;
		this.code = code;
	}

	/**
	 * Constructeur à partir du message d'erreur, de l'id de fonction et d'un
	 * complément d'information
	 * 
	 * @param sMessage
	 *            Message d'erreur
	 * @param idFonctionWL
	 *            Fonction WL pour laquelle est déclenché l'erreur
	 * @param complement
	 *            Complément d'information
	 */
	public WDErreurNonFatale(String sMessage, String idFonctionWL,
			String complement) {
		this(sMessage, idFonctionWL);	
		this.complement=complement;		
	}
	
	/**
	 * Constructeur à partir du message d'erreur, de l'id de fonction, d'un
	 * complément d'information et de l'indicateur d'affichage forcé
	 * 
	 * @param sMessage
	 *            Message d'erreur
	 * @param idFonctionWL
	 *            Fonction WL pour laquelle est déclenché l'erreur
	 * @param complement
	 *            Complément d'information
	 * @param bForceAffichage
	 *            Affichage forcé
	 */
	public WDErreurNonFatale(String sMessage, String idFonctionWL,
			String complement, boolean bForceAffichage) {
		this(sMessage, idFonctionWL, complement);
		this.forceAffichage = bForceAffichage;
	}

	public final String getLibelleFonction() {
		return !idFonctionWL.equals("") ? WDMSG
				.getMessage(idFonctionWL) : "";
	}

	/**
	 * Permet de modifier le niveau de la pile d'appel utilisé pour la gestion
	 * de cette erreur non fatale.
	 * @param nNiveau niveau de la pile d'appel 
	 */
	public final void setNiveauPile(int nNiveau)
	{
		m_nNiveauPile = nNiveau;
	}
	/**
	 * @param valeurRetour The valeurRetour to set.
	 */
	public void setValeurRetour(WDObjet valeurRetour) {
		this.valeurRetour = valeurRetour;
	}
	
	/**
	 * Permet de connaitre le complément d'information
	 * 
	 * @return complément d'info ou vide si undefini...
	 */
	public final String getComplement() {
		return (complement != null ? complement : "");
	}
	
	public final boolean isForceAffichage()
	{
	    return forceAffichage;
	}

	public final int getNiveauPile()
	{
		return m_nNiveauPile;
	}

	public final int getCode()
	{
		return code;
	}

	public WDObjet getValeurRetour() {
		if (m_nNiveauPile > 0)
		{
			// On décrémente le niveau de pile et on relance l'erreur pour
			// remonter d'un niveau de la pile d'appel.
			-- m_nNiveauPile;
			throw this;
		}
		return valeurRetour;
	}
	
}
