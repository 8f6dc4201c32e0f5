/*
 * Holds the state of a mail as public static fields and offers three operations on it: resetting
 * that state, launching the mail application, and opening a new message. The fields are global and
 * shared by every caller; emailRAZ restores their defaults through reinitialiser. emailLanceAppli
 * and emailOuvreMessagerie each wrap their EmailSender call between Session.debutExecFoncWL and
 * finExecFoncWL, catching ExceptionDefaut and passing it to WDErreurManager. The names handed to
 * the session are built by decodeString when the class is initialized.
 */
package fr.pcsoft.wdjava.api.WDCOM;

import fr.pcsoft.wdjava.framework.WDTableauDynamique;
import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.email.EmailSender;
import fr.pcsoft.wdjava.framework.exception.ExceptionDefaut;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.projet.WDContexte;
import fr.pcsoft.wdjava.framework.session.Session;

/**
 * API de gestion des mails.
 */
public class WDAPIEmail
{
  // Noms chiffrés transmis au contexte d'exécution
  private final static String[] NOMS_FONCTIONS = {
      decodeString( toXorChars( "" ) ),
      decodeString( toXorChars( "" ) ) };

  public static WDBooleen AccuseReception = new WDBooleen();

  public static WDBooleen ConfirmationLecture = new WDBooleen();

  public static WDChaine AdresseExpediteur = new WDChaine();

  /**
   * The attachment arrays are built with dimension array {0}, while the recipient arrays use {1}.
   * reinitialiser repeats these exact constructor arguments, so a reset gives each array its
   * starting shape again.
   */
  public static WDTableauDynamique Attache = new WDTableauDynamique( 1, new int[]{ 0 }, 0, WDChaine.getTypeChaineAnsiOuUnicode() );

  public static WDChaine Categorie = new WDChaine();

  public static WDTableauDynamique Cc = new WDTableauDynamique( 1, new int[]{ 1 }, 0, WDChaine.getTypeChaineAnsiOuUnicode() );

  public static WDTableauDynamique Cci = new WDTableauDynamique( 1, new int[]{ 1 }, 0, WDChaine.getTypeChaineAnsiOuUnicode() );

  public static WDTableauDynamique Bcc = new WDTableauDynamique( 1, new int[]{ 1 }, 0, WDChaine.getTypeChaineAnsiOuUnicode() );

  /**
   * Confidentialite starts at 0, and reinitialiser sets it back to 0.
   */
  public static WDEntier Confidentialite = new WDEntier( 0 );

  public static WDChaine DateReception = new WDChaine();

  public static WDTableauDynamique Destinataire = new WDTableauDynamique( 1, new int[]{ 1 }, 0, WDChaine.getTypeChaineAnsiOuUnicode() );

  public static WDBooleen EnDehors = new WDBooleen();

  public static WDEntier Erreur = new WDEntier();

  public static WDTableauDynamique Expediteur = new WDTableauDynamique( 1, new int[]{ 1 }, 0, WDChaine.getTypeChaineAnsiOuUnicode() );

  public static WDChaine HTML = new WDChaine( "" );

  public static WDTableauDynamique IdentifiantAttache = new WDTableauDynamique( 1, new int[]{ 1 }, 0, WDChaine.getTypeChaineAnsiOuUnicode() );

  public static WDChaine Message = new WDChaine();

  public static WDEntier NbAttache = new WDEntier();

  public static WDEntier NbCc = new WDEntier();

  public static WDEntier NbCci = new WDEntier();

  public static WDEntier NbBcc = new WDEntier();

  public static WDEntier NbDestinataire = new WDEntier();

  /**
   * Priorite starts at 100 rather than 0, and reinitialiser restores 100, so the two values must
   * be kept in step.
   */
  public static WDEntier Priorite = new WDEntier( 100 );

  public static WDChaine Source = new WDChaine();

  public static WDChaine Sujet = new WDChaine();

  public static WDTableauDynamique AttacheContentType = new WDTableauDynamique( 1, new int[]{ 0 }, 0, WDChaine.getTypeChaineAnsiOuUnicode() );

  public static WDTableauDynamique AttacheContentDescription = new WDTableauDynamique( 1, new int[]{ 0 }, 0,
                                                       WDChaine.getTypeChaineAnsiOuUnicode() );

  public static WDChaine MessageID = new WDChaine( "" );

  public static WDChaine Reference = new WDChaine( "" );

  public static WDChaine TexteBrut = new WDChaine( "" );

