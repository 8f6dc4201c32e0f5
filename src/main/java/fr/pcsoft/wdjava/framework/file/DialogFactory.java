/*
 * Overrides the dialogue DialogFactory with methods that build nothing. Every create method
 * returns null whatever titles, messages, buttons, icon, options or files it gets, so callers
 * handed this factory receive no DialogHandle and must cope with null.
 */
package fr.pcsoft.wdjava.framework.file;

import fr.pcsoft.wdjava.framework.dialogue.DialogHandle;
import fr.pcsoft.wdjava.framework.ihm.DialogOptions;

import java.io.File;

public class DialogFactory extends fr.pcsoft.wdjava.framework.dialogue.DialogFactory {

    @Override
    public DialogHandle createDialogWithButtons(String _sTitre, String _sMessage, String _sPositiveButton, String _sNegativeButton, String _sNeutralButton, int _nDefaultButton) {
        return null;
    }

    @Override
	public DialogHandle createFileDialog(File _fileSource, File _fileTarget) {
		return null;
	}

    @Override
    public DialogHandle createDialogWithIcon(String _sTitre, String _sMessage, String _sPositiveButton, String _sNegativeButton, String _sNeutralButton, int _iIcon) {
        return null;
    }

    @Override
	public DialogHandle createDialog(DialogOptions _aOptions, String _sTitre,
			String _sMessage, String _sPositiveButton, String _sNegativeButton) {
		return null;
	}
}
