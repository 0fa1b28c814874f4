/*
 * Builds and shows a two-button dialog from one inflated layout. The constructor inflates the view
 * and wires the cancel and confirm views to leftClickListener and rightClickListener, which
 * receive this dialog. Chained setters then fill text, colors, sizes and content, and create()
 * hides each text view still empty, applies the outside-touch flag, sets the content and shows the
 * window. Because the hiding happens only in create(), every setter must be called before it. The
 * cancelOnTouchOutside flag is read by both create() and onKeyDown, so setting it false also
 * blocks the back key.
 */
package gfq.home.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branolor.guangfu.R;

import app.home.utils.DensityUtils;

public class DDialog extends Dialog {
    private View rootView;
    private LinearLayout dialogRoot;

    private TextView titleView, messageView, cancelView, confirmView;
    private FrameLayout customContainer;
    private View dividerView;
    /**
     * Read in create() and on every key press; the default true lets both an outside touch and the
     * back key close the dialog.
     */
    private boolean cancelOnTouchOutside = true;
    private Context context;

    public DDialog(@NonNull Context context) {
        super(context, R.style.bjx_dialog);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {

        // Inflated with no parent; it is attached to the window only when create() calls
        // setContentView.
        rootView = View.inflate(context, R.layout.dialog_gfq_view, null);

        dialogRoot = (LinearLayout) rootView.findViewById(R.id.llDialogRoot);
        titleView = (TextView) rootView.findViewById(R.id.tv_dialog_title);
        messageView = (TextView) rootView.findViewById(R.id.tv_dialog_context);

        cancelView = (TextView) rootView.findViewById(R.id.tv_dialog_cancel);
        confirmView = (TextView) rootView.findViewById(R.id.tv_dialog_confirm);
        customContainer = (FrameLayout) rootView.findViewById(R.id.base_fl);
        dividerView = rootView.findViewById(R.id.view_dialog_line);

        // The listener fields are read at click time, so they may be set after construction; a
        // null listener makes the click do nothing, and nothing here dismisses the dialog.
        cancelView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (leftClickListener != null) {
                    leftClickListener.onClick(DDialog.this);
                }
            }
        });

        confirmView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (rightClickListener != null) {
                    rightClickListener.onClick(DDialog.this);
                }
            }
        });
    }

    /**
     * Visibility is decided from the text present at this moment, and the title and button setters
     * never restore VISIBLE, so text added after this call stays hidden.
     */
    public void create() {
        if (rootView == null) return;

        if (TextUtils.isEmpty(titleView.getText())) titleView.setVisibility(View.GONE);
        if (TextUtils.isEmpty(messageView.getText())) messageView.setVisibility(View.GONE);
        // The single divider goes when either button is missing, e.g. setting only a confirm text
        // leaves one button and no divider.
        if (TextUtils.isEmpty(cancelView.getText())) {
            cancelView.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(confirmView.getText())) {
            confirmView.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }

        setCanceledOnTouchOutside(cancelOnTouchOutside);
        setContentView(rootView);

        show();
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // With outside cancel turned off, the back key is consumed and the dialog stays open;
        // otherwise Dialog's default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && !cancelOnTouchOutside) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public DDialog setCancelOnTouchOutside(boolean cancelOnTouchOutside) {
        this.cancelOnTouchOutside = cancelOnTouchOutside;
        return this;
    }

    public DDialog setTitleText(String title) {
        titleView.setText(title);
        return this;
    }

    public DDialog setTitleText(String title, int textColor) {
        titleView.setText(title);
        // textColor is a color resource id looked up through the context, not a raw color value.
        titleView.setTextColor(context.getResources().getColor(textColor));
        return this;
    }

    /**
     * Message and custom content share one slot: each message setter shows the message and hides
     * the container, setCustomContent does the reverse, and the last call wins.
     */
    public DDialog setMessageText(String message) {
        messageView.setVisibility(View.VISIBLE);
        customContainer.setVisibility(View.GONE);
        messageView.setText(message);
        return this;
    }

    public DDialog setMessageText(CharSequence message) {
        messageView.setVisibility(View.VISIBLE);
        customContainer.setVisibility(View.GONE);
        messageView.setText(message);
        return this;
    }

    public DDialog setCustomContent(View customContent) {
        messageView.setVisibility(View.GONE);
        customContainer.setVisibility(View.VISIBLE);
        // Each call adds one more child, and earlier views stay in the container.
        customContainer.addView(customContent);
        return this;
    }

    public DDialog setMessageText(String message, int textColor) {
        messageView.setVisibility(View.VISIBLE);
        customContainer.setVisibility(View.GONE);
        messageView.setText(message);
        messageView.setTextColor(context.getResources().getColor(textColor));
        return this;
    }

    public DDialog setCancelText(String message) {
        cancelView.setText(message);
        return this;
    }

    public DDialog setCancelText(String message, int textColor) {
        cancelView.setText(message);
        cancelView.setTextColor(context.getResources().getColor(textColor));
        return this;
    }

    public DDialog setConfirmText(String message) {
        confirmView.setText(message);
        return this;
    }

    public DDialog setConfirmText(String message, int textColor) {
        confirmView.setText(message);
        confirmView.setTextColor(context.getResources().getColor(textColor));
        return this;
    }


    public interface OnLeftClickListener {
        void onClick(DDialog dialog);
    }

    public OnLeftClickListener leftClickListener;

    public DDialog setLeftClickListener(OnLeftClickListener listener) {
        this.leftClickListener = listener;
        return this;
    }

    public interface OnRightClickListener {
        void onClick(DDialog dialog);
    }

    public OnRightClickListener rightClickListener;

    public DDialog setRightClickListener(OnRightClickListener listener) {
        this.rightClickListener = listener;
        return this;
    }

    public DDialog setRootBackground(int resId) {

        // resId must name a drawable resource.
        dialogRoot.setBackground(context.getResources().getDrawable(resId));
        return this;
    }

    public DDialog setCustomContentHeight(int height) {
        // The cast requires the container's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) customContainer.getLayoutParams();
        // 0 means wrap content; any other value goes through DensityUtils.dp2px, e.g. 120 becomes
        // dp2px(context, 120).
        if (height == 0) {
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        } else {
            layoutParams.height = DensityUtils.dp2px(context, height);
        }
        customContainer.setLayoutParams(layoutParams);
        return this;
    }


    public DDialog setMessageHeight(int height) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) messageView.getLayoutParams();
        if (height == 0) {
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        } else {
            layoutParams.height = DensityUtils.dp2px(context, height);
        }
        messageView.setLayoutParams(layoutParams);
        return this;
    }

    public TextView getCancelView() {
        // A null field yields a new TextView that is not on screen, so callers always get a
        // non-null view, though changes to it show nowhere.
        return cancelView == null ? new TextView(context) : cancelView;
    }
}
