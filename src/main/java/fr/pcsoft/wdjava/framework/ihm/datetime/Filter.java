package fr.pcsoft.wdjava.framework.ihm.datetime;

import fr.pcsoft.wdjava.framework.ihm.ValueControl;

public interface Filter {
  /**
   * Applique le filtre
   */
  String applyFilter(ValueControl entry, String arg, int selectionStart, int selectionLength);
  
  void setText(String arg);
  
  int getMaxLength();
  
  /**
   * Retourne la nouvelle position du curseur
   */
  int getCursorPosition();
  
  boolean isValid();
  
  String applyFilterWithFlags(ValueControl w, String text, int selectionStart, int selectionLength, boolean affectationEnCours, boolean texteModifie);
  
  /**
   * Reset l'état interne du filtre
   */
  void reset();
}
