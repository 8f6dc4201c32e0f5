package fr.pcsoft.wdjava.framework.support;

import android.os.Handler;

/**
 * Android Handler that posts itself as a Runnable so that onTick is called repeatedly. start
 * schedules the first run after its own argument. Each run then reposts after the stored delay
 * until stop clears the flag and removes pending posts.
 */
public abstract class RepeatingHandler extends Handler implements Runnable {

	private int delay=0;
	private boolean running=false;
	
	public RepeatingHandler(int _delay) {
		delay=_delay;
	}
	
	/**
	 * A new delay takes effect at the next repost; a run that is already queued keeps its
	 * scheduled time.
	 */
	public final void setDelay(int _delay) {
		delay=_delay;
	}
	
	public final boolean isRunning() {
		return running;
	}
	
	public abstract void onTick();
	
	public final void start(int _delay) {
		running=true;
		postDelayed(this, _delay);
	}
	
	public void stop() {
		running=false;
		removeCallbacks(this);
	}

	public final int getDelay() {
		return delay;
	}
	
	@Override
	public void run() {
		if(running) {
			onTick();
		}
		// onTick() may have stopped the handler
		if(running) {
			postDelayed(this,delay);
		}
	}
}
