/*
 * Interface with no members, used purely as a type tag.
 */
package fr.pcsoft.wdjava.framework.geo;

public interface GeoMarqueur
{
}
