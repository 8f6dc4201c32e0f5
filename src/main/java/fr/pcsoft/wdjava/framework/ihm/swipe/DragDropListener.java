package fr.pcsoft.wdjava.framework.ihm.swipe;

/**
 * Drag drop interface used to listen to drop handling
 */
public interface DragDropListener {
  
  /**
   * fired when an item  is dropped from originalIndex to destinationIndex
   */
	boolean onDrop(int originalIndex, int destinationIndex);
	
	/**
	 * fired when the drag is started
	 */
	boolean onDrag(int index);
}
