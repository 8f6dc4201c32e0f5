package fr.pcsoft.wdjava.framework.ihm.fastscroll;

import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.ihm.WDGroupe;
import fr.pcsoft.wdjava.framework.ihm.WDVoletOnglet;
import fr.pcsoft.wdjava.framework.ihm.Fenetre;
import fr.pcsoft.wdjava.framework.ihm.FilsProvider;
import fr.pcsoft.wdjava.framework.ihm.TextControl;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * Cache contenant la liste des champs d'un élément.
 * Attention :
 * Cette classe est un "singleton".
 * Le cache (qui n'est valable que pour les contrôles d'une fenêtre à la fois)
 * est automatiquement détruit lors de la fermeture de la fenêtre
 * contenant ces contrôles.
 *
 */
public class ChildrenCache
{
   private final static String messageKey = decrypt(toCharArray(""));

   /**
    * Instance courante d'un Cache
    */
   static ChildrenCache instance = null;

   /**
    * Fenêtre possédant ces champs.
    */
   private WeakReference<Fenetre> owner = null;

   /**
    * Type de tri des champs.
    * <br>0=pas de tri.
    */
   private int sortMode = 0;

   /**
    * Liste des champs en cache.
    */
   private ArrayList<WeakReference<TextControl>> children = null;

   /**
    * Constrcuteur de la classe <code>ChildrenCache</code>.
    *
    * @param iOwner
    *       La fenêtre possèdant les champs
    * @param iSortMode
    *       le type de tri des champs (@see {@link #getSortMode()}).
    */
   private ChildrenCache(Fenetre iOwner,
                         int iSortMode)
   {
      sortMode = iSortMode;
      children = new ArrayList<>();
      Iterator lstFils = null;
      if (iOwner.isFenetre())
      {
         lstFils = ((WDFenetre) iOwner).getLstFils();
      }
      else
         if (iOwner.isGroupe())
         {
            lstFils = ((WDGroupe) iOwner).getLstChamps().iterator();
         }
         else
            if (iOwner instanceof FilsProvider)
            {
               lstFils = ((FilsProvider) iOwner).getLstFils();
            }
            else
               if (iOwner.isVoletOnglet())
               {
                  WDVoletOnglet volet = (WDVoletOnglet) iOwner;
                  lstFils = volet.getOnglet().getLstFils();
                  while (lstFils.hasNext())
                  {
                     Fenetre __fils = (Fenetre) lstFils.next();
                     if (__fils.isChamp() && volet.isChampDuVolet((TextControl) __fils))
                     {
                        children.add(new WeakReference<TextControl>((TextControl) __fils));
                     }
                  }
               }
               else
               {
                  WDErreurManager.throwMessage(WDMSG.formatOneArg(messageKey, iOwner.getNom()));
               }
      this.owner = new WeakReference<Fenetre>(iOwner);
      WDFenetre fenetre = (WDFenetre) (iOwner.isFenetre() ? iOwner : iOwner.getFenetreMere());
      if (null != fenetre)
      {
         fenetre.ajouterEcouteurFermeture(new WindowCloseListener(this));
      }
      if (!iOwner.isVoletOnglet())
      {
         while (lstFils.hasNext())
         {
            Fenetre __fils = (Fenetre) lstFils.next();
            if (__fils.isChamp())
            {
               children.add(new WeakReference<TextControl>((TextControl) __fils));
            }
         }
      }
      switch (iSortMode)
      {
         case 1:
            Collections.sort(children, new ChildOrderComparator(this));
            break;
         case 2:
            Collections.sort(children, new AltitudeComparator(this));
            break;
         default:

      }
   }

