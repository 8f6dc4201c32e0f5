package fr.pcsoft.wdjava.framework.ihm;

/**
 * Champ qui contient d'autres champs (fenêtre interne...).
 */
public interface ChampConteneur
{
}
