/*
 * An EditText tied to a ChampSaisie whose state decides whether it acts as a text editor, whether
 * it offers a context menu and how its text is rewritten on focus changes. On gaining focus, the
 * shown text is replaced by the mask's editing form; on losing focus, it is replaced by the
 * formatted display form. majTexteInterne is set around each of these setText calls so the
 * overridden setText can tell them apart from outside calls. dansSetText is raised during every
 * setText and then restored, so nested calls keep the outer value.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.widget.EditText;

import fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask;
import fr.pcsoft.wdjava.framework.ihm.datetime.InputMask;
import fr.pcsoft.wdjava.framework.ihm.datetime.NumericInputFilter;
import fr.pcsoft.wdjava.framework.ihm.view.ViewUtils;

class ChampEditText extends EditText {

	final ChampSaisie champ;

	ChampEditText(ChampSaisie _champ,Context _context) {
		super(_context);
		champ=_champ;
	}

    @Override public boolean onCheckIsTextEditor() {
    	// Returning false while input is inactive keeps the input method from treating the view as
    	// an editor.
    	if (champ.isSaisieActive()) {
    		return super.onCheckIsTextEditor();
    	}
    	return false;
    }

  	@Override
  	protected void onCreateContextMenu(ContextMenu menu) {
  		if (champ.menuContextuelActif) {
  			super.onCreateContextMenu(menu);
  		}
  	}

 	@Override
	protected void onDraw(Canvas canvas) {
		if (getBackground()==null && champ.cadre!=null) {
			champ.cadre.draw(canvas,this,null);
		}
		super.onDraw(canvas);
	}

	@Override
	protected void onFocusChanged(boolean _focus,int direction,Rect previouslyFocusedRect) {
		if (champ.isSaisieActive()) {
			if (_focus) {
				// typeSaisie 0 restores the InputMask's last raw input, 2 and 3 the DateTimeMask
				// text, and 1, 4 and 7 the number normalised by a NumericInputFilter; any other
				// type keeps its text. Each cast requires masque to be of the matching class.
				switch(champ.typeSaisie) {
					case 0:
						String lastEntry=((InputMask)champ.masque).getLastInput();
						// A null last input leaves the current text unchanged.
						if (lastEntry!=null) {
							champ.majTexteInterne=true;
							champ.editText.setText(lastEntry);
							champ.majTexteInterne=false;
						}
						break;
					case 2:
					case 3:
						String dateTime=((DateTimeMask)champ.masque).getTexte();
						champ.majTexteInterne=true;
						champ.editText.setText(dateTime);
						champ.majTexteInterne=false;
						break;
					case 1:
					case 4:
					case 7:
						String prevText=((NumericInputFilter)champ.masque).normalizeNumber(champ.getTexteAffiche());
						champ.majTexteInterne=true;
						champ.editText.setText(prevText);
						champ.majTexteInterne=false;
						break;
				}

				// Auto selection des données si on est sur un champ editable de liaison de fichier
				if ( champ.selectionAuto && champ._getEtat()==0 ) {
					if (champ.getChampParent(ChampLiaisonFichier.class)!=null) {
						champ.editText.selectAll();
					}
				}
			} else {
				switch(champ.typeSaisie) {
					case 1:
					case 4:
					case 7:
						// The display mask is used when one is set, otherwise the input mask; e.g.
						// a type 1 field with no masqueAffichage is formatted by masque itself.
						String formattedNumber=((NumericInputFilter)(champ.masqueAffichage!=null?champ.masqueAffichage:champ.masque)).applyPattern(champ.getTexteAffiche());
						champ.majTexteInterne=true;
						champ.editText.setText(formattedNumber);
						champ.majTexteInterne=false;
						break;
					case 2:
					case 3:
						String dateTime=((DateTimeMask)champ.masque).formater((DateTimeMask)(champ.masqueAffichage!=null?champ.masqueAffichage:null));
						champ.majTexteInterne=true;
						champ.editText.setText(dateTime);
						champ.majTexteInterne=false;
						break;
				}
			}
		} else {
    		// When input is inactive no text is rewritten; only the soft keyboard state is
    		// refreshed before the normal focus handling.
    		ViewUtils.updateSoftKeyboard();
		}

		super.onFocusChanged(_focus , direction , previouslyFocusedRect);
	}


	/**
	 * Simule l'appui sur la touche de ce code de caractère (13 : Entrée, fin de saisie).
	 */
	void keyPressed(int code) {
		// Any code other than 13 is sent as KEYCODE_UNKNOWN; a down then an up event are
		// dispatched so listeners see a whole key press.
		int touche=code==13?KeyEvent.KEYCODE_ENTER:KeyEvent.KEYCODE_UNKNOWN;
		dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,touche));
		dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP,touche));
	}

	@Override
	public boolean onKeyPreIme(int keyCode , KeyEvent event) {
		 // With perteFocusSurRetour set, Back clears the focus before the input method sees the
		 // key, so the focus-lost branch reformats the text; the event is still passed on to the
		 // superclass.
		 if (champ.perteFocusSurRetour && (keyCode==KeyEvent.KEYCODE_BACK)) {
		 	clearFocus();
		 }
		 return super.onKeyPreIme(keyCode , event);
	}

	@Override
	public void setText(CharSequence _text , BufferType type) {
		   // Le constructeur d'EditText appelle setText avant que champ ne soit affecté
		   if (champ==null) {
			   super.setText(_text,type);
			   return;
		   }
		   // Saving the old flag and restoring it in finally keeps a nested setText from clearing
		   // a flag an outer call set, even if super.setText throws.
		   boolean ancienDansSetText=champ.dansSetText;
		   try {
			   champ.dansSetText=true;
			   // For numeric types 1, 4 and 7, an empty string from outside code becomes a single
			   // space; internal rewrites, with majTexteInterne true, keep empty text as it is.
			   CharSequence texte=_text.equals("") &&
			   					  !champ.majTexteInterne &&
			   					  (champ.typeSaisie==1 ||
			   					   champ.typeSaisie==4 ||
			   					   champ.typeSaisie==7)?" ":_text;

			   super.setText(texte,type);
		   } finally {
			   champ.dansSetText=ancienDansSetText;
		   }
	}
}
