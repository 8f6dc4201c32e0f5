/*
 * Turns an integer type code into a new WDObjet in four ways. allocate (and createDefaultObjet,
 * which passes no allocator) builds plain framework classes and reports unknown codes through
 * WDErreurManager. createObjet, createObjetFromString and wrapObjet build other concrete classes:
 * one empty, one from a string, one around an existing object. They log and return null for codes
 * they do not handle. Class instances go through allocateInstance and an IWDAllocateur, while
 * codes 20 and 70 and newTableau load classes by name through reflection. Every name and message
 * comes from the table s, which is filled during class initialisation before any method can run.
 */
package fr.pcsoft.wdjava.framework.allocation;

import fr.pcsoft.wdjava.framework.ITableau;
import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDBuffer;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDChaineA;
import fr.pcsoft.wdjava.framework.WDChaineU;
import fr.pcsoft.wdjava.framework.WDDate;
import fr.pcsoft.wdjava.framework.WDDateHeure;
import fr.pcsoft.wdjava.framework.WDDuree;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDEntier8;
import fr.pcsoft.wdjava.framework.WDHeure;
import fr.pcsoft.wdjava.framework.WDMonetaire;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.WDReel;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.log.Logger;
import fr.pcsoft.wdjava.framework.poo.WDInstance;
import fr.pcsoft.wdjava.framework.poo.WDInstanceDynamique;
import fr.pcsoft.wdjava.framework.poo.WDMembreObjet;
import fr.pcsoft.wdjava.framework.poo.WDObjetClasse;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.framework.support.ConversionUtils;

import java.lang.reflect.Constructor;

/**
 * Factory chargée de créer les objets WD Java en fonction de leur type
 */
public class WDObjetFactory {
	/**
	 * Eight strings computed once by decodeString(prepareChars(...)). By index: 0 is passed to
	 * WDMSG.formatArgsNoArgs in allocateInstance, 1 and 5 are log texts for failed reflection, 2,
	 * 4 and 6 are class names given to Class.forName, 3 formats the unknown-code error, and 7 is
	 * logged for codes a builder does not handle.
	 */
	private static final String[] s=new String[] {
			decodeString(prepareChars(""))
			,decodeString(prepareChars(""))
			,decodeString(prepareChars(""))
			,decodeString(prepareChars(""))
			,decodeString(prepareChars(""))
			,decodeString(prepareChars(""))
			,decodeString(prepareChars(""))
			,decodeString(prepareChars(""))
	};
	/**
	 * Crée une variable du type indiqué, sans allocateur
	 * @param _iType Le type de la variable à créer
	 * @return La variable créé
	 */
	public static WDObjet createDefaultObjet(int _iType) {
		// With a null allocator, codes 36, 37 and 111 yield an untyped WDInstanceDynamique; every
		// other code behaves exactly as in allocate.
		return allocate(_iType,null);
	}

