package fr.pcsoft.wdjava.framework.projet;

/**
 * Base des collections de procédures générées : leurs procédures sont cherchées par WDCallback.
 */
public class WDCollProc
{
}
