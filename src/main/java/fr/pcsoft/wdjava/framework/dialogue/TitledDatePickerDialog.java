package fr.pcsoft.wdjava.framework.dialogue;

import android.app.DatePickerDialog;
import android.content.Context;

class TitledDatePickerDialog extends DatePickerDialog {
  final AndroidDialogue owner;

  final String title;

  TitledDatePickerDialog(AndroidDialogue dialogue, Context context, DatePickerDialog.OnDateSetListener listener, int year, int month, int dayOfMonth, String customTitle) {
    // Set before the super constructor, which may already call setTitle
    owner = dialogue;
    title = customTitle;
    super(context, listener, year, month, dayOfMonth);
  }

  @Override
  public void setTitle(CharSequence defaultTitle) {
    super.setTitle((title != null) ? title : defaultTitle);
  }

}
