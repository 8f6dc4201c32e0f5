/*
 * Wraps the action bar of the activity behind a WDFenetre and reports through isActionBarDefaut
 * that it is the default action-bar variant.
 */
package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.framework.log.Logger;

public class ActionBarDefault extends ActionBarBase
{
	/**
	 * Both entries are built once at class load by prepareChars then decode; index 1 becomes the
	 * bar's name and index 0 the log text.
	 */
	private static final String[] messages={decode(prepareChars("")),decode(prepareChars(""))};
	public ActionBarDefault(WDFenetre activite)
	{
		super();
		nom=  messages[1];
		actionBar = activite.getActivite().getActionBar();
		// The result of the null check on the action bar is passed to the logger together with
		// messages[0].
		Logger.logMessage(actionBar!=null, messages[0]);
	}
  /**
   * XORs each char in place with one of five keys chosen by its position modulo 5, then returns
   * the interned string; the input array is overwritten.
   */
  private static String decode(char t[]){
    int i=0;    
    int len=t.length; 
    char c;    
    while(i<len){
      c=t[i];
      int key=0;
      switch(i % 5){
        case 0:
          key=0x3b;
        break;
        case 1:
          key=0x65;
        break;
        case 2:
          key=0x2e;
        break;
        case 3:
          key=0x33;
        break;
        default:
          key=0x51; 
      }
      t[i]=(char)(key^c);
      i++;
    }
    return new String(t).intern();    
  }

  private static char[] prepareChars(String s){
    char c[]=s.toCharArray();
    if(c.length==1){
      c[0]=(char)(c[0]^0x51);
    }
    return c;
  }

	@Override
	public boolean isActionBarDefaut()
	{
		return true;
	}
}
