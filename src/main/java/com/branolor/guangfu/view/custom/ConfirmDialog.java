/*
 * Wraps a DDialog with a message and two buttons, left for cancel and right for ensure. Each tap
 * calls the listener with the dialog window's decor view and the button's text resource id.
 */
package com.branolor.guangfu.view.custom;

import android.content.Context;
import android.view.View;

import com.branolor.guangfu.R;

import gfq.home.utils.dialog.DDialog;

/**
 * A question with "cancel" and "ensure" buttons, shown as a DDialog. The listener is told which
 * button was tapped by its text id, R.string.cancel or R.string.ensure.
 */
public class ConfirmDialog {

    public interface ButtonClickListener {
        void onButtonClick(View view, int btnTextId);
    }

    private final DDialog dialog;

    public ConfirmDialog(Context context, String message, final ButtonClickListener listener) {
        dialog = new DDialog(context)
                .setMessageText(message)
                .setCancelText(context.getString(R.string.cancel))
                .setConfirmText(context.getString(R.string.ensure))
                .setLeftClickListener(new DDialog.OnLeftClickListener() {
                    @Override
                    public void onClick(DDialog d) {
                        // DDialog's callback gives the dialog, not the button, so the window's
                        // decor view is passed as the view.
                        listener.onButtonClick(d.getWindow().getDecorView(), R.string.cancel);
                    }
                })
                .setRightClickListener(new DDialog.OnRightClickListener() {
                    @Override
                    public void onClick(DDialog d) {
                        listener.onButtonClick(d.getWindow().getDecorView(), R.string.ensure);
                    }
                });
    }

    public ConfirmDialog(Context context, int messageRes, ButtonClickListener listener) {
        // Resolves the message resource, then uses the string constructor.
        this(context, context.getString(messageRes), listener);
    }

    public void show() {
        // Showing is delegated to the DDialog's create().
        dialog.create();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
