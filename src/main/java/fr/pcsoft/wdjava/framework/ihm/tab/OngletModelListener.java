package fr.pcsoft.wdjava.framework.ihm.tab;

import fr.pcsoft.wdjava.framework.ihm.WDOnglet;

/**
 * Listener de notification du modèle de données de l'onglet.
 * <p>
 * Déclenchée lorsque le modèle signale une modification de son ensemble de données,
 * provoque la mise à jour de l'adaptateur du {@link OngletView#viewPager}.
 */
class OngletModelListener implements WDOnglet.ModeleDonneesOnglet.IModelListener {

  /**
   * Référence vers la {@link OngletView} propriétaire.
   */
  private final OngletView owner;

  /**
   * Constructeur.
   *
   * @param owner la {@link OngletView} propriétaire de ce listener
   */
  OngletModelListener(OngletView owner) {
    this.owner = owner;
  }

  /**
   * {@inheritDoc}
   * <p>
   * Notifie l'adaptateur de pager que les données ont changé pour qu'il
   * rafraîchisse l'affichage des volets.
   */
  @Override
  public void onDataSetChanged() {
    if (owner.pager != null) {
      owner.pager.getAdapter().notifyDataSetChanged();
    }
  }
}
