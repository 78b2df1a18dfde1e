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
 * A title, a message and two buttons: cancel on the left, confirm on the right. Either button
 * closes the dialog and then tells the ConfirmListener.
 */
public class ConfirmDialog {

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

    private final Dialog dialog;
    private final TextView titleView;
    private final TextView messageView;
    private final Button cancelButton;
    private final Button confirmButton;
    private ConfirmListener listener;

    public ConfirmDialog(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundResource(R.color.white);
        root.setMinimumWidth((int) (280 * density));

        titleView = new TextView(context);
        titleView.setPadding(padding, padding, padding, 0);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(context.getResources().getColor(R.color.black));
        root.addView(titleView);

        messageView = new TextView(context);
        messageView.setPadding(padding, padding, padding, padding);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        messageView.setTextColor(context.getResources().getColor(R.color.default_text_color));
        root.addView(messageView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        cancelButton = new Button(context, null, android.R.attr.borderlessButtonStyle);
        cancelButton.setText(R.string.cancel);
        confirmButton = new Button(context, null, android.R.attr.borderlessButtonStyle);
        confirmButton.setText(R.string.confirm);
        buttons.addView(cancelButton);
        buttons.addView(confirmButton);
        root.addView(buttons);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        dialog.setContentView(root);
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setTitleText(int resId) {
        setTitle(resId);
    }

    public void setMessage(int resId) {
        messageView.setText(resId);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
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

    public void show() {
        dialog.show();
    }

    public void showDialog() {
        show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void close() {
        dismiss();
    }
}
