/*
 * Builds and shows a centered dialog from the dialog_prompt layout. It serves either as a prompt
 * with title, HTML content and one or two buttons, or as an input dialog with a text field and one
 * button. Every public show method funnels into showDialog with fixed defaults, where 0 for a size
 * or color means keep the layout's own value. The latest dialog lives in the dialog field, which
 * dismiss and isShowing read; a new show call replaces it.
 */
package cn.com.syrevan.electricityheadline.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.App;
import cn.com.syrevan.electricityheadline.R;

/**
 * 左侧按钮未设置监听时点击默认关闭弹窗；右侧按钮的监听须自行关闭弹窗
 */
public class PromptDialog {
    /**
     * The dialog most recently shown; cleared by dismiss.
     */
    private Dialog dialog;
    private EditText inputView;
    /**
     * Stored so the input dialog's right-button click handler can reach it.
     */
    private InputListener inputCallback;

    /**
     * Shared builder behind every public method: it picks the input or prompt layout, then sizes
     * and shows the window. In input mode only title, right and inputCallback are used.
     */
    private void showDialog(Activity activity, boolean isInputDialog, String title, String content, int tvContentSize, int tvContentColor, String left, int leftColor, String right, int rightColor, View.OnClickListener leftListener, View.OnClickListener rightListener, InputListener inputCallback, boolean canceledOnTouchOutside) {
        dialog = new Dialog(activity, R.style.PromptDialog);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout;
        if (isInputDialog) {
            layout = createInputView(inflater, title, right, inputCallback);
        } else {
            layout = createPromptView(inflater, title, content, tvContentSize, tvContentColor, left, leftColor, right, rightColor, leftListener, rightListener);
        }

        // Must come before setContentView, because Android rejects window feature requests once
        // content has been set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        Display d = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // Width is 85% of the display width, for example 918 px on a 1080 px wide screen.
        p.width = (int) (d.getWidth() * 0.85);
        dialogWindow.setAttributes(p);
        dialog.show();
    }

    /**
     * Receives the field's text, possibly empty, when the input dialog's right button is tapped.
     */
    public interface InputListener {
        void onInput(String content);
    }

    public void showPrompt(Activity activity, String title, String content, String right, View.OnClickListener rightListener) {
        // Single-button prompt with 14sp black content and a nav_color_s right button; a null left
        // hides the left button.
        showDialog(activity, false, title, content, 14, ContextCompat.getColor(App.getAppContext(), R.color.black), null, 0, right, ContextCompat.getColor(App.getAppContext(),R.color.nav_color_s), null, rightListener, null, false);
    }

    public void showPrompt(Activity activity, String title, String content, String left, String right, View.OnClickListener leftListener, View.OnClickListener rightListener) {
        // Zeros skip setTextSize and setTextColor, keeping the layout's styling for content and
        // both buttons.
        showDialog(activity, false, title, content, 0, 0, left, 0, right, 0, leftListener, rightListener, null, false);
    }

    public void showPrompt(Activity activity, String title, String content, String left, String right, View.OnClickListener rightListener) {
        // A null leftListener makes the left button simply dismiss the dialog.
        showDialog(activity, false, title, content, 0, 0, left, 0, right, 0, null, rightListener, null, false);
    }

    public void showPrompt(Activity activity, String title, String content, String left, String right, View.OnClickListener rightListener, boolean canceledOnTouchOutside) {
        // Lets the caller decide whether tapping outside closes the dialog; variants without this
        // parameter pass false.
        showDialog(activity, false, title, content, 0, 0, left, 0, right, 0, null, rightListener, null, canceledOnTouchOutside);
    }

    public void showPrompt(Activity activity, String content, int tvContentSize, int tvContentColor, String right, int rightColor, View.OnClickListener rightListener) {
        showDialog(activity, false, null, content, tvContentSize, tvContentColor, null, 0, right, rightColor, null, rightListener, null, false);
    }

    public void showPrompt(Activity activity, String title, String content, int tvContentSize, int tvContentColor, String right, int rightColor, View.OnClickListener rightListener) {
        showDialog(activity, false, title, content, tvContentSize, tvContentColor, null, 0, right, rightColor, null, rightListener, null, false);
    }

    public void showPrompt(Activity activity, String title, String content, int tvContentSize, int tvContentColor, String right, int rightColor, View.OnClickListener rightListener, boolean canceledOnTouchOutside) {
        showDialog(activity, false, title, content, tvContentSize, tvContentColor, null, 0, right, rightColor, null, rightListener, null, canceledOnTouchOutside);
    }

    public void showPrompt(Activity activity, String title, String content, int tvContentSize, int tvContentColor, String left, int leftColor, String right, int rightColor, View.OnClickListener leftListener, View.OnClickListener rightListener) {
        showDialog(activity, false, title, content, tvContentSize, tvContentColor, left, leftColor, right, rightColor, leftListener, rightListener, null, false);
    }

