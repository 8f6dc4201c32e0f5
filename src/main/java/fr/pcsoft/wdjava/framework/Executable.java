/*
 * A single no-argument action that callers run through execute.
 */
package fr.pcsoft.wdjava.framework;

public interface Executable {

   void execute();
}
