package com.cyberia.selftravel.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyberia.selftravel.R;

import java.util.Observable;
import java.util.Observer;

/**
 * A dialog with a spinning icon and a title in its head, a message, and a no button
 * (R.id.ld_btn_no) and a yes button (R.id.ld_btn_yes). Either button closes the dialog (no
 * cancels it, so an OnCancelListener hears it) and then reports the press: the
 * OnButtonClickListener gets the button id, the result Observer gets DialogInterface.BUTTON_POSITIVE
 * or BUTTON_NEGATIVE, and the confirm View.OnClickListener hears only the yes button.
 */
public class LoadingDialog {

    public interface OnButtonClickListener {
        void onClick(int which);
    }

    private static class ResultObservable extends Observable {
        void publish(int which) {
            setChanged();
            notifyObservers(which);
        }
    }

    private final Dialog dialog;
    private final ProgressBar iconView;
    private final TextView titleView;
    private final TextView messageView;
    private final Button cancelButton;
    private final Button confirmButton;
    private final ResultObservable result = new ResultObservable();
    private OnButtonClickListener buttonClickListener;
    private View.OnClickListener confirmListener;

    public LoadingDialog(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundResource(R.color.white);
        root.setMinimumWidth((int) (280 * density));

        LinearLayout head = new LinearLayout(context);
        head.setOrientation(LinearLayout.HORIZONTAL);
        head.setGravity(Gravity.CENTER_VERTICAL);
        head.setPadding(padding, padding, padding, 0);
        iconView = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        iconView.setIndeterminate(true);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        iconParams.rightMargin = padding / 2;
        head.addView(iconView, iconParams);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(context.getResources().getColor(R.color.black));
        head.addView(titleView);
        root.addView(head);

        messageView = new TextView(context);
        messageView.setPadding(padding, padding, padding, padding);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        messageView.setTextColor(context.getResources().getColor(R.color.default_text_color));
        root.addView(messageView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        cancelButton = new Button(context, null, android.R.attr.borderlessButtonStyle);
        cancelButton.setId(R.id.ld_btn_no);
        cancelButton.setText(R.string.cancel);
        confirmButton = new Button(context, null, android.R.attr.borderlessButtonStyle);
        confirmButton.setId(R.id.ld_btn_yes);
        confirmButton.setText(R.string.confirm);
        buttons.addView(cancelButton);
        buttons.addView(confirmButton);
        root.addView(buttons);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                report(v, DialogInterface.BUTTON_NEGATIVE);
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                report(v, DialogInterface.BUTTON_POSITIVE);
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
            }
        });
        dialog.setContentView(root);
    }

    private void report(View button, int which) {
        if (buttonClickListener != null) {
            buttonClickListener.onClick(button.getId());
        }
        result.publish(which);
    }

    public Dialog getDialog() {
        return dialog;
    }

    public View getIconView() {
        return iconView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public Button getCancelButton() {
        return cancelButton;
    }

    public Button getConfirmButton() {
        return confirmButton;
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setMessage(int resId) {
        messageView.setText(resId);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.buttonClickListener = listener;
    }

    /** The observer is told the pressed button as an Integer, BUTTON_POSITIVE or BUTTON_NEGATIVE. */
    public void setResultObserver(Observer observer) {
        result.deleteObservers();
        result.addObserver(observer);
    }

    /** Same as setOnButtonClickListener. */
    public void setListener(OnButtonClickListener listener) {
        setOnButtonClickListener(listener);
    }

    /** Same as setOnButtonClickListener: the listener hears both buttons. */
    public void setCancelListener(OnButtonClickListener listener) {
        setOnButtonClickListener(listener);
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        this.confirmListener = listener;
    }

    /** Called when the dialog is cancelled: the no button, or back and outside taps if allowed. */
    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        dialog.setOnCancelListener(listener);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
