package fr.pcsoft.wdjava.framework.conteneur;

/**
 * Objet (champ, superchamp...) qui porte des procédures locales.
 */
public interface ConteneurProcedure
{
}
