package fr.pcsoft.wdjava.framework;

/**
 * Accès à une source de données (fichier, requête, vue...).
 */
public abstract class WDDataAccess extends WDObjet
{
}
