package fr.pcsoft.wdjava.framework.indirection;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.WDVoid;
import fr.pcsoft.wdjava.framework.log.Logger;
import fr.pcsoft.wdjava.framework.allocation.WDObjetFactory;
import fr.pcsoft.wdjava.framework.conteneur.ConteneurProcedure;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.ihm.Fenetre;
import fr.pcsoft.wdjava.framework.ihm.FenetreSpecialisee;
import fr.pcsoft.wdjava.framework.ihm.FenetreInterneProvider;
import fr.pcsoft.wdjava.framework.support.ConversionUtils;
import fr.pcsoft.wdjava.framework.poo.ClasseUtils;
import fr.pcsoft.wdjava.framework.poo.WDObjetClasse;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;
import fr.pcsoft.wdjava.framework.projet.WDCollProc;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@SuppressWarnings("rawtypes")
public class WDCallback {

  /**
   * indique qu'il ne faut pas ajuster le nombre de paramètre quand ceux ci
   * sont en trop lors d'un appel de procédure.
   */
  public static final int FLAG_NO_AJUSTE_PARAM = 0x0001;
  public static final int FLAG_THROW_EXCEPTION = 0x0002;

  private static final String[] encodedStrings = {
      /* 0 */ decodeString(stringToChars("")),
      /* 1 */ decodeString(stringToChars("")),
      /* 2 */ decodeString(stringToChars("")),
      /* 3 */ decodeString(stringToChars("")),
      /* 4 */ decodeString(stringToChars("")),
      /* 5 */ decodeString(stringToChars("")),
      /* 6 */ decodeString(stringToChars("")),
      /* 7 */ decodeString(stringToChars("")),
      /* 8 */ decodeString(stringToChars("")),
      /* 9 */ decodeString(stringToChars(""))};

  /**
   * Nom de la callback.
   */
  private String name     = "";
  /**
   * La callback.
   */
  private Method callback = null;

  /**
   * Instance de callback a utiliser dans un contexte d'instance (fenetre)
   */
  private WDObjet instance = null;


  /**
   * Construction du WDCallback pour une procédure séparée.
   *
   * @param pNom Nom de la callback.
   * @param pCallback Méthode de callback.
   */
  private WDCallback(String pNom, Method pCallback){
    super();
    this.name = pNom;
    this.callback = pCallback;
    this.callback.setAccessible(true);
  }

  private WDCallback(String pNom, Method pCallback, WDObjet pInstance){
    this(pNom, pCallback);
    this.instance = pInstance;
  }

  /**
   * Méthode permettant de retrouver une procédure au sein de
   * l'ensemble des collections de procédure du projet. <br>
   *
   * @return La callback de la procédure si trouvée sinon null;
   */
  @SuppressWarnings("unchecked")
  private static WDCallback findProcedureInCollections(String pNomProc, int pNbParam) {
    WDProjet projet = WDProjet.getInstance();
    String nomClasse;
    Class classe;
    Method callback;
    String[] nomCollectionProcedure = projet.getNomCollectionProcedure();
    if (nomCollectionProcedure != null) {
      for (String element : nomCollectionProcedure) {
        try {
          classe = ClasseUtils.loadClass(element);
          if (element.startsWith(encodedStrings[0])) {
            nomClasse = element.substring(encodedStrings[0].length(),
                element.length());
          } else {
            nomClasse = element;
          }

          callback = findMethod(classe, pNomProc, pNbParam);
          if (callback != null) {
            return new WDCallback(nomClasse + "" + pNomProc,
                callback);
          }
        } catch (final Exception e) {
        }
      }
    }
    return null;
  }

