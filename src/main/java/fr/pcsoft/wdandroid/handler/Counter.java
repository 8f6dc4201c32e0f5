/*
 * Holds a mutable int count that callers raise with bump and lower with decrement, starting from
 * the constructor's value.
 */
package fr.pcsoft.wdandroid.handler;

class Counter {
	
	int count=0;
	
	public Counter(int counter)
	{
		count=counter;
	}
	
	public final int getCount()
	{
		return count;
	}
	
	public final void decrement()
	{
		count--;
	}
	
	public final void bump()
	{
		count++;
	}
}
