package fr.pcsoft.wdjava.framework.net;

import android.text.Html;
import android.webkit.URLUtil;

import fr.pcsoft.wdjava.framework.exception.ExceptionOperation;
import fr.pcsoft.wdjava.framework.log.Logger;
import fr.pcsoft.wdjava.framework.support.IntentLauncher;
import fr.pcsoft.wdjava.framework.support.StringUtils;

/**
 * Regroupe les différentes fonctions liées au HTML.
 */
public class HtmlUtils{
	private static final String[] s=new String[] {
			decodeString(prepareChars(""))
			,decodeString(prepareChars(""))
	};
	/**
	 * Fonction permettant de convertir une chaine contenant de l'HTML en une chaine texte (sans HTML)
	 * @param p_sHTML La chaine HTML à convertir.
	 * @return la chaine texte sans HTML.
	 */
	public final static String stripHtml(String p_sHTML) {
		String iResult = Html.fromHtml(p_sHTML).toString();
		// On retire les \uFFFC (objets d'imagerie d'android Html)
		iResult = StringUtils.replace(iResult, String.valueOf('\uFFFC'),"");
		return iResult;
	}
	/**
	 * Fonction permettant d'ouvrir une URL Web
	 * @param p_sURL l'URL du site Web.
	 */
	public final static void openUrl(String p_sURL) {
		// L'URL n'est pas valide. On la préfixe
		if(URLUtil.isValidUrl(p_sURL) == false) {
			p_sURL = s[1]+p_sURL; 

		}
		try {
			IntentLauncher.openUri(p_sURL);
		} catch (ExceptionOperation e) {
			Logger.logError(s[0],e);
		}
	}
	private static String decodeString(final char[] _data){
		for(int i=0,imax=_data.length;i<imax;i++){
			switch(i%5){
				case 0:
					_data[i] = (char) (_data[i]^114);
					break;
				case 1:
					_data[i] = (char) (_data[i]^120);
					break;
				case 2:
					_data[i] = (char) (_data[i]^62);
					break;
				case 3:
					_data[i] = (char) (_data[i]^46);
					break;
				default:
					_data[i] = (char) (_data[i]^113);
					break;
			}
		}
		return new String(_data).intern();
	}
	private static char[] prepareChars(final String s){
		final char[] array = s.toCharArray();
		if(array.length == 1){
			array[0]=(char) (array[0]^113);
		}
		return array;
	}
}
