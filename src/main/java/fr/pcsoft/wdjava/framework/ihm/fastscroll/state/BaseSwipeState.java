package fr.pcsoft.wdjava.framework.ihm.fastscroll.state;

/**
 * A basic implementation of the SwipeState interface.
 * Only the position is tracked; length, start and end are always 0
 * and the state is never active.
 */
public class BaseSwipeState implements SwipeState {
  private int position = 0;

  @Override
  public boolean isActive() {
    return false;
  }

  @Override
  public void setActive(boolean active) {
    // empty
  }

  @Override
  public int getPosition() {
    return position;
  }

  @Override
  public void setPosition(int position) {
    this.position = position;
  }

  @Override
  public int getLength() {
    return 0;
  }

  @Override
  public void setLength(int length) {
    // empty
  }

  @Override
  public int getStart() {
    return 0;
  }

  @Override
  public void setStart(int start) {
    // empty
  }

  @Override
  public int getEnd() {
    return 0;
  }

  @Override
  public void setEnd(int end) {
    // empty
  }
}
