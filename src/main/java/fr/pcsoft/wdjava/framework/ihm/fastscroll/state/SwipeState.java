package fr.pcsoft.wdjava.framework.ihm.fastscroll.state;

/**
 * An interface for accessing the details of a swipe.
 */
public interface SwipeState {

  boolean isActive();

  void setActive(boolean active);

  void setPosition(int position);

  void setLength(int length);

  int getStart();

  int getEnd();

  int getLength();

  int getPosition();

  void setStart(int start);

  void setEnd(int end);
}
