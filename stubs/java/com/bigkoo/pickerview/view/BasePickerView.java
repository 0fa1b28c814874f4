// Stand-in for Android-PickerView's BasePickerView (com.bigkoo.pickerview.view): a bottom panel with the app's
// custom layout above a row of wheels, over a dimmed screen or in a dialog.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.listener.CustomListener;

public class BasePickerView {
    protected final Context context;
    protected final LinearLayout contentView;
    protected final LinearLayout wheelsView;
    private final boolean dialog;
    private final int backgroundColor;
    private FrameLayout overlay;
    private Dialog shownDialog;

    protected BasePickerView(Builder<?> builder) {
        context = builder.context;
        dialog = builder.dialog || !(context instanceof Activity);
        backgroundColor = builder.backgroundColor;
        contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setBackgroundColor(Color.WHITE);
        contentView.setClickable(true);
        if (builder.layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(builder.layoutRes, contentView, false);
            contentView.addView(custom);
            if (builder.customListener != null) {
                builder.customListener.customLayout(custom);
            }
        }
        wheelsView = new LinearLayout(context);
        wheelsView.setGravity(Gravity.CENTER);
        contentView.addView(wheelsView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void show() {
        if (isShowing()) {
            return;
        }
        if (dialog) {
            shownDialog = new Dialog(context);
            shownDialog.setContentView(contentView);
            shownDialog.show();
            return;
        }
        ViewGroup root = (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        overlay = new FrameLayout(context);
        overlay.setBackgroundColor(backgroundColor);
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        overlay.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        root.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public boolean isShowing() {
        return overlay != null || (shownDialog != null && shownDialog.isShowing());
    }

    /**
     * The panel is removed at once, with no exit animation, whereas the library plays its
     * out-animation before it takes the view down.
     */
    public void dismiss() {
        if (shownDialog != null) {
            shownDialog.dismiss();
            shownDialog.setContentView(new View(context));
            shownDialog = null;
        }
        if (overlay != null) {
            overlay.removeView(contentView);
            ((ViewGroup) overlay.getParent()).removeView(overlay);
            overlay = null;
        }
    }

    public abstract static class Builder<B extends Builder<B>> {
        final Context context;
        int layoutRes;
        CustomListener customListener;
        boolean dialog;
        int backgroundColor = 0xB0000000;

        protected Builder(Context context) {
            this.context = context;
        }

        /** The layout shown above the wheels; customListener binds its buttons. */
        public B setLayoutRes(int layoutRes, CustomListener customListener) {
            this.layoutRes = layoutRes;
            this.customListener = customListener;
            return (B) this;
        }

        /** True: the picker opens in a dialog; false: as a panel at the bottom of the activity. */
        public B isDialog(boolean dialog) {
            this.dialog = dialog;
            return (B) this;
        }

        /** Colour of the screen around the panel; 0 leaves it undimmed. */
        public B setBackgroundId(int color) {
            backgroundColor = color;
            return (B) this;
        }
    }
}
