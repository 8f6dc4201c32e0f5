package fr.pcsoft.wdjava.framework;

import fr.pcsoft.wdjava.framework.exception.WDErreurManager;

/**
 * Accès à une source de données (fichier, requête, vue...).
 * <br>
 * Les propriétés d'une source (..NomPhysique, ..NbRubrique...) ne sont disponibles que sur les accès
 * qui les gèrent : sur les autres, leur lecture ou leur écriture est une erreur WL.
 */
public abstract class WDDataAccess extends WDObjet
{
	/** Message de l'erreur levée à l'écriture d'une propriété non disponible. */
	public String getMessageAccesPropieteInterdite(String nomPropriete)
	{
		return "Propriété " + nomPropriete + " non modifiable sur " + getNomType();
	}

	/** Message de l'erreur levée à la lecture d'une propriété non disponible. */
	public String getMessageLecturePropieteInterdite(String nomPropriete)
	{
		return "Propriété " + nomPropriete + " non disponible sur " + getNomType();
	}

	/**
	 * Generic so each getter returns its declared type without a cast.
	 */
	private <T extends WDObjet> T lectureInterdite(EWDPropriete propriete)
	{
		// The null return is reached only if throwMessage returns.
		WDErreurManager.throwMessage(getMessageLecturePropieteInterdite(propriete.name()));
		return null;
	}

	public boolean isFichier()
	{
		// File access classes override this to answer true.
		return false;
	}

	public WDChaine getAbreviation()
	{
		return lectureInterdite(EWDPropriete.PROP_ABREVIATION);
	}

	public WDChaine getBaseDeDonnees()
	{
		return lectureInterdite(EWDPropriete.PROP_BASEDEDONNEES);
	}

	public WDObjet getBorneMax()
	{
		return lectureInterdite(EWDPropriete.PROP_BORNEMAX);
	}

	public WDObjet getBorneMin()
	{
		return lectureInterdite(EWDPropriete.PROP_BORNEMIN);
	}

	public WDChaine getConditionFiltre()
	{
		return lectureInterdite(EWDPropriete.PROP_CONDITIONFILTRE);
	}

	public WDChaine getConnexion()
	{
		return lectureInterdite(EWDPropriete.PROP_CONNEXION);
	}

	public void setConnexion(String nomConnexion)
	{
		// The only setter here. It uses the modification message, not the reading one.
		WDErreurManager.throwMessage(getMessageAccesPropieteInterdite(EWDPropriete.PROP_CONNEXION.name()));
	}

	public WDBooleen getFiltreAvecBornes()
	{
		return lectureInterdite(EWDPropriete.PROP_FILTREAVECBORNES);
	}

	public WDEntier getNbRubrique()
	{
		return lectureInterdite(EWDPropriete.PROP_NBRUBRIQUE);
	}

	public WDEntier getNbRubriqueCle()
	{
		return lectureInterdite(EWDPropriete.PROP_NBRUBRIQUECLE);
	}

	public WDEntier getNbRubriqueMemo()
	{
		return lectureInterdite(EWDPropriete.PROP_NBRUBRIQUEMEMO);
	}

	public WDChaine getNomDecrit()
	{
		return lectureInterdite(EWDPropriete.PROP_NOMDECRIT);
	}

	public WDChaine getNomPhysique()
	{
		return lectureInterdite(EWDPropriete.PROP_NOMPHYSIQUE);
	}

	public WDChaine getNomPhysiqueDecrit()
	{
		return lectureInterdite(EWDPropriete.PROP_NOMPHYSIQUEDECRIT);
	}

	public WDBooleen getNouvelEnregistrement()
	{
		return lectureInterdite(EWDPropriete.PROP_NOUVELENREGISTREMENT);
	}

	public WDBooleen getNullSupporte()
	{
		return lectureInterdite(EWDPropriete.PROP_NULLSUPPORTE);
	}

	public WDChaine getRubriqueFiltree()
	{
		return lectureInterdite(EWDPropriete.PROP_RUBRIQUEFILTREE);
	}
}
