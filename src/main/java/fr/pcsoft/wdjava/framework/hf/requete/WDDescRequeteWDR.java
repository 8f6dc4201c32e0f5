package fr.pcsoft.wdjava.framework.hf.requete;

import fr.pcsoft.wdjava.framework.db.ColumnDef;
import fr.pcsoft.wdjava.framework.db.DataSource2;
import fr.pcsoft.wdjava.framework.db.WDHFManager;

import java.util.ArrayList;
import java.util.EnumMap;

/**
 * Description d'une requête du projet : son code SQL d'origine, ses fichiers et l'arbre de ses clauses
 * (construit par initArbre), dont un IGenerateurCodeSQL tire le code SQL.
 */
public abstract class WDDescRequeteWDR implements RequeteSource
{
	/** @return l'arbre de la requête, construit à chaque appel. */
	public abstract Requete initArbre() throws WDInvalidSQLException;

	/** La description ne garde rien : l'arbre appartient à qui l'a construit. */
	@Override
	public void release()
	{
	}

	/**
	 * Noeud de l'arbre : nom, alias, type, options par clé et éléments fils dans l'ordre d'ajout.
	 */
	public abstract static class Element
	{
		private String nom;
		private String alias;
		private int type;
		/**
		 * Options are stored per key in enum order; adding a key again replaces its value.
		 */
		private final EnumMap<EWDOptionRequete,String> options = new EnumMap<>(EWDOptionRequete.class);
		/**
		 * Children keep the order of ajouterElement calls, and that order is the index used by
		 * getElementAt.
		 */
		private final ArrayList<Element> elements = new ArrayList<>();

		/** @return le code SQL de l'élément, null s'il n'en donne pas (paramètre sans valeur, ...). */
		public abstract String getCodeSQL(IGenerateurCodeSQL generateur) throws WDInvalidSQLException;

		public String getNom()
		{
			return nom;
		}

		public void setNom(String nom)
		{
			this.nom = nom;
		}

		public String getAlias()
		{
			return alias;
		}

		public void setAlias(String alias)
		{
			this.alias = alias;
		}

		public int getType()
		{
			return type;
		}

		public void setType(int type)
		{
			this.type = type;
		}

		public void ajouterOption(EWDOptionRequete option, String valeur)
		{
			options.put(option, valeur);
		}

		/** @return la valeur de l'option, null si elle n'a pas été ajoutée. */
		public String getOption(EWDOptionRequete option)
		{
			return options.get(option);
		}

		public void ajouterElement(Element element)
		{
			elements.add(element);
		}

		public int getNbElement()
		{
			return elements.size();
		}

		/** @return l'élément à cet index, null au-delà du dernier. */
		public Element getElementAt(int index)
		{
			// A negative index still reaches ArrayList.get and throws IndexOutOfBoundsException.
			return index < elements.size() ? elements.get(index) : null;
		}

		/**
		 * False by default; only Rubrique and Expression can report a numeric value.
		 */
		public boolean isNumerique()
		{
			return false;
		}
	}

	/**
	 * Requête : ses clauses, et les requêtes qui lui sont unies (ses éléments Requete).
	 */
	public static class Requete extends Element
	{
		private boolean unionAvecDoublons;
		private Element operande;

		/**
		 * The query type is stored as the element type.
		 */
		public Requete(int type)
		{
			setType(type);
		}

		public void ajouterClause(Clause clause)
		{
			// Clauses and union queries share one element list; getClause and the union accessors
			// filter it by class.
			ajouterElement(clause);
		}

		/** @return la clause de cette classe, null si la requête n'en a pas. */
		public <T extends Clause> T getClause(Class<T> classe)
		{
			// The first match wins, so a second clause of the same class is never returned.
			// isInstance also matches subclasses.
			for (int i = 0; i < getNbElement(); i++)
				if (classe.isInstance(getElementAt(i)))
					return classe.cast(getElementAt(i));
			return null;
		}

		public int getNbRequetesUnion()
		{
			int nb = 0;
			// Only Requete children count as unions; clauses are skipped.
			for (int i = 0; i < getNbElement(); i++)
				if (getElementAt(i) instanceof Requete)
					nb++;
			return nb;
		}

		public Requete getRequeteUnionAt(int index)
		{
			for (int i = 0; i < getNbElement(); i++)
				if (getElementAt(i) instanceof Requete && index-- == 0)
					return (Requete) getElementAt(i);
			return null;
		}

