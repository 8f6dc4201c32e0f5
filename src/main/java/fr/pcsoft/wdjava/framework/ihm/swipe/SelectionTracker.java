/*
 * Keeps selected list positions in a BitSet and caches the lowest and highest selected index, so
 * queries only scan that span. The public operations set or clear bits through selectIndex and
 * deselectIndex, which widen a change window; flushChanges then reports that window once to the
 * listener as a SwipeEvent. While the selection is locked, each reported window is also merged
 * into a pending range, which setSelectionLocked reports again when the lock state flips. Mode 4
 * lets range calls cover several rows; other modes collapse a range to its end position.
 */
package fr.pcsoft.wdjava.framework.ihm.swipe;

import java.util.BitSet;

import fr.pcsoft.wdjava.framework.log.Logger;

public class SelectionTracker
{
	private static final String encodedName=decodeString(stringToChars(""));


  private static final int NO_POSITION = -1;  
  /**
   * UNSET as minimum and NO_POSITION as maximum form an empty interval (min > max), which is what
   * isEmpty tests; the change and pending windows use the same pair.
   */
  private static final int UNSET = Integer.MAX_VALUE;

  private SelectionListener listener;

  /**
   * 99 is not 4, so a new tracker starts with single-selection behaviour.
   */
  protected int mode = 99;

  private int minSelected = UNSET;
  private int maxSelected = NO_POSITION;

  /**
   * Union of the windows reported while locked; flushPendingChange reports it and resets it to the
   * empty pair.
   */
  private int pendingMin = UNSET;
  private int pendingMax = NO_POSITION;
  private int changeMin = UNSET;
  private int changeMax = NO_POSITION;

  private boolean selectionLocked = false;
  private BitSet selectedBits = new BitSet(32);

  private final void extendChangeRange(int pos)
  {
    changeMin = Math.min(changeMin, pos);
    changeMax = Math.max(changeMax, pos);
  }

  /**
   * Walks the union of both intervals: positions only in the new one are selected and positions
   * only in the old one are deselected. Overlap stays selected when makeSelected is true and is
   * cleared when false. Example: old 2..5, new 4..7, true gives 2 and 3 cleared and 4..7 set. One
   * flush follows the whole walk.
   */
  private void applyRange(int oldStart, int oldEnd, int newStart, int newEnd, boolean makeSelected)
  {
    int rangeStart = Math.min(newStart, oldStart);
    int rangeEnd = Math.max(newEnd, oldEnd);

    for (int i = rangeStart; i <= rangeEnd; i++)
    {
      boolean wasInOld = (i >= oldStart && i <= oldEnd);
      boolean isInNew = (i >= newStart && i <= newEnd);

      if (isInNew && wasInOld)
      {
		if(makeSelected)
		{
			wasInOld=false;
		}
		else
		{
			isInNew=false;
		}		  
      }

      if (isInNew)
      {
        selectIndex(i);
      } 
      else if (wasInOld)
      {
        deselectIndex(i);
      }
    }
    flushChanges();
  }

  /**
   * Acts only on an unset bit, so a repeated call neither widens the change window nor moves the
   * bounds.
   */
  private final void selectIndex(int index)
  {
    if (!selectedBits.get(index))
    {
      selectedBits.set(index);
      extendChangeRange(index);

      minSelected = Math.min(minSelected, index);
      maxSelected = Math.max(maxSelected, index);
    }
  }

  /**
   * Removing a boundary scans inward to the next set bit. Example: bits {3,6,9}, deselect 3, so
   * minSelected steps 4, 5, 6 and stops. When nothing is left, the bounds cross and are reset to
   * the empty pair.
   */
  private void deselectIndex(int index)
  {
    if (selectedBits.get(index))
    {
      selectedBits.clear(index);
      extendChangeRange(index);

      if (index == minSelected)
      {
    	minSelected=minSelected+1;
        while (minSelected <= maxSelected && !selectedBits.get(minSelected))
        {
        	minSelected=minSelected+1;
        }
      }

      if (index == maxSelected)
      {
        maxSelected=maxSelected-1;
        while (minSelected <= maxSelected && !selectedBits.get(maxSelected))
        {
          maxSelected=maxSelected-1;
        }
      }

      if (isEmpty())
      {
        minSelected = UNSET;
        maxSelected = NO_POSITION;
      }
    }
  }

