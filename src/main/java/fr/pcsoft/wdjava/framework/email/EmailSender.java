/*
 * Builds an email Intent and starts it from the current activity. With no arguments it fills
 * recipients, copies, blind copies, subject, message and attachments from the WDAPIEmail globals;
 * with arguments it uses them as recipient, subject and message. Action, type and extra keys are
 * computed once at class load through stringToCharArray and decrypt.
 */
package fr.pcsoft.wdjava.framework.email;

import android.content.Intent;
import android.net.Uri;

import fr.pcsoft.wdjava.api.WDCOM.WDAPIEmail;
import fr.pcsoft.wdjava.framework.exception.ExceptionDefaut;
import fr.pcsoft.wdjava.framework.ihm.activite.ActivityHolder;
import fr.pcsoft.wdjava.framework.projet.WDAppManager;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.framework.support.FileUtils;

import java.io.File;
import java.util.ArrayList;

public class EmailSender {
	private static final String multipleSendAction;

	private static final String mimeType;

	/**
	 * Roles by index, as send uses them: 0 subject, 1 error text key, 2 copy list, 3 single-send
	 * action, 4 message text, 5 blind-copy list, 6 attachments, 7 recipients.
	 */
	private static final String[] extraKeys;

	public static final void send(String... params) throws ExceptionDefaut {
		Intent intent = new Intent();
		try {
			intent.setType(EmailSender.mimeType);
			// A null or empty argument list selects the WDAPIEmail path; any argument at all
			// selects the short path.
			if(params == null || params.length <= 0) {
				int count = WDAPIEmail.NbAttache.getInt();
				int multipleSend = 0;
				// The multiple-send action is kept only with more than one attachment and an
				// activity that resolves it; 3 attachments and a resolving activity give
				// multipleSend 1.
				if(count > 1) {
					intent.setAction(EmailSender.multipleSendAction);
					if(intent.resolveActivity(WDAppManager.getPackageMgr()) != null) {
						multipleSend = 1;
					}
				}

				// Otherwise the single-send action is used; if nothing resolves it,
				// ExceptionDefaut is thrown and no activity starts.
				if(multipleSend == 0) {
					intent.setAction(EmailSender.extraKeys[3]);
					if(intent.resolveActivity(WDAppManager.getPackageMgr()) == null) {
						throw new ExceptionDefaut(WDMSG.formatArgsNoArgs(EmailSender.extraKeys[1]));
					}
				}

				count = WDAPIEmail.NbDestinataire.getInt();
				if(count > 0) {
					String[] addresses = new String[count];
					int index = 1;
					// WDAPIEmail lists are 1-based, so entry index goes to slot index - 1.
					while(index <= count) {
						addresses[index - 1] = WDAPIEmail.Destinataire.get(index).getString();
						++index;
					}

					intent.putExtra(EmailSender.extraKeys[7], addresses);
				}

				count = WDAPIEmail.NbCc.getInt();
				if(count > 0) {
					String[] addresses = new String[count];
					int index = 1;
					while(index <= count) {
						addresses[index - 1] = WDAPIEmail.Cc.get(index).getString();
						++index;
					}

					intent.putExtra(EmailSender.extraKeys[2], addresses);
				}

				// Cci and Bcc addresses share one blind-copy list
				count = WDAPIEmail.NbCci.getInt() + WDAPIEmail.NbBcc.getInt();
				if(count > 0) {
					String[] addresses = new String[count];
					// Cci entries fill the front and Bcc entries follow; with 2 Cci and 1 Bcc, the
					// Bcc lands in slot 1 + 2 - 1 = 2.
					int cciCount = WDAPIEmail.NbCci.getInt();
					int index = 1;
					while(index <= cciCount) {
						addresses[index - 1] = WDAPIEmail.Cci.get(index).getString();
						++index;
					}

					int bccCount = WDAPIEmail.NbBcc.getInt();
					int bccIndex = 1;
					while(bccIndex <= bccCount) {
						addresses[bccIndex + cciCount - 1] = WDAPIEmail.Bcc.get(bccIndex).getString();
						++bccIndex;
					}

					intent.putExtra(EmailSender.extraKeys[5], addresses);
				}

				String text = WDAPIEmail.Sujet.getString();
				if(!text.equals("")) {
					intent.putExtra(EmailSender.extraKeys[0], text);
				}

				text = WDAPIEmail.Message.getString();
				if(!text.equals("")) {
					intent.putExtra(EmailSender.extraKeys[4], text);
				}

				int attachmentIndex = 1;
				// Each non-empty path whose file exists becomes a file Uri; missing files are
				// skipped, and the extra is added only if at least one Uri remains.
				if(multipleSend != 0) {
					count = WDAPIEmail.NbAttache.getInt();
					ArrayList uris = new ArrayList(count);
					while(attachmentIndex <= count) {
						String path = WDAPIEmail.Attache.get(attachmentIndex).getString();
						if(!path.equals("")) {
							File file = FileUtils.toFile(path);
							if(file.exists()) {
								uris.add(Uri.fromFile(file));
							}
						}

						++attachmentIndex;
					}

					if(uris.size() > 0) {
						intent.putParcelableArrayListExtra(EmailSender.extraKeys[6], uris);
					}
				}
				else if(WDAPIEmail.NbAttache.getInt() > 0) {
					// Single-send mode attaches only the first entry, even when more are listed.
					text = WDAPIEmail.Attache.get(1).getString();
					if(!text.equals("")) {
						File file = FileUtils.toFile(text);
						if(file.exists()) {
							intent.putExtra(EmailSender.extraKeys[6], Uri.fromFile(file));
						}
					}
				}
			}
			else {
				// Parameters: recipient, subject, message
				intent.setAction(EmailSender.extraKeys[3]);
				String[] recipients = new String[1];
				// A null recipient becomes an empty string so the array never holds null; a
				// missing or null subject or message counts as empty and adds no extra.
				if(params[0] != null) {
					recipients[0] = params[0];
				}
				else {
					recipients[0] = "";
				}

				intent.putExtra(EmailSender.extraKeys[7], recipients);
				String subject = params.length > 1 && params[1] != null ? params[1] : "";
				if(!subject.equals("")) {
					intent.putExtra(EmailSender.extraKeys[0], subject);
				}

				String message = params.length > 2 && params[2] != null ? params[2] : "";
				if(!message.equals("")) {
					intent.putExtra(EmailSender.extraKeys[4], message);
				}
			}
		}
		catch(ExceptionDefaut e) {
			throw e;
		}

		// The argument path reaches this without a resolveActivity check.
		ActivityHolder.getActivity().startActivity(intent);
	}

