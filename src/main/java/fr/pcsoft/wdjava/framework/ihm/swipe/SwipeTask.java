package fr.pcsoft.wdjava.framework.ihm.swipe;

import android.view.View;

import fr.pcsoft.wdjava.framework.ihm.multitouch.WDGesture;

/**
 * Fires the swipe event notification then either
 * triggers the fling collapse animation or the settle bounce animation.
 */
class SwipeTask implements Runnable
{
    final ListDragController pDragController;            	
    final int iDirection;
    final View changedView;
	@Override
	public void run()
	{
		WDGesture.Direction.setValeur(iDirection);            					        
		boolean bStart=(pDragController.swipeListener!=null?pDragController.swipeListener.onSwipe(pDragController.swipePosition):true);
		if(bStart&&pDragController.flingEnabled)
		{
			// Fling-collapse animation:            							
			pDragController.flingTask=new RowCollapser(pDragController,changedView,pDragController.swipePosition);
			pDragController.flingTask.start();
			// The drag overlay image is released after item has been flinged:            							
			pDragController.releaseDragImage();            							            						
		}            						            						
		else
		{
			// Bounce-back animation to original position:            							
			pDragController.settleTask=new SwipeScroller(pDragController,changedView);            							
			pDragController.settleTask.start();
		}		
	}
	SwipeTask(ListDragController pController, int pDir, View pRow)
	{
	    pDragController=pController;            	
	    iDirection = pDir;
	    changedView = pRow;            		
	}
}