  private static final String decodeString(char[] enc)
  {
		final int len=enc.length;
		for(int index=0;len>index;index++)
		{
			final char c=enc[index];
			int key;
			switch(index%5)
			{
				case 0:
					key=103;
					break;
				case 1:
					key=54;
					break;
				case 2:
					key=89;
					break;
				case 3:
					key=33;
					break;
				default:
					key=59;
					break;
			}
			enc[index]=(char)(key^c);
		}
    return new String(enc).intern();
  }

  private static final char[] stringToChars(String s)
  {
    char[] enc = s.toCharArray();
    if(enc.length==1)
    {
      enc[0]^=0x3b;
    }
    return enc;
  }

  /**
   * Reports only if a change was recorded since the last flush. The window is reset before the
   * callback, so changes made by the listener start a new window.
   */
  protected final void flushChanges()
  {
    if (changeMax != NO_POSITION)
    {
      boolean locked = isSelectionLocked();

      if (isSelectionLocked())
      {
        pendingMin = Math.min(pendingMin, changeMin);
        pendingMax = Math.max(pendingMax, changeMax);
      }

      final int min = changeMin;
      final int max = changeMax;

      changeMin = UNSET;
      changeMax = NO_POSITION;

      onSelectionChanged(min, max, locked);
    }
  }

  /**
   * Passes the whole current span as the old interval; every set bit lies in that span, so
   * afterwards exactly first..last is selected. Outside mode 4 this is the single end position.
   */
  public void selectRange(int start, int end)
  {
    if (start == NO_POSITION || end == NO_POSITION)
    {
      return;
    }

    int first;
    int last;

    if (!isMultiMode())
    {
      first = end;
      last = end;
    } 
    else
    {
      first = start;
      last = end;
    }

    int oldStart = minSelected;
    int oldEnd = maxSelected;

    applyRange(oldStart, oldEnd, Math.min(first, last), Math.max(first, last), true);
  }

  protected void onSelectionChanged(int min, int max, boolean locked)
  {
    if (listener!=null)
    {
      listener.onSelectionChanged(new SwipeEvent(this, min, max, locked));
    }
  }

  public final void setSelectionListener(SelectionListener listener)
  {
    this.listener = listener;
  }

  /**
   * Acts only when the flag really changes, then reports the accumulated pending window with the
   * new lock value.
   */
  public void setSelectionLocked(boolean locked)
  {
    if (locked != selectionLocked)
    {
      selectionLocked = locked;
      flushPendingChange(locked);
    }
  }

  public final int getFirstSelected()
  {
    return isEmpty() ? NO_POSITION : minSelected;
  }

  /**
   * Modes 3, 5 and 99 trim the selection to its first item and fall through to the assignment;
   * mode 4 is assigned directly; any other value is logged and the mode stays unchanged.
   */
  public final void setMode(int mode)
  {
    switch (mode)
    {
      case 3:
      case 5:
      case 99:
        // Entering a single-selection mode keeps only the first selected item
        if (countSelected() > 1)
        {
          int first = getFirstSelected();
          selectRange(first, first);
        }
      case 4:
        this.mode = mode;
        break;
      default:
    	Logger.log(encodedName);		
    }
  }

  /**
   * For each i from the smaller argument up to maxSelected, copies the bit at i + |from -
   * distance| + 1 into i. Example: from 2, distance 5 gives bit i+4 into i. maxSelected is read
   * again on each pass and can drop as bits are cleared.
   */
  public void shiftSelection(int from, int distance)
  {
    int nearestLocation = Math.min(from, distance);
    int farthestLocation = Math.max(from, distance);

    for (int i = nearestLocation; i <= maxSelected; i++)
    { 
      if (selectedBits.get(farthestLocation - nearestLocation + 1 + i))
      {
        selectIndex(i);
      } 
      else
      {
        deselectIndex(i);
      }
    }
    flushChanges();

  }

