package fr.pcsoft.wdjava.framework.db;

import fr.pcsoft.wdjava.api.WDHF.WDHF;
import fr.pcsoft.wdjava.api.WDHF.WDHFRemoteHandle;
import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDDataAccess;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.WDReel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Rubrique (colonne) d'une source de données.
 * <br>
 * Sa valeur est celle de l'enregistrement courant de sa source (tableau des valeurs courantes, à
 * l'index de la rubrique) ; sans enregistrement courant, c'est sa valeur par défaut.
 * <br>
 * Types : 2 texte, 3/4/5/9/26/36/38 entiers, 6/7 réels, 17/41 monétaires, 24/25/27 entiers longs
 * (24 : identifiant automatique), 37 booléen, 11 heure, 14 date, 34 date-heure, 28 mémo texte,
 * 30 mémo binaire.
 */
public class ColumnDef extends WDDataAccess implements Element2
{
	/**
	 * Identity fields are final; copy() passes them unchanged, so a copy shares the same
	 * components map.
	 */
	protected final String nom;
	protected final int type;
	protected final int taille;
	/** 0 : pas une clé, 1 : clé unique, 2 : clé avec doublons. */
	protected final int typeCle;
	/** Composantes d'une clé composée (nom, sens), null pour une rubrique simple. */
	protected final LinkedHashMap components;
	/**
	 * Position of the rubrique in the source's rows; -1 until setIndex, and isInvalid() tests for
	 * it.
	 */
	protected int index = -1;
	protected DataSource2 file = null;
	/** Handle de la rubrique dans le moteur HF, -1 s'il n'est pas connu. */
	protected long fieldHandle = -1L;
	/** Parcours en cours sur cette rubrique. */
	protected RecordNavigator navigator = null;
	/** La rubrique est la clé de parcours ou de filtre en cours. */
	protected boolean usedAsKey = false;
	protected boolean nul = false;

	public ColumnDef(String nom, int type, int taille, int typeCle, LinkedHashMap components)
	{
		this.nom = nom;
		this.type = type;
		this.taille = taille;
		this.typeCle = typeCle;
		this.components = components;
	}

	public String getName()
	{
		return nom;
	}

	public int getIndex()
	{
		return index;
	}

	public void setIndex(int index)
	{
		this.index = index;
	}

	public int getType()
	{
		return type;
	}

	public int getSize()
	{
		return taille;
	}

	public int getKeyType()
	{
		return typeCle;
	}

	public DataSource2 getFile()
	{
		return file;
	}

	public void setSource(DataSource2 source)
	{
		file = source;
	}

	public boolean isKey()
	{
		return typeCle != 0;
	}

	public boolean isUniqueKey()
	{
		return typeCle == 1;
	}

	/** L'identifiant automatique est la clé primaire du fichier. */
	public boolean isPrimaryKey()
	{
		return type == 24;
	}

	public boolean isComposite()
	{
		return components != null;
	}

	public HashMap getComponents()
	{
		// A simple rubrique gets a new empty map on each call, so callers can iterate without a
		// null check.
		return components != null ? components : new LinkedHashMap();
	}

	public Iterator componentIterator()
	{
		return getComponents().keySet().iterator();
	}

	/** Valeurs des composantes de la clé dans une ligne de la source. */
	public String[] getComponentValues(Object[] ligne)
	{
		// Requires file to be set. Each component name is resolved on the source, and its value is
		// read at that column's index in the row.
		String[] valeurs = new String[getComponents().size()];
		int i = 0;
		for (Iterator it = componentIterator(); it.hasNext(); i++)
		{
			valeurs[i] = String.valueOf(ligne[((ColumnDef) file.getElement(it.next().toString())).getIndex()]);
		}
		return valeurs;
	}

	/** Première composante d'une clé composée : une valeur simple y est recherchée. */
	public String getAlias()
	{
		// Requires at least one component. For a simple rubrique the map is empty, so this
		// iterator has no first element.
		return componentIterator().next().toString();
	}

	public boolean isNumeric()
	{
		switch (type)
		{
			case 3: case 4: case 5: case 6: case 7: case 9: case 17: case 24: case 25: case 26:
			case 27: case 36: case 37: case 38: case 41:
				return true;
			default:
				return false;
		}
	}

	public boolean isText()
	{
		return type == 2;
	}

	public boolean isMemoText()
	{
		return type == 28;
	}

	public boolean isBinary()
	{
		return type == 30;
	}

