/*
 * Contract for UI components that take an integer value together with its minimum and maximum.
 */
package fr.pcsoft.wdjava.framework.ihm;

public interface BoundedValueSetter extends UiComponent {

  public abstract void setValeurBornee(int valeur, int min, int max);

}
