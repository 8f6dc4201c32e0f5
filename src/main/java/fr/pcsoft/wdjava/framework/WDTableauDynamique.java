/*
 * Adds allocation tracking to WDTableauSimple so that reads on a freed or never-allocated array
 * report an error instead of returning data. The inherited alloue flag tells whether storage
 * exists, and the local released flag tells whether it has been freed. liberer frees the storage
 * and sets released, and allouerTableau clears it again. get checks released first, then alloue,
 * and also marks the array released when the parent returns null for an allocated array.
 */
package fr.pcsoft.wdjava.framework;

import fr.pcsoft.wdjava.framework.allocation.IWDAllocateur;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

public class WDTableauDynamique extends WDTableauSimple
{
	private static final String[] encodedStrings = {
		decoderChaine(convertirEnTableau("")),
		decoderChaine(convertirEnTableau(""))
	};

	// Decodes the characters in place with a repeating 5-value XOR key
	private static String decoderChaine(char[] chars)
	{
		int length = chars.length;

		for (int index = 0; length > index; index++)
		{
			char c = chars[index];
			int key;

			switch (index % 5)
			{
				case 0: key = 103;
					break;
				case 1: key = 120;
					break;
				case 2: key = 74;
					break;
				case 3: key = 40;
					break;
				default: key = 127;
			}

			chars[index] = (char)(key ^ c);
		}

		return new String(chars).intern();
	}

	// Single-character strings get an extra XOR on their only character
	private static char[] convertirEnTableau(String texte)
	{
		char[] chars = texte.toCharArray();

		if (chars.length == 1)
			chars[0] = (char)(chars[0] ^ 127);

		return chars;
	}

  /**
   * Set by liberer or by a null read in get, and cleared only by allouerTableau.
   */
  private boolean	released = false;

  public WDTableauDynamique(int nbDimensions, int[] dimensions, int niveau, int typeValeur)
  {
    super(nbDimensions, dimensions, niveau, typeValeur);
  }
  
  @Override protected void allouerTableau(int nbDimension, int[] nbElementParDimension, int nbElementAvantTableau, int iTypeElem, IWDAllocateur refAllocateur)
	{
  	super.allouerTableau(nbDimension, nbElementParDimension, nbElementAvantTableau, iTypeElem, refAllocateur);
  	released = false;
	}

  public void copierTableau(WDTableau refSrce) throws WDException
	{
    // Allocation must come first so that _copierValeur writes into storage shaped like the source.
    allouerTableau(refSrce.getNbDimension(),refSrce.getNbElementParDimension(),0,typeElement);
    _copierValeur(refSrce);
	}

  @Override public boolean estDynamique()
	{
		// True only while storage is allocated.
		return alloue;
	}
  @Override public WDObjet get(int nIndice)
  {
  	WDObjet wde=null;

		// Checked before alloue, so a released array never reaches super.get.
		if(released)
			WDErreurManager.throwMessage(WDMSG.formatArgsNoArgs(encodedStrings[0]));
		else
  	if(alloue)
  	{
    	wde = super.get(nIndice);
    	if(wde==null)
    	{
        // le tableau est libéré
        released = true;
        WDErreurManager.throwMessage(WDMSG.formatArgsNoArgs(encodedStrings[0]));
    	}
  	} else
    	WDErreurManager.throwMessage(WDMSG.formatArgsNoArgs(encodedStrings[1]));
		return wde;
  }
  @Override public WDObjet getValeur()
  {
	  // Unlike get, this only checks alloue and not released.
	  if(alloue)
  	{
    	return super.getValeur();
  	}
		WDErreurManager.throwMessage(WDMSG.formatArgsNoArgs(encodedStrings[1]));
		return null;
  }
  @Override public void liberer()
	{
	  if(alloue)
  		liberationTableau();
	  
	  // Both flags are set even when nothing was allocated, so a later get reports the released
	  // message rather than the unallocated one.
	  alloue = false;
	  released = true;
	}
}
