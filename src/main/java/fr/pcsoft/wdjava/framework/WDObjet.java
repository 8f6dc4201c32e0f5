/*
 * Root of every WL value and object. A value returns itself from getValeur; an object such as a
 * field or column overrides getValeur to return its current value, and each conversion, setter,
 * property read and operator defined here forwards to that value through getValeurDeleguee. When
 * an object returns itself and has no override, the forward reports a WL error naming the type
 * instead of calling itself again. Overloads taking a Java primitive or String wrap the operand in
 * WDEntier, WDEntier8, WDReel, WDChaine or WDBooleen and call the WDObjet overload, so a subclass
 * needs to override only that one.
 */
package fr.pcsoft.wdjava.framework;

import fr.pcsoft.wdjava.framework.exception.WDErreurManager;

import java.math.BigDecimal;

/**
 * Base de toute valeur WL et de tout objet (champ, tableau, ...) manipulé par le code WL.
 * <br>
 * Un objet sans valeur propre (un champ par exemple) renvoie sa valeur par getValeur() :
 * les conversions et les opérateurs lui sont délégués.
 */
public abstract class WDObjet implements Cloneable
{
	/** Variable WL ErreurDétectée. */
	public static final WDBooleen ErreurDetectee = new WDBooleen(false);

	/** Valeur Null du WL. */
	public static final WDObjet NULL = new WDVoid("");

	/**
	 * Valeur de l'objet : l'objet lui-même pour une valeur.
	 */
	public WDObjet getValeur()
	{
		// Value classes keep this default; delegating objects override it, and callers follow the
		// chain until some object returns itself.
		return this;
	}

	/**
	 * Valeur à laquelle l'objet délègue ; erreur WL si l'objet n'a pas d'autre valeur que lui-même.
	 */
	private WDObjet getValeurDeleguee()
	{
		final WDObjet valeur = getValeur();
		// The identity test finds an object with no separate value: forwarding to itself would
		// call the same method again without end.
		if (valeur == this)
		{
			WDErreurManager.throwMessage("Opération impossible sur une variable de type " + getNomType());
		}
		return valeur;
	}

	public String getNomType()
	{
		final WDObjet valeur = getValeur();
		// Follows the delegation chain to the innermost value and uses its class name; WDValueBase
		// overrides this with a label built from getTypeVar().
		return valeur != this ? valeur.getNomType() : getClass().getSimpleName();
	}

	public String getNom()
	{
		return "";
	}

	public int getTypeVar()
	{
		// A field reports the type of its current value; the forwarding methods below all follow
		// this pattern.
		return getValeurDeleguee().getTypeVar();
	}

	public String getString()
	{
		return getValeurDeleguee().getString();
	}

	public int getInt()
	{
		return getValeurDeleguee().getInt();
	}

	public long getLong()
	{
		return getValeurDeleguee().getLong();
	}

	public double getDouble()
	{
		return getValeurDeleguee().getDouble();
	}

	public boolean getBoolean()
	{
		return getValeurDeleguee().getBoolean();
	}

	public BigDecimal getMonetaire()
	{
		return getValeurDeleguee().getMonetaire();
	}

	/** Durée en millisecondes. */
	public long getDuree()
	{
		return getValeurDeleguee().getDuree();
	}

	/** Date au format AAAAMMJJ. */
	public String getDate()
	{
		return getValeurDeleguee().getDate();
	}

	/** Heure au format HHMMSSLLL. */
	public String getHeure()
	{
		return getValeurDeleguee().getHeure();
	}

	/** Date et heure au format AAAAMMJJHHMMSSLLL. */
	public String getDateHeure()
	{
		return getValeurDeleguee().getDateHeure();
	}

	public byte[] getDonneeBinaire()
	{
		return getValeurDeleguee().getDonneeBinaire();
	}

	public boolean isNull()
	{
		return getValeurDeleguee().isNull();
	}

	public WDObjet get(int indice)
	{
		return getValeurDeleguee().get(indice);
	}