  /**
   * Permet de retrouver une procedure ou une fonction dans un contexte
   * (fenetre, collection de procedure ou classe).
   *
   * @param pContexte nom du contexte
   * @param pNomProc nom de la procédure
   * @return La callback trouvée sinon null
   */
  @SuppressWarnings("unchecked")
  private static WDCallback findProcedureInContext(String pContexte, String pNomProc, int pNbParam){
    Class classe;
    String nomClasse;
    Method callback;

    // Préfixage du nom de la procédure si besoin
    if (!pNomProc.startsWith(encodedStrings[2])) {
      pNomProc = encodedStrings[2] + ConversionUtils.toIdentifier(pNomProc, true);
    }

    Fenetre fenetre = (Fenetre) WDIndirection.chercherObjet(pContexte, 4);

    // Si c'est une fenetre interne, on cherche dans la fenetre chargée
    if (fenetre != null) {
      FenetreInterneProvider fenetreInterneAs = fenetre.checkType(FenetreInterneProvider.class);
      if (fenetreInterneAs != null) {
        fenetre = (Fenetre) fenetreInterneAs.getFenetreInterneChargee();
      }

      if (fenetre != null
          && (fenetre.isSuperChamp() || fenetre.isFenetre() || (fenetre instanceof FenetreSpecialisee))) {
        // On cherche la procédure dans la fenetre
        callback = findMethod(fenetre.getClass(), pNomProc, pNbParam);
        if (callback != null) {
          return new WDCallback(pNomProc, callback, fenetre);
        }
      }
    }

    // Recherche dans une collection de procédures
    try {
      if (!pContexte.startsWith(encodedStrings[0])) {
        nomClasse = encodedStrings[0] + ConversionUtils.toIdentifier(pContexte, false);
      } else {
        nomClasse = pContexte;
      }
      final Class<WDCollProc> classeColl = WDCollProc.class;
      classe = ClasseUtils.loadClass(nomClasse);
      if (classeColl.isAssignableFrom(classe)) {
        callback = findMethod(classe, pNomProc, pNbParam);
        if (callback != null) {
          return new WDCallback(nomClasse + "" + pNomProc, callback);
        }
      }
    } catch (final Exception ce1) {
    }

    // Recherche dans une classe, avec l'instance en cours
    try {
      if (!pContexte.startsWith(encodedStrings[5])) {
        nomClasse = encodedStrings[5] + ConversionUtils.toIdentifier(pContexte, false);
      } else {
        nomClasse = pContexte;
      }
      final Class<WDObjetClasse> classeColl = WDObjetClasse.class;
      classe = ClasseUtils.loadClass(nomClasse);
      if (classeColl.isAssignableFrom(classe)) {
        callback = findMethod(classe, pNomProc, pNbParam);
        if (callback != null) {
          return new WDCallback(nomClasse + "" + pNomProc, callback,
              WDAppelContexte.getContexte().getInstanceEnCours());
        }
      }
    } catch (final Exception ce1) {
      Logger.logError(encodedStrings[8] + pContexte, ce1);
    }

    return null;
  }

  /**
   * Recherche dans la classe une méthode dont le nom et le nombre de paramètre correspond.
   * @param classe classe dans laquelle on recherche la méthode
   * @param nomMeth nom de la méthode recherché
   * @param nbParamAttendu nombre de paramètres attendu.
   * @return une instance de la méthode si elle a été trouvée. Sinon null
   */
  @SuppressWarnings("unchecked")
  private static Method findMethod(Class classe, String nomMeth, int nbParamAttendu){
    Method methode = null;
    Method metTmp = null;
    Method[] methodes = classe.getMethods();
    int nbMethods = methodes.length;
    for (int i = 0; i < nbMethods; i++) {
      metTmp = methodes[i];
      if (metTmp.getName().equalsIgnoreCase(nomMeth)) {
        methode = metTmp;
        if (nbParamAttendu < 0) {
          // cas ou on ne prend pas en compte le nombre de paramètre.
          break;
        } else if (metTmp.getParameterTypes().length == nbParamAttendu) {
          break;
        }
      }
    }
    return methode;
  }

