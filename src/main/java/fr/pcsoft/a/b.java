/*
 * Declares an annotation with no elements, so it only marks declarations.
 */
package fr.pcsoft.a;

public @interface b {
}