	public WDObjet get(long indice)
	{
		// The long index is narrowed to int before the lookup.
		return get((int) indice);
	}

	public WDObjet getProp(EWDPropriete propriete)
	{
		return getValeurDeleguee().getProp(propriete);
	}

	/** Valeur mémorisée (d'un champ relié à une rubrique) : la valeur par défaut. */
	public WDObjet getValeurMemorisee()
	{
		// Defaults to getValeur(), so an object with no separate stored value reports its current
		// one.
		return getValeur();
	}

	/**
	 * Renvoie l'objet s'il est du type demandé, null sinon.
	 */
	@SuppressWarnings("unchecked")
	public <T> T checkType(Class<T> classe)
	{
		// Uses isInstance, so subclasses of classe also match, and a mismatch gives null rather
		// than a ClassCastException.
		return classe.isInstance(this) ? (T) this : null;
	}

	public WDObjet getClone()
	{
		try
		{
			// Object.clone copies fields shallowly; referenced objects stay shared unless a
			// subclass clones them, as WDDateHeure does.
			return (WDObjet) clone();
		}
		catch (CloneNotSupportedException e)
		{
			// WDObjet implements Cloneable, so Object.clone does not throw for any subclass; the
			// catch is there only because the exception is checked.
			return null;
		}
	}

	public boolean isVariableInterne()
	{
		return false;
	}

	public boolean isValeurNull()
	{
		return false;
	}

	public boolean isChaine()
	{
		return false;
	}

	public boolean isChaineOptionnelle()
	{
		return false;
	}

	public boolean isMemoBinaire()
	{
		return false;
	}

	public boolean isBooleen()
	{
		return false;
	}

	public boolean isEntier()
	{
		return false;
	}

	public boolean isReel()
	{
		return false;
	}

	public boolean isMonetaire()
	{
		return false;
	}

	public boolean isDecimal()
	{
		return false;
	}

	public boolean isNumerique()
	{
		// Only the integer, real and currency flags count, so date, time and duration values are
		// not numeric here.
		return isEntier() || isReel() || isMonetaire();
	}

	public boolean isDate()
	{
		return false;
	}

	public boolean isHeure()
	{
		return false;
	}

	public boolean isDateHeure()
	{
		return false;
	}

	public boolean isDuree()
	{
		return false;
	}

	public boolean isTableau()
	{
		return false;
	}

	public boolean isTableauAssociatif()
	{
		return false;
	}

	public boolean isSerie()
	{
		return false;
	}

	public boolean isChamp()
	{
		return false;
	}

	public boolean isObjetAPCode()
	{
		return false;
	}

	public boolean isRubrique()
	{
		return false;
	}

	public boolean isConnexion()
	{
		return false;
	}

	public boolean isSourceDonnees()
	{
		return false;
	}

	public void setValeur(WDObjet valeur)
	{
		getValeurDeleguee().setValeur(valeur);
	}

	public void setValeur(String valeur)
	{
		getValeurDeleguee().setValeur(valeur);
	}

	public void setValeur(int valeur)
	{
		getValeurDeleguee().setValeur(valeur);
	}

	public void setValeur(long valeur)
	{
		getValeurDeleguee().setValeur(valeur);
	}

	public void setValeur(double valeur)
	{
		getValeurDeleguee().setValeur(valeur);
	}

	public void setValeur(boolean valeur)
	{
		getValeurDeleguee().setValeur(valeur);
	}

	/** Affectation depuis la valeur lue dans un flux XML. */
	public void setValeurXMLDeserialisation(String valeur)
	{
		// Goes through setValeur(String) so that each type parses the text with its own rules.
		setValeur(valeur);
	}

	/** Remet la variable à sa valeur initiale. */
	public void razVariable()
	{
		getValeurDeleguee().razVariable();
	}

	/**
	 * Does nothing by default; subclasses that hold resources override it.
	 */
	public void release()
	{
	}

	public WDObjet opPlus(WDObjet operande)
	{
		return getValeurDeleguee().opPlus(operande);
	}

