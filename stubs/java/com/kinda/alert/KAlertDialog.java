/*
 * Stand-in for the outside KAlertDialog library, which no registry serves: a plain Dialog
 * with a title, a content line and a confirm button that calls the given listener.
 */
package com.kinda.alert;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class KAlertDialog extends Dialog {

    public interface OnSweetClickListener {
        void onClick(KAlertDialog kAlertDialog);
    }

    private final TextView title, content;
    private OnSweetClickListener confirmListener;

    public KAlertDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(48, 48, 48, 48);
        title = new TextView(context);
        title.setTextSize(20);
        content = new TextView(context);
        Button confirm = new Button(context);
        confirm.setText("OK");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onClick(KAlertDialog.this);
                } else {
                    dismiss();
                }
            }
        });
        layout.addView(title);
        layout.addView(content);
        layout.addView(confirm);
        setContentView(layout);
    }

    public KAlertDialog setTitleText(String text) {
        title.setText(text);
        return this;
    }

    public KAlertDialog setContentText(String text) {
        content.setText(text);
        return this;
    }

    public KAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        confirmListener = listener;
        return this;
    }

    /**
     * In this stub it only calls dismiss() and closes at once, while the library's KAlertDialog
     * first plays an exit animation and dismisses when that animation ends.
     */
    public void dismissWithAnimation() {
        dismiss();
    }
}
