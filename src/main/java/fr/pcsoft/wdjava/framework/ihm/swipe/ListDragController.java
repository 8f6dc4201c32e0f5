package fr.pcsoft.wdjava.framework.ihm.swipe;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import fr.pcsoft.wdjava.framework.ihm.CacheableView;
import fr.pcsoft.wdjava.framework.ihm.activite.ActivityHolder;
import fr.pcsoft.wdjava.framework.ihm.fastscroll.ImageUtils;
import fr.pcsoft.wdjava.framework.ihm.multitouch.WDGesture;
import fr.pcsoft.wdjava.framework.ihm.view.UiDispatcher;
import fr.pcsoft.wdjava.framework.log.Logger;

import java.lang.reflect.Method;

/**
 * Controller for drag-to-reorder and swipe gestures on an AbsListView.
 * <p>
 * This controller orchestrates two distinct touch interaction modes:
 * <ul>
 *   <li><b>Drag and Drop</b> – The user presses the grip area of a row and moves
 *       along the Y-axis to reorder list items. Rows are resized so that an empty
 *       slot follows the finger.</li>
 *   <li><b>Swipe</b> – The user drags a row horizontally. The swiped row is
 *       snapshotted into a floating overlay image that follows the finger and
 *       fades out with the horizontal distance.</li>
 * </ul>
 * <p>
 * Both modes render their feedback using a temporary WindowManager overlay backed by
 * an {@link ClippedImageView bitmap snapshot} of the row being dragged.
 * <p>
 * Drag gestures are initiated from either the left or right edge "grip" area of
 * each row, while swipe gestures are triggered on horizontal displacement beyond
 * the touch slop.
 */
public class ListDragController
{
	private static final String[] encodedStrings=new String[]{decodeString(stringToChars("")),decodeString(stringToChars("")),decodeString(stringToChars("")),decodeString(stringToChars("")),decodeString(stringToChars(""))};
	/**
	 * Gesture mode: drag-to-reorder.
	 */
	public static final byte GESTURE_DND=1;

	/**
	 * Gesture mode: horizontal swipe.
	 */
	public static final byte GESTURE_SWIPE=2;

	/**
	 * Grip location indicator: the drag handle sits on the left edge of each row.
	 */
	public static final byte DND_GRIP_LEFT=1;

	/**
	 * Grip location indicator: the drag handle sits on the right edge of each row.
	 */
	public static final byte DND_GRIP_RIGHT=2;

	private static final int handleWidth=ImageUtils.dpToPx(20);

	private static final int scrollStepLarge=ImageUtils.dpToPx(16);
	private static final int scrollStepSmall=ImageUtils.dpToPx(4);

	/** Side of the row carrying the drag grip (DND_GRIP_LEFT or DND_GRIP_RIGHT). */
	private byte gripSide=DND_GRIP_LEFT;

	/** Current gesture: 0 when idle, GESTURE_DND or GESTURE_SWIPE. */
	byte state=0;

	private WindowManager windowManager;

	/** The host list view this controller manages. */
	AbsListView listView=null;

	private DragDropListener dragListener=null;
	SwipeListener swipeListener=null;

	private int itemHeight=0;

	/** Index of the row being dragged, or -1 if none. */
	private int dragStartPosition=-1;
	/** Current drop target index during drag. */
	private int dropPosition=-1;

	/** Index of the row being swiped, or -1 if none. */
	int swipePosition=-1;
	private int maxSwipeDistance=0;
	boolean flingEnabled=false;

	private int touchOffsetY=0;
	int touchOffsetX=0;

	private int itemTop=0;
	int rawOffsetX=0;
	private int rawOffsetY=0;

	private int scrollUpperBound=0;
	private int scrollLowerBound=0;

	/** Floating overlay image shown during drag or swipe gestures. */
	ImageView dragImage=null;
	WindowManager.LayoutParams dragLayoutParams=null;
	private Rect hitRect=new Rect();


