package fr.pcsoft.wdjava.framework.persistence;

/**
 * Conteneur d'un texte, d'un libellé, d'un indice et d'une valeur.
 */
public class ValueHolder {
   /** Texte. */
   private String text;

   /** Indice. */
   private int index;

   /** Libellé ("0" par défaut). */
   private String label;

   /** Valeur numérique. */
   private long value;

   public ValueHolder() {
      index = 0;
      value = 0L;
      label = "0";
      text = "";
   }

   /** Remet le texte et le libellé à null. */
   public void reset() {
      this.text = null;
      this.label = null;
   }

   public void setIndex(int p_iIndex) {
      this.index = p_iIndex;
   }

   public void setValue(long p_lValue) {
      this.value = p_lValue;
   }

   public void setText(String p_sText) {
      this.text = p_sText;
   }

   public long getValue() {
      return this.value;
   }

   public void setLabel(String p_sLabel) {
      this.label = p_sLabel;
   }

   public String getLabel() {
      return this.label;
   }

   public String getText() {
      return this.text;
   }

   /**
    * @return l'indice.
    */
   public int getIndex() {
      return this.index;
   }
}
