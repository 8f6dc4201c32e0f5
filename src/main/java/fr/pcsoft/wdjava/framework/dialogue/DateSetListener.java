/*
 * Date picker callback that turns the chosen date into a WDDate and stores it in a one-element
 * holder, where the creator reads it back.
 */
package fr.pcsoft.wdjava.framework.dialogue;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import fr.pcsoft.wdjava.framework.WDDate;

class DateSetListener implements DatePickerDialog.OnDateSetListener {
  final AndroidDialogue owner;

  final WDDate[] result;

  DateSetListener(AndroidDialogue dialogue, WDDate[] resultHolder) {
    owner = dialogue;
    result = resultHolder;
  }

  /**
   * A pick of 15 March arrives as month 2 and is stored as month 3.
   */
  @Override
  public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
    // DatePicker months are zero-based
    result[0] = new WDDate(year, 1 + month, dayOfMonth);
  }

}
