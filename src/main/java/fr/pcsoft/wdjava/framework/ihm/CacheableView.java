package fr.pcsoft.wdjava.framework.ihm;

/**
 * Vue de ligne dont l'image se prend en la dessinant dans un bitmap, sans le cache de dessin de la vue.
 */
public interface CacheableView
{
}
