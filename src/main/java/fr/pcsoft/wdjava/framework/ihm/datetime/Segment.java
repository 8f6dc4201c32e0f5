package fr.pcsoft.wdjava.framework.ihm.datetime;

class Segment
{
   final DateTimeMask dateTimeMask;
   
   private int position = 0, max = 15, min = 0;

   public Segment(DateTimeMask ipm, String s, int i, int j, int k)
   {
      dateTimeMask = ipm;
      max = j;
      min = k;
   }

   public int getMax()
   {
      return max;
   }

   public void setPosition(int i)
   {
      position = i;
   }

   public int getPosition()
   {
      return position;
   }

   public int getMin()
   {
      return min;
   }
}