  /**
   * Permet de trouver la procedure dont le nom est passé en parametre. Le
   * nombre de paramètres doit correspondre.
   *
   * @param pNomProc nom de la procedure recherchée, éventuellement précédé
   *          de son contexte (contexte.nomprocedure)
   * @param pNbParam nombre de paramètre
   * @return WDCallback permettant d'appeler la procedure via Reflection
   */
  public static WDCallback chercherProcedure(String pNomProc, int pNbParam){
    WDCallback callback = null;
    String nomContexte;
    String nomProcedure;
    int indPoint;

    // On retire le marqueur éventuel du nom avant la recherche
    if (pNomProc.indexOf(encodedStrings[7]) >= 0) {
      pNomProc = pNomProc.substring(0, pNomProc.indexOf(encodedStrings[7])) +
                 pNomProc.substring(pNomProc.indexOf(encodedStrings[7]) + encodedStrings[6].length(), pNomProc.length());
    }

    // Combien de points
    indPoint = pNomProc.indexOf('.');
    if (indPoint != -1) {
      if (pNomProc.indexOf(encodedStrings[4]) == -1
          && !pNomProc.startsWith("")
          && !pNomProc.endsWith("")) {
        // traitement pour une procedure
        final int posOf = pNomProc.lastIndexOf('.');
        nomContexte = pNomProc.substring(0, posOf);
        nomProcedure = pNomProc.substring(posOf + 1, pNomProc.length());
        callback = findProcedureInContext(nomContexte, nomProcedure, pNbParam);
      }
    } else if (pNomProc.startsWith(encodedStrings[3])) {
      // procedure de la classe WL en cours
      nomProcedure = encodedStrings[2] + ConversionUtils.toIdentifier(pNomProc.substring(2), true);
      String contexte = WDAppelContexte.getContexte().getNomClasseWLEnCours();

      if (!contexte.equals("")) {
        // préfixage du nom de classe si besoin
        if (!contexte.startsWith(encodedStrings[5])) {
          contexte = encodedStrings[5] + contexte;
        }
        Class classe = null;
        try {
          // Chargement de la classe (reste null si introuvable)
          classe = ClasseUtils.loadClass(contexte);
        } catch (final ClassNotFoundException e) {
        }
        if (classe != null) {
          Method methode = findMethod(classe, nomProcedure, pNbParam);
          if (methode != null) {
            callback = new WDCallback(nomProcedure, methode);
          }
        }
      }
    } else if (pNomProc.startsWith("")) {
      // Recherche dans l'instance en cours
      nomProcedure = encodedStrings[2] + ConversionUtils.toIdentifier(pNomProc.substring(1), true);
      final WDObjet instanceProcedure = WDAppelContexte.getContexte().getInstanceEnCours();
      if (instanceProcedure != null) {
        Method methode = findMethod(instanceProcedure.getClass(), nomProcedure, pNbParam);
        if (methode != null){
          callback = new WDCallback(nomProcedure, methode, instanceProcedure);
        }
      }
    } else {
      // Si ca n'est pas un nom de procedure on modifie le nom.
      if(!pNomProc.startsWith(encodedStrings[2])){
        pNomProc = encodedStrings[2] + ConversionUtils.toIdentifier(pNomProc, true);
      }

      Fenetre fenetre = WDAppelContexte.getContexte().getObjetEnCours();
      if(fenetre!=null){
        // Si l'objet porte ses propres procédures
        if(fenetre instanceof ConteneurProcedure){
          Method methode = findMethod(fenetre.getClass(), pNomProc, pNbParam);
          if(methode!=null){
            return new WDCallback(pNomProc, methode, fenetre);
          }
        }
        // Recherche dans les parents
        Fenetre fenetrePere = fenetre.getPere();
        while (fenetrePere != null) {
          if(fenetrePere instanceof ConteneurProcedure){
            Method methode = findMethod(fenetrePere.getClass(), pNomProc, pNbParam);
            if(methode!=null){
              return new WDCallback(pNomProc, methode, fenetrePere);
            }
          }
          fenetrePere = fenetrePere.getPere();
        }
      }

      // Procedure dans une collection de procedure
      return findProcedureInCollections(pNomProc, pNbParam);
    }
    return callback;
  }

  public static final WDObjet creerParamCallback(double pValeur){
    WDObjet param;
    param = WDObjetFactory.createObjet(12);
    param.setValeur(pValeur);
    return param;
  }

  public static final WDObjet creerParamCallback(int pValeur){
    WDObjet param;
    param = WDObjetFactory.createObjet(8);
    param.setValeur(pValeur);
    return param;
  }

  public static final WDObjet creerParamCallback(long pValeur){
    WDObjet param;
    param = WDObjetFactory.createObjet(9);
    param.setValeur(pValeur);
    return param;
  }

  public static final WDObjet creerParamCallback(WDObjet pValeur){
    WDObjet param;
    param = WDObjetFactory.createObjet(pValeur.getTypeVar());
    param.setValeur(pValeur);
    return param;
  }


  public static final WDObjet creerParamCallback(String pValeur){
    WDObjet param;
    param = WDObjetFactory.createObjet(WDChaine.getTypeChaineAnsiOuUnicode());
    param.setValeur(pValeur);
    return param;
  }

  public static final WDObjet creerParamCallback(boolean pValeur){
    WDObjet param;
    param = WDObjetFactory.createObjet(1);
    param.setValeur(pValeur);
    return param;
  }