		public boolean isUnionAvecDoublons()
		{
			return unionAvecDoublons;
		}

		/** @return l'opérande d'une sous-requête, null sans opérande. */
		public Element getOperande()
		{
			return operande;
		}

		@Override
		public String getCodeSQL(IGenerateurCodeSQL generateur) throws WDInvalidSQLException
		{
			// Without a parameter map, since a nested query receives none here.
			return generateur.genererRequete(this, null);
		}
	}

	/** Clause d'une requête ; ses éléments sont ceux de la clause. */
	public abstract static class Clause extends Element
	{
	}

	public static class Select extends Clause
	{
		@Override
		public String getCodeSQL(IGenerateurCodeSQL generateur) throws WDInvalidSQLException
		{
			return generateur.genererClauseSelect(this);
		}
	}

	public static class From extends Clause
	{
		@Override
		public String getCodeSQL(IGenerateurCodeSQL generateur) throws WDInvalidSQLException
		{
			return generateur.genererFrom(this);
		}
	}

	public static class Where extends Clause
	{
		@Override
		public String getCodeSQL(IGenerateurCodeSQL generateur) throws WDInvalidSQLException
		{
			return generateur.genererWhere(this);
		}
	}

	public static class GroupBy extends Clause
	{
		@Override
		public String getCodeSQL(IGenerateurCodeSQL generateur) throws WDInvalidSQLException
		{
			return generateur.genererGroupBy(this);
		}
	}

	public static class Having extends Clause
	{
		@Override
		public String getCodeSQL(IGenerateurCodeSQL generateur) throws WDInvalidSQLException
		{
			return generateur.genererHaving(this);
		}
	}

	/** Clause ORDER BY, avec la place de son code dans le code SQL généré. */
	public static class OrderBy extends Clause
	{
		/**
		 * Both positions are 0 until set.
		 */
		private int positionDebut;
		private int positionFin;

		public int getPositionDebut()
		{
			return positionDebut;
		}

		public void setPositionDebut(int positionDebut)
		{
			this.positionDebut = positionDebut;
		}

		public void setPositionFin(int positionFin)
		{
			this.positionFin = positionFin;
		}

		@Override
		public String getCodeSQL(IGenerateurCodeSQL generateur) throws WDInvalidSQLException
		{
			return generateur.genererOrderBy(this);
		}
	}

	/** Limite du nombre d'enregistrements (nbEnregs -1 : sans limite) à partir d'offset. */
	public static class Limit extends Clause
	{
		/**
		 * Both fields are 0 until set.
		 */
		private int nbEnregs;
		private int offset;

		public int getNbEnregs()
		{
			return nbEnregs;
		}

		public void setNbEnregs(int nbEnregs)
		{
			this.nbEnregs = nbEnregs;
		}

		public int getOffset()
		{
			return offset;
		}

		public void setOffset(int offset)
		{
			this.offset = offset;
		}

		@Override
		public String getCodeSQL(IGenerateurCodeSQL generateur) throws WDInvalidSQLException
		{
			return generateur.genererLimit(this);
		}
	}

	public static class Insert extends Clause
	{
		@Override
		public String getCodeSQL(IGenerateurCodeSQL generateur) throws WDInvalidSQLException
		{
			return generateur.genererClauseInsert(this);
		}
	}

	public static class Update extends Clause
	{
		@Override
		public String getCodeSQL(IGenerateurCodeSQL generateur) throws WDInvalidSQLException
		{
			return generateur.genererClauseUpdate(this);
		}
	}

	public static class Delete extends Clause
	{
		@Override
		public String getCodeSQL(IGenerateurCodeSQL generateur) throws WDInvalidSQLException
		{
			return generateur.genererClauseDelete(this);
		}
	}

	/** Affectations : ses éléments vont par paires (rubrique, valeur). */
	public static class Set extends Clause
	{
		@Override
		public String getCodeSQL(IGenerateurCodeSQL generateur) throws WDInvalidSQLException
		{
			return generateur.genererSet(this);
		}
	}

	/** Jointure de deux éléments (ses deux premiers), et sa condition ON (son troisième, s'il en a). */
	public static class Jointure extends Element
	{
		public Element getPartieGauche()
		{
			// null when the join has no child.
			return getElementAt(0);
		}

		public Element getPartieDroite()
		{
			// null when the join has fewer than two children.
			return getElementAt(1);
		}

