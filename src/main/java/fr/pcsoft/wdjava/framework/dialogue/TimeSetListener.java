/*
 * A time-picker callback that stores the picked hour and minute, with seconds set to 0, as a new
 * WDHeure in slot 0 of a caller-supplied array. Because the array is shared, the caller sees the
 * replaced object.
 */
package fr.pcsoft.wdjava.framework.dialogue;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import fr.pcsoft.wdjava.framework.WDHeure;

class TimeSetListener implements TimePickerDialog.OnTimeSetListener
{
   final AndroidDialogue dialogue;

   final WDHeure[] resultat;

   TimeSetListener(AndroidDialogue _dialogue,WDHeure[] _resultat)
   {
      dialogue = _dialogue;
      resultat = _resultat;
   }

   @Override
   public void onTimeSet(TimePicker _view,int _hours,int _minutes)
   {
      resultat[0] = new WDHeure(_hours,_minutes,0);
   }
}
