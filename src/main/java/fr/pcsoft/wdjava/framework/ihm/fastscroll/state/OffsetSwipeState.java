package fr.pcsoft.wdjava.framework.ihm.fastscroll.state;

/**
 * An implementation of the SwipeState interface that also tracks start, length and end.
 */
public class OffsetSwipeState extends BaseSwipeState {
  private int start = 0;
  private int length = 0;
  private int end = 0;

  @Override
  public void setStart(int start) {
    this.start = start;
  }

  @Override
  public int getLength() {
    return length;
  }

  @Override
  public void setEnd(int end) {
    this.end = end;
  }

  @Override
  public void setLength(int length) {
    this.length = length;
  }

  @Override
  public int getStart() {
    return start;
  }

  @Override
  public int getEnd() {
    return end;
  }
}
