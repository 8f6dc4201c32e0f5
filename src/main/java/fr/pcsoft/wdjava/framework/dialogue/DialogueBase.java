/*
 * Defines the dialogue back ends' common contract, their shared constants and a lazily created
 * singleton. getInstance chooses the implementation once: ConsoleDialogue when the UI dispatcher
 * is locked, otherwise the class named by ms_strClasseImpl, falling back to ConsoleDialogue on any
 * failure. showDialog is the single entry point for the standard prototypes. It joins the text
 * lines, routes each DIALOG_ constant to one abstract show method, and turns the answer into an
 * int.
 */
package fr.pcsoft.wdjava.framework.dialogue;

import fr.pcsoft.wdjava.framework.WDDate;
import fr.pcsoft.wdjava.framework.WDHeure;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.DialogOptions;
import fr.pcsoft.wdjava.framework.ihm.view.UiDispatcher;
import fr.pcsoft.wdjava.framework.log.Logger;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import fr.pcsoft.wdjava.framework.support.StringUtils;


public abstract class DialogueBase
{
	private final static String logTag = decode(toChars(""));
	public final static String NOM_WD_MSGBOX = decode(toChars(""));
	public final static String nomWdAlias = decode(toChars(""));
	public final static String NOM_WD_DLGBOX = decode(toChars(""));
	public final static int ECHEC_WD_DLGBOX = 0x10000;
	public final static int ECHEC_WD_MSGBOX = 0x10000;

	public final static int RETOUR_WD_MSGBOX_OK = 1;
	public final static int RETOUR_WD_MSGBOX_ANNULE = 2;
	public final static int RETOUR_WD_MSGBOX_ABANDONNE = 3;
	public final static int RETOUR_WD_MSGBOX_REESSAYE = 4;
	public final static int RETOUR_WD_MSGBOX_IGNORE = 5;
	public final static int RETOUR_WD_MSGBOX_OUI = 6;
	public final static int RETOUR_WD_MSGBOX_NON = 7;

	public final static int TYPE_MSG_ERREUR = 48;
	public final static int TYPE_MSG_QUESTION = 32;
	public final static int TYPE_MSG_INFO = 64;

	public final static int DIALOG_INFO = 0;
	public final static int DIALOG_ERREUR = 1;
	public final static int DIALOG_OUI_NON = 2;
	public final static int DIALOG_CONFIRMER = 3;
	public final static int DIALOG_AVERTISSEMENT = 4;
	public final static int DIALOG_OK_ANNULER = 5;
	public final static int DIALOG_ERREUR_FATALE = 99;
	public final static int DIALOG_INFO_EXPRESS = 1111;

	public final static int OUI = 1;
	public final static int NON = 0;
	public final static int ANNULER = 2;
	public final static int TOUS = 4;

	protected static DialogueBase instance = null;

	public static String ms_strClasseImpl;

	static
	{
		ms_strClasseImpl = decode(toChars(""));
	}

	/**
	 * Synchronized so that concurrent first calls create only one instance. Once set, the instance
	 * is kept even if the UI dispatcher's state later changes.
	 */
	public synchronized static DialogueBase getInstance()
	{
		if (instance == null)
		{
			if (UiDispatcher.isLocked() == true)
			{
				instance = new ConsoleDialogue();
			}
			else
			{
				try
				{
					// Reflection needs an accessible no-argument constructor. Any exception,
					// including a class that is missing or not a DialogueBase, is logged, and the
					// console version is used instead.
					instance = (DialogueBase) Class.forName(ms_strClasseImpl).newInstance();
				} catch (Exception e)
				{
					Logger.logError(logTag, e);

					instance = new ConsoleDialogue();
				}
			}
		}
		return instance;
	}

	public final int showDialog(int nPrototype, String texte, String[] tLignes, int nBouton)
	{
		String sTexte;
		// Stays 1 for prototypes that ask no question (info, error, warning, fatal error).
		int nNumRep = 1;

		// The lines follow the text, one per line; for example, texte "A" with lines {"b","c"}
		// becomes "A\nb\nc".
		if (tLignes != null)
			sTexte = texte + "\n" + StringUtils.join(tLignes, "\n");
		else
			sTexte = texte;

		switch (nPrototype)
		{
			case DIALOG_INFO:
			case DIALOG_INFO_EXPRESS:
				showInformation(sTexte);
				break;
			case DIALOG_ERREUR:
				showError(sTexte);
				break;
			// DIALOG_OUI_NON is routed to showConfirm, and DIALOG_CONFIRMER to showYesNoCancel;
			// their int answers are returned unchanged.
			case DIALOG_OUI_NON:
				nNumRep = showConfirm(sTexte, nBouton);
				break;
			case DIALOG_CONFIRMER:
				nNumRep = showYesNoCancel(sTexte, nBouton);
				break;
			case DIALOG_AVERTISSEMENT:
				showMessage(sTexte);
				break;
			case DIALOG_OK_ANNULER:
				// The boolean answer maps to OUI (1) or NON (0).
				nNumRep = (showYesNo(sTexte, nBouton)) ? OUI : NON;
				break;
			case DIALOG_ERREUR_FATALE:
				String sTitre = tLignes != null && tLignes.length > 0 ? tLignes[0] : "";
				String sDetail = tLignes != null && tLignes.length > 1 ? tLignes[1] : "";
				String sPileAppels = tLignes != null && tLignes.length > 2 ? tLignes[2] : "";
				showFatalError(sTitre, texte, sDetail, sPileAppels);
				break;
			default:
				// An unknown prototype shows nothing and returns -1.
				nNumRep = -1;
				break;
		}
		return nNumRep;
	}

