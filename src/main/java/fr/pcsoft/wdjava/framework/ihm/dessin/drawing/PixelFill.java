package fr.pcsoft.wdjava.framework.ihm.dessin.drawing;

import android.graphics.Bitmap;

/**
 * Flood fill that reads and writes the Bitmap one pixel at a time. A pixel matches only if its
 * full color, alpha included, equals the seed's.
 */
class PixelFill extends FillAlgorithm {

  private PixelFill() {
  }

  PixelFill(FillTask task) {
    this();
  }

  @Override
  public void fill(Bitmap image,int seedx,int seedy,int colorToPaint) {

    // The equality exit below also ends the loop. If both colors were the same, painted pixels
    // would still equal oldColor and be queued forever.
    int oldColor = image.getPixel(seedx,seedy);

    //If colorToPaint is the same as old one, there is nothing to fill.
    if (oldColor == colorToPaint) return;

    //Get the width and height of the image.
    int width = image.getWidth();
    int height = image.getHeight();

    //Queue of the pixels still to be examined, each one packed as (x << 32 | y).
    LongQueue paintQueue = new LongQueue(1000);
    // For example, (3, 7) packs to 0x0000000300000007. The mask stops y's sign bits from
    // overwriting the x half.
    paintQueue.add(((long) seedx << 32) | (seedy & 0xffffffffL));
    while (paintQueue.size() > 0) {
      long curElement = paintQueue.poll();
      seedx = (int) (curElement>>32);
      seedy = (int) (curElement & 0xffffffffL);
      // A pixel can be queued more than once. If an earlier entry already painted it, it fails
      // this test and is skipped.
      if (image.getPixel(seedx, seedy) == oldColor) {
        //Paint leftwards from the current pixel in the same row.
        int left = seedx;
        while (left >= 0) {
          if (image.getPixel(left, seedy) != oldColor) {
            break;
          }
          image.setPixel(left, seedy, colorToPaint);

          //Now as we have painted on the pixel, we will check the top and bottom pixel to see if it
          //is paintable or not, if so, then we will add that pixel into the queue
          if (seedy > 0 && image.getPixel(left, seedy - 1) == oldColor) {
            paintQueue.add(((long) left << 32) | ((seedy - 1) & 0xffffffffL));
          }
          if (seedy < height - 1 && image.getPixel(left, seedy + 1) == oldColor) {
            paintQueue.add(((long) left << 32) | ((seedy + 1) & 0xffffffffL));
          }

          left--;
        }

        //Same as above but rightwards from the current pixel.
        int right = seedx + 1;
        while (right < width) {
          if (image.getPixel(right, seedy) != oldColor) {
            break;
          }
          image.setPixel(right, seedy, colorToPaint);
          if (seedy > 0 && image.getPixel(right, seedy - 1) == oldColor) {
            paintQueue.add(((long) right << 32) | ((seedy - 1) & 0xffffffffL));
          }
          if (seedy < height - 1 && image.getPixel(right, seedy + 1) == oldColor) {
            paintQueue.add(((long) right << 32) | ((seedy + 1) & 0xffffffffL));
          }
          right++;
        }
      }
    }
  }
}
