package fr.pcsoft.wdjava.framework.ihm.dessin.drawing;

import android.graphics.Bitmap;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Queue-based scanline flood fill on an int copy of the pixels. Each queued ScanSegment is a
 * filled run whose rows above and below are still to be checked.
 */
public class ScanlineFill extends FillAlgorithm {


  private Queue<ScanSegment> segments;
  /**
   * All zero, so only pixels whose RGB exactly equals the seed's are replaced. Alpha is never
   * compared.
   */
  private int[] tolerance = {0,0,0};
  private int width = 0;
  private int height = 0;
  private int[] pixels = null;
  private int fillColor = 0;        //The value of new color
  private int[] TargetColor = {0,0,0}; //The base color values (the color which is to be replaced)
  private boolean[] visited;

  @Override
  public final void fill(Bitmap image,int seedx,int seedy,int fillColor) {
    this.width = image.getWidth();
    this.height = image.getHeight();
    this.fillColor = fillColor;
    pixels = new int[width * height];
    image.getPixels(pixels,0,width,0,0,width,height);
    // visited keeps any pixel from being filled twice. It also ends the loop even when the new
    // color still matches the target.
    visited = new boolean[pixels.length];
    segments = new LinkedList<>();
    // The seed must lie inside the image, or this index is out of bounds.
    int seedColor = pixels[seedy * width + seedx];
    TargetColor[0] = (seedColor >> 16) & 0xFF;
    TargetColor[1] = (seedColor >> 8) & 0xFF;
    TargetColor[2] = seedColor & 0xFF;
    scanLine(seedx,seedy);

    ScanSegment segment;
    int tempLine;
    int index = 0;
    int indexBelow = 0;
    int tempX = 0;
    int yl = 0;
    int yBelow = 0;

    while(segments.size()>0)
    {
      segment = segments.remove();
      indexBelow = segment.m_nXDebut + (segment.m_nY + 1) * width;
      tempLine = (segment.m_nY - 1) * width;
      index = segment.m_nXDebut + tempLine;
      yl = segment.m_nY - 1;
      yBelow = segment.m_nY + 1;

      // add segments above and below this one
      tempX = segment.m_nXDebut;
      // A new run starts only at an unvisited matching pixel. scanLine marks the whole run, so
      // later x in that run are skipped.
      while(tempX<=segment.m_nXFin)
      {
        if ( segment.m_nY>0 && !visited[index] && withinTolerance(index)){
          scanLine(tempX,yl); //it will add to queue
        }
        if ( segment.m_nY<height-1 && !visited[indexBelow] && withinTolerance(indexBelow)){
          scanLine(tempX,yBelow); //it will add to queue
        }

        tempX++;
        indexBelow += 1;
        index += 1;
      }
    }

    image.setPixels(pixels,0,width,0,0,width,height);
  }

  private final boolean withinTolerance(int index)
  {
    int r = (pixels[index] >>> 16) & 0xFF;
    int g = (pixels[index] >>> 8) & 0xFF;
    int b = pixels[index] & 0xFF;
    return r >= TargetColor[0] - tolerance[0] && r <= TargetColor[0] + tolerance[0] &&
        g >= TargetColor[1] - tolerance[1] && g <= TargetColor[1] + tolerance[1] &&
        b >= TargetColor[2] - tolerance[2] && b <= TargetColor[2] + tolerance[2];
  }

  /**
   * Fills left, then right, from (tempX, tempY) and queues the resulting run. The start pixel
   * itself is filled without a tolerance check.
   */
  protected void scanLine(int tempX,int tempY)
  {
    int index = tempY * width + tempX;
    //Now it will scan left, then right.
    int position = tempX;

    do
    {
      pixels[index] = fillColor;
      visited[index] = true;
      // The bound is tested before visited. At x 0 the loop stops without reading the previous
      // row's last pixel.
      position--;
      index--;
    }
    while (position >= 0 && !visited[index] && withinTolerance(index));

    position++; //As on leaving (or escaping from) the loop it will become
    //One less than the point where we colored the pixel
    index = tempY * width + tempX;//Set index back

    do
    {
      pixels[index] = fillColor;
      visited[index] = true;
      tempX++;
      index += 1;
    }
    while (tempX < width && !visited[index] && withinTolerance(index));

    // position is the leftmost filled pixel and tempX - 1 the rightmost, matching inclusive
    // ScanSegment ends.
    ScanSegment segment = new ScanSegment(position,tempX - 1,tempY);
    segments.offer(segment);
  }

}