	public boolean isMemo()
	{
		return isMemoText() || isBinary();
	}

	/** Les rubriques décrites par l'analyse n'acceptent pas la valeur Null. */
	public boolean isNullable()
	{
		return false;
	}

	/** Les dates et heures sont transmises au pilote sous forme de texte. */
	public boolean needsConversion()
	{
		return type == 11 || type == 14 || type == 34;
	}

	/** Valeur d'une rubrique vide : 0, Faux ou chaîne vide. */
	public Object getDefaultValue()
	{
		return toSqlValue(null);
	}

	public Object getMinValue()
	{
		// Real and money types start at -Double.MAX_VALUE, because Double.MIN_VALUE is the
		// smallest positive double. Text starts at "".
		return !isNumeric() ? "" : type == 6 || type == 7 || type == 17 || type == 41 ? (Object) Double.valueOf(-Double.MAX_VALUE)
				: type == 24 || type == 25 || type == 27 ? (Object) Long.valueOf(Long.MIN_VALUE) : Integer.valueOf(Integer.MIN_VALUE);
	}

	public Object getMaxValue()
	{
		// For text, the upper bound is the single character U+FFFF. Integer types not listed here,
		// including boolean 37, use the int range.
		return !isNumeric() ? String.valueOf('\uffff') : type == 6 || type == 7 || type == 17 || type == 41 ? (Object) Double.valueOf(Double.MAX_VALUE)
				: type == 24 || type == 25 || type == 27 ? (Object) Long.valueOf(Long.MAX_VALUE) : Integer.valueOf(Integer.MAX_VALUE);
	}

	/** Valeur telle que la source la range dans ses lignes, selon le type de la rubrique. */
	public Object toSqlValue(WDObjet valeur)
	{
		// Case 37 must stay above the default branch. isNumeric() includes 37, so otherwise a
		// boolean would be stored as an Integer.
		switch (type)
		{
			case 30:
				// A null binary value becomes an empty WDChaine, not null.
				return valeur != null ? new WDChaine(valeur.getDonneeBinaire()) : new WDChaine();
			case 37:
				return Boolean.valueOf(valeur != null && valeur.getBoolean());
			case 6: case 7: case 17: case 41:
				return Double.valueOf(valeur != null ? valeur.getDouble() : 0);
			case 24: case 25: case 27:
				return Long.valueOf(valeur != null ? valeur.getLong() : 0);
			default:
				if (isNumeric())
					return Integer.valueOf(valeur != null ? valeur.getInt() : 0);
				return valeur != null ? valeur.getString() : "";
		}
	}

	private WDObjet toWDObjet(Object valeur)
	{
		// The default value goes through the same conversions as a stored value.
		if (valeur == null)
			valeur = getDefaultValue();
		if (valeur instanceof WDObjet)
			return (WDObjet) valeur;
		if (valeur instanceof Boolean)
			return new WDBooleen(((Boolean) valeur).booleanValue());
		if (valeur instanceof Double || valeur instanceof Float || valeur instanceof java.math.BigDecimal)
			return new WDReel(((Number) valeur).doubleValue());
		// Long is tested before the generic Number branch. Otherwise intValue() would truncate it,
		// for example 4294967296L would become 0.
		if (valeur instanceof Long)
			return new WDEntier(((Long) valeur).longValue());
		if (valeur instanceof Number)
			return new WDEntier(((Number) valeur).intValue());
		return new WDChaine(valeur.toString());
	}

	/** Nom SQL de la rubrique, encadré selon la base quand quoted est vrai. */
	public String getSqlName(boolean quoted, AbstractDatabase db)
	{
		// The driver is looked up only when quoting is requested. A HF connection has no SQL
		// driver, so its name is returned unquoted.
		if (quoted && db == null && file != null)
		{
			WDHF_Connexion connexion = file.getConnexion2("", false, false);
			db = connexion != null ? connexion.getDBAccess() : null;
		}
		return quoted && db != null ? db.enclose(nom) : nom;
	}

	/** Rubrique qui n'est pas rattachée à une source. */
	public boolean isInvalid()
	{
		return index < 0;
	}

	public long getFieldHandle()
	{
		return fieldHandle;
	}

	public void setFieldHandle(long handle)
	{
		fieldHandle = handle;
	}

	public RecordNavigator getNavigator()
	{
		return navigator;
	}

	public void setNavigator(RecordNavigator navigator)
	{
		this.navigator = navigator;
	}

