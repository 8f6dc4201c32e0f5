/*
 * Marks objects that free their held resources through one release() call.
 */
package fr.pcsoft.wdjava.framework.ihm.dessin.drawing;

public interface Releasable {
    /**
     * Libérer l'objet.
     *
     */
    void release();
}