	/**
	 * Selector of the list saved when a swipe starts.
	 */
	Drawable savedSelector=null;

	/** Transparent drawable set as selector during swipe to suppress pressed-state highlight. */
	private Drawable emptySelector=null;

	private Method listViewMethod=null;

	/** Active fling (animation) task, or null. */
	RowCollapser flingTask=null;
	/** Active settle (bounce back) task, or null. */
	SwipeScroller settleTask=null;

	private Paint dividerPaint=null;


	/**
	 * Creates a new drag/swipe controller for the given list view.
	 *
	 * @param pListView   the AbsListView hosting the drag/swipe interaction
	 * @param pItemHeight the standard height of list items in pixels
	 */
	public ListDragController(AbsListView pListView,int pItemHeight)
	{
		listView=pListView;
		itemHeight=pItemHeight;
	}

	/**
	 * Finds the list item position at the given coordinates.
	 *
	 * @return the adapter position, or -1 if no item found at the coordinates
	 */
	private int findPositionAt(int pX,int pY)
	{
		int result=-1;
		final int count=listView.getChildCount();
		View child=null;
		for(int i=count-1;i>=0;i--)
		{
			child=listView.getChildAt(i);
			child.getHitRect(hitRect);
			if(hitRect.contains(pX,pY))
			{
				result=listView.getFirstVisiblePosition()+i;
				break;
			}
		}
		return result;
	}

	/**
	 * Creates a snapshot bitmap of the given view and wraps it into a
	 * floating ClippedImageView overlay at the row's screen position.
	 *
	 * @param pViewItem the list item view to snapshot
	 * @param pBForDrag true to attach the overlay to the window immediately
	 */
	private final void createDragImage(View pViewItem,boolean pBForDrag)
	{
		boolean wasDrawingCache=false;
		Bitmap cachedBitmap=null;
		if(pViewItem instanceof CacheableView)
		{
			final int iWidth=pViewItem.getWidth();
			final int iHeight=pViewItem.getHeight();
			if((iWidth>0)&&(iHeight>0))
			{
				cachedBitmap=Bitmap.createBitmap(iWidth,iHeight,Bitmap.Config.ARGB_8888);        			
				pViewItem.draw(new Canvas(cachedBitmap));				
			}			
		}  
		else
		{
			wasDrawingCache=pViewItem.isDrawingCacheEnabled();
			pViewItem.setDrawingCacheEnabled(true);        		
			try
			{
				pViewItem.destroyDrawingCache();        		
				final Bitmap drawingCache=pViewItem.getDrawingCache();
				if(drawingCache!=null)
				{
					cachedBitmap=Bitmap.createBitmap(drawingCache);
				}			
			}
			finally
			{
				pViewItem.setDrawingCacheEnabled(wasDrawingCache);
			}
		}
		boolean bCacheOk=(cachedBitmap!=null);
		Logger.logMessage(bCacheOk,encodedStrings[3]);      		
		listView.getGlobalVisibleRect(hitRect,null);        		
		dragImage=new ClippedImageView(this,ActivityHolder.getActivity());
		if(bCacheOk)
		{
			dragImage.setImageBitmap(cachedBitmap);
		}
		dragLayoutParams=new WindowManager.LayoutParams();
		dragLayoutParams.gravity=Gravity.TOP|Gravity.LEFT;
		dragLayoutParams.x=hitRect.left;
		dragLayoutParams.height=WindowManager.LayoutParams.WRAP_CONTENT;
		dragLayoutParams.width=WindowManager.LayoutParams.WRAP_CONTENT;
		dragLayoutParams.format=PixelFormat.TRANSLUCENT;
		dragLayoutParams.windowAnimations=0;
		if(state==GESTURE_SWIPE)
		{
			pViewItem.getWindowVisibleDisplayFrame(hitRect);
			dragLayoutParams.y=((pViewItem.getTop()+rawOffsetY)-hitRect.top);
			dragLayoutParams.flags=WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS|WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON|WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE|WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;			
		}
		else if(state==GESTURE_DND)
		{
			dragLayoutParams.y=((pViewItem.getTop()+rawOffsetY));
			dragLayoutParams.flags=WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN|WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON|WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE|WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;			
			dragImage.setAlpha(128);				
		}		
		dragImage.setLayoutParams(dragLayoutParams);
		if(pBForDrag)
		{
			WindowManager windowManager=getWindowManager();
			if(windowManager!=null)
			{
				windowManager.addView(dragImage,dragLayoutParams);
			}				
		}		
	}