	/**
	 * Accepts the same codes as createObjetFromString. Any other code, including 13, 20, 27, 70
	 * and the instance codes 36, 37 and 111 that allocate accepts, is logged with s[7] and yields
	 * null, so callers must check the result.
	 */
	public final static WDObjet createObjet(int _iType) {
		WDObjet result=null;
		switch(_iType) {
			case 1:
				// Codes that share a case (16 and 81, 17 and 19, 4 and 8, 5, 9 and 14, 28 and 30)
				// get the same class here and in every other builder of this class.
				result=new WDBooleenVariable();
				break;
			case 16:
			case 81:
				result=new InternalChaineU();
				break;
			case 17:
			case 19:
				result=new InternalChaineA();
				break;
			case 4:
			case 8:
				result=new InternalEntier();
				break;
			case 12:
				result=new InternalReel();
				break;
			case 5:
			case 9:
			case 14:
				result=new WDEntier8Variable();
				break;
			case 10:
				result=new InternalMonetaire();
				break;
			case 28:
			case 30:
				result=new InternalBuffer();
				break;
			case 24:
				result=new InternalDate();
				break;
			case 25:
				result=new InternalHeure();
				break;
			case 26:
				result=new InternalDateHeure();
				break;
			default:
				Logger.log(s[7]);
				break;
		}
		return result;
	}
	/**
	 * Covers more codes than createObjet: 13, 20, 27 and 70, plus class instances 36, 37 and 111,
	 * which depend on _allocateur. Unknown codes are reported as an error instead of only being
	 * logged.
	 */
	public static WDObjet allocate(int _iType,IWDAllocateur _allocateur){
		WDObjet result=null;
		switch(_iType) {
			case 1:
				result=new WDBooleen();
				break;
			case 20:
				try {
					// Loads the class named by s[4] and calls its public (String) constructor with
					// an empty argument.
					result=(WDObjet)Class
							.forName(s[4])
							.getConstructor(String.class).newInstance(""); //$NON-NLS-1$
				} catch (Exception e) {
					// A missing class, no public (String) constructor, a constructor that throws,
					// or a result that is not a WDObjet is logged and replaced by a plain
					// WDChaine, so this case does not return null.
					Logger.logError(s[5],e);
					result=new WDChaine();
				}
				break;
			case 16:
			case 81:
				result=new WDChaineU();
				break;
			case 17:
			case 19:
				result=new WDChaineA();
				break;
			case 4:
			case 8:
				result=new WDEntier();
				break;
			case 12:
				result=new WDReel();
				break;
			case 28:
			case 30:
				result=new WDBuffer();
				break;
			case 5:
			case 9:
			case 14:
				result=new WDEntier8();
				break;
			case 10:
			case 13:
				result=new WDMonetaire();
				break;
			case 26:
				result=new WDDateHeure();
				break;
			case 24:
				result=new WDDate();
				break;
			case 36:
			case 37:
			case 111:
				result = allocateInstance(_allocateur);
				break;
			case 70:
				try {
					// Same reflective path as code 20, but with class name s[6]; it falls back to
					// WDChaine and logs the same text, s[5].
					result=(WDObjet)Class
							.forName(s[6])
							.getConstructor(String.class).newInstance(""); //$NON-NLS-1$
				} catch (Exception e) {
					Logger.logError(s[5],e);
					result=new WDChaine();
				}
				break;
			case 25:
				result = new WDHeure();
				break;
			case 27:
				result = new WDDuree();
				break;
			default:
				// The message combines s[3] with ConversionUtils.getTypeLabel(_iType); if
				// throwMessage returns, result stays null.
				WDErreurManager.throwMessage(WDMSG.formatOneArg(s[3],ConversionUtils.getTypeLabel(_iType)));
				break;
		}

		return result;
	}

	/**
	 * Decision order: a null allocator gives an untyped dynamic instance, and a dynamic allocator
	 * gives one bound to getClasseWD(). Otherwise creerInstance is used, with an untyped dynamic
	 * instance as fallback when it returns null.
	 */
	private static WDObjet allocateInstance(IWDAllocateur _allocateur) {
		WDObjet iResult = null;
		try {
			if (_allocateur == null) {
				iResult = new WDInstanceDynamique();
			} else if (_allocateur.isDynamique()) {
				// A dynamic allocator never has its creerInstance called.
				iResult = new WDInstanceDynamique(_allocateur.getClasseWD());
			} else {
				iResult = _allocateur.creerInstance();
				if (iResult == null) {
					// On transforme en instance dynamique
					iResult = new WDInstanceDynamique();
				} else {
					// getClasseWD() is read again here, and a null class makes isAssignableFrom
					// throw NullPointerException, which lands in the catch below. Results whose
					// declared class is WDMembreObjet or a subtype are returned as is; a
					// WDObjetClasse result of any other class is wrapped in a WDInstance.
					if (WDMembreObjet.class.isAssignableFrom(_allocateur.getClasseWD()) == false) {
						if (iResult instanceof WDObjetClasse) {
							iResult = new WDInstance((WDObjetClasse) iResult);
						}
					}
				}
			}
		} catch (Exception e) {
			// Any exception from the allocator calls or constructors above is reported with s[0];
			// if throwMessage returns, the method returns null.
			WDErreurManager.throwMessage(WDMSG.formatArgsNoArgs(s[0]));
			iResult = null;
		}

		return iResult;
	}
	
	public final static WDChaine newChaine(String _sVal) {
		// The string class is chosen on every call from WDProjet.getInstance().isModeAnsi(), so a
		// mode change affects later calls.
		return WDProjet.getInstance().isModeAnsi()?new InternalChaineAFromString(_sVal):new InternalChaineUFromText(_sVal);
	}
	public final static WDBuffer newBuffer(byte[] _baVal) {
		return new InternalBufferFromBytes(_baVal);
	}
	public final static WDEntier newEntier(int _val) {
		// Unlike allocate for code 4, this returns WDEntierVariable, whose isVariableInterne is
		// true.
		return new WDEntierVariable(_val);
	}
	public final static ITableau newTableau(int[] _adim,int _typeTableau,IWDAllocateur _allocator) {
		ITableau pResult=null;
		try {
			// The array class is loaded by name from s[2]. setAccessible lets a non-public
			// five-argument constructor be called.
			Class<?> pClasseTableau=Class.forName(s[2]);
			Constructor<?> c=pClasseTableau.getDeclaredConstructor(new Class[]{int.class,int[].class,int.class,int.class,IWDAllocateur.class});
			c.setAccessible(true);
			// The first argument is the number of dimensions and the third is fixed at 0. For
			// _adim {3, 4} the call is (2, {3, 4}, 0, _typeTableau, _allocator).
			pResult=(ITableau)c.newInstance(new Object[]{_adim.length,_adim,0,_typeTableau,_allocator});
		} catch (Exception e) {
			// Any failure, including a NullPointerException from a null _adim, is logged with
			// s[1], and the method then returns null.
			Logger.logError(s[1],e);
		}
		return pResult;
	}
	public final static WDEntier8 newEntier8(long _newValue) {
		return new InternalEntier8FromLong(_newValue);
	}

