package fr.pcsoft.wdjava.framework.db;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDDataAccess;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.hf.requete.EWDOptionRequete;
import fr.pcsoft.wdjava.framework.hf.requete.RequeteSource;
import fr.pcsoft.wdjava.framework.hf.requete.WDDescRequeteWDR;
import fr.pcsoft.wdjava.framework.hf.requete.WDInvalidSQLException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Requête : source de données dont les enregistrements sont ceux de son code SQL, exécuté par le moteur HF.
 */
public class HfQueryable extends DataSource2
{
	/** Paramètre du code SQL : {Nom} ou {Nom#rang}, précédé et/ou suivi de % dans un LIKE */
	private static final Pattern PARAMETRE = Pattern.compile("(%?)\\{(\\w+)(?:#(\\d+))?\\}(%?)");

	/** Description de la requête du projet, null pour une requête SQL exécutée par programme. */
	private RequeteSource requete = null;
	/**
	 * "" for a query created by name until execute() receives SQL.
	 */
	private String queryText = "";
	private boolean prepared = false;
	/** Paramètres de la requête par nom (en minuscules) : REQ.Param1 = valeur */
	private final LinkedHashMap<String, Parametre> parametres = new LinkedHashMap<String, Parametre>();

	/** Paramètre de la requête : il garde sa valeur en texte, que le moteur compare selon le type de la rubrique. */
	private static final class Parametre extends WDDataAccess
	{
		private final WDChaine valeur = new WDChaine();

		@Override
		public WDObjet getValeur()
		{
			return valeur;
		}
	}

	public HfQueryable(String nom)
	{
		super(nom);
	}

	public HfQueryable(RequeteSource requete)
	{
		this(requete.getNomLogique());
		this.requete = requete;
		queryText = requete.getCodeSQLOriginal();
	}

	@Override
	public boolean isRequete()
	{
		return true;
	}

	public String getQueryText()
	{
		return queryText;
	}

	public boolean isPrepared()
	{
		return prepared;
	}

	/**
	 * Exécute la requête : son code SQL devient celui de la source, ses paramètres (comme {Param1#0} ou
	 * %{Param1#0}% dans un LIKE) sont passés au moteur comme valeurs liées.
	 * @param sql code SQL ("" : celui de la requête)
	 * @param mode mode d'exécution
	 * @param valeurs valeurs des paramètres, dans l'ordre de leur rang (null : ceux donnés par nom)
	 * @param dejaPreparee la requête a déjà été construite avec ce code
	 */
	public boolean execute(String sql, int mode, WDObjet[] valeurs, boolean dejaPreparee)
	{
		if (!dejaPreparee && !sql.equals(""))
		{
			queryText = sql;
			setDefaultQuery(sql);
		}
		prepared = true;
		setName("");
		// "--" comments are removed before matching, so parameters written inside comments are not
		// bound.
		String code = queryText.replaceAll("--[^\r\n]*", "");
		List<String> noms = new ArrayList<String>();
		List<String> liees = new ArrayList<String>();
		StringBuffer codeLie = new StringBuffer();
		Matcher m = PARAMETRE.matcher(code);
		while (m.find())
		{
			// Parameter names are case-insensitive.
			String nom = m.group(2).toLowerCase(Locale.ROOT);
			if (!noms.contains(nom))
				noms.add(nom);
			// Without #rank, the rank is the order of first appearance. In "{A} {B} {A}", A gets
			// rank 0 both times and B gets rank 1.
			int rang = m.group(3) != null ? Integer.parseInt(m.group(3)) : noms.indexOf(nom);
			// A parameter whose rank is beyond the array keeps its previous value.
			if (valeurs != null && rang < valeurs.length)
				getParametre(nom).setValeur(valeurs[rang]);
			String valeur = getParametre(nom).getString();
			if (m.group(1).isEmpty() && m.group(4).isEmpty())
			{
				// Every occurrence gets its own placeholder and its own entry in liees, so the
				// bound values stay in placeholder order.
				m.appendReplacement(codeLie, "?");
				liees.add(valeur);
				continue;
			}
			// LIKE : les caractères génériques de la valeur sont précédés du caractère d'échappement de la requête
			String echappement = getOptionLike(nom, EWDOptionRequete.LIKE_CARACT_ECHAP);
			if (echappement != null)
			{
				echappement = String.valueOf((char) Integer.parseInt(echappement));
				// The escape character is doubled first, so the escapes added for % and _ are not
				// doubled again. With '!', "5%_!" becomes "5!%!_!!".
				valeur = valeur.replace(echappement, echappement + echappement).replace("%", echappement + "%").replace("_", echappement + "_");
			}
			// "? ESCAPE ?" takes two bound values: the pattern, then the escape character itself.
			m.appendReplacement(codeLie, echappement != null ? "? ESCAPE ?" : "?");
			// The surrounding % signs are added after escaping, so they stay wildcards.
			liees.add(m.group(1) + valeur + m.group(4));
			if (echappement != null)
				liees.add(echappement);
		}
		m.appendTail(codeLie);
		String[] rubriques = getHFInterface().executeQuery(getHandle(), codeLie.toString(), liees.toArray(new String[0]));
		if (rubriques == null)
		{
			// Failure is reported through the session. prepared is already true at this point.
			HyperFileApi.handleRemoteError(getSession());
			return false;
		}
		for (String rubrique : rubriques)
		{
			// Existing result columns are kept, and only new names are added.
			if (!hasRubrique(rubrique))
				addField(new ColumnDef(rubrique, getTypeRubrique(rubrique), 0, 0, null));
		}
		return true;
	}

