/*
 * Builds a framework Dialog in code: a white vertical box at least 280dp wide, holding a title
 * row, a message, and cancel and confirm buttons packed to the right. Each click goes to an
 * abstract handler that a subclass supplies. Neither press closes the dialog here, so a handler
 * must call dismiss when the dialog should close. Callers set the texts through the setters, then
 * call show.
 */
package com.cyberia.selftravel.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyberia.selftravel.R;

/**
 * A title row, a message and two buttons: cancel on the left, confirm on the right. Subclasses
 * say what a press does.
 */
public abstract class TwoButtonDialog {
    /**
     * Package-private, so subclasses in this package can reach and change these views.
     */
    final Dialog dialog;
    final LinearLayout titleRow;
    final TextView titleView;
    final TextView messageView;
    final Button cancelButton;
    final Button confirmButton;

    TwoButtonDialog(Context context) {
        dialog = new Dialog(context);
        // Must come before setContentView; the framework refuses window features requested after
        // content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundResource(R.color.white);
        // 280dp; at density 2 that is 560px.
        root.setMinimumWidth((int) (280 * density));

        titleRow = new LinearLayout(context);
        titleRow.setOrientation(LinearLayout.HORIZONTAL);
        titleRow.setGravity(Gravity.CENTER_VERTICAL);
        titleRow.setPadding(padding, padding, padding, 0);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(context.getResources().getColor(R.color.black));
        titleRow.addView(titleView);
        root.addView(titleRow);

        messageView = new TextView(context);
        messageView.setPadding(padding, padding, padding, padding);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        messageView.setTextColor(context.getResources().getColor(R.color.default_text_color));
        root.addView(messageView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // END gravity packs both buttons at the right; cancel is added first, so it sits to the
        // left of confirm.
        buttons.setGravity(Gravity.END);
        cancelButton = new Button(context, null, android.R.attr.borderlessButtonStyle);
        cancelButton.setText(R.string.cancel);
        confirmButton = new Button(context, null, android.R.attr.borderlessButtonStyle);
        confirmButton.setText(R.string.confirm);
        buttons.addView(cancelButton);
        buttons.addView(confirmButton);
        root.addView(buttons);

        // Both listeners only forward the pressed view to the subclass's handler.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelClick(v);
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirmClick(v);
            }
        });
        dialog.setContentView(root);
    }

    abstract void onCancelClick(View button);

    abstract void onConfirmClick(View button);

    public Dialog getDialog() {
        return dialog;
    }

    /**
     * Title and message stay empty until set; an empty title row still takes its top padding.
     */
    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setMessage(int resId) {
        messageView.setText(resId);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
