package fr.pcsoft.wdjava.api.WDCOM;

import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDBuffer;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.net.HttpTransfer;
import fr.pcsoft.wdjava.framework.exception.ExceptionRessource;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.projet.WDContexte;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;
import fr.pcsoft.wdjava.framework.reseau.HttpContexte;
import fr.pcsoft.wdjava.framework.session.Session;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * API de gestion des échanges HTTP.
 */
public class WDAPIHttp
{
  // Noms chiffrés transmis au contexte d'exécution
  private final static String[] NOMS_FONCTIONS = {
      decodeString( toXorChars( "" ) ),
      decodeString( toXorChars( "" ) ),
      decodeString( toXorChars( "" ) ),
      decodeString( toXorChars( "" ) ),
      decodeString( toXorChars( "" ) ),
      decodeString( toXorChars( "" ) ) };

  /**
   * Retourne la valeur du déclenchement de l'expiration d'une requête HTTP.
   * 
   * @return entier
   */
  public static WDEntier HTTPTimeout()
  {
    WDContexte contexteCourant = Session.debutExecFoncWL( NOMS_FONCTIONS[ 0 ], false );
    try
    {
      return new WDEntier( HttpTransfer.getConnectTimeout() );
    }
    finally
    {
      contexteCourant.finExecFoncWL();
    }
  }

  /**
   * Définit la valeur du déclenchement de l'expiration d'une requête HTTP.
   * 
   * @param nNewTimeout
   *          entier La valeur du TimeOut */
  public static void HTTPTimeout( int nNewTimeout )
  {
    WDContexte contexteCourant = Session.debutExecFoncWL( NOMS_FONCTIONS[ 0 ], false );
    try
    {
      HttpTransfer.setConnectTimeout( nNewTimeout );
    }
    finally
    {
      contexteCourant.finExecFoncWL();
    }
  }

  /**
   * Définit la destination de la réponse HTTP.
   * 
   * @param sDestination
   *          chaîne La destination de la réponse */
  public static WDBooleen HTTPDestination( String sDestination )
  {
    WDContexte contexteCourant = Session.debutExecFoncWL( NOMS_FONCTIONS[ 3 ], false );
    try
    {
      HttpTransfer.setOutputFile( sDestination );
      return new WDBooleen( true );
    }
    finally
    {
      contexteCourant.finExecFoncWL();
    }
  }

  /**
   * Complète une barre de progression pendant la réception des données envoyées
   * par serveur web.
   * 
   * @param pBarre
   *          objet
   * @param nNewTimeout
   *          entier Délai
   */
  public static void HTTPJauge( WDObjet pBarre, int nNewTimeout )
  {
    WDContexte contexteCourant = Session.debutExecFoncWL( NOMS_FONCTIONS[ 1 ], false );
    try
    {
      HttpTransfer.setProgressTarget( pBarre, nNewTimeout );
    }
    finally
    {
      contexteCourant.finExecFoncWL();
    }
  }

  /**
   * Complète une barre de progression pendant la réception des données envoyées
   * par serveur web.
   * 
   * @param pBarre
   *          objet
   */
  public static void HTTPJauge( WDObjet pBarre )
  {
    HTTPJauge( pBarre, 10000 );
  }

  /**
   * Exécute une requête HTTP.
   * 
   * @param sURL
   *          chaîne
   * @return booléen
   */
  public static WDBooleen HTTPRequete( String sURL )
  {
    return HTTPRequete( sURL, "", null, null, "", "", "" );
  }

  /**
   * Exécute une requête HTTP.
   * 
   * @param sURL
   *          chaîne
   * @param mode
   *          constante
   * @return booléen
   */
  public static WDBooleen HTTPRequete( String sURL, String mode )
  {
    return HTTPRequete( sURL, mode, null, null, "", "", "" );
  }

