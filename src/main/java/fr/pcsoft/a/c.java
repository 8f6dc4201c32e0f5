package fr.pcsoft.a;

/**
 * Type de la valeur de l'annotation {@link a}.
 */
public enum c {
}