	/**
	 * Computes the target drop position based on touch coordinates.
	 * Accounts for the vertical offset between the touch point and
	 * the center of the dragged row, and shifts positions at or above
	 * the drag start position by one.
	 */
	private int computeDropPosition(int pX,int pY)
	{
		int iPosition=-1;

		pY-=touchOffsetY;        			
		pY-=itemHeight/2;        				
		int iNewPos=-1;        				
		iNewPos=findPositionAt(pX,pY);
		if(iNewPos>=0)
		{
			if(iNewPos<=dragStartPosition)
			{
				iPosition=iNewPos+1;
			}
			else
			{
				iPosition=iNewPos;
			}
		}
		else if(pY<0)
		{
			iPosition=0;
		}
		return iPosition;
	}

	/**
	 * Moves the floating drag image to follow the finger during
	 * drag or swipe gestures. In swipe mode, also adjusts alpha
	 * for progressive fade-out based on horizontal distance.
	 */
	final void updateDragImage(int pX,int pY)
	{
		if(state==GESTURE_DND)
		{
			pY-=touchOffsetY;
			pY = Math.min(Math.max(0, pY) + rawOffsetY, rawOffsetY + listView.getHeight() - dragImage.getHeight());			
			dragLayoutParams.y=pY;
		}
		else if(state==GESTURE_SWIPE)
		{
			pX-=touchOffsetX;
			dragLayoutParams.x=rawOffsetX+pX;

			// Update alpha progressively with the horizontal distance
			int distance=listView.getWidth()*2/3;
			if((distance>0)&&((settleTask==null)||(!settleTask.isRunning())))
			{
				int remaining=distance-Math.abs(pX);
				int alpha=(int)Math.max(0.0,Math.min(255.0,(double)remaining/distance*255.0));
				dragImage.setAlpha(alpha);
			}
		}
		WindowManager wm=getWindowManager();
		if((wm!=null)&&(dragImage.getParent()!=null))
		{
			wm.updateViewLayout(dragImage,dragLayoutParams);    	    			
		}
	}

	/**
	 * Resets the gesture state, removes the floating drag image from the
	 * WindowManager and releases its bitmap.
	 */
	final void releaseDragImage()
	{
		state=0;
		dropPosition=-1;
		dragStartPosition=-1;
		swipePosition=-1;
		if(dragImage!=null)
		{
			Drawable d=dragImage.getDrawable();
			if((d!=null)&&(d instanceof BitmapDrawable))
			{
				d.setCallback(null);
				dragImage.unscheduleDrawable(d);
				Bitmap b=((BitmapDrawable)d).getBitmap();
				if(b!=null)
				{
					b.recycle();    						
				}
			}
			WindowManager wm=getWindowManager();
			if(wm!=null)
			{
				if(dragImage.getParent()!=null)
				{
					wm.removeView(dragImage);
				}
				dragImage.setImageDrawable(null);
				dragImage=null;
				windowManager=null;
				dragLayoutParams=null;
			}
		}
	}

	/** Lazily obtains the WindowManager service. */
	private final WindowManager getWindowManager()
	{
		WindowManager result=windowManager;
		if(result==null)
		{
			result=(WindowManager)ActivityHolder.getActivity().getSystemService(encodedStrings[4]);
			windowManager=result;
		}
		return result;
	}

