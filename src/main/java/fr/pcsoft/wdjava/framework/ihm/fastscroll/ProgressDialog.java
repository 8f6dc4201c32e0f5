/*
 * Shows one shared, non-cancelable dialog with an indeterminate spinner and a message during
 * nested busy phases. getInstance creates it on the current activity from ActivityHolder. Each
 * pushMessage raises a depth counter, shows the dialog on the first push and stacks the message.
 * Each popMessage shows the previous message again, or dismisses the dialog once depth reaches
 * zero. Dismissal clears the fields and the static instance, so the next getInstance builds a new
 * dialog. dismissIfOwnedBy closes the dialog only when it is busy and was built for that activity.
 */
package fr.pcsoft.wdjava.framework.ihm.fastscroll;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import fr.pcsoft.wdjava.framework.ihm.activite.ActivityHolder;

import java.util.Stack;

public class ProgressDialog extends Dialog {
    private ProgressBar progressBar = null;
    private TextView messageView = null;
    Stack<String> messageStack = new Stack();
    private int depth = 0;
    private static ProgressDialog instance = null;
    /**
     * Set only when the dialog was built with an Activity context, and compared by identity in
     * dismissIfOwnedBy.
     */
    private Activity owner = null;

    private ProgressDialog(Context context) {
        super(context);
        if (context instanceof Activity) {
            owner = (Activity) context;
        }
    }

    public static void dismissIfOwnedBy(Activity activity) {
        if (isBusy() && instance.owner == activity) {
            instance.dismissAndReset();
        }
    }

    public static final boolean isBusy() {
        return instance != null && instance.depth > 0;
    }

    private void dismissAndReset() {
        super.dismiss();
        // clearState also drops the singleton, so this object must not be reused afterwards.
        clearState();
    }

    public static ProgressDialog getInstance() {
        if (instance == null) {
            instance = new ProgressDialog(ActivityHolder.getActivity());
        }

        return instance;
    }

    public void popMessage() {
        if (depth > 0) {
            depth--;
            // Removes the message of the phase that just ended.
            messageStack.pop();

            if (depth > 0) {
                // The message view exists only after onCreate has built the layout.
                if (messageView == null) {
                    return;
                }

                String _msg = "";
                if (!messageStack.isEmpty()) {
                    _msg = messageStack.peek();
                }
                messageView.setText(_msg);
                Temporisation.pause();
            } else {
                dismissAndReset();
            }
        }
    }

    public void pushMessage(String message, boolean forcePause) {
        if (depth == 0) {
            // Only the first push shows the dialog. Later pushes just change the message.
            show();
        }

        depth++;

        if (messageView != null) {
            if (message.equals("")) {
                messageView.setText("");
            } else {
                // Non-empty messages are displayed with a leading space, but the stack keeps the
                // message as given.
                messageView.setText(" " + message);
            }
        }

        messageStack.push(message);
        if (forcePause) {
            Temporisation.pauseFor(-20);
        }
    }

    /**
     * Leaves the message stack null, so any push or pop on this same object would fail. Callers
     * must get a new dialog through getInstance.
     */
    public void clearState() {
        owner = null;
        progressBar = null;
        messageView = null;
        if (messageStack != null) {
            messageStack.clear();
            messageStack = null;
        }

        instance = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature has to be called before setContentView, which is why it comes first here.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(this.getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        this.progressBar = new ProgressBar(this.getContext());
        progressBar.setIndeterminate(true);
        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        progressParams.setMargins(8, 8, 4, 8);
        layout.addView(this.progressBar, progressParams);
        this.messageView = new TextView(this.getContext());
        messageView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        textParams.setMargins(0, 8, 4, 8);
        layout.addView(this.messageView, textParams);
        layout.setPadding(4, 4, 4, 4);
        // With cancel disabled, the back key cannot close the dialog behind the depth counter's
        // back.
        setCancelable(false);
        setContentView(layout);
    }
}
