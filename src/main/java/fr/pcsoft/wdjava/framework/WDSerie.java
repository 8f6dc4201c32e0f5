/*
 * Wraps a fixed array of WDObjet values as a read-only series that the framework can query but not
 * change. Reads go by index, and the element class and type code come from the first element.
 * Adding, inserting, deleting and sorting do nothing, while assigning a value or looking up by
 * name reports an error message. getNbElementSerie walks nested series recursively and records the
 * largest element count seen at each nesting depth. After release drops the array, the series
 * reads as empty.
 */
package fr.pcsoft.wdjava.framework;

import fr.pcsoft.wdjava.framework.collection.ElementContainer;
import fr.pcsoft.wdjava.framework.exception.ExceptionDefaut;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.pourtout.IWDParcours;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

public class WDSerie extends WDTypeComplexe implements ElementContainer
{
	/**
	 * Built once at class load; entry 0 is used by setValeur, 1 by getElement, 2 by the depth
	 * check in getNbElementSerie and 3 by getNomType.
	 */
	private static final String[] encodedStrings = {
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")),
		xorDecode(toXorChars(""))
	};

	// Decodes the characters in place with a repeating 5-value XOR key
	private static String xorDecode(char[] chars)
	{
		int length = chars.length;

		for (int index = 0; length > index; index++)
		{
			char c = chars[index];
			int key;

			// The key repeats every five characters, e.g. index 7 gives 7 % 5 = 2, so key 23.
			switch (index % 5)
			{
				case 0: key = 49;
					break;
				case 1: key = 29;
					break;
				case 2: key = 23;
					break;
				case 3: key = 6;
					break;
				default: key = 100;
			}

			chars[index] = (char)(key ^ c);
		}

		return new String(chars).intern();
	}

	// Single-character strings get an extra XOR on their only character
	private static char[] toXorChars(String texte)
	{
		char[] chars = texte.toCharArray();

		// A one-character string is thus XORed twice, first with 100 here and then with 49 as
		// index 0 in xorDecode.
		if (chars.length == 1)
			chars[0] = (char)(chars[0] ^ 100);

		return chars;
	}

	private WDObjet[]	tabValeurs	= null;

	public WDSerie(WDObjet[] tabValeurs)
	{
	  this.tabValeurs = tabValeurs;
	}
	public int ajouterElement(WDObjet elementAdd)
	{
		return 0;
	}

  public int chercher(int typeRecherche, WDObjet[] criteres)
  {
    return 0;
  }

	public IWDParcours creerParcours(WDObjet variableParcours, WDObjet valeurMin, WDObjet valeurMax, WDObjet pas, boolean parcoursInverse, boolean toujoursCroissant)
	{
		return null;
	}

	public WDObjet creerVariableParcours()
	{
		return null;
	}

	public Class getClasseType()
	{
	  // Only the first element is consulted; a null or empty array yields null.
	  return tabValeurs != null && tabValeurs.length > 0 ? tabValeurs[0].getClass() : null;
	}

	public WDObjet getElement(String plsChaine)
	{
		// getElementByName delegates here, so every lookup by name is rejected.
		WDErreurManager.throwMessage(WDMSG.formatArgsNoArgs(encodedStrings[1]));
		return null;
	}

	public WDObjet getElementByIndice(long indice)
	{
		// getNbElementTotal is 0 for a null array, so after release every index returns null; with
		// 3 elements, index 3 or -1 returns null and index 2 returns tabValeurs[2].
		return indice >= 0 && indice < getNbElementTotal() ? tabValeurs[(int) indice] : null;
	}

	public WDObjet getElementByName(String plsChaine)
	{
	  return getElement(plsChaine);
	}

	// Records the largest element count per nesting level; mixing series and
	// non-series elements in one level is rejected unless _bDistinct is set
	public void getNbElementSerie(int[] tbNbElementSerie, int _niveau,
			boolean _bDistinct) throws ExceptionDefaut
	{
		// tbNbElementSerie needs one slot per nesting depth; a depth past its end is reported as
		// an error.
		if (_niveau >= tbNbElementSerie.length)
			WDErreurManager.throwMessage(WDMSG.formatArgsNoArgs(encodedStrings[2]));

		boolean bSerieVue = false;
		boolean bNonSerieVu = false;
		
		WDObjet[] valeurs = getTabValeurs();
		int size = valeurs.length;

		for(int i=0;i<size;i++)
		{
			WDObjet elementTemp = valeurs[i];
			
			// Without _bDistinct, a level must hold only series or only non-series; e.g. {1,
			// {2,3}} throws when the inner series follows the plain value.
			if (elementTemp.isSerie())
			{
				if(!_bDistinct && bNonSerieVu)
					throw new ExceptionDefaut();
				
				bSerieVue = true;
				
				((WDSerie)elementTemp).getNbElementSerie(tbNbElementSerie, _niveau + 1,
						_bDistinct);
			} else
			{
				if (!_bDistinct && bSerieVue)
					throw new ExceptionDefaut();

				bNonSerieVu = true;
			}
		}
		// Taking the maximum keeps the largest count among all series met at this depth.
		tbNbElementSerie[_niveau] = Math.max(size,tbNbElementSerie[_niveau]);
	}
	public long getNbElementTotal()
	{
		return tabValeurs != null ? tabValeurs.length : 0;
	}

	public String getNomType()
	{
		return WDMSG.formatNoArgs(encodedStrings[3]);
	}
	public WDObjet[] getTabValeurs()
	{
	  return tabValeurs;
	}
	public int getTypeElement()
	{
	  // Returns 0 when there is no first element to read a type from.
	  return tabValeurs != null && tabValeurs.length > 0 ? tabValeurs[0].getTypeVar() : 0;
	}
	public int getTypeVar()
	{
	  return 34;
	}
	public WDObjet getValeur()
	{
	  return this;
	}
	public void insererElement(WDObjet elementInsert, WDObjet indiceInsert)
	{
	  // Rien à faire sur une série
	}

	public boolean isAlloue()
	{
	  return true;
	}
  protected boolean isEvaluable()
  {
    return false;
  }
  public boolean isSerie()
  {
    return true;
  }
	public void razVariable()
	{
	}

	public void release()
	{
	  // Afterwards getNbElementTotal returns 0, and getClasseType and getTypeElement return null
	  // and 0.
	  tabValeurs = null;
	}

	public void setValeur(WDObjet valeurNouv)
	{
	  WDErreurManager.throwMessage(WDMSG.formatArgsNoArgs(encodedStrings[0]));
	}
	public void supprimerElement(WDObjet objetASuppr)
	{
	  // Rien à faire sur une série
	}
	public void supprimerTout()
	{
	  // Rien à faire sur une série
	}
	public void trier(int typeTri, WDObjet refTri)
	{
	  // Rien à faire sur une série
	}
}
