package fr.pcsoft.wdjava.framework.support;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Choix du genre d'un fichier dont le type n'est pas connu (texte, audio, vidéo, image, dans l'ordre de la
 * liste proposée) : l'intention d'ouverture reçoit le fichier avec le type choisi.
 */
final class OpenFileChoiceListener implements DialogInterface.OnClickListener {
	private static final String[] TYPES = { "text/*", "audio/*", "video/*", "image/*" };

	private final Intent intent;
	private final File fichier;

	OpenFileChoiceListener(Intent intent, File fichier) {
		this.intent = intent;
		this.fichier = fichier;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is the index of the clicked item, so the dialog's items must follow TYPES' order.
		// This only sets the data and type; it does not start anything.
		intent.setDataAndType(Uri.fromFile(fichier), TYPES[which]);
	}
}
