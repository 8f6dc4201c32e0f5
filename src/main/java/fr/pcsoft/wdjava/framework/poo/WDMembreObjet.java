package fr.pcsoft.wdjava.framework.poo;

/**
 * Objet manipulé par valeur (structure) : il n'est pas référencé par une instance.
 */
public abstract class WDMembreObjet extends WDObjetClasse
{
}
