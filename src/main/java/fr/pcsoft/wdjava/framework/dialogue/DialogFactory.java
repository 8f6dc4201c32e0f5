/*
 * An abstract factory for dialogs. Each method builds a dialog from a title, a message and button
 * labels, or from a source and target file, and returns it as a DialogHandle. Through that handle
 * the dialog is shown, dismissed and queried for its integer result or text.
 */
package fr.pcsoft.wdjava.framework.dialogue;

import fr.pcsoft.wdjava.framework.ihm.DialogOptions;

import java.io.File;

public abstract class DialogFactory
{
	public abstract DialogHandle createDialogWithButtons(String _sTitre, String _sMessage, String _sPositiveButton, String _sNegativeButton, String _sNeutralButton, int _nDefaultButton);

	public abstract DialogHandle createDialogWithIcon(String _sTitre, String _sMessage, String _sPositiveButton, String _sNegativeButton, String _sNeutralButton, int _iIcon);

	public abstract DialogHandle createFileDialog(File _fileSource, File _fileTarget);

	public abstract DialogHandle createDialog(DialogOptions _aOptions, String _sTitre, String _sMessage, String _sPositiveButton, String _sNegativeButton);
}