  protected void flushPendingChange(boolean locked)
  {
    if (pendingMax != NO_POSITION)
    {
      final int min = pendingMin;
      final int max = pendingMax;

      pendingMin = UNSET;
      pendingMax = NO_POSITION;

      onSelectionChanged(min, max, locked);
    }
  }

  public final int getLastSelected()
  {
    return maxSelected;
  }

  /**
   * Runs from the top down, so with a positive distance each bit is read before a write at
   * i+distance can reach it. Example: location 3, distance 2 copies 3 to 5, then clears 3 and 4.
   */
  public void moveSelection(int location, int distance)
  {
    for (int i = maxSelected; i >= location; i--)
    {
      if (selectedBits.get(i))
      {
        selectIndex(i + distance);
      } 
      else
      {
        deselectIndex(i + distance);
      }
    }

    for (int i = location; i <= location + distance - 1; i++)
    {
      deselectIndex(i);
    }
    flushChanges();
  }

  public void selectOnly(int start, int end)
  {
    if (start == NO_POSITION || end == NO_POSITION)
    {
      return;
    }

    int first;
    int last;

    if (!isMultiMode())
    {
      first = end;
      last = end;
    } 
    else
    {
      first = start;
      last = end;
    }

    // In mode 4 the old interval is empty, so nothing is deselected and the range is added;
    // otherwise the current span outside the new position is cleared.
    applyRange(isMultiMode() ? UNSET : minSelected, isMultiMode() ? NO_POSITION : maxSelected, Math.min(first, last), Math.max(first, last), true);
  }

  public final boolean isMultiMode()
  {
    return mode == 4;
  }

  public final int getMode()
  {
    return mode;
  }

  public void clearRange(int start, int end)
  {
    if (start == NO_POSITION || end == NO_POSITION)
    {
      return;
    }

    int rangeStart = Math.min(start, end);
    int rangeEnd = Math.max(start, end);

    // Outside mode 4, a range lying strictly inside the span is extended to maxSelected. Example:
    // span 1..8, clear 3..4, so 3..8 is cleared.
    if (!isMultiMode() && rangeStart > minSelected && rangeEnd < maxSelected)
    {
      rangeEnd = maxSelected;
    }

    applyRange(rangeStart, rangeEnd, UNSET, NO_POSITION, false);
  }

  public final boolean isSelected(int index)
  {
    // The bounds test also keeps negative indexes away from BitSet.get, which throws on them.
    return (index >= minSelected && index <= maxSelected) ? selectedBits.get(index) : false;
  }

  public boolean isSelectionLocked()
  {
    return selectionLocked;
  }

  public void reapplySelection()
  {
    // On an empty selection minSelected is UNSET and maxSelected is NO_POSITION, so clearRange
    // returns early.
    clearRange(minSelected, maxSelected);
    return;
  }

  public final int countSelected()
  {
    int count = 0;
    int first = getFirstSelected();
    int last = getLastSelected();

    for (int i = first; i <= last; i++)
    {
      if (isSelected(i))
      {
        count++;
      }
    }

    return count;
  }

  public final int[] getSelectedPositions()
  {
    int[] result = null;

    int first = getFirstSelected();
    int last = getLastSelected();

    if (first == NO_POSITION || last == NO_POSITION)
    {
      return new int[0];
    }

    // Sized to the whole span, then trimmed to the number of set bits found.
    int[] buffer = new int[last - first + 1];
    int count = 0;

    for (int i = first, len = last + 1; i < len; i++)
    {
      if (isSelected(i))
      {
        buffer[count++] = i;
      }
    }

    if (count < buffer.length)
    {
      result = new int[count];
      System.arraycopy(buffer, 0, result, 0, count);
    } 
    else
    {
      result = buffer;
    }

    return result;
  }

  public final boolean isEmpty()
  {
    return (minSelected > maxSelected) ? true : false;
  }

  public final SelectionListener getListener()
  {
    return listener;
  }

}
