package fr.pcsoft.wdjava.framework.support;

import android.text.ClipboardManager;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.projet.WDAppManager;

/**
 * Classe utilisée pour l'accés au presse papier
 */
public class ClipboardHelper
{
    private static final String CLIPBOARD_SERVICE = decodeString(stringToChars(""));
    
    /**
     * Lecture du texte dans le presse papier
     * 
     * @return une chaine de caractère non null avec le texte du presse papier si
     *         il y en a un ou sinon une chaine vide
     */
    public static final synchronized String getClipboardText()
    {
        ClipboardManager clipboard = getClipboardManager();
        
        String val = "";
        if(clipboard.hasText())
        {
            val = clipboard.getText().toString();
        }
        return val;
    }
    
    /**
     * Mise à jour du texte dans le presse papier
     * 
     * @param objet
     *            {@link WDObjet} La nouvelle valeur à mettre dans le presse-papier
     */
    public static final synchronized boolean setClipboardText(WDObjet objet)
    {
        ClipboardManager clipboard = getClipboardManager();
        
        clipboard.setText(objet.getValeur().getString());
        
        return true;
    }
    
    /**
     * Retourne une instance du gestionnaire de presse papier du système
     * 
     * @return une instance du {@link android.text.ClipboardManager} de l'api
     *         ANDROID
     */
    private static final ClipboardManager getClipboardManager()
    {
        return (ClipboardManager) WDAppManager.getCtxAndroid().getSystemService(CLIPBOARD_SERVICE);
    }
    
    public static synchronized int hasClipboardText()
    {
        return (getClipboardManager().hasText()) ? 1 : -1;
    }
    
    private static String decodeString(char[] source)
    {
        for(int i1 = 0, l = source.length; l > i1; i1++)
        {
            char character = source[i1];
            switch(i1 % 5)
            {
                case 0:
                    source[i1] = (char) (character ^ 108);
                    break;
                case 1:
                    source[i1] = (char) (character ^ 98);
                    break;
                case 2:
                    source[i1] = (char) (character ^ 40);
                    break;
                case 3:
                    source[i1] = (char) (character ^ 56);
                    break;
                default:
                    source[i1] = (char) (character ^ 92);
            }
        }
        return new String(source).intern();
    }
    
    private static char[] stringToChars(String source)
    {
        char[] chars = source.toCharArray();
        if(chars.length == 1)
        {
            chars[0] = (char) (chars[0] ^ 92);
        }
        return chars;
    }
}