  public static final WDObjet executerProcWL(WDCallback pCallback,
                                             WDObjet... pParametres){
    WDObjet objRet;
    try {
      objRet = pCallback.executerProcedureCallback(pParametres, 0);
      if (objRet == null) {
        objRet = new WDVoid(pCallback.getNom());
      }
    } catch (final WDException e) {
      throw e;
    } catch (Exception e) {
      WDErreurManager.throwWithParams(new String[]{e.getMessage()});
      objRet = null;
    }
    return objRet;
  }

  public static final WDObjet executerProcWL(String pNom,
                                             WDObjet... pParametres){
    WDObjet objRet;
    WDCallback callback = chercherProcedure(pNom, pParametres.length);

    if (callback == null) {
      try {
        WDErreurManager.throwWithParams(new String[]{WDMSG.formatOneArg(encodedStrings[9], pNom)});
        objRet = null;
      } catch (final WDException e) {
        throw e;
      }
    } else {
      objRet = executerProcWL(callback, pParametres);
    }

    return objRet;
  }

  /**
   * Permet d'appeler la callback. FLAG_NO_AJUSTE_PARAM pour ne pas ajuster
   * le nombre de paramètre si de trop.
   *
   * @param pParamProc paramètres de l'appel
   * @param pFlag combinaison de FLAG_NO_AJUSTE_PARAM et FLAG_THROW_EXCEPTION
   * @return la valeur de retour de la procédure, ou null
   */
  public WDObjet executerProcedureCallback(WDObjet[] pParamProc, int pFlag)
      throws IllegalArgumentException, IllegalAccessException, InvocationTargetException{
    WDObjet retour;

    // Selon le flag on ne prend en compte que les paramètres du tableau
    // correspondant au nombre de paramètres de la fonction (ceci pour exploiter
    // le fait que dans WL on peut ignorer les paramètres par défaut.
    WDObjet[] parametres = pParamProc;
    final int nbParamFctWL = getNbParametre();
    if (nbParamFctWL < pParamProc.length) {
      if ((pFlag & FLAG_NO_AJUSTE_PARAM) != FLAG_NO_AJUSTE_PARAM) {
        parametres = new WDObjet[nbParamFctWL];
        System.arraycopy(pParamProc, 0, parametres, 0, nbParamFctWL);
      }
    } else if (nbParamFctWL != pParamProc.length) {
      throw new IllegalArgumentException(
          WDMSG.formatThreeArgs(encodedStrings[1],
                getNom(), String.valueOf(nbParamFctWL),
                String.valueOf(pParamProc.length)));
    }

    try {
      retour = (WDObjet) getCallback().invoke(getInstance(), (Object[]) parametres);
    } catch (final InvocationTargetException e) {
      if ((pFlag & FLAG_THROW_EXCEPTION) == FLAG_THROW_EXCEPTION) {
        throw e;
      }
      WDErreurManager.gererException(e);
      retour = null;
    }
    return retour;
  }

  public final Method getCallback(){
    return callback;
  }



  /**
   * Retourne l'instance sur laquelle la procédure est appelée.
   *
   * @return l'instance, ou null pour une procédure statique.
   */
  public final WDObjet getInstance(){
    return instance;
  }

  /**
   * Permet d'obtenir le nombre de parametre de la callback.
   * @return nombre de parametre de la callback.
   */
  public final int getNbParametre(){
    return callback.getParameterTypes().length;
  }

  public final String getNom(){
    return name;
  }

  /**
   * Libère les références de la callback.
   */
  public void release() {
    name = null;
    callback = null;
    instance = null;
  }

  /////////////////////////////////////////////////////////////////
  //// Methodes pour permettre le chiffrement des chaine ////////
  ///////////////////////////////////////////////////////////////
  ///////////////////////////////////////////////////////////////

  /**
   * Permet de décoder les chaines utilisées dans la classe.
   */
  private static String decodeString(char[] t){
    int taille = t.length;
    int b;
    for (int i = 0; taille > i; ++i) {
      switch (i % 5) {
        case 0:
          b = 56;
          break;
        case 1:
          b = 19;
          break;
        case 2:
          b = 7;
          break;
        case 3:
          b = 5;
          break;
        default:
          b = 70;
      }
      t[i] = (char) (t[i] ^ b);
    }
    return new String(t).intern();
  }

  /**
   * Permet de décoder les chaines utilisées dans la classe.
   */
  private static char[] stringToChars(String s){
    final char[] chars = s.toCharArray();
    if (chars.length == 1) {
      chars[0] ^= 70;
    }
    return chars;
  }

}
