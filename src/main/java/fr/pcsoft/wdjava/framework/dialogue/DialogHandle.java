/*
 * A handle to a built dialog: it can be shown or dismissed, and it gives back an integer result
 * and a text.
 */
package fr.pcsoft.wdjava.framework.dialogue;

public interface DialogHandle
{
   void show();

   void dismiss();

   int getResult();
   
   String getText();
}
