/*
 * Android InputFilter on a ChampSaisie's edit text that passes each edit through the field's mask,
 * chosen by typeSaisie, and returns the replacement text for the inserted range. For types 0, 1, 4
 * and 7 the filtered text is returned directly. For types 2 and 3 outside an assignment, the edit
 * is swallowed and the mask's full text is posted back through postUpdate. postUpdate runs later
 * on the view's handler and reads and clears the owner's ignorerFiltre flag, which filter also
 * reads and writes, so the order of these flag changes matters.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

import fr.pcsoft.wdjava.framework.log.Logger;
import fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask;
import fr.pcsoft.wdjava.framework.ihm.datetime.InputMask;
import fr.pcsoft.wdjava.framework.ihm.datetime.NumericInputFilter;
import fr.pcsoft.wdjava.framework.ihm.view.ViewUtils;

class TextFilter implements InputFilter {
	
  private static final String[] messages = {
  /* 0 */ decode(prepareChars("")),
  /* 1 */ decode(prepareChars(""))
  };
  final ChampSaisie owner;
  
  TextFilter(ChampSaisie champ) {
    super();
    owner = champ;
  }

  /**
   * Runs after the current filter call returns. Given text, it uses setTexte when ignorerFiltre is
   * set and setIntrnTxtAvtMod otherwise, then marks texteModifie; with null it calls
   * ajouterTextChanged(false) instead. finSaisie then triggers keyPressed(13); otherwise, unless
   * ignorerFiltre is set, the input method's selection is refreshed.
   */
  private void postUpdate(final String newtext,final boolean finSaisie) {
  	ViewUtils.getSafeHandler(owner.editText).post(new Runnable()
  	{
			@Override
			public void run()
			{
      if(newtext!=null){
        if(owner.ignorerFiltre){
          owner.setTexte(newtext);
        } else
          owner.setIntrnTxtAvtMod(newtext);
        owner.texteModifie=true;
      } else
        owner.ajouterTextChanged(false);
      if (finSaisie)
        owner.editText.keyPressed(13);
      else if (!owner.ignorerFiltre)
        ViewUtils.getInputMethodManager(owner.editText).updateSelection(owner.editText, owner.editText.getSelectionStart(), owner.editText.getSelectionEnd(), -1, -1);
      // Cleared only after both branches above have read the flag.
      owner.ignorerFiltre=false;
			}
		});
  }

  /**
   * Same in-place scheme as the other decoders: each char is XORed with one of five keys chosen by
   * position modulo 5, and the result is interned.
   */
  private static String decode(char[] t) {
    int len = t.length;
    for (int i = 0; i < len; i++) {
      char c = t[i];
      int key = 0;
      switch (i % 5) {
        case 0 :
          key = 0x7f;
        break;
        case 1 :
          key = 0x36;
        break;
        case 2 :
          key = 0x6;
        break;
        case 3 :
          key = 0x2;
        break;
        default :
          key = 0x65;
      }
      t[i] = (char) (key ^ c);
    }
    return new String(t).intern();
  }

  private static char[] prepareChars(String s) {
    char[] c = s.toCharArray();
    if (c.length == 1)
      c[0] = (char) (c[0] ^ 0x65);
    return c;
  }

  public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
    // An empty insertion over an empty range changes nothing; returning null keeps the edit as is.
    if(start==end && dstart==dend)
      return null;
    CharSequence output = null;
    int masklength = owner.tailleMax;
    // When etat is 1 and no assignment is in progress, every edit is replaced by an empty string.
    if(owner.etat == 1 && !owner.affectationEnCours)
      output = "";
    else if(owner.affectationEnCours && owner.ignorerFiltre){
      // appel provoqué par un setText interne : ignoré
      owner.ignorerFiltre=false;
    } else {
      String strinserted = source.subSequence(start, end).toString();
    switch(owner.typeSaisie){
	    // For an unhandled typeSaisie, messages[0] is logged and null is returned, leaving the
	    // edit unfiltered.
	    default:
	    	Logger.log(messages[0]);
	    	return null;
	    case 0:
		    InputMask mask = (InputMask) owner.masque;
	    	// Taken before filtering so that a rejected edit selects all the text only when the
	    	// display did not already match the main pattern.
	    	boolean updated=mask.matchesMainPattern(owner.getTexteAffiche());
		    output = mask.applyFilterWithFlags(owner, strinserted, dstart, dend-dstart, owner.affectationEnCours, owner.texteModifie);
	      // When the mask returns the text equal to messages[1], the edit is rejected by returning
	      // an empty string.
	      if(output.equals(messages[1])){
	        if(!updated) owner.selectionnerTout();
	        return "";
	      }
	      // limiter la taille du masque
				if(mask.getMaxLength()>0) masklength=mask.getMaxLength();
	      if(masklength>0){
		      // Room left is the limit minus the text that survives the replaced range. Example:
		      // limit 10, dest length 8, replacing 2 chars leaves 6, so 4 can be added and a
		      // 6-char output is cut to 4.
		      int canbeadded = masklength-(dest.length()-(dend-dstart));
		      if(canbeadded<=0)
	  	      return "";
		      output = canbeadded < output.length() ? output.subSequence(0, canbeadded) : output;
					// End of input is requested only when validationAuto is set, room remains,
					// something was typed, and the typed length fills or exceeds the room.
					if(!owner.affectationEnCours) postUpdate(null,owner.validationAuto && canbeadded>0 && (end-start)>0 && (canbeadded<= (end-start)));
	      }
				else if(!owner.affectationEnCours) postUpdate(null,false);
    	break;
	    case 1:
	    case 4:
      case 7:
	    	boolean enAffectation=owner.affectationEnCours;
	    	// An assignment while the field has focus is handled as a user edit replacing the
	    	// whole current text, from 0 to its length.
	    	if(enAffectation && owner.editText.hasFocus()){
	    		enAffectation=false;
	    		dend=owner.editText.getText().length();
	    		dstart=0;
	    	}
	      if(enAffectation){
		      // A plain assignment converts the value through the display mask when there is one,
		      // else through the main mask.
		      output = ((NumericInputFilter)((owner.masqueAffichage!=null)?owner.masqueAffichage:owner.masque)).toDisplay(strinserted);
	      } else {
		    	output = owner.masque.applyFilterWithFlags(owner, strinserted, dstart,dend-dstart,owner.affectationEnCours, owner.texteModifie);
					// If the mask's result is invalid, the edit is rejected, and during an
					// assignment the internal value is also cleared.
					if(owner.masque.isValid())
				    postUpdate(null,false);
					else {
					  if(owner.affectationEnCours)
							owner.modifValeurInterne("");
					  return "";
					}
	      }
	    break;
	    case 2:
	    case 3:
	      if(owner.affectationEnCours){
		      output = ((DateTimeMask)owner.masque).appliquerValeur(strinserted, true,((owner.masqueAffichage!=null)?(DateTimeMask)owner.masqueAffichage:null));
		      if(owner.editText.hasFocus())
		      {
			      String orig=((DateTimeMask)owner.masque).getTexte();
			        // Set around setText so that the filter call it causes, with the assignment
			        // still in progress, takes the branch that ignores it.
			        owner.ignorerFiltre=true;
			      		owner.editText.setText(orig);
			        owner.ignorerFiltre=false;
		      }
	      } else {
	      	// Outside an assignment, the mask's full text is posted and the raw insertion
	      	// discarded. End of input is requested when auto-finish is on, the cursor sits at the
	      	// mask's maximum length, and the cursor is at or past the text's length.
	      	CharSequence txt = owner.masque.applyFilter(owner, strinserted, dstart, dend-dstart);
	      	postUpdate(txt.toString(),owner.isFinSaisieAutomatique() && owner.masque.getCursorPosition() == owner.masque.getMaxLength() && owner.masque.getCursorPosition()>=txt.length());
	      	return "";
	      }
	    break;
    }
      // Spans of the source range, from start to min(end, output length), are copied onto the
      // returned text.
      if(source instanceof Spanned && output!=null){
        SpannableString sp = new SpannableString(output);
        int index = Math.min(end, output.length());
        TextUtils.copySpansFrom((Spanned) source, start, index, null, sp, 0);
        output=sp;
      }
    }
    return output;
	} 
}
