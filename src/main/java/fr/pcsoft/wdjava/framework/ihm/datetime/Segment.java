/*
 * Holds a segment's type and length, both fixed at construction, plus a position that starts at 0
 * and changes only through setPosition.
 */
package fr.pcsoft.wdjava.framework.ihm.datetime;

class Segment
{
   final DateTimeMask dateTimeMask;
   
   /**
    * The default type of 15 never survives, since the constructor always overwrites it.
    */
   private int position = 0, type = 15, length = 0;

   public Segment(DateTimeMask ipm, String s, int i, int type, int length)
   {
      dateTimeMask = ipm;
      this.type = type;
      this.length = length;
   }

   public int getType()
   {
      return type;
   }

   public void setPosition(int i)
   {
      position = i;
   }

   public int getPosition()
   {
      return position;
   }

   public int getLength()
   {
      return length;
   }
}
