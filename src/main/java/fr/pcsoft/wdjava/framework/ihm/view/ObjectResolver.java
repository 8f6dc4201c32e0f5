/*
 * Resolves runtime values into windows, menu options and typed interface components, accepting
 * either the object itself or a name to look up. Each resolver tries a direct type check first and
 * falls back to a lookup only when that fails, throwing an exception formatted from tbMsgErr when
 * nothing matches.
 */
package fr.pcsoft.wdjava.framework.ihm.view;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.ExceptionSimple;
import fr.pcsoft.wdjava.framework.exception.ObjectException;
import fr.pcsoft.wdjava.framework.ihm.DialogOptions;
import fr.pcsoft.wdjava.framework.ihm.UiComponent;
import fr.pcsoft.wdjava.framework.ihm.menu.MenuBuilder;
import fr.pcsoft.wdjava.framework.indirection.WDIndirection;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

public class ObjectResolver {

  /**
   * Message templates built once at class load through toCodeChars then decode: index 0 for an
   * unresolved element name, 1 for an unknown window, 2 and 3 for a menu option missing by number
   * or by name.
   */
  private static final String[]	tbMsgErr	= {
                                              decode(toCodeChars("")),
                                              decode(toCodeChars("")),
                                              decode(toCodeChars("")),
                                              decode(toCodeChars(""))
                                       };

  private static final WDObjet trouverObjet(String s) 
  {
    // An empty name returns the object currently in the call context; any other name goes through
    // the indirection search, with 4 passed as its second argument.
    return s.equals("")?WDAppelContexte.getContexte().getObjetEnCours():WDIndirection.chercherObjet(s,4);
  }
  
  public static DialogOptions getWindow(WDObjet objet,boolean debloquer,boolean avecErreurSiOuverte) throws ExceptionSimple
  {
    // A null object skips the type check and gets an empty name, so it resolves to the current
    // window.
    DialogOptions fenetre = objet!=null?objet.checkType(DialogOptions.class):null;
    if (fenetre == null)
    {
      String sNomFenetre = objet!=null?objet.getString():"";
      if (sNomFenetre.equals(""))
      {
        // La fenêtre en cours
        fenetre = WDAppelContexte.getContexte().getFenetreEnCours();
        
      }
      else
      {
        fenetre = WDProjet.getInstance().getFenetre(objet.getString(),debloquer);
      }
      if (fenetre == null)
      {
        throw new ExceptionSimple(WDMSG.formatOneArg(tbMsgErr[1],sNomFenetre));
      }
    }
    // The open check applies to every resolved window, whether it came from the type check or from
    // a lookup.
    if (avecErreurSiOuverte)
    {
      fenetre.verifierOuverte();
    }
    return fenetre;
  }

  public final static MenuBuilder getMenuOption(WDObjet _menuOption,DialogOptions _window) throws ExceptionSimple
  {
    MenuBuilder menuOption=_menuOption!=null?_menuOption.checkType(MenuBuilder.class):null;
    if( menuOption==null ) {
      // A numeric value selects the option by number and any other value by its string, both
      // searched in the given window.
      if( _menuOption.isNumerique() ) {
        int numero=_menuOption.getInt();
        menuOption=_window.chercherOptionMenu(numero);
        if( menuOption==null ) {
          throw new ExceptionSimple(WDMSG.formatPairTwo(tbMsgErr[2],String.valueOf(numero),_window.getNomFenetre()));
        }
      }
      else {
        menuOption=_window.chercherOptionMenu(_menuOption.getString());
        if( menuOption==null ) {
          throw new ExceptionSimple(WDMSG.formatPairTwo(tbMsgErr[3],_menuOption.getString(),_window.getNomFenetre()));
        }
      }
    }
    return menuOption;
  }

  /**
   * Fournit l'objet de classe particulière associé à la valeur référencée par l'objet de références
   * @param objetOrig {@link WDObjet} La valeur de l'objet de référence. Soit l'objet en lui-même, soit la chaîne de caractères décrivant le chemin d'accès à l'objet
   * @param classeResolue Le type de classe résolue requise.
   * @return L'objet du type demandé.
   * @throws ExceptionSimple
   * @throws ObjectException 
   */
  public final static<T extends UiComponent> T getElement(WDObjet objetOrig,Class<T> classeResolue) throws ExceptionSimple, ObjectException {
	  	WDObjet objet=objetOrig;
	  	// Only null or string values are looked up by name; any other value goes straight to the
	  	// type check.
	  	if( objet==null || objet.isChaine() ) {
	  		String sNomControle=(objet!=null)?objet.getString():"";
	  		objet=trouverObjet(sNomControle);
	  		if( objet==null ) {
	  			throw new ExceptionSimple(WDMSG.formatOneArg(tbMsgErr[0],sNomControle));
	  		}
	  	}
		// Vérifie que l'élément obtenu est du type demandé
		T objetClasse=objet.checkType(classeResolue);
		if( objetClasse==null ) {
			throw new ObjectException(objet);
		}
		return objetClasse;
	 }

  /**
   * XORs each character in place with a key chosen by its position modulo 5, so position 6 uses
   * the remainder-1 key; the result is interned.
   */
  private static String decode(char[] _sRetour)
  {
    int nbCaracteres=_sRetour.length;
    char cle=0;
    for (int iCaratere=0;nbCaracteres>iCaratere;iCaratere++)
    {
      char c=_sRetour[iCaratere];
      switch(iCaratere%5)
      {
        case 0: cle=0x16;
          break;
        case 1: cle=0x5E;
           break;
        case 2: cle = 0x44;
            break;
        case 3: cle = 0x52;
            break;
        default: cle = 0x1E;
            break;
      }
      _sRetour[iCaratere]=(char)(c^cle);
    }
    return new String(_sRetour).intern();
  }

  private static char []toCodeChars(String _sChaine)
  {
    char _sRetour []=_sChaine.toCharArray();
    // Only single-character strings change here, XORed with 0x1E before decode applies its
    // positional key.
    if( _sRetour.length==1 )
    {
      _sRetour[0]^=0x1E;
    }
    return _sRetour;
  }

}
