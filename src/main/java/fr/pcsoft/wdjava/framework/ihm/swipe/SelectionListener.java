package fr.pcsoft.wdjava.framework.ihm.swipe;

import java.util.EventListener;

/**
 * Listen for swipe selection changes in the list
 */
public interface SelectionListener extends EventListener {
  /**
   * fired when the selection changes in the list
   */
  void onSelectionChanged(SwipeEvent event);
}