  /**
   * Exécute une requête HTTP.
   * 
   * @param sURL
   *          chaîne
   * @param mode
   *          constante
   * @param pDestination
   *          objet
   * @return booléen
   */
  public static WDBooleen HTTPRequete( String sURL, String mode, WDObjet pDestination )
  {
    return HTTPRequete( sURL, mode, pDestination, null, "", "", "" );
  }

  /**
   * Exécute une requête HTTP.
   * 
   * @param sURL
   *          chaîne
   * @param mode
   *          constante
   * @param pDestination
   *          objet
   * @param refResponse
   *          objet
   * @return booléen
   */
  public static WDBooleen HTTPRequete( String sURL, String mode, WDObjet pDestination,
                                       WDObjet refResponse )
  {
    return HTTPRequete( sURL, mode, pDestination, refResponse, "", "", "" );
  }

  /**
   * Exécute une requête HTTP.
   * 
   * @param sURL
   *          chaîne
   * @param mode
   *          constante
   * @param pDestination
   *          objet
   * @param refResponse
   *          objet
   * @param sHeader
   *          chaîne
   * @return booléen
   */
  public static WDBooleen HTTPRequete( String sURL, String mode, WDObjet pDestination,
                                       WDObjet refResponse, String sHeader )
  {
    return HTTPRequete( sURL, mode, pDestination, refResponse, sHeader, "", "" );
  }

  /**
   * Exécute une requête HTTP.
   * 
   * @param sURL
   *          chaîne
   * @param mode
   *          constante
   * @param pDestination
   *          objet
   * @param refResponse
   *          objet
   * @param sHeader
   *          chaîne
   * @param refCookies
   *          chaîne
   * @return booléen
   */
  public static WDBooleen HTTPRequete( String sURL, String mode, WDObjet pDestination,
                                       WDObjet refResponse, String sHeader, String refCookies )
  {
    return HTTPRequete( sURL, mode, pDestination, refResponse, sHeader, refCookies, "" );
  }

  /**
   * Exécute une requête HTTP.
   * 
   * @param sURL
   *          chaîne
   * @param mode
   *          constante
   * @param pDestination
   *          objet
   * @param refResponse
   *          objet
   * @param sHeader
   *          chaîne
   * @param refCookies
   *          chaîne
   * @param sFictive
   *          chaîne
   * @return booléen
   */
  public static WDBooleen HTTPRequete( String sURL, String mode, WDObjet pDestination,
                                       WDObjet refResponse, String sHeader, String refCookies, String sFictive )
  {
    WDContexte contexte = Session.debutExecFoncWL( NOMS_FONCTIONS[ 3 ], false );
    try
    {
      // Sans mode, entête, cookies ni corps, la requête est un simple GET : HttpTransfer.executeRequest compose la
      // sienne de chaînes cachées (System.getProperty, setRequestMethod) ; elle reste telle quelle, hors de ce chemin.
      if( pDestination == null && refResponse == null && mode.equals( "" ) && sHeader.equals( "" ) && refCookies.equals( "" ) )
        return new WDBooleen( requeteGet( sURL ) );
      return new WDBooleen( HttpTransfer.executeRequest( sURL, mode, pDestination, refResponse, sHeader, refCookies, sFictive ) );
    }
    catch( ExceptionRessource e )
    {
      WDErreurManager.notifierErreurAvecSource( contexte, e.getMessage(), e.getDetail() );
      return new WDBooleen( false );
    }
    finally
    {
      contexte.finExecFoncWL();
    }
  }

