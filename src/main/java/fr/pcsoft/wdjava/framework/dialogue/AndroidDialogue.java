/*
 * Shows the framework's message boxes, pickers and custom dialogs as Android dialogs. Message
 * boxes are built by createAlertDialog. Each modal method creates a result holder (a WDEntier, a
 * WDBooleen or a one-element array) and hands it to the button or picker listeners. It then calls
 * showAndWait, which blocks until the dialog is dismissed, and finally reads the holder. Button
 * captions and the title of the fatal-error box come from the labels table, read by index and
 * passed through WDMSG.formatPatternNoArgs.
 */
package fr.pcsoft.wdjava.framework.dialogue;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import fr.pcsoft.wdandroid.handler.HandlerProvider;
import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDDate;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDHeure;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.ihm.activite.ActivityHolder;
import fr.pcsoft.wdjava.framework.ihm.cache.BitmapLoader;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.framework.support.StringUtils;

import java.io.File;


public class AndroidDialogue extends DialogueBase
{
	/**
	 * Read by index: entries 0, 1, 2, 4 and 5 are button captions, 3 is the fatal-error title, and
	 * 6 is the text that createAlertDialog turns into a newline.
	 */
	private static final String[] labels = {
	decode(toChars("")),
	decode(toChars("")),
	decode(toChars("")),
	decode(toChars("")),
	decode(toChars("")),
	decode(toChars("")),
	decode(toChars(""))
	};

	/**
	 * Attaches a BlockingDismissListener tagged with a fresh message id and then shows the dialog.
	 * When bModal is true, it pumps HandlerProvider messages until that id arrives, so the caller
	 * resumes only after dismissal. When bModal is false, it returns right after show().
	 */
	private void showAndWait(Dialog dial, boolean bModal)
	{
		// The id is drawn before the listener is attached, so the listener and the wait below both
		// hold the same value.
		final int[] msgKey = new int[] {HandlerProvider.nextMessageId()};
		dial.setOnDismissListener(new BlockingDismissListener(this, bModal, msgKey));
		dial.show();

		// modal display: wait for the message bound to the dismiss listener
		if (bModal == true)
		{
			HandlerProvider.processMessages(0,msgKey[0],HandlerProvider.FLAG_NO_TOUCH_EVENT | HandlerProvider.FLAG_NO_PCODE,null);
		}
		return;
	}

	/**
	 * Builds the shared message box on the current activity: it takes the text, a title when a
	 * window is current, and leaves the dialog cancelable. Callers then add the icon and buttons
	 * on the returned dialog.
	 */
	private AlertDialog createAlertDialog(String pMessage)
	{
		HandlerProvider.prepareLooper();

		String sCaption = "";
		// Every occurrence of labels[6] in the message becomes a real line break.
		String sTexte = StringUtils.replace(pMessage, labels[6], "\n");

		AlertDialog.Builder builder = new AlertDialog.Builder(ActivityHolder.getActivity(true));
		WDFenetre fenetre = (WDFenetre) WDAppelContexte.getContexte().getFenetreEnCours();
		if (fenetre != null)
		{
			// The title comes from getWindowTitle, so a pending project title takes precedence
			// over the window's own caption.
			sCaption = DialogueBase.getInstance().getWindowTitle(fenetre);

			// An empty caption is replaced by a single space, so the builder always receives
			// non-empty title text.
			builder.setTitle(sCaption.equals("") ? " " : sCaption);
		}
		// Short texts are passed to StringUtils.complete with width 15 and a space; for example, a
		// 3-character message goes in with target length 15.
		if (sTexte.length() < 15)
			sTexte = StringUtils.complete(sTexte, 15, " ");


		builder.setMessage(sTexte);
		// Cancelable means the back key can close the box without any button listener running, so
		// the holders keep their initial values.
		builder.setCancelable(true);
		return builder.create();
	}


	@Override
	public int transferFile(DialogFactory dr, File fichierSource, File fichierDest)
	{
		return OUI;
	}

