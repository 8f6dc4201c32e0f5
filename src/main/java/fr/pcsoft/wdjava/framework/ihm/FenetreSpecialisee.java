package fr.pcsoft.wdjava.framework.ihm;

/**
 * Objet qui porte ses propres procédures comme une fenêtre, sans en être une.
 */
public interface FenetreSpecialisee
{
}
