package fr.pcsoft.wdjava.framework.file;

import fr.pcsoft.wdjava.framework.dialogue.DialogHandle;
import fr.pcsoft.wdjava.framework.ihm.DialogOptions;

import java.io.File;

public class DialogFactory extends fr.pcsoft.wdjava.framework.dialogue.DialogFactory {

    @Override
    public DialogHandle createDialogWithButtons(String defaultFolder, String filters, String libelle, String extension, String defaultName, int defaultButton) {
        return null;
    }

    @Override
	public DialogHandle createFileDialog(File folder, File currentFolder) {
		return null;
	}

    @Override
    public DialogHandle createDialogWithIcon(String defaultFolder, String filters, String libelle, String extension, String defaultName, int defaultButton) {
        return null;
    }

    @Override
	public DialogHandle createDialog(DialogOptions option, String libelle,
			String detail, String paramErreurs1, String paramErreurs2) {
		return null;
	}
}
