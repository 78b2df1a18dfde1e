/*
 * Builds its whole layout in code: a vertical root whose message takes the height the button row
 * leaves, and a row of two equal borderless buttons. The size comes in dp and is turned into
 * pixels with the screen density, and the same pixel values go to both the content view and the
 * window. The confirm listener is read from a field when the button is pressed, so it may be set
 * before or after the dialog is shown. The text and colour setters work on the views made here and
 * can be called at any time.
 */
package com.cyberia.selftravel.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyberia.selftravel.R;

/**
 * Asks before deleting: a message over cancel and confirm buttons. Either button closes the
 * dialog; confirm then calls the confirm listener.
 */
public class DeleteConfirmDialog extends Dialog {

    private final TextView messageView;
    private final Button cancelButton;
    private final Button confirmButton;
    /**
     * Stays null until set; confirm then only closes the dialog.
     */
    private View.OnClickListener confirmListener;

    /**
     * width and height are in dp; a negative value is a ViewGroup.LayoutParams constant such as
     * WRAP_CONTENT.
     */
    public DeleteConfirmDialog(Context context, float width, float height) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        // 16 dp in pixels: at density 2 this is 32 px, and the message gets twice that above and
        // below.
        int padding = (int) (16 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundResource(R.color.white);

        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(padding, padding * 2, padding, padding * 2);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        messageView.setTextColor(context.getResources().getColor(R.color.default_text_color));
        // Height 0 with weight 1 lets the message fill whatever height the button row leaves.
        root.addView(messageView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // Passing the borderless style as the default style attribute gives flat buttons.
        cancelButton = new Button(context, null, android.R.attr.borderlessButtonStyle);
        cancelButton.setText(R.string.cancel);
        confirmButton = new Button(context, null, android.R.attr.borderlessButtonStyle);
        confirmButton.setText(R.string.confirm);
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirmButton, new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; no callback is made.
                dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss runs before the listener, and the listener gets the confirm button as
                // its view.
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
            }
        });

        // Negative values pass through as they are, so -2 stays WRAP_CONTENT; others scale, e.g.
        // 280 dp at density 3 gives 840 px, with the fraction cut off.
        int widthPx = width < 0 ? (int) width : (int) (width * density);
        int heightPx = height < 0 ? (int) height : (int) (height * density);
        setContentView(root, new ViewGroup.LayoutParams(widthPx, heightPx));
        // The window gets the same pixel size as the content, so the dialog frame matches the
        // root.
        getWindow().setLayout(widthPx, heightPx);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    public void setCancelText(CharSequence text) {
        cancelButton.setText(text);
    }

    public void setConfirmText(CharSequence text) {
        confirmButton.setText(text);
    }

    public void setButtonTextColor(int color) {
        cancelButton.setTextColor(color);
        confirmButton.setTextColor(color);
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        this.confirmListener = listener;
    }
}