	public void setUsedAsKey(boolean usedAsKey)
	{
		this.usedAsKey = usedAsKey;
	}

	public boolean isKeyField()
	{
		return usedAsKey;
	}

	/** Rubrique libérée (release) : elle n'est plus rattachée à sa source. */
	public boolean isReleased()
	{
		return file == null;
	}

	@Override
	public boolean isNull()
	{
		return nul;
	}

	public void setNull(boolean nul)
	{
		this.nul = nul;
	}

	@Override
	public boolean isRubrique()
	{
		return true;
	}

	@Override
	public boolean isAvailable()
	{
		return file != null;
	}

	@Override
	public String getDescription()
	{
		return nom;
	}

	@Override
	public boolean isEnabled()
	{
		return !isComposite();
	}

	@Override
	public WDObjet getValeur()
	{
		Object[] ligne = file != null ? file.getCurrentValues() : null;
		// No current row, or an index outside the row, yields the default value rather than an
		// exception.
		return toWDObjet(ligne != null && index >= 0 && index < ligne.length ? ligne[index] : null);
	}

	/** Écrit la valeur dans l'enregistrement courant de la source (créé à vide s'il n'existe pas). */
	@Override
	public void setValeur(WDObjet valeur)
	{
		// Requires file to be set and index to be valid.
		Object[] ligne = file.getCurrentValues();
		if (ligne == null)
		{
			ligne = file.getDefaultValues();
			// A default row is installed as the current row before the write, so the value has a
			// row to go into.
			file.setParams(ligne);
		}
		ligne[index] = toSqlValue(valeur);
	}

	@Override
	public void setValeur(String valeur)
	{
		setValeur(new WDChaine(valeur));
	}

	@Override
	public void setValeur(int valeur)
	{
		setValeur(new WDEntier(valeur));
	}

	@Override
	public void setValeur(long valeur)
	{
		setValeur(new WDEntier(valeur));
	}

	@Override
	public void setValeur(double valeur)
	{
		setValeur(new WDReel(valeur));
	}

	@Override
	public void setValeur(boolean valeur)
	{
		setValeur(new WDBooleen(valeur));
	}

	/** Relit le handle de la rubrique dans le moteur HF, pour la source de handle donné. */
	public void bindToHandle(WDHFRemoteHandle session, long handle)
	{
		if (session instanceof WDHF)
			setFieldHandle(((WDHF) session).getRecordIndex(handle, nom));
	}

	/** Nom de la rubrique, précédé de celui de son fichier si qualified, encadré si quoted. */
	public String getLabel(boolean qualified, boolean quoted)
	{
		String libelle = quoted ? getSqlName(true, null) : nom;
		// qualified requires file to be set.
		return qualified ? file.getName() + "." + libelle : libelle;
	}

	/** Rubrique dans un ordre de tri : décroissant pour un parcours en arrière. */
	public String getSelectSpec(boolean forward)
	{
		return forward ? getSqlName(true, null) : getSqlName(true, null) + " DESC";
	}

	/** Mémorise la position du parcours de la rubrique sous la clé donnée. */
	public void setReference(Integer cle)
	{
		if (navigator != null)
			navigator.savePosition(cle);
	}

	/** Revient à la position mémorisée sous la clé donnée. */
	public void refresh(Integer cle, int mode, boolean conserver)
	{
		if (navigator != null)
			navigator.restorePosition(cle, mode, conserver);
	}

	/** Oublie le parcours et le handle de la rubrique. */
	public void clear()
	{
		if (navigator != null)
			navigator.close();
		navigator = null;
		fieldHandle = -1L;
		usedAsKey = false;
	}

	/** Copie de la description de la rubrique, hors de toute source. */
	public ColumnDef copy()
	{
		// Only the description is copied. index stays -1, so the copy reports isInvalid() until it
		// is attached.
		return new ColumnDef(nom, type, taille, typeCle, components);
	}

	/** Copie de la rubrique rattachée à la source donnée, avec son parcours. */
	public ColumnDef cloneFor(DataSource2 source)
	{
		ColumnDef copie = copy();
		copie.index = index;
		copie.file = source;
		copie.usedAsKey = usedAsKey;
		copie.nul = nul;
		if (navigator != null)
			copie.navigator = navigator.duplicate(copie);
		return copie;
	}

	@Override
	public void release()
	{
		// The navigator is closed before the source link is dropped. Afterwards isReleased() is
		// true and isAvailable() is false.
		clear();
		file = null;
	}
}
