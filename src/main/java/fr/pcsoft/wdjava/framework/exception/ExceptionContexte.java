/*
 * Exception that keeps the AndroidVersion it was raised with. When the caller's message is empty,
 * a default message is used instead. That default is decoded once at class load by XORing each
 * character with a key picked by its index modulo 5, then formatted through WDMSG with no
 * arguments.
 */
package fr.pcsoft.wdjava.framework.exception;

import fr.pcsoft.a.AndroidVersion;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.framework.support.StringUtils;

public class ExceptionContexte
		extends DetailedException
{

	/**
	 * A one-character input is XORed here and again in decoderChaine, where index 0 uses key 0x5b.
	 */
	private static char[] convertirEnTableau(String p_sMessage)
	{
		char[] t = p_sMessage.toCharArray();
		if (t.length == 1)
		{
			t[0] ^= 0x60;
		}
		return t;
		
	}

	private static String decoderChaine(char[] t)
	{
		int nLen = t.length;
		for (int i = 0; i < nLen; i++)
		{
			char c = t[i];
			switch (i % 5)
			{
				case (0):
					c ^= 0x5b;
					break;

				case (1):
					c ^= 0x48;
					break;

				case (2):
					c ^= 0x39;
					break;

				case (3):
					c ^= 0x6d;
					break;

				default:
					c ^= 0x60;
					break;
			}
			t[i] = c;
		}
		return new String(t).intern();
		
	}

	/**
	 * Decoded only once, as a static initialiser, and reused by every instance that needs the
	 * default message.
	 */
	final private static String messageParDefaut = decoderChaine(convertirEnTableau(""));
	private AndroidVersion		contexte;

	public ExceptionContexte(AndroidVersion p_contexte)
	{
		// Passes a literal empty message, so StringUtils.isEmpty decides whether the default
		// message is used.
		this("",p_contexte);
	}

	public ExceptionContexte(String p_messageUtilisateur,AndroidVersion p_contexte)
	{
		// The test runs before super, so the default message reaches DetailedException directly
		// and is never stored in this class.
		super(StringUtils.isEmpty(p_messageUtilisateur)?WDMSG.formatArgsNoArgs(messageParDefaut):p_messageUtilisateur);
		this.contexte = p_contexte;
	}

	public final AndroidVersion getContexte()
	{
		return contexte;
	}
}
