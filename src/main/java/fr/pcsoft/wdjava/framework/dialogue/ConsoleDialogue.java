/*
 * Provides the dialogue back end used without a UI, which DialogueBase.getInstance selects when
 * the UI dispatcher is locked or the configured class cannot be created. Plain messages and errors
 * are printed to standard output or error. Each interactive request writes one entry from the
 * messages table to Logger and returns a fixed answer without waiting: 0, -1, null, an empty
 * string or false. A fatal error is printed and then ends the application through WDProjet.
 */
package fr.pcsoft.wdjava.framework.dialogue;

import fr.pcsoft.wdjava.framework.WDDate;
import fr.pcsoft.wdjava.framework.WDHeure;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.log.Logger;
import fr.pcsoft.wdjava.framework.projet.WDProjet;


public class ConsoleDialogue extends DialogueBase
{
	/**
	 * Each index is used by exactly one kind of request: 0 input, 1 transfer and yes/no questions,
	 * 2 file path, 3 log, 4 date, 5 file name, 6 filtered path, 7 choice, 8 custom dialog, 9 time.
	 */
	private final static String[] messages = {
	decode(toChars("")),
	decode(toChars("")),
	decode(toChars("")),
	decode(toChars("")),
	decode(toChars("")),
	decode(toChars("")),
	decode(toChars("")),
	decode(toChars("")),
	decode(toChars("")),
	decode(toChars(""))
	};

	@Override
	public int transferFile(fr.pcsoft.wdjava.framework.dialogue.DialogFactory dr, java.io.File fichierSource, java.io.File fichierDest)
	{
		Logger.log(messages[1]);
		return 0;
	}

	@Override
	protected int showConfirm(java.lang.String titre, int nBouton)
	{
		Logger.log(messages[1]);
		return 0;
	}

	@Override
	public int showCustomDialog(java.lang.String titre, fr.pcsoft.wdjava.framework.WDObjet contenu, java.lang.String[] libBoutons, int[] identBoutons, int nBoutonDefaut, int iIdentDefaut, int nTypeIcone, java.lang.String szIcone)
	{
		Logger.log(messages[8]);
		// iIdentDefaut is used directly as an index into identBoutons, so it must lie within that
		// array's bounds.
		return identBoutons[iIdentDefaut];
	}

	@Override
	public int showChoice(java.lang.String[] items)
	{
		Logger.log(messages[7]);
		// Matches the value AndroidDialogue.showChoice returns when no item is picked.
		return -1;
	}

	@Override
	public WDDate selectDate(fr.pcsoft.wdjava.framework.WDDate dateSelect, java.lang.String titre)
	{
		Logger.log(messages[4]);
		return null;
	}

	@Override
	public WDHeure selectTime(fr.pcsoft.wdjava.framework.WDHeure heureSelect, boolean bFormat24Heure, java.lang.String titre)
	{
		Logger.log(messages[9]);


		return null;
	}

	@Override
	public WDObjet showInput(String message, WDObjet valeurDefaut)
	{
		Logger.log(messages[0]);
		return null;
	}

	@Override
	public String selectFilePath(DialogFactory dr, java.lang.String titre, java.lang.String rootPath, java.lang.String szFilter, java.lang.String szDefaultExt)
	{
		Logger.log(messages[2]);
		return "";
	}

	@Override
	public String selectFilePathFiltered(DialogFactory dr, java.lang.String titre, java.lang.String rootPath, java.lang.String szFilter, java.lang.String szDefaultExt, java.lang.String szSelectionDefaut, int optionFlags)
	{
		Logger.log(messages[6]);
		return "";
	}

	@Override
	protected void showMessage(String pMessage)
	{
		System.out.println(pMessage);
	}

	@Override
	public void logMessage(String tag, String message, String transformResult)
	{
		Logger.log(messages[3]);
	}

	@Override
	protected void showFatalError(String titre, String pMessage, String detail, String pileAppels)
	{
		System.err.println(pMessage);

		// Runs after the message is printed, so the text reaches standard error before the
		// application terminates.
		WDProjet.getInstance().terminerApplication();

	}
	
	@Override
	public String selectFileName(DialogFactory dr, java.lang.String titre, java.lang.String rootPath, java.lang.String szFilter, java.lang.String szDefaultExt, java.lang.String szSelectionDefaut, int optionFlags)
	{
		Logger.log(messages[5]);
		return "";
	}

	@Override
	public void printError(String erreur , int typeIcone)
	{
		System.err.println(erreur);
	}

	@Override
	protected void showError(String messageErr)
	{
		System.err.println(messageErr);
	}
	
	@Override
	protected int showYesNoCancel(java.lang.String titre , int nBouton)
	{
		Logger.log(messages[1]);
		return 0;
	}

	@Override
	protected void showInformation(String information)
	{
		System.out.println(information);
	}
	
	@Override
	protected boolean showYesNo(String question, int nBouton)
	{
		Logger.log(messages[1]);
		return false;
	}

	// XOR-decodes an obfuscated string with a 5-character key
	private static String decode(char[] cs)
	{
		int length = cs.length;
		// Each character is XORed with one of five fixed key values, chosen by its position modulo
		// 5, and the interned result is returned.
		for (int i = 0; length > i; i++)
		{
			char c = cs[i];
			int key;
			switch (i % 5)
			{
				case 0:
					key = 71;
					break;
				case 1:
					key = 119;
					break;
				case 2:
					key = 49;
					break;
				case 3:
					key = 37;
					break;
				default:
					key = 29;
					break;
			}
			cs[i] = (char) (key ^ c);
		}
		return new String(cs).intern();
	}

	private static char[] toChars(String s)
	{
		// A one-character string gets an extra XOR with a fixed value before decoding; longer
		// strings are returned unchanged.
		char[] cs = s.toCharArray();
		if (cs.length == 1)
		{
			cs[0] ^= 0x1d;
		}
		return cs;
	}
}
