/*
 * Reads one comparable value out of an object; MultiKeyComparator calls it once per key.
 */
package fr.pcsoft.wdjava.framework;

interface ValueExtractor {
   WDObjet extract(WDObjet objet);
}
