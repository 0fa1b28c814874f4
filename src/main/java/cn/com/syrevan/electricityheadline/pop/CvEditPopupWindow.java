/*
 * Bottom sheet offering edit, delete and cancel for one entry. The entry given to the constructor
 * is handed back unchanged to the callback. Each tap first dismisses the window; only edit and
 * delete reach the callback, and only if one is set. The window is shown over the anchor's root
 * view, so any view in the screen can serve as the anchor.
 */
package cn.com.syrevan.electricityheadline.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.com.syrevan.electricityheadline.R;

/**
 * The choices for one entry of a resume section, at the bottom of the screen: change it, delete
 * it, or cancel. The choice goes to the callback with the entry.
 */
public class CvEditPopupWindow<T> extends PopupWindow implements View.OnClickListener {

    /**
     * Handed back as Object, so the callback has to cast it to the entry's type.
     */
    private final T bean;
    private OnClickCallback clickCallback;

    public CvEditPopupWindow(Context context, T bean) {
        // The last argument makes the window focusable, so it takes key events such as Back.
        super(LayoutInflater.from(context).inflate(R.layout.rc_pop_cv_edit, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.bean = bean;
        // Color 0 gives a fully transparent background; the window needs a background drawable to
        // be dismissed by touching outside it.
        setBackgroundDrawable(new ColorDrawable(0));
        getContentView().findViewById(R.id.tvEdit).setOnClickListener(this);
        getContentView().findViewById(R.id.tvDelete).setOnClickListener(this);
        getContentView().findViewById(R.id.tvCancel).setOnClickListener(this);
    }

    public void setClickCallback(OnClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    public void show(View anchor) {
        // Drawn at the bottom of the anchor's window, full width (MATCH_PARENT) and as tall as its
        // content; the anchor's own position is not used.
        showAtLocation(anchor.getRootView(), Gravity.BOTTOM, 0, 0);
    }

    public void showPopupWindow(View anchor) {
        // Same as show; both names lead to the same placement.
        show(anchor);
    }

    @Override
    public void onClick(View v) {
        // Dismisses on every tap, cancel included; the cancel id matches neither branch below, so
        // it only closes the window.
        dismiss();
        if (clickCallback == null) {
            return;
        }
        if (v.getId() == R.id.tvEdit) {
            clickCallback.onEdit(bean);
        } else if (v.getId() == R.id.tvDelete) {
            clickCallback.onDelete(bean);
        }
    }

    public interface OnClickCallback {
        void onEdit(Object bean);

        void onDelete(Object bean);
    }
}