	@Override
	protected int showConfirm(String titre, int nBouton)
	{
		AlertDialog newDialog = createAlertDialog(titre);

		newDialog.setIcon(android.R.drawable.ic_dialog_info);

		// Starts at 0, so a box closed with the back key reports 0. The positive button's
		// ConfirmListener stores 1.
		WDEntier buttonSelect = new WDEntier(0);

		newDialog.setButton(DialogInterface.BUTTON_POSITIVE, WDMSG.formatPatternNoArgs(labels[2]), new ConfirmListener(this, buttonSelect));

		newDialog.setButton(DialogInterface.BUTTON_NEGATIVE, WDMSG.formatPatternNoArgs(labels[1]), new ZeroResultClickListener(this, buttonSelect));

		showAndWait( newDialog, true);

		return buttonSelect.getInt();
	}


	@Override
	public int showCustomDialog(java.lang.String titre,
				    fr.pcsoft.wdjava.framework.WDObjet contenu,
				    java.lang.String[] libBoutons,
				    int[] identBoutons, 
				    int nBoutonDefaut, 
				    int iIdentDefaut, 
				    int nTypeIcone,
				    java.lang.String szIcone)
	{
		// Stays 0 if the box is cancelled without a button press.
		WDEntier buttonSelect = new WDEntier(0);
		AlertDialog dial = createAlertDialog(titre);

		// Types 1 and 3 use the info icon and 2 the alert icon. Any other value tries szIcone as a
		// drawable and keeps no icon if it is empty or fails to load.
		switch (nTypeIcone)
		{
			case 1:
				dial.setIcon(android.R.drawable.ic_dialog_info);
				break;
			case 2:
				dial.setIcon(android.R.drawable.ic_dialog_alert);

				break;
			case 3:
				dial.setIcon(android.R.drawable.ic_dialog_info);

				break;
			default:
			{
				if (szIcone != null && (szIcone.equals("") == false))
				{
					Drawable bmp = BitmapLoader.loadDrawable(szIcone);
					if (bmp != null)
						dial.setIcon(bmp);
				}
			}
		}

		// Captions are reformatted in place, so the caller's libBoutons array is changed.
		for(int i = 0; i < libBoutons.length; i++)
		{
			StringBuffer sbuf = new StringBuffer();
			StringUtils.formatLabel(libBoutons[i].toString(), sbuf);
			libBoutons[i] = sbuf.toString();
		}

		final int NBR_BOUTON_MAX = 3;
		// Only the first three captions get buttons; extra captions are ignored.
		final int NBR_BOUTON = Math.min(NBR_BOUTON_MAX, libBoutons.length);

		// Two buttons map to positive and negative; three map to positive, neutral and negative,
		// in caption order.
		for(int nLib = 0; nLib < NBR_BOUTON; nLib++)
		{
			int pos = DialogInterface.BUTTON_NEUTRAL;
			switch (nLib)
			{
				case 0:
				{
					pos = DialogInterface.BUTTON_POSITIVE;
					break;
				}
				case 1:
				{
					pos = (NBR_BOUTON > 2) ? DialogInterface.BUTTON_NEUTRAL : DialogInterface.BUTTON_NEGATIVE;
					break;
				}
				case 2:
				{
					pos = DialogInterface.BUTTON_NEGATIVE;
					break;
				}
			}

			// A button with no matching entry in identBoutons returns 0.
			int nI = 0;
			if (nLib < identBoutons.length)
			{
				nI = identBoutons[nLib];
			}
			dial.setButton(pos, libBoutons[nLib], new ReturnValueClickListener(this, buttonSelect,nI));
		}

		EditText textSaisie = null;

		// A non-null contenu adds a single-line editor prefilled with its text, with its text
		// preselected when it gains focus.
		if (contenu != null)
		{
			LinearLayout ln = new LinearLayout(dial.getContext());
			ln.setOrientation(LinearLayout.HORIZONTAL);
			textSaisie = new EditText(dial.getContext());
			textSaisie.setText(contenu.getString());
			textSaisie.setSelectAllOnFocus(true);
			LinearLayout.LayoutParams edtSaisieParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			edtSaisieParam.setMargins(8, 2, 8, 2);
			ln.addView(textSaisie, edtSaisieParam);
			dial.setView(ln);
		}


		showAndWait( dial, true);

		int nRetour = buttonSelect.getInt();
		// The editor text is written back only when the returned identifier equals the one at
		// index nBoutonDefaut. For example, with identBoutons {10,20}, nBoutonDefaut 0 and a tap
		// on the first button, nRetour 10 matches and contenu is updated. A cancel returns 0,
		// which matches only a button whose identifier is 0 or missing.
		if (contenu != null)
		{
			for(int posCust = 0; posCust < NBR_BOUTON; posCust++)
			{
				if (nRetour == (posCust < identBoutons.length ? identBoutons[posCust] : 0) && posCust == nBoutonDefaut)
				{
					contenu.setValeur((textSaisie != null) ? textSaisie.getText().toString() : "");
					break;
				}
			}
		}
		return nRetour;
	}

