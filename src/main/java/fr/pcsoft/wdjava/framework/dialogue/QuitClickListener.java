/*
 * Click handler that dismisses the dialog first and then asks the project instance to end the
 * whole application.
 */
package fr.pcsoft.wdjava.framework.dialogue;

import android.content.DialogInterface;

import fr.pcsoft.wdjava.framework.projet.WDProjet;

class QuitClickListener implements DialogInterface.OnClickListener {
  final AndroidDialogue owner;

  QuitClickListener(AndroidDialogue dialogue) {
    owner = dialogue;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    WDProjet.getInstance().terminerApplication();
  }

}
