/*
 * Runnable that, when run, applies the stored anchoring flag to its window and then clears that
 * window's restaurationAncrage reference.
 */
package fr.pcsoft.wdjava.framework.ihm;

class AncrageRestorer implements Runnable {
  final WDFenetre fenetre;
  final boolean oldAncrageActif;
  /**
   * Starts equal to oldAncrageActif; run applies whatever value this holds at that time.
   */
  boolean ancrageActif;

  AncrageRestorer(WDFenetre fenetre,boolean oldAncrageActif) {
    this.fenetre = fenetre;
    this.oldAncrageActif = oldAncrageActif;
    ancrageActif = this.oldAncrageActif;
  }

  @Override
  public void run() {
    fenetre.setAncrageActif(ancrageActif);
    fenetre.restaurationAncrage = null;
  }
}
