package fr.pcsoft.wdjava.framework.hf.requete;

import fr.pcsoft.wdjava.framework.db.AbstractDatabase;

/**
 * Générateur de code SQL d'une base vide (NullExpression).
 */
public class NullRequest extends RequeteSQLGenerator
{
  /**
   * All generation is inherited, with this database as the context.
   */
  public NullRequest( AbstractDatabase contexte )
  {
    super(contexte);
  }
}
