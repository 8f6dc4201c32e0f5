package fr.pcsoft.wdjava.api.WDCOM;

import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.net.NetUtils;
import fr.pcsoft.wdjava.framework.net.NetworkStatus;
import fr.pcsoft.wdjava.framework.projet.WDContexte;
import fr.pcsoft.wdjava.framework.session.Session;

public class WDAPINet
{
  // Nom chiffré transmis au contexte d'exécution
  private final static String NOM_FONCTION = decodeString( toXorChars( "" ) );

  /**
   * Test la connexion à internet.
   * 
   * @return booléen
   */
  public static WDBooleen internetConnecte()
  {
    WDContexte contexte = Session.debutExecFoncWL( NOM_FONCTION, false );
    try
    {
      return new WDBooleen( NetworkStatus.isNetworkConnected() );
    }
    finally
    {
      contexte.finExecFoncWL();
    }
  }

  /**
   * Retourne l'adresse IP du poste.
   * 
   * @return chaîne
   */
  public static WDChaine netAdresseIP()
  {
    return new WDChaine( NetUtils.getHostAddress( "", 0 ) );
  }

  /**
   * Retourne l'adresse IP du poste.
   * 
   * @param pNomOuID
   *          objet
   * @return chaîne
   */
  public static WDChaine netAdresseIP( WDObjet pNomOuID )
  {
    return pNomOuID.isNumerique() ? new WDChaine( NetUtils.getHostAddress( "", pNomOuID.getInt() ) )
                                  : new WDChaine( NetUtils.getHostAddress( pNomOuID.getString(), pNomOuID.getInt() ) );
  }

  /**
   * Retourne l'adresse IP du poste.
   * 
   * @param sNomMachine
   *          chaîne
   * @param nIDCarte
   *          entier
   * @return chaîne
   */
  public static WDChaine netAdresseIP( String sNomMachine, int nIDCarte )
  {
    return new WDChaine( NetUtils.getHostAddress( sNomMachine, nIDCarte ) );
  }

  /**
   * Retourne le nom du poste.
   * 
   * @return chaîne
   */
  public static WDChaine netNomMachine()
  {
    return new WDChaine( NetUtils.getHostName( "" ) );
  }

  /**
   * Retourne le nom du poste.
   * 
   * @param pIDouIP
   *          chaîne
   * @return chaîne
   */
  public static WDChaine netNomMachine( String pIDouIP )
  {
    return new WDChaine( NetUtils.getHostName( pIDouIP ) );
  }

  private static String decodeString( char[] xored )
  {
    for( int i = 0, len = xored.length; len > i; i++ )
    {
      char c = xored[ i ];
      int value;
      switch( i % 5 )
      {
        case 0:
          value = 0x40;
          break;
        case 1:
          value = 0x41;
          break;
        case 2:
          value = 0x7F;
          break;
        case 3:
          value = 0x3E;
          break;
        default:
          value = 0x5A;
          break;
      }
      xored[ i ] = (char)( c ^ value );
    }
    return new String( xored ).intern();
  }

  private static char[] toXorChars( String s )
  {
    char[] chars = s.toCharArray();
    if( chars.length == 1 )
    {
      chars[ 0 ] ^= 0x5A;
    }
    return chars;
  }
}
