/*
 * Supplies a sort key by asking the object for one EWDPropriete value through getProp, without
 * reflection.
 */
package fr.pcsoft.wdjava.framework;

class PropertyExtractor implements ValueExtractor {
   final WDTableauSimple owner;

   final EWDPropriete propriete;

   PropertyExtractor(WDTableauSimple owner, EWDPropriete propriete) {
      this.owner = owner;
      this.propriete = propriete;
   }

   @Override
   public WDObjet extract(WDObjet objet) {
      return objet.getProp(this.propriete);
   }
}