	public WDObjet opPlus(int operande)
	{
		// Each primitive overload wraps its operand and calls the WDObjet version, which does the
		// delegation; a long operand becomes a WDEntier8.
		return opPlus(new WDEntier(operande));
	}

	public WDObjet opPlus(long operande)
	{
		return opPlus(new WDEntier8(operande));
	}

	public WDObjet opPlus(double operande)
	{
		return opPlus(new WDReel(operande));
	}

	public WDObjet opPlus(String operande)
	{
		return opPlus(new WDChaine(operande));
	}

	public WDObjet opPlus(boolean operande)
	{
		return opPlus(new WDBooleen(operande));
	}

	public WDObjet opMoins(WDObjet operande)
	{
		return getValeurDeleguee().opMoins(operande);
	}

	public WDObjet opMoins(int operande)
	{
		return opMoins(new WDEntier(operande));
	}

	public WDObjet opMoins(long operande)
	{
		return opMoins(new WDEntier8(operande));
	}

	public WDObjet opMoins(double operande)
	{
		return opMoins(new WDReel(operande));
	}

	public WDObjet opMult(WDObjet operande)
	{
		return getValeurDeleguee().opMult(operande);
	}

	public WDObjet opMult(int operande)
	{
		return opMult(new WDEntier(operande));
	}

	public WDObjet opMult(long operande)
	{
		return opMult(new WDEntier8(operande));
	}

	public WDObjet opMult(double operande)
	{
		return opMult(new WDReel(operande));
	}

	public WDObjet opDiv(WDObjet operande)
	{
		return getValeurDeleguee().opDiv(operande);
	}

	public WDObjet opDiv(int operande)
	{
		return opDiv(new WDEntier(operande));
	}

	public WDObjet opDiv(long operande)
	{
		return opDiv(new WDEntier8(operande));
	}

	public WDObjet opDiv(double operande)
	{
		return opDiv(new WDReel(operande));
	}

	public WDObjet opMod(WDObjet operande)
	{
		return getValeurDeleguee().opMod(operande);
	}

	public WDObjet opMoinsUnaire()
	{
		return getValeurDeleguee().opMoinsUnaire();
	}

	public WDObjet opInc()
	{
		return getValeurDeleguee().opInc();
	}

	public WDObjet opDec()
	{
		return getValeurDeleguee().opDec();
	}

	public WDObjet opOuBinaire(WDObjet operande)
	{
		return getValeurDeleguee().opOuBinaire(operande);
	}

	public WDObjet opOuBinaire(int operande)
	{
		return opOuBinaire(new WDEntier(operande));
	}

	public WDObjet opOuBinaire(long operande)
	{
		return opOuBinaire(new WDEntier8(operande));
	}

	public WDObjet opOuBinaire(double operande)
	{
		return opOuBinaire(new WDReel(operande));
	}

	public WDObjet opOuBinaire(String operande)
	{
		return opOuBinaire(new WDChaine(operande));
	}

	public WDObjet opOuBinaire(boolean operande)
	{
		return opOuBinaire(new WDBooleen(operande));
	}

	public WDObjet opEtBinaire(WDObjet operande)
	{
		return getValeurDeleguee().opEtBinaire(operande);
	}

	public WDObjet opEtBinaire(int operande)
	{
		return opEtBinaire(new WDEntier(operande));
	}

	public WDObjet opEtBinaire(long operande)
	{
		return opEtBinaire(new WDEntier8(operande));
	}

	public WDObjet opEtBinaire(double operande)
	{
		return opEtBinaire(new WDReel(operande));
	}

	public WDObjet opEtBinaire(String operande)
	{
		return opEtBinaire(new WDChaine(operande));
	}

	public WDObjet opEtBinaire(boolean operande)
	{
		return opEtBinaire(new WDBooleen(operande));
	}

	public WDObjet opOuExclusifBinaire(WDObjet operande)
	{
		return getValeurDeleguee().opOuExclusifBinaire(operande);
	}

	public WDObjet opOuExclusifBinaire(int operande)
	{
		return opOuExclusifBinaire(new WDEntier(operande));
	}

