package fr.pcsoft.wdjava.framework.dialogue;

import android.app.DatePickerDialog;
import android.content.Context;

class TitledDatePickerDialog extends DatePickerDialog {
  final AndroidDialogue owner;

  final String title;

  TitledDatePickerDialog(AndroidDialogue dialogue, Context context, DatePickerDialog.OnDateSetListener listener, int year, int month, int dayOfMonth, String customTitle) {
    super(context, listener, year, month, dayOfMonth);
    // A setTitle from the super constructor, before the title is set here, keeps the default title
    owner = dialogue;
    title = customTitle;
  }

  @Override
  public void setTitle(CharSequence defaultTitle) {
    super.setTitle((title != null) ? title : defaultTitle);
  }

}
