package fr.pcsoft.wdjava.framework.hf.rmi;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Entrée complétée d'un libellé et d'un alias.
 */
public class NamedRemoteEntry extends RemoteEntry {

   /** Libellé de l'entrée */
   private String label = "";

   private String alias = "";

   public NamedRemoteEntry() {
      super();
   }

   public final void setAlias(String p_sAlias) {
      alias = p_sAlias;
   }

   /**
    * Modifie le libellé de l'entrée.
    *
    * @param p_sLabel
    *           le libellé de l'entrée.
    */
   public void setLabel(String p_sLabel) {
      this.label = p_sLabel;
   }

   /**
    * @return le libellé de l'entrée.
    */
   public String getLabel() {
      return this.label;
   }

   public final String getAlias() {
      return alias;
   }

   @Override
   public void readExternal(ObjectInput p_oi) throws IOException, ClassNotFoundException {
      super.readExternal(p_oi);
      this.label = p_oi.readUTF();
      alias = p_oi.readUTF();
   }

   @Override
   public void writeExternal(ObjectOutput p_oo) throws IOException {
      super.writeExternal(p_oo);
      p_oo.writeUTF(label);
      p_oo.writeUTF(alias);
   }
}
