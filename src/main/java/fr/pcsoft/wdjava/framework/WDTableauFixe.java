package fr.pcsoft.wdjava.framework;

import fr.pcsoft.wdjava.framework.allocation.IWDAllocateur;
import fr.pcsoft.wdjava.framework.allocation.WDObjetFactory;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.indirection.WDCallback;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.util.ArrayList;

public class WDTableauFixe
  extends WDTableau
{
  private static final String[] messages;

  static
  {
    messages = new String[] {decoderChaine(convertirEnTableau("")),
	                         decoderChaine(convertirEnTableau("")),
	                         decoderChaine(convertirEnTableau("")),
	                         decoderChaine(convertirEnTableau("")),
	                         decoderChaine(convertirEnTableau(""))};
  }

  public WDTableauFixe(int dimension,int []tailleDimension,int niveau,int typeElements)
  {
    this(dimension,tailleDimension,niveau,typeElements,null);
  }

  private WDTableauFixe(int dimension, int [] tailleDimension, int niveau, int typeElements,IWDAllocateur allocateur)
  {
    this.typeElement = typeElements;
    this.allocateur = allocateur;
    nbDimension = tailleDimension.length;
    level = niveau+1;

    // On mémorise une référence sur la définition des dimensions
    dimensionSizes = tailleDimension;

    if (nbDimension > 1)
      nbColumns = tailleDimension[1];

    // Nombre d'éléments du tableau dans la dimension actuelle
    nbElement = tailleDimension[niveau];

    // Occupation mémoire
    try
    {
      int i;
      if (dimension>1)
      {
        sousTableaux = new WDTableauFixe[tailleDimension[niveau]];
        try
        {
          // Allocation des éléments enfant
          for (i=0;i<sousTableaux.length;i++)
            sousTableaux[i] = new WDTableauFixe(dimension-1,tailleDimension,niveau+1,typeElements,allocateur);
        }
        catch (OutOfMemoryError e)
        {
          // Le déclenchement de l'exception ici est normal car il provient de l'élément le plus 'profond'
          // de la dimension et qui ne peut pas être alloué.
          // Les éléments parents ne seront pas alloués en mémoire, ainsi la collecte
          // de l'exception pourra se faire sur la totalité du tableau
          throw e;
        }
        // Pas de vector d'éléments dans un tableau de dimension >1
        elements = null;
      }
      else
      {
        sousTableaux = null;
        
        int n = tailleDimension[niveau];
        elements = new ArrayList<WDObjet>(n);
        for (i=0;i<n;i++)
          try
          {
            elements.add(WDObjetFactory.allocate(typeElements,allocateur));
          }
          catch (OutOfMemoryError e)
          {
            // Le déclenchement de l'exception ici est normal
            // Les éléments parents ne seront pas alloués en mémoire, ainsi la collecte
            // de l'exception pourra se faire sur la totalité du tableau
            throw e;
          }
      }
    }
    catch (OutOfMemoryError e)
    {
      // On collecte l'exception que l'on transforme en manque de mémoire tableau
      WDErreurManager.throwMessage(
          WDMSG.formatArgsNoArgs(WDTableauFixe.messages[2]));
    }

    // On a alloué les éléments
    alloue = true;
  }

	public WDTableauFixe(int dimension,int []tailleDimension,int niveau, IWDAllocateur allocateur) {
	  this(dimension,tailleDimension,niveau, allocateur.getTypeWL(),allocateur);
	}

  /** Réalloue le tableau avec les dimensions données. */
  @Override
  public void allouerTableau(int dimension, int[] tailleDimension, int niveau, int typeElements)
  {
    copierDonnees(new WDTableauFixe(dimension, tailleDimension, niveau, typeElements));
  }

  @Override
  public void allouerTableau(int dimension, int[] tailleDimension, int niveau, IWDAllocateur allocateur)
  {
    copierDonnees(new WDTableauFixe(dimension, tailleDimension, niveau, allocateur));
  }

  /**
   * Décode une chaine de caractères utilisée dans la classe par un xor sur chaque caractère
   * @param tab caractères à décoder (modifiés sur place)
   * @return la chaine décodée à partir des valeurs du tableau
   */
  private static String decoderChaine(char[] tab)
  {
    int i,val;
    // xor table
    int xorTable[] = new int [] {106,72,63,53,49};
    int xorLen = xorTable.length;
    for (i=0,val=tab.length;val>i;++i)
    {
      // On applique un xor sur chaque caractère pour enlever le cryptage léger de la chaine
      tab[i] = (char) (xorTable[i%xorLen]^tab[i]);
    }
    // On retoune le résultat sous la forme d'une chaine
    return new String(tab).intern();
  } // decoderChaine()

  /**
   * Obtient le tableau de caractères prêt pour le décodage à partir de la chaine passée en paramètre<br>
   * Si la chaine fait moins de deux caractères, le premier caractère est combiné par un xor avec '1'.
   * @param val caractères à utiliser
   * @return tableau de caractères prêt pour un décodage par la classe
   */
  private static char[] convertirEnTableau(String val)
  {
    char resultat[] = val.toCharArray();
    if (resultat.length==1)
      resultat[0] = (char) ((int)'1'^resultat[0]);
    return resultat;
  } // convertirEnTableau()

  @Override
  public int ajouterElement(WDObjet element)
  {
  	// C'est un tableau statique
	  WDErreurManager.throwMessage(
	      WDMSG.formatOneArg(messages[1],"")+
	      "\n"+WDMSG.formatArgsNoArgs(messages[0]));
	  return -1;
  }

  @Override
  public void copierTableau(ITableau w)
  {
  	// C'est un tableau statique
	  WDErreurManager.throwMessage(
	      WDMSG.formatOneArg(messages[1],"")+
	      "\n"+WDMSG.formatArgsNoArgs(messages[0]));
  }

  @Override
  public void depuisChaine(String chaine, String sepElement,String sepColonne)
  {
  	// C'est un tableau statique
	  WDErreurManager.throwMessage(
	      WDMSG.formatOneArg(messages[1],"")+
	      "\n"+WDMSG.formatArgsNoArgs(messages[0]));
  }

  @Override
  public boolean estDynamique()
  {
    return false;
  }

  @Override
  public int insererElement(WDObjet w, int pos)
  {
    // C'est un tableau statique
    WDErreurManager.throwMessage(
        WDMSG.formatOneArg(messages[1],"")+
        "\n"+WDMSG.formatArgsNoArgs(messages[0]));
    return -1;
  }

  @Override
  public boolean isNull()
  {
    WDErreurManager.throwMessage(
        WDMSG.formatOneArg(messages[4],getNomType()));
    return false;
  }

  @Override
  public boolean isTableauFixe()
  {
    return true;
  }

  @Override
  public int recherche(WDObjet[] aRechercher,
  											WDObjet vObjet,
  											int option,
  											int indiceDepart,
  											int nColonneARechercher)
  {
    // C'est un tableau statique
    WDErreurManager.throwMessage(
        WDMSG.formatOneArg(messages[1],"")+
        "\n"+WDMSG.formatArgsNoArgs(messages[0]));
    return -1;
  }

  @Override
  public int rechercheDichotomique(WDObjet[] aRechercher,
  																 WDObjet vObjet,
  																 int nColonneARechercher)
  {
    // C'est un tableau statique
    WDErreurManager.throwMessage(
        WDMSG.formatOneArg(messages[1],"")+
        "\n"+WDMSG.formatArgsNoArgs(messages[0]));
    return -1;
  }

  @Override
  public int rechercheDichotomiqueClasse(WDObjet[] aRechercher, WDObjet[] vObjet, String[] nomMembres)
  {
    // C'est un tableau statique
    WDErreurManager.throwMessage(
        WDMSG.formatOneArg(messages[1],"")+
        "\n"+WDMSG.formatArgsNoArgs(messages[0]));
    return -1;
  }

  @Override
  public int rechercheMultiColonne(WDObjet[] aRechercher,
  															   WDObjet[] valeurARechercher,
  															   int option,
  															   int indiceDepart,
  															   int[] arrnColonneARechercher)
  {
    // C'est un tableau statique
    WDErreurManager.throwMessage(
        WDMSG.formatOneArg(messages[1],"")+
        "\n"+WDMSG.formatArgsNoArgs(messages[0]));
    return -1;
  }

  @Override
  public int rechercheTableauClasse(WDObjet[] aRechercher, String[] nomMembres, WDObjet[] vObjet, int option, int indiceDepart)
  {
    // C'est un tableau statique
    WDErreurManager.throwMessage(
        WDMSG.formatOneArg(messages[1],"")+
        "\n"+WDMSG.formatArgsNoArgs(messages[0]));
    return -1;
  }

  @Override
  public void redimensionner(int[] nouvelleTailleDimension, int tailleCompensatoire)
  {
  	// C'est un tableau statique
	  WDErreurManager.throwMessage(
	      WDMSG.formatArgsNoArgs(messages[3]));
  }

  @Override
  public void supprimerElement(int pos)
  {
    // C'est un tableau statique
    WDErreurManager.throwMessage(
        WDMSG.formatOneArg(messages[1],"")+
        "\n"+WDMSG.formatArgsNoArgs(messages[0]));
  }

  @Override
  public void supprimerTout()
  {
    // C'est un tableau statique
    WDErreurManager.throwMessage(
        WDMSG.formatOneArg(messages[1],"")+
        "\n"+WDMSG.formatArgsNoArgs(messages[0]));
  }

  @Override
  public void trier(boolean bInverse)
  {
  	// C'est un tableau statique
	  WDErreurManager.throwMessage(
	      WDMSG.formatOneArg(WDTableauFixe.messages[1],"")+
	      "\n"+WDMSG.formatArgsNoArgs(WDTableauFixe.messages[0]));
  }

  @Override
  public void trierColonne(int nColonne,boolean bInverse)
  {
  	// C'est un tableau statique
	  WDErreurManager.throwMessage(
	      WDMSG.formatOneArg(WDTableauFixe.messages[1],"")+
	      "\n"+WDMSG.formatArgsNoArgs(WDTableauFixe.messages[0]));
  }

  @Override
  public void trierColonnes(int[] nColonnes)
  {
  	// C'est un tableau statique
    WDErreurManager.throwMessage(
        WDMSG.formatOneArg(messages[1],"")+
        "\n"+WDMSG.formatArgsNoArgs(messages[0]));
  }

  @Override
  public void trierTableauAvecCallback(WDCallback callback)
  {
  	// C'est un tableau statique
    WDErreurManager.throwMessage(
        WDMSG.formatOneArg(messages[1],"")+
        "\n"+WDMSG.formatArgsNoArgs(messages[0]));
  }

  @Override
  public void trierTableauClasse(String nomColonne)
  {
  	// C'est un tableau statique
    WDErreurManager.throwMessage(
        WDMSG.formatOneArg(messages[1],"")+
        "\n"+WDMSG.formatArgsNoArgs(messages[0]));
  }

  @Override
  protected boolean verifCompatAffectation(WDTableau leTableau)
  {
    return leTableau instanceof WDTableauFixe;
  }

  @Override
  public void versChaine(StringBuffer result, 
  						 						 String sepElement,
  						 						 String sepColonne)
  {
  	// C'est un tableau statique
    WDErreurManager.throwMessage(
        WDMSG.formatOneArg(messages[1],"")+
        "\n"+WDMSG.formatArgsNoArgs(messages[0]));
  }
}
// WDTableauFixe