	/**
	 * Invokes a non-public AbsListView method by reflection on the host list.
	 * Called after child heights have been changed.
	 */
	private final void invokeListViewMethod()
	{
		if(listViewMethod==null)
		{
			try
			{
				listViewMethod=AbsListView.class.getDeclaredMethod(encodedStrings[2]);
				listViewMethod.setAccessible(true);
			}
			catch(Exception e)
			{
				Logger.logError(encodedStrings[1],e);
				return;
			}
		}        		
		if(listViewMethod!=null)
		{
			try
			{
				listViewMethod.invoke(listView);
			}
			catch(Exception e)
			{
				Logger.logError(encodedStrings[0],e);
			}
		}    		

	}

	/**
	 * Decodes an encoded character array into an interned string.
	 */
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
					key=43;
					break;
				case 1:
					key=6;
					break;
				case 2:
					key=97;
					break;
				case 3:
					key=56;
					break;
				default:
					key=88;
					break;
			}
			enc[index]=(char)(key^c);
		}
		return new String(enc).intern();
	}

	private static final char[] stringToChars(String s)
	{
		char[] enc=s.toCharArray();
		if(enc.length==1)
		{
			enc[0]^=0x58;
		}
		return enc;
	}

	/**
	 * Returns the absolute horizontal swipe offset of the drag image
	 * relative to its starting position.
	 */
	public final int getSwipeOffset()
	{
		return Math.abs(dragLayoutParams.x-rawOffsetX);
	}

	/**
	 * Sets the side carrying the drag grip: {@link #DND_GRIP_LEFT} or {@link #DND_GRIP_RIGHT}.
	 */
	public final void setGestureType(int pType)
	{
		if((pType>=DND_GRIP_LEFT)&&(pType<=DND_GRIP_RIGHT))
		{
			gripSide=(byte)pType;
		}
	}

	/**
	 * Draws the drag-handle grip marks on the left or right edge
	 * of a list row, depending on the grip side.
	 * Only drawn when the view is wide enough to fit the grip area.
	 */
	public final void drawGrip(Canvas c,int pWidth,int pHeight)
	{
		if(pWidth>=handleWidth*2)
		{
			if(dividerPaint==null)
			{
				dividerPaint=new Paint();
				dividerPaint.setColor(Color.GRAY);
				dividerPaint.setAlpha(128-32);
			}
			int iStarPosition=0;
			if(gripSide==DND_GRIP_RIGHT)
			{
				iStarPosition=pWidth-handleWidth;					
			}
			int iBederssize=handleWidth/5;
			final int nStartY=iBederssize*3;
			for(int i=nStartY,len=pHeight-(iBederssize*3);i<len;i+=(iBederssize*2))
			{
				c.drawRect(iStarPosition+iBederssize,i,iStarPosition+(iBederssize*2),i+iBederssize,dividerPaint);
				c.drawRect(iStarPosition+(iBederssize*3),i,iStarPosition+(iBederssize*4),i+iBederssize,dividerPaint);
			}		
		}
	}

	/**
	 * Registers the callback receiver for drag reorder events.
	 */
	public final void setDragListener(DragDropListener dragListener)
	{
		this.dragListener=dragListener;
	}

	/**
	 * Registers the callback receiver for swipe events.
	 */
	public final void setSwipeListener(SwipeListener swipeListener)
	{
		this.swipeListener=swipeListener;
	}

	/**
	 * Enables the fling (row collapse) animation on swipe.
	 */
	public final void setFlingEnabled(boolean flingEnabled)
	{
		this.flingEnabled=flingEnabled;
	}

	/**
	 * Processes raw touch events and dispatches them to the
	 * drag or swipe gesture handling based on the current state.
	 *
	 * @return true if the event was consumed by the controller
	 */
	public boolean onTouchEvent(MotionEvent event)
	{
		boolean bResult=false;
		final int iX = (int) event.getX();
		final int iY = (int) event.getY();
		switch(event.getAction()&MotionEvent.ACTION_MASK)
		{
			// =============================================
			// DOWN: Start drag (grip handle) or swipe
			// =============================================			
			case MotionEvent.ACTION_DOWN:
			{
				cancelTasks();

				if(state!=0)
				{
					releaseDragImage();
				}
				if(dragListener!=null||swipeListener!=null)
				{
					int position=listView.pointToPosition(iX,iY);
					if(position!=AbsListView.INVALID_POSITION)
					{
						View selectedView=listView.getChildAt(position-listView.getFirstVisiblePosition());
						touchOffsetY=iY-selectedView.getTop();
						touchOffsetX=iX-selectedView.getLeft();
						rawOffsetX=((int)(event.getRawX()))-iX;
						rawOffsetY=((int)(event.getRawY()))-iY;
						itemTop=selectedView.getTop();    					
						if(dragListener!=null&&((gripSide==DND_GRIP_LEFT&&touchOffsetX<=handleWidth)||(gripSide==DND_GRIP_RIGHT&&touchOffsetX>=(selectedView.getWidth()-handleWidth))))
						{
							// === Drag mode: grip handle touched ===
							bResult=true;    				
							state=GESTURE_DND;
							dragStartPosition=position;
							boolean bOk=dragListener.onDrag(dragStartPosition);
							if(!bOk)
							{
								return false;
							}
							createDragImage(selectedView,true);    				
							final float iTouchSlop=ImageUtils.dpToPx(ViewConfiguration.getTouchSlop());        					
							final int iListHeight=listView.getHeight();
							scrollUpperBound=(int)(Math.min(iY-iTouchSlop,iListHeight/3));
							scrollLowerBound=(int)(Math.max(iY+iTouchSlop,2*iListHeight/3));

						}
						else if(swipeListener!=null)
						{
							// === Swipe mode: no grip, swipe listener present ===
							state=GESTURE_SWIPE;
							swipePosition=position;
							maxSwipeDistance=0;
							createDragImage(selectedView,false);
						}
					}					
				}
			}
			break;

			//=========================================================
			// UP / CANCEL: Complete, snap back, or settle swipe
			//=========================================================        	
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
			{
				bResult=false;
				if(state>0)
				{
					if((dragImage!=null))
					{    				
						if(state==GESTURE_DND)
						{
							// Hide drag image and notify the drop
							dragImage.setVisibility(View.INVISIBLE);

							if((dragListener!=null)&&(dragStartPosition>=0)&&(dragStartPosition<listView.getCount())&&(dropPosition>=0)&&(dropPosition<listView.getCount()))
							{
								dragListener.onDrop(dragStartPosition,dropPosition);
							}

							// Release the drag overlay
							releaseDragImage();			
							View childView=null;

							// Restore normal list appearance
							for(int position=0;;position++)
							{
								childView=listView.getChildAt(position);
								if(childView==null)
								{
									invokeListViewMethod();
									childView=listView.getChildAt(position);
									if(childView==null)
									{
										return true;
									}
								}

								ViewGroup.LayoutParams params=childView.getLayoutParams();
								params.height=itemHeight;
								childView.setLayoutParams(params);
								childView.setVisibility(View.VISIBLE);
							}
						}
						else if(state==GESTURE_SWIPE)
						{
							if(swipePosition>=0&&swipePosition<listView.getCount())
							{
								View changedView=listView.getChildAt(swipePosition-listView.getFirstVisiblePosition());
								if(changedView!=null)
								{
									if((dragImage!=null)&&(getSwipeOffset()>listView.getWidth()/2))
									{
										// Direction code passed to WDGesture.Direction
										int iDirection=(dragLayoutParams.x>rawOffsetX?WDGesture.GAUCHE_A_DROITE:WDGesture.DROITE_A_GAUCHE);

										cancelTasks();

										UiDispatcher.runOnUiThread(new SwipeTask(this,iDirection,changedView));
									}
									else
									{
										if((changedView!=null)&&(changedView.getParent()!=null))
										{
											settleTask=new SwipeScroller(this,changedView);  
											settleTask.start();
										}    									    								
									}								
								}    							
							}
						}
					}
				}    			    				
			}
			break;
			// =============================================
			// MOVE: Track drag/swipe motion
			// =============================================
			case MotionEvent.ACTION_MOVE:
			{
				bResult=false;
				if(dragImage==null||state<=0)
				{
					break;
				}

				if(state==GESTURE_DND)
				{
					// === Drag mode ===			    				
					updateDragImage(iX,iY);                			
					bResult=true;
					int iNewPosition=computeDropPosition(0,iY);
					if((iNewPosition>=0))
					{    					
						if(iNewPosition!=dropPosition)
						{    						
							dropPosition=iNewPosition;
							if(dropPosition<listView.getCount()-1)								
							{
								final int iRelativeDrop=dropPosition-listView.getFirstVisiblePosition();
								final int iDropPosition=iRelativeDrop+(dropPosition>dragStartPosition?1:0);
								final View startView=listView.getChildAt(dragStartPosition-listView.getFirstVisiblePosition());
								final int iChildCount=listView.getChildCount();
								int nNewSize=itemHeight;
								int nVisibility=View.VISIBLE;
								View childView=null;
								for(int position=0;position<iChildCount;position++)
								{
									childView=listView.getChildAt(position);        								
									nNewSize=itemHeight;
									nVisibility=View.VISIBLE;
									if(childView.equals(startView))
									{
										if(dropPosition==dragStartPosition)
										{
											nVisibility=View.INVISIBLE;
										}
										else
										{
											nNewSize=1;
										}
									}
									else if(position==iDropPosition&&dropPosition<listView.getCount()-1)
									{
										nNewSize=itemHeight*2;                							    						     						    						    						
									}        								
									ViewGroup.LayoutParams params=childView.getLayoutParams();
									params.height=nNewSize;
									childView.setLayoutParams(params);
									childView.setVisibility(nVisibility);            									        					
								}
								invokeListViewMethod();
							}							
						}    					
						final int iListHeight=listView.getHeight();    					
						final int iEdge=(iListHeight/3);
						// reduction des bounds:
						if(iY>=iEdge)
						{
							// faut calceuler des bounds:
							scrollUpperBound=iEdge;
						}
						if(iY<=iListHeight*2/3)
						{
							scrollLowerBound=iListHeight*2/3;
						}
						int iScrollAmount=0;
						if(iY>scrollLowerBound)
						{    					    						
							iScrollAmount = iY > (scrollLowerBound + iListHeight) / 2? scrollStepLarge : scrollStepSmall;    					    						
						}
						else if(iY<scrollUpperBound)
						{
							iScrollAmount = iY < scrollUpperBound/2? -scrollStepLarge : -scrollStepSmall;							
						}
						if(iScrollAmount!=0)
						{							
							final int iCenterPosition=listView.pointToPosition(0,iListHeight/2);
							if(iCenterPosition!=AbsListView.INVALID_POSITION)
							{
								View firstView=listView.getChildAt(iCenterPosition-listView.getFirstVisiblePosition());
								if(firstView!=null && (iScrollAmount<0 ? listView.getFirstVisiblePosition()>0 : (listView.getFirstVisiblePosition()+listView.getChildCount())<listView.getCount()) && listView instanceof ListView)
								{
									((ListView)listView).setSelectionFromTop(iCenterPosition,firstView.getTop()-iScrollAmount);
								}
							}							
						}    										
					}    					
				}
				else if(state==GESTURE_SWIPE&&swipePosition>=0)    				
				{
					// === Swipe mode ===
					// Check if dragImage is attached to WindowManager;
					// add it if touch has moved beyond TOUCH_SLOP thresholds
					boolean bWindowAttached=false;

					if(dragImage.getParent()!=null)
					{
						bWindowAttached=true;
					}
					else
					{
						int position=(swipePosition-listView.getFirstVisiblePosition());
						View childView=listView.getChildAt(position);		                				            				
						if(childView!=null)
						{						
							// Validate the gesture meets direction/threshold requirements and attach drag image to WindowManager
							if(Math.abs((iX-childView.getLeft())-touchOffsetX)>ImageUtils.ms_nScaledTouchSlop*2&&Math.abs((iY-childView.getTop())-touchOffsetY)<ImageUtils.ms_nScaledTouchSlop*2)
							{
								if(itemTop==childView.getTop())
								{
									if(childView.getVisibility()==View.VISIBLE)
									{
										childView.setVisibility(View.INVISIBLE);
									}
									WindowManager windowManager=getWindowManager();
									if(windowManager!=null)
									{
										windowManager.addView(dragImage,dragLayoutParams);	
									}	                						
									// Suppress selector during swipe
									if(emptySelector==null)
									{
										emptySelector=new ColorDrawable(Color.TRANSPARENT);
									}
									Drawable currentSelector=listView.getSelector();
									if(currentSelector!=emptySelector)
									{
										savedSelector=currentSelector;
										listView.setSelector(emptySelector);
									}
									bWindowAttached=true;
								}    					
							}	                						
						}    							                			
					}
					if(bWindowAttached)
					{
						updateDragImage(iX,iY);
						maxSwipeDistance=Math.max(maxSwipeDistance,getSwipeOffset());
						bResult=true;
					}
				}
			}
			break;
		}

		return bResult;
	}

	/**
	 * Returns the current gesture state: 0 when idle, GESTURE_DND or GESTURE_SWIPE.
	 */
	public final int getState()
	{
		return state;
	}

	/**
	 * Sets the standard item height for the list (in pixels).
	 */
	public final void setItemHeight(int pItemHeight)
	{
		itemHeight=pItemHeight;
	}

	/**
	 * Returns the list position of the currently swiped row,
	 * or -1 if no swipe is in progress.
	 */
	public final int getSwipePosition()
	{
		return (state==GESTURE_SWIPE?swipePosition:-1);
	}

	/**
	 * Returns the registered swipe listener, or null if none.
	 */
	public final SwipeListener getSwipeListener()
	{
		return swipeListener;
	}

	/**
	 * Returns the maximum horizontal displacement achieved during
	 * the current swipe gesture.
	 */
	public final int getMaxSwipeDistance()
	{
		return maxSwipeDistance;
	}

	/**
	 * Returns true if a fling collapse animation or swipe settle
	 * animation is currently active.
	 */
	public final boolean isAnimating()	
	{
		return (flingTask!=null&&flingTask.isCollapsing())||(settleTask!=null&&settleTask.isRunning());
	}

	/**
	 * Cancels any active animation tasks (fling or settle)
	 * and releases their view references.
	 */
	public final void cancelTasks()
	{
		if(flingTask!=null)
		{
			flingTask.finish();
			flingTask.detachView();
			flingTask=null;
		}	        
		if(settleTask!=null)
		{
			settleTask.stop();
			settleTask.clearView();
			settleTask=null;
		}
	}

	/**
	 * Returns whether the fling (row collapse) animation is enabled.
	 */
	public final boolean isFlingEnabled()
	{
		return flingEnabled;
	}

	/**
	 * Returns the registered drag listener, or null if none.
	 */
	public final DragDropListener getDragListener()
	{
		return dragListener;
	}

	/**
	 * Fully releases the controller: removes the drag overlay, detaches
	 * pending animations and nullifies references.
	 */
	public final void release()
	{
		releaseDragImage();
		dragListener=null;
		dragImage=null;
		dragLayoutParams=null;
		windowManager=null;
		hitRect=null;
		savedSelector=null;
		emptySelector=null;
		if(flingTask!=null)
		{
			listView.removeCallbacks(flingTask);
			flingTask.detachView();
			flingTask=null;
		}
		if(settleTask!=null)
		{
			listView.removeCallbacks(settleTask);
			settleTask.clearView();
			settleTask=null;
		}
		listView=null;
		dividerPaint=null;
		listViewMethod=null;
	}
}
