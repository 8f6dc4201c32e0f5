package fr.pcsoft.wdjava.framework.ihm.fastscroll;

import fr.pcsoft.wdandroid.handler.HandlerProvider;
import fr.pcsoft.wdjava.framework.exception.ErreurAffichage;
import fr.pcsoft.wdjava.framework.ihm.DialogOptions;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;
import fr.pcsoft.wdjava.framework.thread.ThreadGere;

/**
 * La classe Temporisation donne accès aux propriétés de temporisation.
 * <p>Exemple:
 * <pre>
 * //Pause de 5 secondes
 * Temporisation.pauseFor(50);
 * </pre>
 */
public class Temporisation
{

   /**
    * Temporisation activée ou désactivée.
    */
  public static boolean  ms_bTemporisationActive = true;
  
     
  /**
   * Temporisation minimale.
   * <p>
   * La temporisation est placée à 1 milliseconde.
   */
  public final static void pause()
  {
    pauseFor( -1 );
  }
  
  /**
   * Temporisation.
   * <p> La temporisation est désactivée lorsque le time-out de la temporisation est à 0.
   * <p> Hors d'un ThreadGere, l'attente passe par le HandlerProvider au lieu d'un Thread.sleep.
   * <p>Exemple:
   * <pre>
   * //Pause de 5 secondes
   * Temporisation.pauseFor(50);
   * </pre>
   * 
   * @param nTimeoutDixiemeSeconde Nombre de 1/10 de seconde (-1 : 1 milliseconde). 
   */
  public final static void pauseFor(int nTimeoutDixiemeSeconde)
  {
    // A zero timeout, or the global switch being off, returns immediately. Negative values other
    // than -1 use their absolute value.
    if( Temporisation.ms_bTemporisationActive && nTimeoutDixiemeSeconde != 0 ) {
      int timeout;
      if (nTimeoutDixiemeSeconde == -1)
        timeout = 1;
      else
    	timeout = Math.abs( nTimeoutDixiemeSeconde * 100 );
      if( Thread.currentThread() instanceof ThreadGere )
	  {
	    try
		{
		  // Interruption ends the pause early without restoring the interrupt flag.
		  Thread.sleep( timeout );
		}
	    catch( InterruptedException e )
		{
		}
	  }// if
      else
	  {
	    DialogOptions f = WDAppelContexte.getContexte().getFenetreEnCours();
	    HandlerProvider.processMessages( timeout, HandlerProvider.nextMessageId(), 0, null );
	    // If the current window closed while waiting, the pause raises ErreurAffichage instead of
	    // returning.
	    if( ( f != null ) && ( !f.isFenetreCree() ) )
	      throw new ErreurAffichage( WDAppelContexte.getContexte().getObjetEnCours() );
	  }// if
    }
  }
}
