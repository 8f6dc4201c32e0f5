package fr.pcsoft.wdjava.framework.ihm.datetime;

import fr.pcsoft.wdjava.framework.ihm.ValueControl;

/**
 * Basic formatting for text fields.
 *
 */
interface TextFormatter 
{

  /**
   * Formats the given string. 
   */
  public String format(String text, int caretPosition, ValueControl comp);
}
