package fr.pcsoft.wdjava.framework.hf.rmi;

import fr.pcsoft.wdjava.api.WDHF.WDHF;
import fr.pcsoft.wdjava.framework.exception.WDIOException;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Entrée sérialisable désignée par un nom, un index et un compteur, dont le
 * résultat de résolution est mémorisé.
 */
public class RemoteEntry implements Externalizable {

   private static final long serialVersionUID = 1L;

   /** Nom de l'entrée. */
   private String name;

   /** Index de l'entrée. */
   private int index = 0;

   /** Compteur de l'entrée (0 par défaut). */
   private int count = 0;

   /** Dernière résolution (-1 si inconnue). */
   private long result = -1;

   /**
    * Résout cette entrée à partir de son nom.
    *
    * @param p_connecteur
    *           le connecteur à utiliser pour la résolution.
    * @param p_iEnregCourant
    *           la valeur transmise au connecteur avec le nom.
    * @return le résultat retourné par le connecteur.
    * @throws WDIOException
    *            si le connecteur signale une erreur.
    */
   public long resolve(WDHF p_connecteur, long p_iEnregCourant) throws WDIOException {
      // Résolution de l'entrée.
      result = p_connecteur.getRecordIndex(p_iEnregCourant, this.name);
      // On retourne le résultat mémorisé
      return this.result;
   }

   /**
    * @return le nom de l'entrée.
    */
   public String getName() {
      return this.name;
   }

   /**
    * Modifie l'index de l'entrée.
    *
    * @param p_iIndex
    *           l'index.
    */
   public void setIndex(int p_iIndex) {
      this.index = p_iIndex;
   }

   /**
    * Modifie le nom de l'entrée.
    *
    * @param p_sName
    *           le nom de l'entrée.
    */
   public void setName(String p_sName) {
      this.name = p_sName;
   }

   /**
    * @return le résultat de la dernière résolution.
    */
   public long getResult() {
      return this.result;
   }

   /**
    * Résout l'entrée si elle ne l'a pas encore été.
    *
    * @param p_connecteur
    *           le connecteur à utiliser pour la résolution.
    * @param p_iEnregCourant
    *           la valeur transmise au connecteur avec le nom.
    * @return le résultat associé à l'entrée.
    * @throws WDIOException
    *            si le connecteur signale une erreur.
    */
   public long resolveOnce(WDHF p_connecteur, long p_iEnregCourant) throws WDIOException {
      // S'il n'y a pas eu de résolution précédente, on la réalise
      if (this.result != -1) {
         return this.result;
      }
      return this.resolve(p_connecteur, p_iEnregCourant);
   }

   /**
    * Modifie le compteur de l'entrée.
    *
    * @param p_iCount
    *           le compteur de l'entrée.
    */
   public void setCount(int p_iCount) {
      this.count = p_iCount;
   }

   /**
    * @return le compteur de l'entrée.
    */
   public int getCount() {
      return this.count;
   }

   /**
    * @return l'index de l'entrée.
    */
   public int getIndex() {
      return this.index;
   }

   @Override
   public void readExternal(ObjectInput p_oi) throws IOException, ClassNotFoundException {
      this.name = p_oi.readUTF();
      this.index = p_oi.readInt();
      this.count = p_oi.readInt();
      this.result = p_oi.readLong();
   }

   @Override
   public void writeExternal(ObjectOutput p_oo) throws IOException {
      p_oo.writeUTF(this.name);
      p_oo.writeInt(this.index);
      p_oo.writeInt(this.count);
      p_oo.writeLong(this.result);
   }
}
