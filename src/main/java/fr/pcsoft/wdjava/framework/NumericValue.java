package fr.pcsoft.wdjava.framework;

/**
 * Marque les valeurs numériques (entier, monétaire).
 */
public interface NumericValue
{
}