	protected abstract int showConfirm(java.lang.String titre, int nBouton);

	public abstract int showCustomDialog(java.lang.String titre, fr.pcsoft.wdjava.framework.WDObjet contenu, java.lang.String[] libBoutons, int[] identBoutons, int nBoutonDefaut, int iIdentDefaut, int nTypeIcone, java.lang.String szIcone);

	public abstract int showChoice(java.lang.String[] items);

	public abstract WDDate selectDate(fr.pcsoft.wdjava.framework.WDDate dateSelect, java.lang.String titre);

	public abstract WDHeure selectTime(fr.pcsoft.wdjava.framework.WDHeure heureSelect, boolean is24h, java.lang.String titre);

	public abstract WDObjet showInput(String message, WDObjet valeurDefaut);

	public abstract String selectFilePath(fr.pcsoft.wdjava.framework.dialogue.DialogFactory dr, java.lang.String titre, java.lang.String rootPath, java.lang.String szFilter, java.lang.String szDefaultExt);

	public abstract int transferFile(fr.pcsoft.wdjava.framework.dialogue.DialogFactory dr, java.io.File fichierSource, java.io.File fichierDest);

	protected abstract void showMessage(String pMessage);

	/**
	 * A pending title from WDProjet.getTitreSuivant wins when it is non-null. Otherwise the
	 * window's title is used if the window was created, and an empty string if not.
	 */
	public String getWindowTitle(fr.pcsoft.wdjava.framework.ihm.DialogOptions options)
	{
		String title = WDProjet.getInstance().getTitreSuivant();
		if (title == null)
		{
			if (options != null && options.isFenetreCree())
				title = options.getTitreFenetre();
			else
				title = "";
		}
		return title;
	}
	
	public abstract String selectFilePathFiltered(fr.pcsoft.wdjava.framework.dialogue.DialogFactory dr, java.lang.String titre, java.lang.String rootPath, java.lang.String szFilter, java.lang.String szDefaultExt, java.lang.String szSelectionDefaut, int optionFlags);

	public abstract void logMessage(String tag, String message, String transformResult);
		
	protected abstract void showFatalError(String titre, String pMessage, String detail, String pileAppels);
	
	public abstract String selectFileName(fr.pcsoft.wdjava.framework.dialogue.DialogFactory dr, java.lang.String titre, java.lang.String rootPath, java.lang.String szFilter, java.lang.String szDefaultExt, java.lang.String szSelectionDefaut, int optionFlags);

	protected abstract void showError(java.lang.String erreur);

	public abstract void printError(java.lang.String erreur , int typeIcone);
	
	protected abstract int showYesNoCancel(java.lang.String titre , int nBouton);
	
	protected abstract void showInformation(java.lang.String information);

	protected abstract boolean showYesNo(String question, int nBouton);

	// XOR-decodes an obfuscated string with a 5-character key
	private static String decode(char[] cs)
	{
		int length = cs.length;
		// Each character is XORed with one of five fixed key values, chosen by its position modulo
		// 5, and the interned string is returned.
		for (int i = 0; length > i; i++)
		{
			char c = cs[i];
			int key;
			switch (i % 5)
			{
				case 0:
					key = 123;
					break;
				case 1:
					key = 28;
					break;
				case 2:
					key = 57;
					break;
				case 3:
					key = 104;
					break;
				default:
					key = 77;
					break;
			}
			cs[i] = (char) (key ^ c);
		}
		return new String(cs).intern();
	}

	private static char[] toChars(String s)
	{
		// A one-character string is XORed once with a fixed value before decoding; other lengths
		// are returned unchanged.
		char[] cs = s.toCharArray();
		if (cs.length == 1)
		{
			cs[0] ^= 0x4d;
		}
		return cs;
	}
}