		public Element getConditionON()
		{
			// null when the join has only its two parts, meaning there is no ON condition.
			return getElementAt(2);
		}

		public boolean isTableGauche()
		{
			// False for a nested join or a sub-query on the left, and for a missing part, because
			// null is never an instance.
			return getPartieGauche() instanceof Fichier;
		}

		public boolean isTableDroite()
		{
			return getPartieDroite() instanceof Fichier;
		}

		@Override
		public String getCodeSQL(IGenerateurCodeSQL generateur) throws WDInvalidSQLException
		{
			return generateur.genererJointure(this);
		}
	}

	/**
	 * Opérateur ou fonction (son type est le code de l'opérateur) appliqué à ses éléments.
	 */
	public static class Expression extends Element
	{
		private final String operateurOuFonction;
		private final String expression;

		/**
		 * @param type code de l'opérateur ou de la fonction
		 * @param operateurOuFonction nom de l'opérateur ou de la fonction
		 * @param expression texte de l'expression dans le code SQL d'origine
		 */
		public Expression(int type, String operateurOuFonction, String expression)
		{
			// The operator code is stored as the element type, so getType and
			// getTypeOperateurOuFonction always agree.
			setType(type);
			this.operateurOuFonction = operateurOuFonction;
			this.expression = expression;
		}

		public int getTypeOperateurOuFonction()
		{
			return getType();
		}

		public String getOperateurOuFonction()
		{
			return operateurOuFonction;
		}

		public String getExpression()
		{
			return expression;
		}

		/** Numérique quand tous ses éléments le sont. */
		@Override
		public boolean isNumerique()
		{
			// A single non-numeric argument makes the whole expression non-numeric: a numeric
			// field plus a text field gives false.
			for (int i = 0; i < getNbElement(); i++)
				if (!getElementAt(i).isNumerique())
					return false;
			// An expression with no arguments is not numeric, so isFonctionChaine is true for it.
			return getNbElement() > 0;
		}

		/** Fonction sur des chaînes : ses éléments ne sont pas tous numériques. */
		public boolean isFonctionChaine()
		{
			// This is also true for an expression with no arguments.
			return !isNumerique();
		}

		@Override
		public String getCodeSQL(IGenerateurCodeSQL generateur) throws WDInvalidSQLException
		{
			return generateur.genererExpression(this);
		}
	}

	/** Rubrique d'un fichier (nom éventuellement qualifié par le fichier). */
	public static class Rubrique extends Element
	{
		private String nomFichier;
		private String aliasFichier;

		public String getNomFichier()
		{
			return nomFichier;
		}

		public void setNomFichier(String nomFichier)
		{
			this.nomFichier = nomFichier;
		}

		public String getAliasFichier()
		{
			return aliasFichier;
		}

		public void setAliasFichier(String aliasFichier)
		{
			this.aliasFichier = aliasFichier;
		}

		/** @return la rubrique de l'analyse, null si son fichier n'est pas décrit. */
		public ColumnDef getRubriqueAnalyse()
		{
			// The table is looked up by file name, not by alias, in the default manager.
			DataSource2 fichier = WDHFManager.getDefaultInstance().getTable(nomFichier);
			// Only the text after the last dot is used, so "Client.Nom" gives "Nom". A name
			// without a dot is used whole, because lastIndexOf returns -1 and -1 + 1 = 0.
			return fichier != null ? fichier.getRubrique(getNom().substring(getNom().lastIndexOf('.') + 1)) : null;
		}

		@Override
		public boolean isNumerique()
		{
			ColumnDef rubrique = getRubriqueAnalyse();
			// A field of an undescribed file, or an unknown field, counts as not numeric.
			return rubrique != null && rubrique.isNumeric();
		}

		@Override
		public String getCodeSQL(IGenerateurCodeSQL generateur)
		{
			// No exception is declared, matching genererRubrique.
			return generateur.genererRubrique(this);
		}
	}

	public static class Fichier extends Element
	{
		@Override
		public String getCodeSQL(IGenerateurCodeSQL generateur)
		{
			return generateur.genererFichier(this);
		}
	}

	/** Paramètre de la requête, remplacé par sa valeur. */
	public static class Parametre extends Element
	{
		@Override
		public String getCodeSQL(IGenerateurCodeSQL generateur) throws WDInvalidSQLException
		{
			return generateur.genererParametre(this);
		}
	}

	/** Valeur littérale. */
	public abstract static class Literal extends Element
	{
	}
}
