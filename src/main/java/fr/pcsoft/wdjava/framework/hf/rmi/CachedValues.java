/*
 * Carries an object array together with three flags (initialized, dirty, cached) and writes them
 * itself through Externalizable, so the transient markers on the fields have no effect on what is
 * sent. writeExternal and readExternal must stay in step: a size, the elements, then the three
 * flags in the same order.
 */
package fr.pcsoft.wdjava.framework.hf.rmi;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Conteneur de valeurs sérialisable, accompagné des indicateurs initialisé,
 * modifié et en cache.
 */
public class CachedValues implements Externalizable {

   /**
    * Still checked when an instance is read back; changing it makes previously written streams
    * unreadable.
    */
   private static final long serialVersionUID = 8603198793102410886L;

   /** Valeurs transportées. */
   private transient Object[] values;

   /** Indicateur de modification. */
   private transient boolean dirty;

   /** Indicateur d'initialisation. */
   private transient boolean initialized;

   /** Indicateur de mise en cache. */
   private transient boolean cached;

   /**
    * Externalizable needs this public no-argument constructor; readExternal then overwrites every
    * field.
    */
   public CachedValues() {
      dirty = false;
      initialized = false;
      cached = false;
   }

   public final void setInitialized(boolean p_bInitialized) {
      initialized = p_bInitialized;
   }

   public final void setValues(Object[] p_values) {
      values = p_values;
   }

   public final boolean isCached() {
      return cached;
   }

   public final void setDirty(boolean p_bDirty) {
      dirty = p_bDirty;
   }

   public final boolean isDirty() {
      return dirty;
   }

   public final void setCached(boolean p_bCached) {
      cached = p_bCached;
   }

   public final boolean isInitialized() {
      return initialized;
   }

   public final Object[] getValues() {
      return values;
   }

   @Override
   public void readExternal(ObjectInput p_oi) throws IOException, ClassNotFoundException {
      int iSize = p_oi.readInt();
      // A negative size restores a null array; a size of 0 gives an empty array, so null and empty
      // stay distinct across a round trip.
      if (iSize < 0) {
         values = null;
      }
      else {
         values = new Object[iSize];
         // On lit les valeurs dans le flux
         for (int i = 0; i < iSize; i++) {
            try {
               values[i] = p_oi.readObject();
            }
            catch (IOException e) {
               throw e;
            }
         }
      }
      initialized = p_oi.readBoolean();
      dirty = p_oi.readBoolean();
      cached = p_oi.readBoolean();
   }

   @Override
   public void writeExternal(ObjectOutput p_oo) throws IOException {
      // -1 marks a null array; for example, three values write 3, then the three objects, then the
      // flags.
      int iSize = -1;
      if (values != null) {
         iSize = values.length;
      }
      p_oo.writeInt(iSize);
      if (values != null) {
         // On écrit les valeurs dans le flux
         for (int i = 0; i < iSize; i++) {
            try {
               p_oo.writeObject(values[i]);
            }
            catch (IOException e) {
               throw e;
            }
         }
      }

      p_oo.writeBoolean(initialized);
      p_oo.writeBoolean(dirty);
      p_oo.writeBoolean(cached);

      p_oo.flush();
   }
}
