package com.cyberia.selftravel.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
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
public class LoadingDialog extends TwoButtonDialog {

    public interface OnButtonClickListener {
        void onClick(int which);
    }

    private static class ResultObservable extends Observable {
        void publish(int which) {
            setChanged();
            notifyObservers(which);
        }
    }

    private final ProgressBar iconView;
    private final ResultObservable result = new ResultObservable();
    private OnButtonClickListener buttonClickListener;
    private View.OnClickListener confirmListener;

    public LoadingDialog(Context context) {
        super(context);
        iconView = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        iconView.setIndeterminate(true);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        iconParams.rightMargin = (int) (16 * context.getResources().getDisplayMetrics().density) / 2;
        titleRow.addView(iconView, 0, iconParams);
        cancelButton.setId(R.id.ld_btn_no);
        confirmButton.setId(R.id.ld_btn_yes);
    }

    @Override
    void onCancelClick(View button) {
        dialog.cancel();
        report(button, DialogInterface.BUTTON_NEGATIVE);
    }

    @Override
    void onConfirmClick(View button) {
        dialog.dismiss();
        report(button, DialogInterface.BUTTON_POSITIVE);
        if (confirmListener != null) {
            confirmListener.onClick(button);
        }
    }

    private void report(View button, int which) {
        if (buttonClickListener != null) {
            buttonClickListener.onClick(button.getId());
        }
        result.publish(which);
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
}
