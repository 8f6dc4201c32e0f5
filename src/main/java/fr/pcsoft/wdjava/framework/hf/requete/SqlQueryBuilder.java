package fr.pcsoft.wdjava.framework.hf.requete;

import fr.pcsoft.wdjava.framework.jdbc.JdbcDriver;

/**
 * Générateur de code SQL d'une base accédée par JDBC.
 */
public class SqlQueryBuilder extends RequeteSQLGenerator
{
  /**
   * All generation is inherited, with the JDBC driver as the context.
   */
  public SqlQueryBuilder( JdbcDriver contexte )
  {
    super(contexte);
  }
}
