/*
 * Declares an annotation whose single element takes a value of the enum c.
 */
package fr.pcsoft.a;

public @interface a {
	c	a();

}
