/*
 * Inflates the popup_sort_type layout into a focusable popup sized to its content, and wires its
 * two rows to the caller's listener. A tap on either row reports its SortType, then closes the
 * popup.
 */
package com.branolor.guangfu.view.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branolor.guangfu.R;

/**
 * The drop-down that chooses what a talent search looks for: jobs (Transfer) or companies
 * (FileSort).
 */
public class SortPopupWindow extends android.widget.PopupWindow {

    public enum SortType {
        FileSort, Transfer
    }

    public interface OnSortChangedListener {
        void onSortTypeSelected(SortType type);
    }

    public SortPopupWindow(Context context, final OnSortChangedListener listener) {
        // The view is inflated without a parent because a PopupWindow holds it directly; the final
        // true makes the popup focusable.
        super(LayoutInflater.from(context).inflate(R.layout.popup_sort_type, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // An opaque white background is set so that touches outside the window can dismiss it.
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        setOutsideTouchable(true);
        getContentView().findViewById(R.id.sort_job).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called with no null check, so the constructor needs a non-null
                // listener. The choice is reported before dismiss().
                listener.onSortTypeSelected(SortType.Transfer);
                dismiss();
            }
        });
        getContentView().findViewById(R.id.sort_company).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSortTypeSelected(SortType.FileSort);
                dismiss();
            }
        });
    }
}
