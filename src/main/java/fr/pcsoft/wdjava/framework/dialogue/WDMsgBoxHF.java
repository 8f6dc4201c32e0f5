/*
 * Maps a numeric message-box style onto one of the DialogueBase dialog calls and turns the outcome
 * into an integer answer code. Button labels and a log message come from ENCODED_STRINGS. That
 * table is decoded once, at class initialisation, by toCharArray followed by decodeString.
 */
package fr.pcsoft.wdjava.framework.dialogue;

import fr.pcsoft.wdjava.framework.log.Logger;

public class WDMsgBoxHF
{
	private static final int ANSWER_NONE = 0;
	private static final int ANSWER_SKIP = 4;
	private static final int ANSWER_YES = 3;
	private static final int ANSWER_NO = 5;
	private static final int ANSWER_CANCEL = 5;
	private static final int ANSWER_RETRY = 6;
	private static final int ANSWER_OK = 1;
	private static final int ANSWER_IGNORE = 4;
	private static final int ANSWER_ABORT = 2;
	
	private static final int ICON_ERROR = 6;
	private static final int ICON_QUESTION = 3;
	private static final int ICON_WARNING = 2;
	private static final int ICON_INFO = 1;

	private static final int BUTTONS_YES_NO = 7;
	private static final int BUTTONS_RETRY_CANCEL = 11;
	private static final int BUTTONS_ABORT_RETRY_IGNORE = 10;

	/**
	 * afficherMsgBox reads these entries by fixed index (0 to 8) as button labels, and entry 4 as
	 * its log text. Reordering the entries shifts what each branch shows.
	 */
	private static final String[] ENCODED_STRINGS = {decodeString(toCharArray("")),decodeString(toCharArray("")),decodeString(toCharArray("")),decodeString(toCharArray("")),decodeString(toCharArray("")),decodeString(toCharArray("")),decodeString(toCharArray("")),decodeString(toCharArray("")),decodeString(toCharArray(""))};


	public static final int afficherMsgBox(String title,String message,long _style)
   {
		int nResultat;
		// Only the low four bits pick the branch, so nStyle stays between 0 and 15 for any _style.
		// For example, 0x14 gives 4 (the confirm dialog), while 7 to 15 fall to default and return
		// -1.
		int nStyle =(int)(0xFL & _style);
	
		switch(nStyle)
		{
			case 0 :
				DialogueBase.getInstance().showInformation(title);
				nResultat = ANSWER_OK;
				break;
			
			case 1 :
				// A true result from showYesNo maps to ANSWER_OK (1); anything else maps to
				// ANSWER_ABORT (2).
				nResultat = DialogueBase.getInstance().showYesNo(title,0) ? ANSWER_OK : ANSWER_ABORT;
				break;
				
			case 2 :
				// The codes 3, 4 and 5 sit in the same positions as the three labels. The result
				// of showCustomDialog is returned unchanged.
				nResultat = DialogueBase.getInstance().showCustomDialog(title,null,new String[]{ENCODED_STRINGS[6],ENCODED_STRINGS[8],ENCODED_STRINGS[7]},new int[]{3,4,5},0,2,1,"");
				break;
				
			case 3 :
				nResultat = DialogueBase.getInstance().showCustomDialog(title,null,new String[]{ENCODED_STRINGS[2],ENCODED_STRINGS[1],ENCODED_STRINGS[0]},new int[]{6,7,2},0,2,1,"");
				break;
			
			case 4 :
				nResultat= DialogueBase.getInstance().showConfirm(title,0)==1 ? 6 : 7;
				break;
				
			case 5 :
				nResultat= DialogueBase.getInstance().showCustomDialog(title,null,new String[]{ENCODED_STRINGS[8],ENCODED_STRINGS[0]},new int[]{4,2},0,1,1,"");
				break;
			
			case 6 :
				nResultat = DialogueBase.getInstance().showCustomDialog(title,null,
						new String[]{ENCODED_STRINGS[0],ENCODED_STRINGS[5],ENCODED_STRINGS[3]},new int[]{2,10,11},2,0,1,"");
				break;
				
			default :
				Logger.log(ENCODED_STRINGS[4]);
				nResultat = -1;						
		}		
		
		return nResultat;
   }
	
	/**
	 * Decodes in place by XORing each char with ENCRYPTION_KEYS[i % 5], so index 7 uses the third
	 * key. The array passed in is overwritten, and the result is interned.
	 */
	private static String decodeString(char[] encodedData)
	{
		int nDataLen = encodedData.length;
		
		final int[] ENCRYPTION_KEYS = {0x39,0x51,0x2d,0x65,0x26};
		
		for(int i=0;nDataLen>i;i++)
		{
			encodedData[i]=(char)(encodedData[i]^ENCRYPTION_KEYS[i%5]);
		}
		
		return (new String(encodedData)).intern();
	}
	
	private static char[] toCharArray(String str)
	{
		char[] ra = str.toCharArray();
		
		// A one-char input gets an extra XOR with 0x26 before the key pass in decodeString. Inputs
		// of any other length come back as a plain copy.
		if(1==ra.length)
		{
			ra[0]^=(0x26);
		}
		return ra;
	}
}
