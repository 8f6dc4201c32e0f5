package fr.pcsoft.wdjava.framework.dialogue;

import android.app.TimePickerDialog;
import android.content.Context;

class TitledTimePickerDialog extends TimePickerDialog {
  final AndroidDialogue owner;

  final String title;

  TitledTimePickerDialog(AndroidDialogue dialogue, Context context, TimePickerDialog.OnTimeSetListener listener, int hourOfDay, int minute, boolean is24HourView, String customTitle) {
    super(context, listener, hourOfDay, minute, is24HourView);
    // A setTitle from the super constructor, before the title is set here, keeps the default title
    owner = dialogue;
    title = customTitle;
  }

  @Override
  public void setTitle(CharSequence defaultTitle) {
    super.setTitle((title != null) ? title : defaultTitle);
  }

}