  /**
   * Scalar fields are reset in place with setValeur, but each array field is released and then
   * replaced by a new instance. Any reference a caller kept to an old array therefore points at a
   * released object that the class no longer uses.
   */
  private static void reinitialiser()
  {
    AccuseReception.setValeur( false );
    ConfirmationLecture.setValeur( false );
    AdresseExpediteur.setValeur( "" );
    // release runs before the reassignment because the old instance is unreachable from this class
    // once the field is overwritten.
    Attache.release();
    Attache = new WDTableauDynamique( 1, new int[]{ 0 }, 0, WDChaine.getTypeChaineAnsiOuUnicode() );
    AttacheContentDescription.release();
    AttacheContentDescription = new WDTableauDynamique( 1, new int[]{ 0 }, 0, WDChaine.getTypeChaineAnsiOuUnicode() );
    AttacheContentType.release();
    AttacheContentType = new WDTableauDynamique( 1, new int[]{ 0 }, 0, WDChaine.getTypeChaineAnsiOuUnicode() );
    Categorie.setValeur( "" );
    Cc.release();
    Cc = new WDTableauDynamique( 1, new int[]{ 1 }, 0, WDChaine.getTypeChaineAnsiOuUnicode() );
    Cci.release();
    Cci = new WDTableauDynamique( 1, new int[]{ 1 }, 0, WDChaine.getTypeChaineAnsiOuUnicode() );
    Bcc.release();
    Bcc = new WDTableauDynamique( 1, new int[]{ 1 }, 0, WDChaine.getTypeChaineAnsiOuUnicode() );
    Confidentialite.setValeur( 0 );
    DateReception.setValeur( "" );
    Destinataire.release();
    Destinataire = new WDTableauDynamique( 1, new int[]{ 1 }, 0, WDChaine.getTypeChaineAnsiOuUnicode() );
    EnDehors.setValeur( false );
    Erreur.setValeur( 0 );
    Expediteur.release();
    Expediteur = new WDTableauDynamique( 1, new int[]{ 1 }, 0, WDChaine.getTypeChaineAnsiOuUnicode() );
    HTML.setValeur( "" );
    IdentifiantAttache.release();
    IdentifiantAttache = new WDTableauDynamique( 1, new int[]{ 1 }, 0, WDChaine.getTypeChaineAnsiOuUnicode() );
    Message.setValeur( "" );
    NbAttache.setValeur( 0 );
    NbCc.setValeur( 0 );
    NbCci.setValeur( 0 );
    NbBcc.setValeur( 0 );
    NbDestinataire.setValeur( 0 );
    Priorite.setValeur( 100 );
    Source.setValeur( "" );
    Sujet.setValeur( "" );
    TexteBrut.setValeur( "" );
    MessageID.setValeur( "" );
    Reference.setValeur( "" );
  }

  /**
   * Réinitialise les propriétés système du mail.
   */
  public static void emailRAZ()
  {
    // Public entry point for the reset; unlike the other operations, it opens no session context.
    reinitialiser();
  }

  /**
   * Lance l'application de messagerie.
   */
  public static void emailLanceAppli()
  {
    // NOMS_FONCTIONS[0] names this call for the session. The context is closed in finally, so it
    // ends whether send returns, fails with ExceptionDefaut, or throws anything else.
    WDContexte contexteCourant = Session.debutExecFoncWL( NOMS_FONCTIONS[ 0 ], false );
    try
    {
      EmailSender.send();
    }
    catch( ExceptionDefaut e )
    {
      // ExceptionDefaut is reported with its message and detail and is not rethrown, so the caller
      // returns normally after a failure.
      WDErreurManager.notifierErreurAvecSource( contexteCourant, e.getMessage(), e.getDetail() );
    }
    finally
    {
      contexteCourant.finExecFoncWL();
    }
  }

  /**
   * Permet de créer un mail.
   */
  public static void emailOuvreMessagerie()
  {
    // Omitted arguments are passed on as null to the three-argument overload, which is the only
    // one that opens a context.
    emailOuvreMessagerie( null, null, null );
  }

  /**
   * Permet de créer un mail.
   * 
   * @param strDestinataire
   *          chaîne La liste de destinataires au message
   */
  public static void emailOuvreMessagerie( String strDestinataire )
  {
    // The subject and body are passed on as null.
    emailOuvreMessagerie( strDestinataire, null, null );
  }

  /**
   * Permet de créer un mail.
   * 
   * @param strDestinataire
   *          chaîne La liste de destinataires au message
   * @param strSujet
   *          chaîne Le sujet du message
   */
  public static void emailOuvreMessagerie( String strDestinataire, String strSujet )
  {
    // Only the body is passed on as null.
    emailOuvreMessagerie( strDestinataire, strSujet, null );
  }

  /**
   * Permet de créer un mail.
   * 
   * @param strDestinataire
   *          chaîne La liste de destinataires au message
   * @param strSujet
   *          chaîne Le sujet du message
   * @param strMessage
   *          chaîne Le corps du message
   */
  public static void emailOuvreMessagerie( String strDestinataire, String strSujet, String strMessage )
  {
    // This uses the second name, NOMS_FONCTIONS[1], so the session can tell this call apart from
    // emailLanceAppli.
    WDContexte contexteCourant = Session.debutExecFoncWL( NOMS_FONCTIONS[ 1 ], false );
    try
    {
      EmailSender.send( strDestinataire, strSujet, strMessage );
    }
    catch( ExceptionDefaut e )
    {
      WDErreurManager.notifierErreurAvecSource( contexteCourant, e.getMessage(), e.getDetail() );
    }
    finally
    {
      contexteCourant.finExecFoncWL();
    }
  }

  /**
   * Each char is XORed in place with a key picked by its index modulo 5, cycling 0x2F, 0x54, 0x0D,
   * 0x49, 0x54. For example, index 7 gives 7 % 5 = 2, so the key is 0x0D. The caller's array is
   * overwritten, and the result is interned, so equal names share one String instance.
   */
  private static String decodeString( char[] xored )
  {
    for( int i = 0, len = xored.length; len > i; i++ )
    {
      char c = xored[ i ];
      int value;
      switch( i % 5 )
      {
        case 0:
          value = 0x2F;
          break;
        case 1:
          value = 0x54;
          break;
        case 2:
          value = 0x0D;
          break;
        case 3:
          value = 0x49;
          break;
        default:
          value = 0x54;
          break;
      }
      xored[ i ] = (char)( c ^ value );
    }
    return new String( xored ).intern();
  }

  /**
   * Only a one-char input is pre-XORed with 0x54; inputs of any other length come back unchanged.
   * Since decodeString then applies 0x2F at index 0, a single char c ends up as c ^ 0x54 ^ 0x2F =
   * c ^ 0x7B. For example, 'a' (0x61) becomes 0x1A.
   */
  private static char[] toXorChars( String s )
  {
    char[] chars = s.toCharArray();
    if( chars.length == 1 )
    {
      chars[ 0 ] ^= 0x54;
    }
    return chars;
  }
}
