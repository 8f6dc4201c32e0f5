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
	
	public final void increment()
	{
		count++;
	}
	
	public final void bump()
	{
		count++;
	}
}