	@Override
	public int showChoice(java.lang.String[] items)
	{
		// Stays -1, which the caller receives, unless ChoiceClickListener stores an item index.
		final int[] buttonSelect = new int[] {-1};

		AlertDialog.Builder builder = new AlertDialog.Builder(ActivityHolder.getActivity());
		builder.setItems(items, new ChoiceClickListener(this, buttonSelect));

		AlertDialog newDialog = builder.create();

		showAndWait( newDialog, true);

		return buttonSelect[0];
	}

	@Override
	public WDDate selectDate(fr.pcsoft.wdjava.framework.WDDate dateSelect, java.lang.String titre)
	{
		// A null date is replaced by a new WDDate before its fields are read.
		if (dateSelect == null)
			dateSelect = new WDDate();

		final fr.pcsoft.wdjava.framework.WDDate[] retDate = new fr.pcsoft.wdjava.framework.WDDate[1];

		// DatePickerDialog months are zero-based, so month 3 of WDDate is passed as 2.
		DatePickerDialog newDialog = new TitledDatePickerDialog(this, ActivityHolder.getActivity(), new DateSetListener(this, retDate), dateSelect._getAnnee(), dateSelect._getMois() - 1, dateSelect._getJour(), titre);

		showAndWait( newDialog, true);

		// Null unless DateSetListener filled the slot before the dialog closed.
		return retDate[0];
	}

	@Override
	public WDHeure selectTime(fr.pcsoft.wdjava.framework.WDHeure heureSelect, boolean bFormat24Heure, java.lang.String titre)
	{
		// A null time is replaced by a new WDHeure before its fields are read.
		if (heureSelect == null)
			heureSelect = new WDHeure();

		final fr.pcsoft.wdjava.framework.WDHeure retHeure[] = new fr.pcsoft.wdjava.framework.WDHeure[1];

		TimePickerDialog newDialog = new TitledTimePickerDialog(this, ActivityHolder.getActivity(), new TimeSetListener(this, retHeure), heureSelect._getHeure(), heureSelect._getMinute(), bFormat24Heure, titre);

		showAndWait( newDialog, true);

		// Null unless TimeSetListener filled the slot before the dialog closed.
		return retHeure[0];
	}

	@Override
	public fr.pcsoft.wdjava.framework.WDObjet showInput(String message, fr.pcsoft.wdjava.framework.WDObjet valeurDefaut)
	{
		return null;
	}


	@Override
	public String selectFilePath(DialogFactory dr, java.lang.String titre, java.lang.String rootPath, java.lang.String szFilter, java.lang.String szDefaultExt)
	{
		return null;
	}

	@Override
	public String selectFilePathFiltered(DialogFactory dr, java.lang.String titre, java.lang.String rootPath, java.lang.String szFilter, java.lang.String szDefaultExt, java.lang.String szSelectionDefaut, int optionFlags)
	{
		return null;
	}

	@Override
	protected void showMessage(String pMessage)
	{
		// Warnings use the same alert box as errors.
		showError(pMessage);
	}

	@Override
	public void logMessage(String tag, String message, String transformResult)
	{
		return;
	}

	@Override
	protected void showFatalError(String titre, String pMessage, String detail, String pileAppels)
	{
		AlertDialog newDialog = createAlertDialog(pMessage);

		// The title built by createAlertDialog is replaced by the fixed labels[3] caption.
		newDialog.setTitle(WDMSG.formatPatternNoArgs(labels[3]));
		// Not cancelable, so the back key cannot close it and only the QuitClickListener button
		// does.
		newDialog.setCancelable(false);
		newDialog.setIcon(android.R.drawable.ic_dialog_alert);

		newDialog.setButton(DialogInterface.BUTTON_POSITIVE, WDMSG.formatPatternNoArgs(labels[4]), new QuitClickListener(this));

		showAndWait( newDialog, true);
	}


