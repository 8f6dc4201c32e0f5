/*
 * Array-backed FIFO of longs; PixelFill stores packed pixel coordinates in it.
 */
package fr.pcsoft.wdjava.framework.ihm.dessin.drawing;

/**
 * Growable FIFO queue of long values backed by an array.
 */
class LongQueue {
  long[] data;
  int head, tail;

  public LongQueue(int initialCapacity) {
    data = new long[initialCapacity];
  }

  public int size() {
    return tail - head;
  }

  public void add(long i) {
    // When the array end is reached, the live items move into a new array 1.5 times their count if
    // that exceeds capacity; otherwise they shift to the front. E.g. capacity 1000 with head 600
    // holds 400 items, which move to index 0.
    if (tail == data.length) {
      int currentSize = size();
      int maxSize = currentSize + currentSize/2;
      if ( maxSize > data.length ) {
        long[] newData = new long[maxSize];
        System.arraycopy(data, head, newData, 0, currentSize);
        data = newData;
      }
      else {
        System.arraycopy(data, head, data, 0, currentSize);
      }
      tail -= head;
      head = 0;
    }
    data[tail] = i;
    tail += 1;
  }

  public long poll() {
    // There is no emptiness check, so callers test size() > 0 first.
    return data[head++];
  }
}
