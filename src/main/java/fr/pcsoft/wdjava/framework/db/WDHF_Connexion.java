package fr.pcsoft.wdjava.framework.db;

import fr.pcsoft.wdjava.api.WDHF.WDHFRemoteHandle;
import fr.pcsoft.wdjava.framework.WDDataAccess;
import fr.pcsoft.wdjava.framework.db.sqlite.SqliteConnection;
import fr.pcsoft.wdjava.framework.support.ConversionUtils;

/**
 * Connexion WL : accès HF (géré par le moteur HF) ou accès natif SQLite (type 17, géré par un pilote SQL).
 */
public class WDHF_Connexion extends WDDataAccess
{
	/**
	 * Every instance, including copies, takes the next id, starting at 1.
	 */
	private static long compteurConnexions = 0;

	private final String nom;
	private final long idConnexionHF;
	private int typeBase;
	private String utilisateur = "";
	private String motDePasse = "";
	private String source = "";
	private String baseDeDonnees = "";
	private String infosEtendues = "";
	private boolean dynamique = false;
	private boolean active = false;
	private AbstractDatabase dbAccess = null;

	public WDHF_Connexion(String nom, String typeBase)
	{
		this(nom, ConversionUtils.parseInt(typeBase));
	}

	public WDHF_Connexion(String nom, int typeBase)
	{
		this.nom = nom;
		this.typeBase = typeBase;
		idConnexionHF = ++compteurConnexions;
	}

	public String _getNomConnexion()
	{
		return nom;
	}

	public int _getTypeBase()
	{
		return typeBase;
	}

	/** Type d'accès donné par sa constante WL, sous forme de texte. */
	public void setTypeBase(String typeBase)
	{
		this.typeBase = ConversionUtils.parseInt(typeBase);
	}

	public String _getNomUtilisateur()
	{
		return utilisateur;
	}

	public void _setNomUtilisateur(String utilisateur)
	{
		this.utilisateur = utilisateur;
	}

	public void _setMotDePasseConnexion(String motDePasse)
	{
		this.motDePasse = motDePasse;
	}

	public String _getSourceConnexion()
	{
		return source;
	}

	public void _setSourceConnexion(String source)
	{
		this.source = source;
	}

	public String _getBaseDeDonneesConnexion()
	{
		return baseDeDonnees;
	}

	public void _setBaseDeDonneesConnexion(String baseDeDonnees)
	{
		this.baseDeDonnees = baseDeDonnees;
	}

	public void _setInfosEtendues(String infosEtendues)
	{
		this.infosEtendues = infosEtendues;
	}

	public boolean isDynamique()
	{
		return dynamique;
	}

	public void setDynamique(boolean dynamique)
	{
		this.dynamique = dynamique;
	}

	/** Seul l'accès natif SQLite (type 17) passe par un pilote SQL ; les autres passent par le moteur HF. */
	public boolean isConnexionHyperFile()
	{
		// Type 17 is the only type routed to a SQL driver.
		return typeBase != 17;
	}

	/** Identifiant de la connexion auprès du moteur HF. */
	public long getIdConnexionHF()
	{
		return idConnexionHF;
	}

	/** Pilote SQL de la connexion, null pour une connexion HF. */
	public AbstractDatabase getDBAccess()
	{
		if (dbAccess == null && !isConnexionHyperFile())
			dbAccess = new SqliteConnection();
		return dbAccess;
	}

	public String getDriverJDBC()
	{
		// This does not create the driver, so it returns "" until getDBAccess() has been called.
		return dbAccess != null ? dbAccess.getDriverName() : "";
	}

	public boolean isConnexionActive()
	{
		return active;
	}

	/**
	 * Ouvre la base de la connexion (accès natif) ; une connexion HF est ouverte par le moteur.
	 * @param infos informations étendues propres à cette ouverture, null pour celles de la connexion
	 */
	public boolean connecte(boolean avecErreur, String infos)
	{
		if (isConnexionHyperFile())
			active = true;
		else
			active = getDBAccess().open(source, utilisateur, motDePasse, baseDeDonnees, infos != null ? infos : infosEtendues);
		return active;
	}

	public boolean deconnecte()
	{
		// Only a driver that was opened is closed. The method always returns true.
		if (dbAccess != null && active)
			dbAccess.closeDatabase();
		active = false;
		return true;
	}

	/** Copie de la connexion (non ouverte) pour le gestionnaire HF d'un autre thread. */
	public WDHF_Connexion getCopieConnexion(WDHFRemoteHandle session)
	{
		// The copy gets a new id, is not active and has no driver.
		WDHF_Connexion copie = new WDHF_Connexion(nom, typeBase);
		copie.utilisateur = utilisateur;
		copie.motDePasse = motDePasse;
		copie.source = source;
		copie.baseDeDonnees = baseDeDonnees;
		copie.infosEtendues = infosEtendues;
		copie.dynamique = dynamique;
		return copie;
	}

	@Override
	public boolean isConnexion()
	{
		return true;
	}

	@Override
	public void release()
	{
		// Disconnect first, so the database is closed before its driver is released.
		deconnecte();
		if (dbAccess != null)
			dbAccess.release();
		dbAccess = null;
	}
}
