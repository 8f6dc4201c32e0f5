package fr.pcsoft.wdjava.framework.ihm;

/**
 * Champ d'une fenêtre vu par les interfaces de comportement des champs.
 */
public interface ChampBase
{
}
