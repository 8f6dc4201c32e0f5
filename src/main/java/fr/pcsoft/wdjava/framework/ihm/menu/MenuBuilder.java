package fr.pcsoft.wdjava.framework.ihm.menu;

/**
 * Option d'un menu de fenêtre.
 */
public interface MenuBuilder
{
}