    public void showPrompt(Activity activity, String title, String content, int tvContentSize, int tvContentColor, String left, int leftColor, String right, int rightColor, View.OnClickListener leftListener, View.OnClickListener rightListener, boolean canceledOnTouchOutside) {
        showDialog(activity, false, title, content, tvContentSize, tvContentColor, left, leftColor, right, rightColor, leftListener, rightListener, null, canceledOnTouchOutside);
    }

    public void showPrompt(Activity activity, String content, int tvContentSize, int tvContentColor, String left, int leftColor, String right, int rightColor, View.OnClickListener leftListener, View.OnClickListener rightListener) {
        showDialog(activity, false, null, content, tvContentSize, tvContentColor, left, leftColor, right, rightColor, leftListener, rightListener, null, false);
    }

    public void showInputDialog(Activity activity, String title, String rightText, InputListener inputCallback) {
        // Input mode: the remaining arguments are ignored by createInputView.
        showDialog(activity, true, title, null, 0, 0, null, 0, rightText, 0, null, null, inputCallback, false);
    }

    /**
     * Acts only on a dialog that is showing; a dialog already closed some other way keeps its
     * reference.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Builds the prompt variant. The visibility of the title, the left button and the divider
     * follows the arguments.
     */
    private View createPromptView(LayoutInflater inflater, String title, String content, int tvContentSize, int tvContentColor, String left, int leftColor, String right, int rightColor, View.OnClickListener leftListener, View.OnClickListener rightListener) {
        View layout = inflater.inflate(R.layout.dialog_prompt, null);
        TextView tvTitle = (TextView) layout.findViewById(R.id.tvTitle);
        TextView tvContent = (TextView) layout.findViewById(R.id.tvContent);
        TextView tvLeft = (TextView) layout.findViewById(R.id.tvLeft);
        TextView tvRight = (TextView) layout.findViewById(R.id.tvRight);

        tvContent.setVisibility(View.VISIBLE);
        // A null or empty title hides the title view entirely.
        if (TextUtils.isEmpty(title)) tvTitle.setVisibility(View.GONE);
        else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
        // Content is parsed as HTML, so markup such as <br> or <b> is rendered and a literal < has
        // to be escaped.
        tvContent.setText(Html.fromHtml(content));

        // Any nonzero value is applied in sp, the unit TextView.setTextSize uses by default.
        if (tvContentSize != 0) tvContent.setTextSize(tvContentSize);

        if (tvContentColor != 0) tvContent.setTextColor(tvContentColor);

        // Only a null left hides the left button and the vLine divider; an empty string still
        // shows an empty button.
        if (left != null) {
            tvLeft.setText(left);
            tvLeft.setVisibility(View.VISIBLE);
            layout.findViewById(R.id.vLine).setVisibility(View.VISIBLE);
            if (leftListener != null) tvLeft.setOnClickListener(leftListener);
            else
                tvLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Default left action: close the dialog without clearing the field, so
                        // isShowing then reads the dialog's own state.
                        dialog.dismiss();
                    }
                });

            if (leftColor != 0) tvLeft.setTextColor(leftColor);
        } else {
            tvLeft.setVisibility(View.GONE);
            layout.findViewById(R.id.vLine).setVisibility(View.GONE);
        }

        tvRight.setText(right);

        if (rightColor != 0) tvRight.setTextColor(rightColor);

        // With a null rightListener, tapping the right button does nothing.
        tvRight.setOnClickListener(rightListener);
        return layout;
    }

    /**
     * Builds the input variant from the same layout: a title, a visible EditText, and one right
     * button that passes the text on and closes.
     */
    private View createInputView(LayoutInflater inflater, String tvTitleText, String tvRightText, InputListener inputCallback) {
        this.inputCallback = inputCallback;
        View layout = inflater.inflate(R.layout.dialog_prompt, null);
        TextView tvTitle = (TextView) layout.findViewById(R.id.tvTitle);
        inputView = (EditText) layout.findViewById(R.id.etContent);
        TextView tvLeft = (TextView) layout.findViewById(R.id.tvLeft);
        TextView tvRight = (TextView) layout.findViewById(R.id.tvRight);
        layout.findViewById(R.id.vLine).setVisibility(View.GONE);
        inputView.setVisibility(View.VISIBLE);
        // Set directly, so a null or empty title leaves an empty title row instead of hiding it.
        tvTitle.setText(tvTitleText);
        tvLeft.setVisibility(View.GONE);
        tvRight.setText(tvRightText);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs first, then dismiss closes the dialog even when no callback
                // was given.
                if (PromptDialog.this.inputCallback != null)
                    PromptDialog.this.inputCallback.onInput(inputView.getText().toString());
                dismiss();
            }
        });
        return layout;
    }

    /**
     * False when no dialog exists, after dismiss, or once the dialog was closed by the default
     * left button or by cancelling.
     */
    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