	public WDObjet opOuExclusifBinaire(long operande)
	{
		return opOuExclusifBinaire(new WDEntier8(operande));
	}

	public WDObjet opOuExclusifBinaire(double operande)
	{
		return opOuExclusifBinaire(new WDReel(operande));
	}

	public WDObjet opOuExclusifBinaire(String operande)
	{
		return opOuExclusifBinaire(new WDChaine(operande));
	}

	public WDObjet opOuExclusifBinaire(boolean operande)
	{
		return opOuExclusifBinaire(new WDBooleen(operande));
	}

	public WDObjet opNonBinaire()
	{
		return getValeurDeleguee().opNonBinaire();
	}

	public WDObjet opDecalageBinaireGauche(int decalage)
	{
		// The shift count is passed on as a plain int, not wrapped.
		return getValeurDeleguee().opDecalageBinaireGauche(decalage);
	}

	public WDObjet opDecalageBinaireDroite(int decalage)
	{
		return getValeurDeleguee().opDecalageBinaireDroite(decalage);
	}

	public boolean opEgal(WDObjet operande)
	{
		return getValeurDeleguee().opEgal(operande);
	}

	public boolean opEgal(int operande)
	{
		return opEgal(new WDEntier(operande));
	}

	public boolean opEgal(long operande)
	{
		return opEgal(new WDEntier8(operande));
	}

	public boolean opEgal(double operande)
	{
		return opEgal(new WDReel(operande));
	}

	public boolean opEgal(String operande)
	{
		return opEgal(new WDChaine(operande));
	}

	public boolean opEgal(boolean operande)
	{
		return opEgal(new WDBooleen(operande));
	}

	public boolean opDiff(WDObjet operande)
	{
		// Defined as the negation of opEgal, so overriding opEgal alone keeps the two consistent.
		return !opEgal(operande);
	}

	public boolean opDiff(int operande)
	{
		// The primitive forms negate the matching opEgal overload, which wraps the operand.
		return !opEgal(operande);
	}

	public boolean opDiff(long operande)
	{
		return !opEgal(operande);
	}

	public boolean opDiff(double operande)
	{
		return !opEgal(operande);
	}

	public boolean opDiff(String operande)
	{
		return !opEgal(operande);
	}

	public boolean opInf(WDObjet operande)
	{
		// The ordering operators forward like the others; WDValueBase answers them from compare().
		return getValeurDeleguee().opInf(operande);
	}

	public boolean opInf(int operande)
	{
		return opInf(new WDEntier(operande));
	}

	public boolean opInf(long operande)
	{
		return opInf(new WDEntier8(operande));
	}

	public boolean opInf(double operande)
	{
		return opInf(new WDReel(operande));
	}

	public boolean opInfEgal(WDObjet operande)
	{
		return getValeurDeleguee().opInfEgal(operande);
	}

	public boolean opInfEgal(int operande)
	{
		return opInfEgal(new WDEntier(operande));
	}

	public boolean opInfEgal(long operande)
	{
		return opInfEgal(new WDEntier8(operande));
	}

	public boolean opInfEgal(double operande)
	{
		return opInfEgal(new WDReel(operande));
	}

	public boolean opSup(WDObjet operande)
	{
		return getValeurDeleguee().opSup(operande);
	}

	public boolean opSup(int operande)
	{
		return opSup(new WDEntier(operande));
	}

	public boolean opSup(long operande)
	{
		return opSup(new WDEntier8(operande));
	}

	public boolean opSup(double operande)
	{
		return opSup(new WDReel(operande));
	}

	public boolean opSupEgal(WDObjet operande)
	{
		return getValeurDeleguee().opSupEgal(operande);
	}

	public boolean opSupEgal(int operande)
	{
		return opSupEgal(new WDEntier(operande));
	}

	public boolean opSupEgal(long operande)
	{
		return opSupEgal(new WDEntier8(operande));
	}

	public boolean opSupEgal(double operande)
	{
		return opSupEgal(new WDReel(operande));
	}
}