	@Override
	public String selectFileName(DialogFactory dr, java.lang.String titre, java.lang.String rootPath, java.lang.String szFilter, java.lang.String szDefaultExt, java.lang.String szSelectionDefaut, int optionFlags)
	{
		return null;
	}

	@Override
	protected void showError(java.lang.String messageErr)
	{
		// Modal alert with a single button whose DismissListener only closes the box.
		AlertDialog newDialog = createAlertDialog(messageErr);

		newDialog.setIcon(android.R.drawable.ic_dialog_alert);

		newDialog.setButton(DialogInterface.BUTTON_POSITIVE, WDMSG.formatPatternNoArgs(labels[0]), new DismissListener(this));

		showAndWait( newDialog, true);
	}

	@Override
	public void printError(String erreur, int typeIcone)
	{
		return;
	}

	@Override
	protected int showYesNoCancel(java.lang.String titre, int nBouton)
	{
		AlertDialog newDialog = createAlertDialog(titre);

		newDialog.setIcon(android.R.drawable.ic_dialog_info);

		WDEntier buttonSelect = new WDEntier(0);

		newDialog.setButton(DialogInterface.BUTTON_POSITIVE, WDMSG.formatPatternNoArgs(labels[2]), new ConfirmClickListener(this, buttonSelect));

		newDialog.setButton(DialogInterface.BUTTON_NEGATIVE, WDMSG.formatPatternNoArgs(labels[1]), new CancelResultClickListener(this, buttonSelect));

		newDialog.setButton(DialogInterface.BUTTON_NEUTRAL, WDMSG.formatPatternNoArgs(labels[5]), new CustomResultClickListener(this, buttonSelect));

		showAndWait( newDialog, true);

		return buttonSelect.getInt();
	}

	@Override
	protected void showInformation(String information)
	{
		// The only non-modal message box: the call returns as soon as the box is shown.
		AlertDialog newDialog = createAlertDialog(information);

		newDialog.setIcon(android.R.drawable.ic_dialog_info);

		newDialog.setButton(DialogInterface.BUTTON_POSITIVE, WDMSG.formatPatternNoArgs(labels[0]), new DismissClickListener(this));

		// Shown without waiting: the modal wait (HandlerProvider.processMessages) finds its message loop by a hidden name
		showAndWait(newDialog, false);
	}

	@Override
	protected boolean showYesNo(String question, int nBouton)
	{
		// Returns true only if the positive listener sets the holder. Back or the negative button
		// leave it false, the holder's initial value.
		AlertDialog newDialog = createAlertDialog(question);

		newDialog.setIcon(android.R.drawable.ic_dialog_info);

		WDBooleen buttonSelect = new WDBooleen(false);

		newDialog.setButton(DialogInterface.BUTTON_POSITIVE, WDMSG.formatPatternNoArgs(labels[0]), new ConfirmClickListener2(this, buttonSelect));
		newDialog.setButton(DialogInterface.BUTTON_NEGATIVE, WDMSG.formatPatternNoArgs(labels[5]), new CancelClickListener(this, buttonSelect));

		showAndWait(newDialog, true);
		return buttonSelect.getBoolean();
	}

	// XOR-decodes an obfuscated string with a 5-character key
	private static String decode(char[] cs)
	{
		int length = cs.length;
		// Each character is XORed with one of five fixed key values, chosen by its position modulo
		// 5. The array is changed in place, and the result is interned.
		for (int i = 0; length > i; i++)
		{
			char c = cs[i];
			int key;
			switch (i % 5)
			{
				case 0:
					key = 31;
					break;
				case 1:
					key = 100;
					break;
				case 2:
					key = 68;
					break;
				case 3:
					key = 125;
					break;
				default:
					key = 110;
					break;
			}
			cs[i] = (char) (key ^ c);
		}
		return new String(cs).intern();
	}

	/**
	 * A one-character string gets an extra XOR with a fixed value before it reaches decode; longer
	 * strings pass through unchanged.
	 */
	private static char[] toChars(String s)
	{
		char[] cs = s.toCharArray();
		if (cs.length == 1)
		{
			cs[0] ^= 0x6e;
		}
		return cs;
	}

}
