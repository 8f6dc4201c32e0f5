package fr.pcsoft.wdjava.framework.ihm.swipe;

import android.view.View;

import fr.pcsoft.wdjava.framework.ihm.multitouch.WDGesture;

/**
 * Fires the swipe event notification then either
 * triggers the fling collapse animation or the settle bounce animation.
 */
class SwipeTask implements Runnable
{
    final ListDragController dragController;            	
    final int iDirection;
    final View changedView;
	@Override
	public void run()
	{
		WDGesture.Direction.setValeur(iDirection);            					        
		boolean bStart=(dragController.swipeListener!=null?dragController.swipeListener.onSwipe(dragController.swipePosition):true);
		if(bStart&&dragController.flingEnabled)
		{
			// Fling-collapse animation:            							
			dragController.flingTask=new RowCollapser(dragController,changedView,dragController.swipePosition);
			dragController.flingTask.start();
			// The drag overlay image is released after item has been flinged:            							
			dragController.releaseDragImage();            							            						
		}            						            						
		else
		{
			// Bounce-back animation to original position:            							
			dragController.settleTask=new SwipeScroller(dragController,changedView);            							
			dragController.settleTask.start();
		}		
	}
	SwipeTask(ListDragController pController, int pDir, View pRow)
	{
	    dragController=pController;            	
	    iDirection = pDir;
	    changedView = pRow;            		
	}
}
