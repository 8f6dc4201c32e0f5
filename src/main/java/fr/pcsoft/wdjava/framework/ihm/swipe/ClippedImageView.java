/*
 * Image view that, while its ListDragController is in swipe state, clips its drawing horizontally
 * to hide the part moved past the starting offset.
 */
package fr.pcsoft.wdjava.framework.ihm.swipe;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.ImageView;

class ClippedImageView extends ImageView {
  final ListDragController	dragController;
  
  ClippedImageView(final ListDragController dragController, Context context) {
    super(context);
    this.dragController=dragController;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    if(dragController.state == ListDragController.GESTURE_SWIPE) {
      // Example: x at 130 with rawOffsetX 100 trims 30 pixels from the right; x below the offset
      // trims the left instead; equal values draw unclipped.
      if(dragController.dragLayoutParams.x > dragController.rawOffsetX) {
        canvas.clipRect(0, 0, getWidth() - (dragController.dragLayoutParams.x - dragController.rawOffsetX), getHeight());
      }
       else if(dragController.dragLayoutParams.x < dragController.rawOffsetX) {
        canvas.clipRect(dragController.rawOffsetX - dragController.dragLayoutParams.x, 0, getWidth(), getHeight());
      }
    }
    super.onDraw(canvas);
  }
}
