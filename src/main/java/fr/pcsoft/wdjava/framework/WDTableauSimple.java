/*
 * Implements a dynamic WL array of one or more dimensions as a tree. Each node holds either a list
 * of leaf elements (the last dimension) or an array of child WDTableauSimple nodes (one per row),
 * and level records the node's depth. Construction, allouerTableau and redimensionner build or
 * rebuild the tree recursively from one dimension array that every node shares. The linear,
 * multi-column and member-based searches store the 0-based index of the last hit in
 * compteurParcours, so that options 3 and 4 can continue from it. Sorting, adding, inserting and
 * removing work only on trees of one or two dimensions; other cases are reported through
 * WDErreurManager using a text from messages.
 */
package fr.pcsoft.wdjava.framework;

import fr.pcsoft.wdjava.framework.allocation.IWDAllocateur;
import fr.pcsoft.wdjava.framework.allocation.WDObjetFactory;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.indirection.WDCallback;
import fr.pcsoft.wdjava.framework.log.Logger;
import fr.pcsoft.wdjava.framework.poo.WDMembreObjet;
import fr.pcsoft.wdjava.framework.poo.WDObjetClasse;
import fr.pcsoft.wdjava.framework.poo.ClasseUtils;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.framework.support.ConversionUtils;
import fr.pcsoft.wdjava.framework.support.StringUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class WDTableauSimple extends WDTableau
{
  /**
   * Converts the text into a mutable char array. Only a one-character text has its single char
   * XORed with a fixed mask; longer texts are returned unchanged, and decoderChaine then processes
   * them.
   */
  private static char[] convertirEnTableau(final String p_validiteAS) {
    final char[] t = p_validiteAS.toCharArray();
    if (t.length==1)
      t[0] ^= 112;
    return t;
  }

  /**
   * XORs each char in place with one of five masks, chosen by its index modulo 5: indices 0, 5,
   * 10… take the first mask and 4, 9, 14… the last. It then interns the result, so equal texts
   * share one String instance. The array passed in is overwritten.
   */
  private static String decoderChaine(final char[] p_validite) {
     final int n = p_validite.length;
     char c;
     for(int i=0;n>i;i++) {
       c = p_validite[i];
       switch(i%5) {
          case 0: c ^= 18; break;
          case 1: c ^= 105; break;
          case 2: c ^= 67; break;
          case 3: c ^= 118; break;
          default:c ^= 112;break;
       }
       p_validite[i] = c;
     }
     return new String(p_validite).intern();
   }

  /**
   * Texts looked up by index: error messages given to WDErreurManager, a log prefix (13), a
   * class-name prefix stripped before display (14), and two lookup arguments passed to
   * ClasseUtils.getChamp (4 and 6). They are computed once, when the class loads.
   */
  private final static String[] messages = {
     decoderChaine(convertirEnTableau("")),// 0
     decoderChaine(convertirEnTableau("")),// 1
     decoderChaine(convertirEnTableau("")),// 2
     decoderChaine(convertirEnTableau("")), // 3
     decoderChaine(convertirEnTableau("")), // 4
     decoderChaine(convertirEnTableau("")), // 5
     decoderChaine(convertirEnTableau("")), // 6
     decoderChaine(convertirEnTableau("")), // 7
     decoderChaine(convertirEnTableau("")),// 8
     decoderChaine(convertirEnTableau("")), // 9
     decoderChaine(convertirEnTableau("")), // 10
     decoderChaine(convertirEnTableau("")),// 11
     decoderChaine(convertirEnTableau("")),// 12
     decoderChaine(convertirEnTableau("")), // 13
     decoderChaine(convertirEnTableau("")), // 14
     decoderChaine(convertirEnTableau("")), // 15
     decoderChaine(convertirEnTableau("")), // 16
     decoderChaine(convertirEnTableau("")), // 17
     decoderChaine(convertirEnTableau("")), // 18
     decoderChaine(convertirEnTableau("")), // 19
     decoderChaine(convertirEnTableau("")), // 20
     decoderChaine(convertirEnTableau("")), // 21
     decoderChaine(convertirEnTableau(""))// 22
  };

  /**
	 * Construit un tableau simple pour le WDL
	 */
  public WDTableauSimple() {
    // Sets none of the dimension fields itself, so the array must go through allouerTableau before
    // elements or rows are used.
    super();
  }


 /**
  * Construit un tableau au WinDev
  *
  * @param p_nbDimensions 1 si 1 dimension,
  *
  * @param p_dimensions Les dimensions du tableau
  * @param p_niveau le niveau de la dimension
  * @param p_typeValeur Le type WL des éléments du tableau
  */
 public WDTableauSimple(final int p_nbDimensions, final int[] p_dimensions,
         final int p_niveau, final int p_typeValeur)
 {
   // Delegates with a null allocator, so WDObjetFactory creates the leaf elements from the WL type
   // alone.
   this(p_nbDimensions,p_dimensions,p_niveau,p_typeValeur,null);
 }


 /**
  * Construit un tableau au WinDev
  *
  * @param p_nbDimensions 1 si 1 dimension,
  *
  * @param p_dimensions Les dimensions du tableau
  * @param p_niveau le niveau de la dimension
  * @param p_typeValeur Le type WL des éléments du tableau
  * @param p_allocateur L'allocateur des éléments du tableau
  */
  private WDTableauSimple(final int p_nbDimensions, final int[] p_dimensions,
        final int p_niveau, final int p_typeValeur,
        final IWDAllocateur p_allocateur)
  {
    super();
    typeElement = p_typeValeur;
    allocateur = p_allocateur;
    // nbDimension comes from the array's length, not from p_nbDimensions, which only counts the
    // dimensions still to build below this node. Example: dimensions {3,4} at level 0 give a root
    // with nbDimension 2, level 1 and nbElement 3. Its three children are built with
    // p_nbDimensions 1, level 2 and four leaf elements each.
    nbDimension = p_dimensions.length;
    // level is 1-based: the root is 1, its rows are 2, and so on. redimensionner compares it with
    // nbDimension to decide whether this node holds leaves.
    level = p_niveau + 1;
    // The same array instance is stored in every node of the tree, so a change to
    // dimensionSizes[0] made through one node is visible from all of them.
    dimensionSizes = p_dimensions;
    // nbColumns is taken from the second dimension at every level, not only at the root.
    if(nbDimension>1)
      nbColumns = dimensionSizes[1];

    // Allocation de la dimension
    nbElement = p_dimensions[p_niveau];
    try {
      if(p_nbDimensions > 1) {
        sousTableaux = new WDTableauSimple[p_dimensions[p_niveau]];
        final int nouvelleDimension = p_nbDimensions - 1;
        final int nouveauNiveau = p_niveau + 1;
        for(int i = 0; sousTableaux.length>i; i++) {
          try {
             sousTableaux[i] = new WDTableauSimple(
                    nouvelleDimension, p_dimensions,
                    nouveauNiveau, p_typeValeur,allocateur);
          }
          catch(OutOfMemoryError e){
            // Rethrows to the outer catch, which turns any out-of-memory error from the recursive
            // build into a WL error.
            throw e;
          }
        }
        elements = null;
      }
      else { // Dernière dimension
        sousTableaux = null ;
        final int nbElements = p_dimensions[p_niveau];
        elements = new ArrayList(nbElements);
        for(int i = 0; i < nbElements; i++) {
          try {
            elements.add(WDObjetFactory.allocate(p_typeValeur,
                  allocateur));
          }
          catch(OutOfMemoryError e){
            throw e;
          }
        }
      }
    }
    catch (OutOfMemoryError outofmemory) {
      // The outer catch covers the whole build, children included, so a failure at any depth
      // reports messages[3].
      WDErreurManager.throwMessage(WDMSG.formatArgsNoArgs(
              messages[3]));
    }
    // Marks the node as allocated once its part of the tree has been built.
    alloue = true;
  }


 /**
  * Construit un tableau au WinDev
  *
  * @param p_nbDimensions 1 si 1 dimension,
  *
  * @param p_dimensions Les dimensions du tableau
  * @param p_niveau le niveau de la dimension
  * @param p_allocateur L'allocateur des éléments du tableau
  */
 public WDTableauSimple(final int p_nbDimensions, final int[] p_dimensions,
         final int p_niveau, final IWDAllocateur p_allocateur)
 {
   // The element type is read from the allocator, so p_allocateur must not be null here.
   this(p_nbDimensions,p_dimensions,p_niveau,p_allocateur.getTypeWL(),
         p_allocateur);
 }


 /**
  * {@inheritDoc}
  *
  */
  @Override
  protected synchronized int recherche(WDObjet[] p_aRechercher,final WDObjet p_valeur, final int p_option,int p_indiceDepart,final int p_numeroColonne) {
    // The result is a 1-based position, or -1 when nothing matches. compteurParcours receives the
    // 0-based hit index, or -1 on a miss, so that options 3 and 4 can continue from it later.
    int valRetour = -1;
    if (p_aRechercher == null){
      compteurParcours = -1;
    }
    else {
      final boolean estAvantOuArriere;
      // Options 4 and 5 scan backwards toward index 0; every other option scans forwards.
      switch(p_option) {
         case 4 :
         case 5 :   estAvantOuArriere = false;
           break;
         default :  estAvantOuArriere = true;
           break;
      }

      // A start of -1 means the start is derived from the option. A negative result stops the
      // search: for instance, option 4 right after a hit at index 0 gives -1. Option 3 after a
      // miss gives -1+1 = 0 and restarts from the beginning.
      if (p_indiceDepart==-1)
      {
        p_indiceDepart = positionToIndex(p_option,p_aRechercher.length);
        if (p_indiceDepart<0)
        {
          compteurParcours = -1;
          return valRetour;
        }
      }

      final int taille = p_aRechercher.length;
      if (estAvantOuArriere) {
        // With a column number, each entry is a row and only that column is compared; with -1, the
        // entry itself is compared.
        if (p_numeroColonne!=-1) {
          for (int i = p_indiceDepart; i < taille; i++) {
            if (p_aRechercher[i].get(p_numeroColonne).opEgal(p_valeur)){
              // Converts the 0-based index to the 1-based WL position returned to the caller.
              valRetour = i+1;
              compteurParcours = i;
              break;
            }
          }
        }
        else {
          for (int i = p_indiceDepart; i < taille; i++) {
            if (p_aRechercher[i].opEgal(p_valeur)){
              valRetour = i+1;
              compteurParcours = i;
              break;
            }
          }
        }
        if (valRetour==-1)
          compteurParcours = -1;
      }
      else {
        if (p_numeroColonne!=-1) {
          for (int i = p_indiceDepart; i >=0; i--) {
            if (p_aRechercher[i].get(p_numeroColonne).opEgal(p_valeur)){
              valRetour = i+1;
              compteurParcours = i;
              break;
            }
          }
        }
        else {
          for (int i = p_indiceDepart; i >=0; i--) {
             if (p_aRechercher[i].opEgal(p_valeur)){
               valRetour = i+1;
               compteurParcours = i;
               break;
             }
           }
        }
        if (valRetour==-1)
          compteurParcours = -1;
      }
    }

    return valRetour;
  }

  /**
   * {@inheritDoc}
   *
   */
  @Override
  protected synchronized int rechercheDichotomique(WDObjet[] p_aRechercher,final WDObjet p_valeur, final int p_numeroColonne) {
    int valRetour;
    if (p_aRechercher == null) {
      valRetour = -1;
    }
    else {
      // The array length is passed as the end bound; dichotomie reads the last value at
      // p_indiceFin-1 for its order check. The 0-based result is shifted to 1-based.
      final int indice = dichotomie(p_aRechercher, p_valeur, 0, p_aRechercher.length,
                                    p_numeroColonne);
      if (indice!=-1)
        valRetour = indice + 1;
      else
        valRetour = -1;
    }

    return valRetour;
  }

  /**
   * effectue une recherche dichotomique sur un tableau constitué de WDObjetClasse
   *
   */
  @Override
  protected synchronized int rechercheDichotomiqueClasse(WDObjet[] p_aRechercher,final WDObjet[] p_valeur,
                                            final String[] p_nomMembre) {
    int valRetour;
    if (p_aRechercher == null) {
      valRetour = -1;
    }
    else {
      // Si le tableau est multidimensionnel
      // : Erreur car impossible...
      if(getNbDimension()>1)
        WDErreurManager.throwMessage(WDMSG.formatArgsNoArgs(
                messages[7]));

      // Only the first member name and the first value are used for a binary search.
      final String nomChamp = p_nomMembre[0];
      final WDObjet valeur = p_valeur[0];

      final ValueExtractor procedureExtractor;
      // For types other than 111, the member is found by reflection on the allocator's class: one
      // lookup with messages[4], then a second with messages[6] if the first finds nothing. For
      // type 111, the name must match an EWDPropriete.
      if(allocateur.getTypeWL() != 111) {

        // Le champ est un attribut de l'objet, on utilise une réflexion
        Class classe = allocateur.getClasseWD();
        Field champ = ClasseUtils.getChamp(classe, nomChamp, messages[4]);

        if(champ == null)
          champ = ClasseUtils.getChamp(classe, nomChamp,messages[6]);

        // On vérifie que l'on a trouvé qq chose...
        if(champ == null)
          WDErreurManager.throwMessage(WDMSG.formatPairTwo(
                  messages[5], nomChamp, ClasseUtils.getClassName(classe)));
        // Allows the field to be read even when it is not public.
        champ.setAccessible(true);

        // The extractor maps each element to the member value that the binary search compares.
        procedureExtractor = new SimpleFieldExtractor(this,champ);
      } else
      {
        final EWDPropriete prop = EWDPropriete.getPropByName(nomChamp);
        if(prop != null)
          procedureExtractor = new PropertyExtractor(this,prop);
        else
          procedureExtractor = null;
        if(procedureExtractor == null)
          WDErreurManager.throwMessage(WDMSG.formatPairTwo(
                  messages[5], nomChamp, ConversionUtils.getTypeLabel(allocateur.getTypeWL())));
      }

      // The search runs on the extracted member values; the 0-based index is then made 1-based.
      final int indice = dichotomieTableauClasse(p_aRechercher, valeur,0,p_aRechercher.length,procedureExtractor);
      if (indice!=-1)
        valRetour = indice + 1;
      else
        valRetour = -1;
    }

    return valRetour;
  }

  /**
	 * Converti une position de recherche en index
	 *
	 * @param p_position La position de l'index
	 * @param p_taille taille du tableau
	 * @return L'index associé
	 */
	private int positionToIndex(final int p_position,final int p_taille) {
		// Option 2 starts at index 0, option 3 just after the last hit, option 4 just before it,
		// and option 5 at the last index. Any other option is logged with messages[13] and gives
		// -1, which callers treat as "no search".
		int valRetour;
		switch(p_position) {
			case 2 :   valRetour = 0; break;
			case 3 :   valRetour = compteurParcours+1; break;
			case 4 :   valRetour = compteurParcours-1; break;
			case 5 :   valRetour = p_taille-1; break;
			default :	 Logger.log(messages[13]+p_position);
						       valRetour = -1;
                   break;
		}
		return valRetour;
	}

  /**
   * Recursive binary search over the range from p_indiceDebut to p_indiceFin; it returns a 0-based
   * index or -1. p_position is the column to compare for a 2D array, or -1 for 1D. Example:
   * looking for 5 in {1,3,5,7} with the range 0..4, the middle is 2, which holds 5, so it returns
   * 2 and the caller reports 3.
   */
  private int dichotomie(final WDObjet[] p_aRechercher,final WDObjet p_valeur,int p_indiceDebut,int p_indiceFin,final int p_position) {
    int valRetour;
    if (p_indiceDebut>p_indiceFin)
      valRetour = -1;
    else {
      int milieu = (p_indiceDebut+p_indiceFin)/2;
      // Guards the middle index. Example: looking for 9 in {1,3,5,7}, the middle 2 (5<9) moves the
      // range to 3..4, the middle 3 (7<9) moves it to 4..4, and the middle 4 falls outside the
      // array, giving -1.
      if (milieu>=0 && milieu<p_aRechercher.length) {
        WDObjet valeurDebut = null;
        WDObjet valeurFin = null;
        WDObjet valeurMilieu;

        // cas d'un tableau 2D
        if (p_position!=-1) {
          valeurDebut = p_aRechercher[p_indiceDebut].get(p_position);
          valeurMilieu = p_aRechercher[milieu].get(p_position);
          // The last value is read only when the range has more than one bound position; otherwise
          // the order check below is skipped.
          if (p_indiceFin>p_indiceDebut)
            valeurFin = p_aRechercher[p_indiceFin-1].get(p_position);
        }
        else {
          valeurDebut = p_aRechercher[p_indiceDebut];
          valeurMilieu = p_aRechercher[milieu];
          if (p_indiceFin>p_indiceDebut)
            valeurFin = p_aRechercher[p_indiceFin-1];
        }

        // If the first value of the range is greater than the last, the array is not in ascending
        // order and messages[2] is raised, instead of searching blindly.
        if (valeurDebut!=null && valeurFin!=null && valeurDebut.opSup(valeurFin)){
          WDErreurManager.throwMessage(WDMSG.formatArgsNoArgs(
                 messages[2]));
          valRetour = -1;
        }
        else if (valeurMilieu.opInf(p_valeur))
          valRetour = dichotomie(p_aRechercher,p_valeur,milieu+1,p_indiceFin,p_position);
        else if (valeurMilieu.opSup(p_valeur))
          valRetour = dichotomie(p_aRechercher,p_valeur,p_indiceDebut,milieu-1,p_position);
        else
          valRetour = milieu;
      }
      else
        valRetour = -1;
    }
    return valRetour;
  }

  /**
   * effectue une recherche dichotomique sur un tableau constitué de WDObjetClasse,
   * avec un membre plutot qu'unecolonne
   *
   */
  protected int dichotomieTableauClasse(final WDObjet[] p_aRechercher,final WDObjet p_valeur,
                                      int p_indiceDebut,int p_indiceFin,
                                      ValueExtractor p_procedureExtractor) {
    // Same algorithm as dichotomie, but each compared value comes from the extractor, applied to
    // the element after checkType casts it to WDObjetClasse.
    int valRetour;
    if (p_indiceDebut>p_indiceFin)
      valRetour = -1;
    else {
      final int milieu = (p_indiceDebut+p_indiceFin)/2;
      if (milieu>=0 && milieu<p_aRechercher.length) {
        final WDObjet valeurMilieu;
        final WDObjet valeurDebut;
        WDObjet valeurFin = null;

        // cas d'un tableau d'objet classe
        WDObjet valCasteTmp;
        valCasteTmp = p_aRechercher[p_indiceDebut].checkType(WDObjetClasse.class);
        valeurDebut = p_procedureExtractor.extract(valCasteTmp);

        valCasteTmp = p_aRechercher[milieu].checkType(WDObjetClasse.class);
        valeurMilieu = p_procedureExtractor.extract(valCasteTmp);

        // As in dichotomie, the order check is skipped when the range collapses to one bound
        // position.
        if (p_indiceFin>p_indiceDebut)
        {
          valCasteTmp = p_aRechercher[p_indiceFin-1].checkType(WDObjetClasse.class);
          valeurFin = p_procedureExtractor.extract(valCasteTmp);
        }

        if (valeurDebut!=null && valeurFin!=null && valeurDebut.opSup(valeurFin))
        {
          WDErreurManager.throwMessage(WDMSG.formatArgsNoArgs(
                 messages[2]));
          valRetour = -1;
        }
        else if (valeurMilieu.opInf(p_valeur))
          valRetour = dichotomieTableauClasse(p_aRechercher,p_valeur,milieu+1,p_indiceFin,p_procedureExtractor);
        else if (valeurMilieu.opSup(p_valeur))
          valRetour = dichotomieTableauClasse(p_aRechercher,p_valeur,p_indiceDebut,milieu-1,p_procedureExtractor);
        else
          valRetour = milieu;
      }
      else
        valRetour = -1;
    }
    return valRetour;
  }

  /**
   * Déclenche systématiquement une erreur
   */
  public void liberer() {
    // Reports messages[18] on every call; nothing is released here.
    WDErreurManager.throwMessage(WDMSG.formatArgsNoArgs(
            messages[18]));
  }

  /**
   * Tri le tableau
   *
   *  Seul les tableaux de dimensions 1 ou 2 sont triables en WL
   *
   * @param p_croissant vrai si le tri demandé est croissant
   */
  @Override
  protected synchronized void trier(final boolean p_croissant) {
    // Si tableau de classe : exception
    if(isTableauClasse())
      WDErreurManager.throwMessage(WDMSG.formatArgsNoArgs(
              messages[11]));

    // A 1D array sorts its element list with WDObjetComparator. A 2D array sorts its rows by
    // column 1 with RowColumnComparator. Deeper arrays raise messages[9], and class arrays are
    // refused earlier with messages[11].
    if (nbDimension<=2) {
      if (nbDimension==1) {
        if (elements!=null)
          Collections.sort(elements, new WDObjetComparator(p_croissant));
      }
      else if (sousTableaux!=null)
        Arrays.sort(sousTableaux, new RowColumnComparator(1, p_croissant));
    }
    else
      WDErreurManager.throwMessage(WDMSG
              .formatArgsNoArgs(messages[9]));
  }

  /**
   * Sorts the rows of a 2D array by one 1-based column. 1D arrays are refused with messages[8],
   * and a column outside 1..getNbColonne() is refused with messages[10].
   */
  @Override
  protected synchronized void trierColonne(int p_colonne,final boolean p_croissant) {
    // Si tableau de classe : exception
    if(isTableauClasse())
      WDErreurManager.throwMessage(WDMSG.formatArgsNoArgs(
              messages[11]));

    if (getNbDimension()==1)
      WDErreurManager.throwMessage(WDMSG.formatArgsNoArgs(messages[8]));

    // The error message shows both the requested column and the column count.
    if (p_colonne<1 || p_colonne>getNbColonne())
      WDErreurManager.throwMessage(WDMSG.formatPairTwo(
              messages[10], String.valueOf(p_colonne), String.valueOf(getNbColonne())));

    if (nbDimension<=2) {
      if (sousTableaux!=null)
        Arrays.sort(sousTableaux, new RowColumnComparator(p_colonne, p_croissant));
    }
    else
      WDErreurManager
            .throwMessage(WDMSG.formatArgsNoArgs(messages[9]));
  }

  /**
   * Tri le tableau selon plusieurs colonnes
   *
   * @param p_colonnes Les colonnes de tri
   */
  @Override
  protected synchronized void trierColonnes(final int[] p_colonnes) {
    // Si tableau de classe : exception
    if(isTableauClasse())
      WDErreurManager.throwMessage(WDMSG.formatArgsNoArgs(
              messages[11]));

    if (getNbDimension()==1)
      WDErreurManager.throwMessage(WDMSG.formatArgsNoArgs(messages[8]));

    // The column list goes straight to MultiColumnComparator; this method checks no column range.
    if (nbDimension<=2) {
      if (sousTableaux!=null)
        Arrays.sort(sousTableaux, new MultiColumnComparator(p_colonnes));
    }
    else
      WDErreurManager
            .throwMessage(WDMSG.formatArgsNoArgs(messages[9]));
  }

  /**
   * Tri le tableau selon le callback fourni
   *
   *  Seul les tableaux à 1 dimension sont triables avec un callback
   *
   * @param p_callback Le callback à appeler
   */
  @Override
  protected synchronized void trierTableauAvecCallback(final WDCallback p_callback) {
    // Only a 1D array can be sorted with a callback; any other dimension count raises
    // messages[12].
    if (nbDimension==1) {
      if (elements!=null)
        Collections.sort(elements, new CallbackComparator(p_callback));
    }
    else
      WDErreurManager.throwMessage(WDMSG.formatArgsNoArgs(messages[12]));
  }

  /**
   * Tri le tableau d'objetClasse
   *
   *  Seul les tableaux à 1 dimension sont triables si les objets sont de cloasse
   *
   * @param p_valeur La valeur de tri
   */
  @Override
  protected synchronized void trierTableauClasse(final String p_valeur) {
    // p_valeur is split into pieces. Each piece may start with + for ascending or - for descending
    // order; without a prefix the order is ascending.
    final String[] champs = p_valeur.split("");
    final ValueExtractor[] procedureExtractors = new ValueExtractor[champs.length];
    final boolean[] ascendants = new boolean[champs.length];
    Class<?> classe = allocateur.getClasseWD();

    for(int i = 0; i < champs.length; i++)
    {
      String membre = champs[i];
      // Empty pieces are skipped, so their slots keep null in procedureExtractors and false in
      // ascendants.
      if(membre.equals(""))
        continue;

      switch(membre.charAt(0))
      {
        case '+':
        {
          ascendants[i] = true;
          membre = membre.substring(1,membre.length());
          break;
        }
        case '-':
        {
          ascendants[i] = false;
          membre = membre.substring(1,membre.length());
          break;
        }
        default:
          ascendants[i] = true;
      }


      Field champ;
      // The member lookup is the same as in rechercheDichotomiqueClasse, but the extractor built
      // here is an ArrayFieldExtractor.
      if(allocateur.getTypeWL() != 111) {
        champ = ClasseUtils.getChamp(classe, membre, messages[4]);

        if(champ == null)
          champ = ClasseUtils.getChamp(classe, membre,messages[6]);

        if(champ == null)
          WDErreurManager.throwMessage(WDMSG.formatPairTwo(
                  messages[5], membre, ClasseUtils.getClassName(classe)));

        champ.setAccessible(true);

        procedureExtractors[i] = new ArrayFieldExtractor(this,champ);
      } else {
        final EWDPropriete prop = EWDPropriete.getPropByName(membre);
        if(prop != null)
          procedureExtractors[i] = new PropertyExtractor(this,prop);

        if(procedureExtractors[i] == null)
          WDErreurManager.throwMessage(WDMSG.formatPairTwo(
                  messages[5], membre, ClasseUtils.getClassName(classe)));
      }
    }

    // The extractors are built before the dimension check; only a 1D array is then sorted, and
    // others raise messages[7].
    if(nbDimension == 1) {
      if(elements != null)
        Collections.sort(elements,new MultiKeyComparator(
                procedureExtractors,ascendants));
    } else
      WDErreurManager
            .throwMessage(WDMSG.formatArgsNoArgs(messages[7]));
  }

 /**
  * Ajout un élément au tableau WL
  * @param p_element L'élément à ajouter
  * @return Le nombre d'éléments du tableau
  */
  @Override
  public  synchronized int ajouterElement(final WDObjet p_element) {
    // Works only on a 1D array. A non-associative array argument is flattened: its
    // getNbElementTotal values are copied one by one into new elements. Any other argument becomes
    // a single new element. New elements are allocated from typeElement and the allocator and
    // receive their value through setValeur; the argument object itself is not placed in the list.
    int nbAjoutes = 0;
    int valRetour;
    if (nbDimension == 1) {
      final boolean instanceITableau = p_element != null && p_element.isTableau()
              && !p_element.isTableauAssociatif();
      nbAjoutes = instanceITableau ? (int) ((WDTableau) p_element)
              .getNbElementTotal() : 1;
      // Example: with 3 elements, adding an array of 2 makes nbElement 5, and 5 is returned.
      nbElement += nbAjoutes;
      // Keeps the shared dimension array in step with the new size.
      dimensionSizes[0] = nbElement;
      elements.ensureCapacity(nbElement);
      if(instanceITableau) {
        for(int i = 0; i < nbAjoutes; i++) {
          final WDObjet nouvelElement = WDObjetFactory.allocate(typeElement,
                allocateur);
          final WDObjet val = ((WDTableau) p_element)
                .getXiemeElement(i + 1);
          // A null value from the source array leaves the new element at its default value.
          if(val != null)
            nouvelElement.setValeur(val);
          elements.add(nouvelElement);
        }
      } else {
        final WDObjet nouvelElement = WDObjetFactory.allocate(typeElement,
              allocateur);
        if(p_element != null)
          nouvelElement.setValeur(p_element);
        elements.add(nouvelElement);
      }
      valRetour = nbElement;
    } else {
      // Arrays of more than one dimension are refused with messages[0].
      WDErreurManager.throwMessage(WDMSG.formatArgsNoArgs(
              messages[0]));
      valRetour = -1;
    }
    return valRetour;
  }

 /**
   * Alloue le tableau WL
   *
   * @param p_nbDimensions 1 si 1 dimension,
   *
   * @param p_dimensions Les dimensions du tableau
   * @param p_niveau le niveau de la dimension
   * @param p_typeValeur Le type WL des éléments du tableau
   */
 @Override
 public void allouerTableau(final int p_nbDimensions, final int[] p_dimensions, final int p_niveau, final int p_typeValeur)
 {
   // Delegates with a null allocator, as the matching constructor does.
   allouerTableau(p_nbDimensions,p_dimensions,p_niveau,p_typeValeur,null);
 }


  /**
   * Construit un tableau au WinDev
   *
   * @param p_nbDimensions 1 si 1 dimension,
   *
   * @param p_dimensions Les dimensions du tableau
   * @param p_niveau le niveau de la dimension
   * @param p_typeValeur Le type WL des éléments du tableau
   * @param p_allocateur L'allocateur des éléments du tableau
   */
   protected void allouerTableau(final int p_nbDimensions, final int[] p_dimensions,
         final int p_niveau, final int p_typeValeur,
         final IWDAllocateur p_allocateur)
  {
    // Every field is reset before rebuilding, so a previously allocated array is replaced rather
    // than merged with the new shape.
    try {
      sousTableaux = null;
      elements = null;
      level = 0;
      nbElement = 0;
      nbDimension = 0;
      typeElement = 0;
      nbColumns = 0;
      dimensionSizes = null;
      compteurParcours = 0;

      typeElement = p_typeValeur;
      allocateur = p_allocateur;
      nbDimension = p_dimensions.length;
      level = p_niveau + 1;
      dimensionSizes = p_dimensions;
      if(nbDimension>1)
        nbColumns = dimensionSizes[1];
    }
    catch (OutOfMemoryError outofmemory) {
      // Rethrows unchanged; only the build below converts an out-of-memory error into a WL error.
      throw outofmemory;
    }

    // Allocation de la dimension
    nbElement = p_dimensions[p_niveau];
    try {
      if(p_nbDimensions > 1) {
        sousTableaux = new WDTableauSimple[p_dimensions[p_niveau]];
        final int nouvelleDimension = p_nbDimensions - 1;
        final int nouveauNiveau = p_niveau + 1;
        for(int i = 0; sousTableaux.length>i; i++) {
          try {
             sousTableaux[i] = new WDTableauSimple(nouvelleDimension, p_dimensions,
                          nouveauNiveau, p_typeValeur,allocateur);
          }
          catch(OutOfMemoryError e)
          {
            throw e;
          }
        }
        elements = null;
      }
      else {
        sousTableaux = null;
        final int nbElements = p_dimensions[p_niveau];
        elements = new ArrayList(nbElements);
        for(int i = 0; i < nbElements; i++) {
          try {
            elements.add(WDObjetFactory.allocate(p_typeValeur,
                  allocateur));
          }
          catch(OutOfMemoryError e) {
            throw e;
          }
        }
      }
    }
    catch (OutOfMemoryError outofmemory) {
      // A failed allocation at any depth reports messages[3].
      WDErreurManager.throwMessage(WDMSG.formatArgsNoArgs(
              messages[3]));
    }
    alloue = true;
  }


  /**
   * Construit un tableau au WinDev
   *
   * @param p_nbDimensions 1 si 1 dimension,
   *
   * @param p_dimensions Les dimensions du tableau
   * @param p_niveau le niveau de la dimension
   * @param p_allocateur L'allocateur des éléments du tableau
   */
   @Override
   public void allouerTableau(final int p_nbDimensions, final int[] p_dimensions,
           final int p_niveau, final IWDAllocateur p_allocateur)
  {
    // The element type comes from the allocator, which therefore must not be null.
    allouerTableau(p_nbDimensions,p_dimensions,p_niveau,p_allocateur.getTypeWL(),
          p_allocateur);
  }

  @Override
  protected boolean verifCompatAffectation(final WDTableau p_val) {
    // Only another WDTableauSimple is accepted as the source of an assignment.
    return (p_val instanceof WDTableauSimple);
    }
  @Override
  public boolean estDynamique() {
    return true;
  }

  @Override
  public synchronized int insererElement(final WDObjet p_element, int p_position) {

    int nbAjoutes = 0;

    // Positions are 1-based; 0 means append. The valid range is 0..nbElement+1, and anything
    // outside raises messages[1]. The method returns the position actually used. Example: with 3
    // elements, position 0 becomes 4 and the element goes to index 3.
    if (nbDimension == 1) {
      if (p_position<0 || p_position>nbElement+1)
        WDErreurManager.throwMessage(WDMSG
                .formatThreeArgs(messages[1], "", String
                  .valueOf(nbElement), String.valueOf(p_position)));
      if (p_position == 0)
        p_position = nbElement + 1;

      // As in ajouterElement, a non-associative array argument is flattened into one new element
      // per value.
      final boolean instanceITableau = p_element != null
              && p_element.isTableau() && !p_element.isTableauAssociatif();
      nbAjoutes = instanceITableau ? (int) ((WDTableau) p_element)
              .getNbElementTotal() : 1;
      nbElement += nbAjoutes;
      dimensionSizes[0] = nbElement;
      elements.ensureCapacity(nbElement);

      // The index is computed from the position fixed before the count grew. Flattened values are
      // inserted at consecutive indices from there, keeping their original order.
      final int indice = ConversionUtils.to0Based(p_position);

      if(instanceITableau) {
        for(int i = 0; i < nbAjoutes; i++) {
          final WDObjet nouvelElement = WDObjetFactory.allocate(typeElement,
                allocateur);
          final WDObjet val = ((WDTableau) p_element)
                .getXiemeElement(i + 1);
          if(val != null)
            nouvelElement.setValeur(val);
          elements.add(indice + i, nouvelElement);
        }
      } else {
        final WDObjet nouvelElement = WDObjetFactory.allocate(typeElement,
              allocateur);
        if(p_element != null)
          nouvelElement.setValeur(p_element);

        elements.add(indice, nouvelElement);
      }
    } else {
      WDErreurManager.throwMessage(WDMSG.formatArgsNoArgs(
              messages[0]));
      p_position = -1;
    }
    return p_position;
  }

  /**
   * Copies values pairwise, up to the shorter length at each level, and recurses into rows. Sizes
   * are not changed, so callers resize first, as copierTableau does.
   */
  protected void _copierValeur(final WDTableau p_tab) {
    if(elements != null) {
      final ArrayList<WDObjet> value = p_tab.getTabValeur();
      final int min = Math.min(value.size(), elements.size());
      for(int i = 0; i < min; i++)
        elements.get(i).setValeur(value.get(i));
    } else if(sousTableaux != null) {
      final WDTableau[] sousTab = p_tab.getTabTableau();
      final int min = Math.min(sousTableaux.length, sousTab.length);
      for(int i = 0; i < min; i++)
        ((WDTableauSimple) sousTableaux[i])._copierValeur(sousTab[i]);
    }
  }

  /**
	 * {@inheritDoc}
	 */
	@Override
  public synchronized void supprimerElement(final int p_position) {

    // The position must lie in 1..nbElement; the element is removed and both nbElement and the
    // shared first dimension size are decremented.
    if (nbDimension == 1) {
      if (p_position<1 || p_position>nbElement)
        WDErreurManager.throwMessage(WDMSG
                .formatThreeArgs(messages[1], "", String
                  .valueOf(nbElement), String.valueOf(p_position)));
      elements.remove(ConversionUtils.to0Based(p_position));
      nbElement--;
      dimensionSizes[0]--;
    } else
      WDErreurManager.throwMessage(WDMSG.formatArgsNoArgs(
            messages[0]));
  }

	/**
	 * Redimmensionne un tableau WinDev
	 *
	 * @param p_dimensions Les nouvelles dimension du tableau
	 */
	@Override
	public void redimensionner(final int[] p_dimensions,final int p_niveau) {
		// The dimension count must stay the same; a mismatch raises messages[17]. p_niveau selects
		// which entry of p_dimensions applies to this node. Example: going from {2,3} to {3,2},
		// the root keeps its 2 rows and creates a third with 2 cells; each row is then resized to
		// 2 cells.
		if (p_dimensions.length!=nbDimension)
			WDErreurManager.throwMessage(WDMSG.formatArgsNoArgs(
					messages[17]));
		if(nbDimension>1)
			nbColumns = p_dimensions[1];
		// A negative size is clamped to 0.
		nbElement = Math.max(0,p_dimensions[p_niveau]);
		// The new dimension array replaces the old one in every node visited, so the nodes keep
		// sharing one instance.
		dimensionSizes = p_dimensions;
		// Si il y a un sous-tableau sauf si c'est le dernier niveau
		if(level != nbDimension) {
			// On redimenssione le tableau des sous-tableaux
			final WDTableauSimple[] nouvelleTableau = new WDTableauSimple[nbElement];
			// On copie autant que possible les références
			System.arraycopy(sousTableaux, 0, nouvelleTableau, 0, Math.min(sousTableaux.length, nouvelleTableau.length));
			// Si on doit redimenssionner le tableau
			if(nouvelleTableau.length>sousTableaux.length) {
				final int niveauSousTab = p_niveau+1;
        // Each new row is built with nbDimension - niveauSousTab dimensions. Example: with
        // nbDimension 2 and p_niveau 0, niveauSousTab is 1, so each new row builds one dimension
        // of leaves.
        for(int i = sousTableaux.length; i < nouvelleTableau.length; i++)
					nouvelleTableau[i] = new WDTableauSimple(nbDimension - niveauSousTab, p_dimensions, niveauSousTab, typeElement, allocateur);
			}
			// On redimenssionne les sous-tableaux
			final int niveauSousTab = p_niveau+1;
      // Every row is resized, kept or new, so existing rows also take the new column count.
      for(int i = 0; i < nouvelleTableau.length; i++)
				nouvelleTableau[i].redimensionner(p_dimensions, niveauSousTab);
			// Puis on réaffecte le tableau des références des sous-tableaux
			sousTableaux = nouvelleTableau;
		} else { // Sinon on traite ses éléments...
			// Si on a besoin de plus d'élements
			if(nbElement>elements.size()) {
				// Growing appends default elements allocated from typeElement and the allocator.
				elements.ensureCapacity(nbElement);
				for(int i = elements.size(); i < nbElement; i++)
					elements.add(WDObjetFactory.allocate(typeElement, allocateur));
			} else if(nbElement<elements.size()) {
				// Shrinking removes elements from the end, so the indices still to be removed stay
				// valid.
				for(int i = elements.size(); i > nbElement; i--)
					elements.remove(i - 1);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void liberationTableau() {
		// Empties the leaf lists, recursing into rows; the sizes and counters are left as they
		// are.
		if (elements != null)
			elements.clear();
		else if(sousTableaux != null) {
      for(int i = 0; i < sousTableaux.length; i++)
				sousTableaux[i].liberationTableau();
		}
	}


  @Override
  public  synchronized void supprimerTout() {
    int i;
    // Resets the counters and sets every entry of the shared dimension array to 0. Rows are
    // emptied recursively, then dropped by replacing sousTableaux with an empty array.
    nbElement = 0;
    nbColumns = 0;
    compteurParcours = 0;
    if (dimensionSizes!=null) {
      for (i=0;i<dimensionSizes.length;i++)
        dimensionSizes[i] = 0;
    }
    if (elements!=null)
      elements.clear();
    if (sousTableaux!=null) {
      final int taille = sousTableaux.length;
      for (i=0;i<taille;i++)
        sousTableaux[i].supprimerTout();
      sousTableaux = new WDTableau[0];
    }
  }

  @Override
  public synchronized void copierTableau(final ITableau p_tab) {
    // The source must be a WDTableau (messages[19]) with the same dimension count (messages[21])
    // and the same element type (messages[20]), and must not be a fixed array (messages[22]).
    if (!(p_tab instanceof WDTableau)) {
      WDErreurManager.throwMessage(WDMSG.formatArgsNoArgs(messages[19]));
    }

    final WDTableau tableauencours = (WDTableau) p_tab;

    if (nbDimension != tableauencours.getNbDimension()) {
      WDErreurManager.throwMessage(WDMSG.formatArgsNoArgs(messages[21]));
    }

    if (typeElement != tableauencours.getTypeElement()) {
      WDErreurManager.throwMessage(WDMSG.formatArgsNoArgs(messages[20]));
    }

    if (tableauencours.isTableauFixe()) {
      WDErreurManager.throwMessage(WDMSG.formatArgsNoArgs(messages[22]));
    }

    // The array is first resized to the source's per-dimension sizes, so that _copierValeur can
    // copy every value pairwise.
    redimensionner(tableauencours.getNbElementParDimension(),0);
    _copierValeur(tableauencours);
  }

  @Override
	public void depuisChaine(final String p_chaine, final String p_separateurLignes, final String p_separateurColonnes) {
		String[] tabLignes;
    int nbLignes;
    String[] tabColonnes;
    int nbColonnes;
    boolean estTableauClasse = false;

    // Parses text into an array of at most two dimensions: lines come from the line separator,
    // fields from the column separator. The array is resized to the number of lines and to the
    // field count of the first line.
    if (nbDimension>2)
      WDErreurManager.throwMessage(WDMSG.formatArgsNoArgs(
											messages[16]));

		// 36 : tableau de classe
		if (typeElement==36)
      estTableauClasse = true;

		if (estTableauClasse && (nbDimension>1))
      WDErreurManager.throwMessage(WDMSG.formatArgsNoArgs(messages[7]));

		// Arrays that have an allocator but are not class arrays are refused. Their class name,
		// stripped of the messages[14] prefix, appears in the messages[15] error.
		if(allocateur != null && !estTableauClasse) {
			String nom = ClasseUtils.getClassName(allocateur.getClasseWD());
      nom = nom.startsWith(messages[14]) ? nom.substring(messages[14].length(),
                                               nom.length()
                                                        ) : nom;
			WDErreurManager.throwMessage(WDMSG.formatOneArg(
											messages[15],nom));
		}

    tabLignes = StringUtils.decouper(p_chaine,p_separateurLignes);
		nbLignes = tabLignes.length;
		// The column count is taken from the first line only; other lines may have more or fewer
		// fields.
		tabColonnes = StringUtils.decouper(tabLignes[0], p_separateurColonnes);
		nbColonnes = tabColonnes.length;

    // Redim si nécessaire du tableau
		int nbDimensions = estTableauClasse?1:nbDimension;
    // The array is resized only when its shape differs. Example: a 2x2 array given two lines of
    // three fields each is resized to {2,3}.
    if(nbDimensions != nbDimension || (nbDimensions == 1 && nbElement != nbLignes) ||
       (nbDimensions == 2 && (dimensionSizes[0] != nbLignes ||
                      dimensionSizes[1] != nbColonnes)))
		{
			final int[] nouvellesDim =
							new int[nbDimensions == 1 ? 1 : 2];
			nouvellesDim[0] = nbLignes;
			if(nbDimensions != 1)
				nouvellesDim[1] = nbColonnes;
			redimensionner(nouvellesDim, 0);
		}

		// Rows are 1-based because get uses WL positions.
		for(int i = 1; i<=nbLignes; i++) {
			if(i > 1)
				tabColonnes = StringUtils.decouper(tabLignes[i-1], p_separateurColonnes);

      if (typeElement==36) {
         if (nbDimension==1) {
		   		((WDMembreObjet)get(i)).chaineVersMembre(tabColonnes);
         }
      }
      else {
        if(nbDimensions>1) {
          for(int j = 1; j <= nbColonnes; j++) {
            // A line with fewer fields than nbColonnes leaves its remaining cells unchanged.
            if(j <= tabColonnes.length) {
              String val = tabColonnes[j - 1];
              // Les colonnes en trop sont regroupées dans la dernière colonne
              if(j == nbColonnes && tabColonnes.length > nbColonnes) {
                // Extra fields are appended to the last cell with no separator between them.
                // Example: with 3 columns, the line a,b,c,d puts "cd" in the third cell.
                final StringBuffer sb = new StringBuffer(val);
                for(int k = j + 1; k <= tabColonnes.length; k++)
                  sb.append(tabColonnes[k - 1]);
                val = sb.toString();
              }
              get(i).get(j).setValeur(val);
            }
          }
        } else
          get(i).setValeur(tabLignes[i-1]);
      }
		}
	}

  /**
   * Writes the array back as text. Rows are separated by the line separator. Within a 2D row,
   * cells are separated by the column separator, while a 1D array separates its elements with the
   * line separator, as chosen into sep2.
   */
  @Override
  public synchronized void versChaine(final StringBuffer p_sb, final String p_separateurLignes,
                                       final String p_separateurColonnes) {
  	int i;

		if (nbDimension>2)
      WDErreurManager.throwMessage(WDMSG.formatArgsNoArgs(
								messages[16]));

    String sep2;
		if (getNbDimension()==1)
      sep2 = p_separateurLignes;
		else
      sep2 = p_separateurColonnes;

		// 36 : tableau de classe
		if(allocateur != null &&
			typeElement != 36) {
			String nom = ClasseUtils.getClassName(allocateur.getClasseWD());
      nom = nom.startsWith(messages[14]) ? nom.substring(messages[14].length(),
                                               nom.length()
                                                        ) : nom;
			WDErreurManager.throwMessage(WDMSG.formatOneArg(
											messages[15],nom));
		}
    if (sousTableaux!=null) {
      final int taille = sousTableaux.length;
      for (i=0;i<taille;i++) {
        if (i>0)
          p_sb.append(p_separateurLignes);
				// Each row receives sep2 as its column separator and places it between its own
				// cells.
				sousTableaux[i].versChaine(p_sb, p_separateurLignes, sep2);
      }
    }
    else if (elements!=null) {
      final int taille = elements.size();
      String val;
      for (i=0;i<taille;i++) {
        if (i>0)
          p_sb.append(sep2);

        switch(typeElement) {
          case 27 : // durée
            final WDDuree duree = ((WDDuree)elements.get(i));
            // Durations are written as their number of milliseconds.
            p_sb.append(duree._getMilliSeconde());
            break;


          case 17 :
          case 81 : {
            val = elements.get(i).getString();
            // For types 17 and 81, an empty value is written as a single NUL char, so that the
            // field is not empty in the output.
            if (val.equals(""))
              val = String.valueOf((char) 0);
            p_sb.append(val);
            break;
          }

          case 36 : // classe
						// Class elements serialize their members themselves, separated by the
						// column separator.
						p_sb.append(((WDMembreObjet)
														elements.get(i)).membresVersChaine(p_separateurColonnes));
						break;

          default :
            p_sb.append(elements.get(i).getString());
        }

      }
    }
  }


	@Override
	protected synchronized int rechercheMultiColonne(final WDObjet[] p_aRechercher,final WDObjet[] p_valeurs,
                               final int p_option,final int p_indiceDepart,final int[] p_numeroColonnes) {
		// A row matches when every column listed in p_numeroColonnes compares equal. Column k is
		// paired with p_valeurs[k+1], so values are read from index 1. Further columns are read
		// through get with the 1-based row position. The start, direction and compteurParcours
		// rules are the same as in recherche.
		int valRetour = -1;
    if (p_aRechercher == null){
      compteurParcours = -1;
    }
    else {
    	final boolean estAvantOuArriere;
      switch(p_option) {
         case 4 :
         case 5 : estAvantOuArriere = false;
          break;
         default :estAvantOuArriere = true;
          break;
      }

      // A start of -1 is derived from the option; a negative result stops the search with -1.
      int index = p_indiceDepart;
      if(index == -1)
      {
        index = positionToIndex(p_option, p_aRechercher.length);
        if(index < 0) {
          compteurParcours = -1;
          return valRetour;
        }
      }

      final int tailleTab = p_aRechercher.length;
      if(estAvantOuArriere)
      {
      	for(int i = index; i < tailleTab; i++)
        {
        	if(p_aRechercher[i].get(p_numeroColonnes[0]).opEgal(p_valeurs[1])) {
          	boolean bonneLigne = true;
            for(int colonne = 1; bonneLigne && colonne < p_numeroColonnes.length; colonne++) {
            	bonneLigne = get(i+1).get(p_numeroColonnes[colonne]).
                							 opEgal(p_valeurs[colonne+1]);
            }

            if(bonneLigne) {
          		valRetour = i + 1;
              compteurParcours = i;
              break;
            }
        	}
        }
      }
      else
      {
      	for(int i = index; i >= 0; i--)
        {
        	if(p_aRechercher[i].get(p_numeroColonnes[0]).opEgal(p_valeurs[1])) {
          	boolean bonneLigne = true;
            for(int colonne = 1; bonneLigne && colonne < p_numeroColonnes.length; colonne++) {
            	bonneLigne = get(i+1).get(p_numeroColonnes[colonne]).
                							 opEgal(p_valeurs[colonne+1]);
            }

            if(bonneLigne) {
          		valRetour = i + 1;
              compteurParcours = i;
              break;
            }
        	}
        }
      }

      // After a miss, compteurParcours is set to -1, so a later option 3 restarts from index 0.
      if (valRetour==-1)
        compteurParcours = -1;
  	}
    return valRetour;
	}

  /**
   * recherche dans un tableau de WDObjetClasse à partir d'un membre
   * ainsi que l'option et une indice de départ
   *
   */
  @Override
  protected synchronized int rechercheTableauClasse(final WDObjet[] p_aRechercher,final String[] p_nomChamp,
                                          final WDObjet[] p_valeurs,
                                          final int p_option,final int p_indiceDepart) {
    // Si on cherche dans un tableau 2D ou plus
    if(getNbDimension()>1)
      WDErreurManager.throwMessage(WDMSG.formatArgsNoArgs(
              messages[7]));

    // Builds one extractor per member name. A row matches when every extracted value equals the
    // value at the same index in p_valeurs. An empty name list matches nothing. Any exception
    // while extracting or comparing ends the search with -1 and leaves compteurParcours unchanged.
    int valRetour = -1;
    if (p_aRechercher == null){
      compteurParcours = -1;
    }
    else {
      final ValueExtractor[] procedureExtractor =
              new ValueExtractor[p_nomChamp.length];

      // The member lookup is the same as in rechercheDichotomiqueClasse: reflection with two
      // lookup attempts for types other than 111, EWDPropriete names for 111.
      if(allocateur.getTypeWL() != 111) {
        final Class classe = allocateur.getClasseWD();

        // Pour chaque champ demandé
        for(int i = 0; i < p_nomChamp.length; i++) {
          final String champ = p_nomChamp[i];

          Field membre = ClasseUtils.getChamp(classe, champ, messages[4]);

          if(membre == null)
            membre = ClasseUtils.getChamp(classe,champ,messages[6]);

          if(membre == null)
            WDErreurManager.throwMessage(WDMSG.formatPairTwo(
                    messages[5], champ, ClasseUtils.getClassName(classe)));

          membre.setAccessible(true);

          // A VectorFieldExtractor reads the member from each element.
          procedureExtractor[i] = new VectorFieldExtractor(this,membre);
        }
      } else {
        for(int i = 0; i < p_nomChamp.length; i++) {
          final String propName = p_nomChamp[i];
          final EWDPropriete prop = EWDPropriete.getPropByName(propName);
          if(prop != null)
            try {
              procedureExtractor[i] = new PropertyExtractor(this,prop);
            } catch (final Exception e) {
              throw e;
            }
          else
            WDErreurManager.throwMessage(WDMSG.formatPairTwo(
                    messages[5], propName, ConversionUtils.getTypeLabel(allocateur.getTypeWL())));
        }
      }

      // As in recherche, options 4 and 5 scan backwards and other options scan forwards.
      final boolean estAvantOuArriere;
      switch(p_option) {
         case 4 :
         case 5 :   estAvantOuArriere = false;
           break;
         default :  estAvantOuArriere = true;
           break;
      }

			// A start of -1 is derived from the option; a negative result stops the search with -1
			// after clearing compteurParcours.
			int iDepart = p_indiceDepart;
      if (iDepart==-1) {
        iDepart = positionToIndex(p_option,p_aRechercher.length);
        if (iDepart<0){
          compteurParcours = -1;
          return valRetour;
        }
      }

      final int taille = p_aRechercher.length;
      if (estAvantOuArriere) {
        for (int i = iDepart; i < taille; i++) {
          // Sans membre de recherche, aucune ligne ne correspond
          boolean ligneTrouvee = procedureExtractor.length > 0;
          int j = -1;
          for(final ValueExtractor p: procedureExtractor) {
            j++;
            final boolean egal;
            try {
              egal = p.extract(p_aRechercher[i].checkType(WDObjetClasse.class)).opEgal(p_valeurs[j]);
            } catch (Exception e) {
              // Returns without updating compteurParcours, so the previous hit is kept.
              return -1;
            }
            if(!egal) {
              ligneTrouvee = false;
              break;
            }
          }

          if(ligneTrouvee) {
            valRetour = i + 1;
            compteurParcours = i;
            break;
          }
        }
      }
			else {
        for (int i = iDepart; i >=0; i--) {
          // Sans membre de recherche, aucune ligne ne correspond
          boolean ligneTrouvee = procedureExtractor.length > 0;
          int j = -1;

          for(final ValueExtractor p: procedureExtractor) {
            j++;
            final boolean egal;
            try {
              egal = p.extract(p_aRechercher[i].checkType(WDObjetClasse.class)).opEgal(p_valeurs[j]);
            } catch (Exception e) {
              return -1;
            }
            if(!egal) {
              ligneTrouvee = false;
              break;
            }
          }

          if(ligneTrouvee) {
            valRetour = i + 1;
            compteurParcours = i;
            break;
          }
        }
      }

      // After a miss, compteurParcours is set to -1, so that later position-based searches start
      // over.
      if (valRetour==-1)
        compteurParcours = -1;
    }
    return valRetour;
  }
}
