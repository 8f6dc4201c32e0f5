package fr.pcsoft.wdjava.framework;

import fr.pcsoft.wdjava.framework.support.ConversionUtils;

/**
 * Base des valeurs simples (numériques, chaînes, dates, ...) : les comparaisons reposent sur compare().
 */
public abstract class WDValueBase extends WDObjet
{
	/**
	 * Compare la valeur à l'opérande.
	 * @return négatif, nul ou positif selon que la valeur est inférieure, égale ou supérieure
	 */
	protected abstract double compare(WDObjet operande);

	/**
	 * Chaîne du type de chaîne de la valeur, résultat d'une concaténation.
	 */
	protected WDChaine creerWDChaineFromString(String chaine)
	{
		// Subclasses override this so concatenation returns their own kind of string.
		return new WDChaine(chaine);
	}

	/**
	 * Entier écrit entre les positions debut et fin de la chaîne (0 au-delà de sa fin).
	 */
	protected static int extraireEntier(String chaine, int debut, int fin)
	{
		// A start past the end gives 0 and the end is clipped: in "1230", (0, 2) gives 12, (2, 4)
		// gives 30 and (4, 6) gives 0.
		return debut < chaine.length() ? ConversionUtils.parseInt(chaine.substring(debut, Math.min(fin, chaine.length()))) : 0;
	}

	@Override
	public String getNomType()
	{
		return ConversionUtils.getTypeLabel(getTypeVar());
	}

	/** Nom du type dans un flux XML. */
	public String getTypeXMLPourSerialisation()
	{
		return getNomType();
	}

	@Override
	public boolean opEgal(WDObjet operande)
	{
		// Every comparison here depends only on the sign of compare(); a double result keeps the
		// sign of fractional differences.
		return compare(operande) == 0;
	}

	@Override
	public boolean opDiff(WDObjet operande)
	{
		return !opEgal(operande);
	}

	@Override
	public boolean opInf(WDObjet operande)
	{
		return compare(operande) < 0;
	}

	@Override
	public boolean opInfEgal(WDObjet operande)
	{
		return compare(operande) <= 0;
	}

	@Override
	public boolean opSup(WDObjet operande)
	{
		return compare(operande) > 0;
	}

	@Override
	public boolean opSupEgal(WDObjet operande)
	{
		return compare(operande) >= 0;
	}
}