	/** Exécute la requête si elle ne l'a pas encore été. */
	public void ensureExecuted()
	{
		if (!prepared)
			execute(queryText, 0, null, false);
	}

	/** Revient au code de la requête du projet. */
	public void clear()
	{
		// After this call, ensureExecuted() executes again.
		queryText = requete != null ? requete.getCodeSQLOriginal() : "";
		prepared = false;
	}

	/** Une rubrique du résultat, ou un paramètre de la requête (REQ.Param1). */
	@Override
	public WDDataAccess getRubriqueSansCasseNiAccent(String nom)
	{
		// A result column takes precedence. Otherwise the name is a parameter only if the SQL
		// contains "{" followed by that name, ignoring case.
		return hasRubrique(nom) || !queryText.toLowerCase(Locale.ROOT).contains("{" + nom.toLowerCase(Locale.ROOT)) ? super.getRubriqueSansCasseNiAccent(nom)
				: getParametre(nom.toLowerCase(Locale.ROOT));
	}

	private Parametre getParametre(String nom)
	{
		Parametre parametre = parametres.get(nom);
		if (parametre == null)
		{
			parametre = new Parametre();
			parametres.put(nom, parametre);
		}
		return parametre;
	}

	/** Type d'une rubrique du résultat : celui de la rubrique de ce nom dans un fichier de la requête, texte sinon. */
	private int getTypeRubrique(String nom)
	{
		for (int i = 0; requete != null && requete.getNomFichier(i) != null; i++)
		{
			DataSource2 fichier = WDHFManager.getDefaultInstance().getTable(requete.getNomFichier(i));
			if (fichier != null && fichier.hasRubrique(nom))
				return fichier.getRubrique(nom.toLowerCase(Locale.ROOT)).getType();
		}
		// Type 2 is text, which is also used when the query has no description.
		return 2;
	}

	/** Option du LIKE qui porte sur ce paramètre dans l'arbre de la requête, null sans arbre ou sans option. */
	private String getOptionLike(String nom, EWDOptionRequete option)
	{
		try
		{
			return requete instanceof WDDescRequeteWDR ? getOption(((WDDescRequeteWDR) requete).initArbre(), nom, option) : null;
		}
		catch (WDInvalidSQLException e)
		{
			// An unparsable tree means no escape character, so LIKE values are bound unescaped.
			return null;
		}
	}

	private static String getOption(WDDescRequeteWDR.Element element, String nom, EWDOptionRequete option)
	{
		for (int i = 0; i < element.getNbElement(); i++)
		{
			WDDescRequeteWDR.Element fils = element.getElementAt(i);
			// The option belongs to the parent element that holds the parameter. The search is
			// depth-first and the first match wins.
			if (fils instanceof WDDescRequeteWDR.Parametre && fils.getNom().equalsIgnoreCase(nom) && element.getOption(option) != null)
				return element.getOption(option);
			String valeur = getOption(fils, nom, option);
			if (valeur != null)
				return valeur;
		}
		return null;
	}

	@Override
	public void release()
	{
		if (requete != null)
			requete.release();
		requete = null;
		super.release();
	}
}