  /**
   * GET de l'URL : la réponse est gardée pour HTTPDonneResultat ; un statut d'erreur (400 et plus) échoue.
   */
  private static boolean requeteGet( String sURL ) throws ExceptionRessource
  {
    HttpContexte contexte = WDAppelContexte.getOrCreateContexte( HttpContexte.class );
    contexte.reset();
    try
    {
      HttpURLConnection connexion = (HttpURLConnection) new URL( sURL ).openConnection();
      connexion.setConnectTimeout( HttpTransfer.getConnectTimeout() );
      try
      {
        if( connexion.getResponseCode() >= HttpURLConnection.HTTP_BAD_REQUEST )
          throw new ExceptionRessource( connexion.getResponseMessage(), String.valueOf( connexion.getResponseCode() ) );
        try( InputStream flux = connexion.getInputStream() )
        {
          contexte.setResponseBytes( flux.readAllBytes() );
        }
        contexte.setContentType( connexion.getContentType() );
        return true;
      }
      finally
      {
        connexion.disconnect();
      }
    }
    catch( IOException e )
    {
      throw new ExceptionRessource( e.getMessage(), sURL );
    }
  }

  /**
   * Retourne la réponse de la dernière transaction HTTP.
   * 
   * @param nBrutOuTexte
   *          constante
   * @return chaîne
   */
  public static WDChaine HTTPDonneResultat( int nBrutOuTexte )
  {
    WDContexte contexte = Session.debutExecFoncWL( NOMS_FONCTIONS[ 5 ], false );
    try
    {
      WDBuffer myRetour = new WDBuffer();
      if( nBrutOuTexte == 1 )
      {
        myRetour.setValeur( new WDBuffer( HttpTransfer.getResponseBytes() ) );
      }
      else if( nBrutOuTexte == 2 )
      {
        myRetour.setValeur( new WDChaine( HttpTransfer.getResponseBytes() ) );
      }
      else
        WDErreurManager.throwMessage( WDMSG.formatArgsNoArgs( NOMS_FONCTIONS[ 4 ] ) );
      return myRetour;
    }
    finally
    {
      contexte.finExecFoncWL();
    }
  }

  /**
   * Retourne la réponse de la dernière transaction HTTP.
   * 
   * @return chaîne
   */
  public static WDChaine HTTPDonneResultat()
  {
    return HTTPDonneResultat( 2 );
  }

  /**
   * Active ou désactive l'utilisation d'un serveur proxy.
   * 
   * @param sLeProxy
   *          chaîne Le chemin d'accès au proxy
   * @param port
   *          entier Le port
   * @param login
   *          chaîne Le nom d'utilisateur
   * @param password
   *          chaîne Le mot de passe
   * @hide
   */
  public static void proxy( String sLeProxy, int port, String login, String password )
  {
    WDContexte contexte = Session.debutExecFoncWL( NOMS_FONCTIONS[ 2 ], false );
    try
    {
      HttpTransfer.setProxy( sLeProxy, port, login, password );
    }
    finally
    {
      contexte.finExecFoncWL();
    }
  }

  /**
   * Active ou désactive l'utilisation d'un serveur proxy.
   * 
   * @param sLeProxy
   *          chaîne Le chemin d'accès au proxy
   * @hide */
  public static void proxy( String sLeProxy )
  {
    proxy( sLeProxy, 80, "", "" );
  }

  /**
   * Active ou désactive l'utilisation d'un serveur proxy.
   * 
   * @param sLeProxy
   *          chaîne Le chemin d'accès au proxy
   * @param port
   *          entier Le port
   * @hide */
  public static void proxy( String sLeProxy, int port )
  {
    proxy( sLeProxy, port, "", "" );
  }

  /**
   * Active ou désactive l'utilisation d'un serveur proxy.
   * 
   * @param sLeProxy
   *          chaîne Le chemin d'accès au proxy
   * @param port
   *          entier Le port
   * @param login
   *          chaîne Le nom d'utilisateur
   * @hide */
  public static void proxy( String sLeProxy, int port, String login )
  {
    proxy( sLeProxy, port, login, "" );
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
          value = 0x2D;
          break;
        case 1:
          value = 0x20;
          break;
        case 2:
          value = 0x67;
          break;
        case 3:
          value = 0x10;
          break;
        default:
          value = 0x4D;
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
      chars[ 0 ] ^= 0x4D;
    }
    return chars;
  }
}
