/*
 * Event carrying a swipe's item position, offset and whether the swipe has finished; all three are
 * set at construction and only read afterwards.
 */
package fr.pcsoft.wdjava.framework.ihm.swipe;

import java.util.EventObject;

public class SwipeEvent extends EventObject {
	private int position = 0;
	private int offset = 0;
	private boolean finished = false;

	public SwipeEvent(Object source, int position,int offset,boolean finished) {
		super(source);
		this.position= position;
		this.offset=offset;
		this.finished=finished;
	}

	public int getPosition() {
		return position;
	}

	public boolean isFinished() {
		return finished;
	}

	public int getOffset() {
		return offset;
	}
}
