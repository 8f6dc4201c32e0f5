/*
 * On each attached component, runs the global declarations of those that are ComposantGlobal;
 * attaching a Fenetre does nothing.
 */
package fr.pcsoft.wdjava.framework.ihm;

class GlobalDeclarationListener implements ComponentAttachListener {

  final WDFenetre owner;

  GlobalDeclarationListener(WDFenetre gestionnaire) {
    owner = gestionnaire;
  }

  @Override
  public void attachChild(WDComposantFenetre composant) {
    if (composant instanceof ComposantGlobal) {
      ((ComposantGlobal)composant).executerDeclarationGlobales();
    }
  }

  @Override
  public void attachChild(Fenetre fenetre) {}

}
