/*
 * Internal window field subtype that adds no members of its own.
 */
package fr.pcsoft.wdjava.framework.ihm;

public class WDZoneActionBar extends WDChampFenetreInterne {
}
