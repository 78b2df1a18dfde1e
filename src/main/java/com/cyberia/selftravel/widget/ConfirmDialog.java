package com.cyberia.selftravel.widget;

import android.content.Context;
import android.view.View;

/**
 * A title, a message and two buttons: cancel on the left, confirm on the right. Either button
 * closes the dialog and then tells the ConfirmListener.
 */
public class ConfirmDialog extends TwoButtonDialog {

    /**
     * Told which button was pressed. Implement one pair: onConfirm/onCancel,
     * onPositive/onNegative, or onRightClick/onLeftClick (the right button is confirm).
     */
    public interface ConfirmListener {
        default void onConfirm() {
            onPositive();
        }

        default void onCancel() {
            onNegative();
        }

        default void onPositive() {
            onRightClick();
        }

        default void onNegative() {
            onLeftClick();
        }

        default void onRightClick() {
        }

        default void onLeftClick() {
        }
    }

    private ConfirmListener listener;

    public ConfirmDialog(Context context) {
        super(context);
    }

    @Override
    void onCancelClick(View button) {
        dialog.dismiss();
        if (listener != null) {
            listener.onCancel();
        }
    }

    @Override
    void onConfirmClick(View button) {
        dialog.dismiss();
        if (listener != null) {
            listener.onConfirm();
        }
    }

    public void setTitleText(int resId) {
        setTitle(resId);
    }

    /** Same as setMessage. */
    public void setContent(CharSequence content) {
        setMessage(content);
    }

    public void setConfirmText(int resId) {
        confirmButton.setText(resId);
    }

    public void setCancelText(int resId) {
        cancelButton.setText(resId);
    }

    public void setConfirmListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public void setOnConfirmListener(ConfirmListener listener) {
        setConfirmListener(listener);
    }

    public void showDialog() {
        show();
    }

    public void close() {
        dismiss();
    }
}
