package fr.pcsoft.wdjava.framework.ihm;

/**
 * Champ qui présente une zone de contenu (liste, zone répétée...).
 */
public interface ChampZone
{
}