   /**
    * Retourne <code>true</code> si le cache passé en paramètre correspond
    * au cache dont les paramètres sont passés.
    *
    * @param iCache
    *       le cache à vérifier
    * @param iOwner
    *       La fenêtre possèdant les champs candidats
    * @param iSortMode
    *       le type de tri des champs (@see {@link #getSortMode()}).
    *
    * @return
    *       <code>true</code> si le cache correspond aux paraètres passés,
    *       <code>false</code> sinon.
    */
   private final static boolean isValidCache(ChildrenCache iCache,
                                             Fenetre iOwner,
                                             int iSortMode)
   {
      return (null != iCache && iCache.getOwner() == iOwner && iCache.getSortMode() == iSortMode);
   }

   /**
    * Retourne une instance du cache dont les paramètres correspondent à ceux passés.
    *
    * @param iOwner
    *       La fenêtre possèdant les champs
    * @param iSortMode
    *       le type de tri des champs (@see {@link #getSortMode()}).
    *
    * @return
    *       Une instance du cache dont les paramètres correspondent à ceux passés,
    * qui aura été créé s'il n'existe pas encore.
    */
   public final static synchronized ChildrenCache getInstance(Fenetre iOwner,
                                                              int iSortMode)
   {
      if (!isValidCache(instance, iOwner, iSortMode))
      {
         if (null != instance)
         {
            instance.release();
         }
         instance = new ChildrenCache(iOwner, iSortMode);
      }
      return instance;
   }

   /**
    * Décrypteur de clé de message d'erreur.
    */
   private static String decrypt(char[] msg)
   {
      int len = msg.length;
      for (int i = 0; len > i; i++)
      {
         char c = msg[i];
         switch (i % 5)
         {
            case 0:
               c ^= 'z';
               break;
            case 1:
               c ^= '0';
               break;
            case 2:
               c ^= 'O';
               break;
            case 3:
               c ^= '2';
               break;
            default:
               c ^= 0x04;
         }
         msg[i] = c;
      }
      return (new String(msg)).intern();
   }

   /**
    * Retourne le tableau de caractères correspondant à la chaine encryptée.
    */
   private static char[] toCharArray(String str)
   {
      char[] msg = str.toCharArray();
      if (msg.length == 1)
      {
         msg[0] ^= 0x04;
      }
      return msg;
   }

   /**
    * Retourne la fenêtre possèdant les champs de cet objet
    * <code>ChildrenCache</code>.
    */
   public final Fenetre getOwner()
   {
      return null != owner ? owner.get() : null;
   }

   /**
    * Retourne le champ référencé par l'index.
    *
    * @param iIndex
    *    La position du champ dans la liste
    *
    * @return
    *       Le champ à cette position<br>
    *       ou <code>null</code> si aucun champ n'existe à cet index.
    *
    * @throws IndexOutOfBoundsException
    *       Si index est inférieur à 1
    *
    *  @see #getChildCount()
    */
   public synchronized TextControl getChild(int iIndex)
         throws IndexOutOfBoundsException
   {
      TextControl champ = null;
      if (null != children)
      {
         WeakReference<TextControl> ref = children.get(iIndex - 1);
         champ = null != ref ? ref.get() : null;
      }
      return champ;
   }

   /**
    * @return <br>
    *       <b>Cas général</b> : le nombre de champs contenus dans le cache,<br>
    *       <b>Remarques</b> : <br>
    *       . 0 si le cache a été libéré, <br>
    *       . certaines valures peuvent avoir été invalidées (champ disparu),
    *       mais cela n'a pas d'incidence sur les indicesdes champs (les indices
    * restent constants).
    *
    */
   public int getChildCount()
   {
      return null != children ? children.size() : 0;
   }

   /**
    * Retourne le mode de tri de ce cache.
    *
    * @return
    *       <br>
    * 0 : cache non triée
    */
   public final int getSortMode()
   {
      return sortMode;
   }

   /**
    *
    * Libération du cache des champs.
    */
   public void release()
   {
      owner = null;
      if (null != children)
      {
         for (WeakReference<TextControl> ref : children)
         {
            if (null != ref)
            {
               ref.clear();
            }
         }
         children.clear();
         children = null;
      }
   }
}
