package fr.pcsoft.wdjava.framework.ihm.menu;

/**
 * Menu principal d'une fenêtre : le menu d'options de son activité (ses options peuvent s'afficher dans la
 * barre d'action).
 */
public class WDMenuPrincipal extends MenuContainer
{
}