	// XOR with a repeating five-value key
	private static String decrypt(char[] chars) {
		// Each character is XORed in place with the key for its position modulo 5, so position 6
		// uses key 7; the array is overwritten and an interned String returned.
		int length = chars.length;
		int i = 0;
		while(length > i) {
			int key;
			switch(i % 5) {
				case 0: {
					key = 107;
					break;
				}
				case 1: {
					key = 7;
					break;
				}
				case 2: {
					key = 8;
					break;
				}
				case 3: {
					key = 10;
					break;
				}
				default: {
					key = 100;
					break;
				}
			}

			chars[i] = ((char)(((char)key) ^ chars[i]));
			++i;
		}

		return new String(chars).intern();
	}

	static {
		multipleSendAction = EmailSender.decrypt(EmailSender.stringToCharArray(""));
		mimeType = EmailSender.decrypt(EmailSender.stringToCharArray(""));
		extraKeys = new String[]{EmailSender.decrypt(EmailSender.stringToCharArray("")), EmailSender.decrypt(EmailSender.stringToCharArray("")), EmailSender.decrypt(EmailSender.stringToCharArray("")), EmailSender.decrypt(EmailSender.stringToCharArray("")), EmailSender.decrypt(EmailSender.stringToCharArray("")), EmailSender.decrypt(EmailSender.stringToCharArray("")), EmailSender.decrypt(EmailSender.stringToCharArray("")), EmailSender.decrypt(EmailSender.stringToCharArray(""))};
	}

	// Strings shorter than two characters get an extra XOR on their first character
	private static char[] stringToCharArray(String text) {
		// Only a one-character input is changed, by XOR with 100; an empty input gives an empty
		// array and longer inputs come back as they are.
		char[] chars = text.toCharArray();
		if(chars.length == 1) {
			chars[0] = ((char)(100 ^ chars[0]));
		}

		return chars;
	}
}