	/**
	 * _sVal is handed to each constructor, and codes 1, 5, 9 and 14 use the package's Named
	 * classes. Unknown codes, including 13, 20, 27, 70 and the instance codes, are logged with
	 * s[7] and give null.
	 */
	public final static WDObjet createObjetFromString(int _iType, String _sVal) {
		WDObjet result=null;
		switch(_iType){
			case 1:
				result= new WDBooleenNamed(_sVal);
				break;
			case 16:
			case 81:
				result= new InternalChaineUFromString(_sVal);
				break;
			case 17:
			case 19:
				result= new InternalChaineAFromText(_sVal);
				break;
			case 4:
			case 8:
				result = new InternalEntierFromString(_sVal);
				break;
			case 12:
				result = new InternalReelFromString(_sVal);
				break;
			case 28:
			case 30:
				result= new InternalBufferFromString(_sVal);
				break;
			case 5:
			case 9:
			case 14:
				result= new WDEntier8Named(_sVal);
				break;
			case 10:
				result = new InternalMonetaireFromString(_sVal);
				break;
			case 26:
				result = new InternalDateHeureFromString(_sVal);
				break;
			case 24:
				result= new InternalDateFromString(_sVal);
				break;
			case 25:
				result= new InternalHeureFromString(_sVal);
				break;
			default:
				Logger.log(s[7]);
				break;
		} 
		return result;
	}
	/**
	 * Same codes as createObjetFromString plus 27; _pObj is passed unchanged to each constructor,
	 * and unknown codes are logged with s[7] and give null.
	 */
	public static final WDObjet wrapObjet(int _iType, WDObjet _pObj) {
		WDObjet pResult=null;
		switch(_iType){
			case 1:
				pResult= new WDBooleenWrapper(_pObj);
				break;
			case 16:
			case 81:
				pResult= new InternalChaineUFromObjet(_pObj);
				break;
			case 17:
			case 19:
				pResult= new InternalChaineAFromObjet(_pObj);
				break;
			case 4:
			case 8:
				pResult = new InternalEntierFromObjet(_pObj);
				break;
			case 12:
				pResult = new InternalReelFromObjet(_pObj);
				break;
			case 28:
			case 30:
				pResult= new InternalBufferFromObjet(_pObj);
				break;
			case 5:
			case 9:
			case 14:
				pResult= new WDEntier8Wrapper(_pObj);
				break;
			case 10:
				pResult = new InternalMonetaireFromObjet(_pObj);
				break;
			case 26:
				pResult = new InternalDateHeureFromObjet(_pObj);
				break;
			case 24:
				pResult= new InternalDateFromObjet(_pObj);
				break;
			case 25:
				pResult= new InternalHeureFromObjet(_pObj);
				break;
			case 27:
				pResult= new InternalDureeFromObjet(_pObj);
				break;
			default:
				Logger.log(s[7]);
				break;
		} 
		return pResult;
	}
	/**
	 * Rewrites _data in place, XORing each char with a key picked by index mod 5 (remainder 0 uses
	 * 55, 1 uses 77, 2 uses 63, 3 uses 93, 4 uses 37), so index 7 is XORed with 63. The result is
	 * interned, so equal strings share one instance.
	 */
	private static String decodeString(final char[] _data){
		for(int i=0,imax=_data.length;i<imax;i++){
			switch(i%5){
				case 0:
					_data[i] = (char) (_data[i]^55);
					break;
				case 1:
					_data[i] = (char) (_data[i]^77);
					break;
				case 2:
					_data[i] = (char) (_data[i]^63);
					break;
				case 3:
					_data[i] = (char) (_data[i]^93);
					break;
				default:
					_data[i] = (char) (_data[i]^37);
					break;
			}
		}
		return new String(_data).intern();
	}
	/**
	 * Only a one-char input is pre-XORed with 37. decodeString then XORs index 0 with 55, so that
	 * char ends up XORed with 37 ^ 55 = 18 overall; longer inputs reach decodeString unchanged.
	 */
	private static char[] prepareChars(final String s){
		final char[] array = s.toCharArray();
		if(array.length == 1){
			array[0]=(char) (array[0]^37);
		}
		return array;
	}
}
