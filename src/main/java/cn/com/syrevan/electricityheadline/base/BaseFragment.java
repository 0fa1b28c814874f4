/*
 * Gives fragments a stored context and resources, a hook that runs each time the fragment is shown
 * to the user, one reused progress dialog, and toast and view helpers.
 */
package cn.com.syrevan.electricityheadline.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.com.syrevan.electricityheadline.utils.ToastUtils;

/**
 * Base of the app's fragments. context and resources are set while the fragment is attached.
 * loadData runs each time the fragment becomes visible in a pager; isFirstTime lets a subclass
 * load only once.
 */
public class BaseFragment extends Fragment {

    protected Context context;
    protected Resources resources;
    protected boolean isFirstTime = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // context is cleared again in onDetach while resources is kept, so code running after
        // detach sees a null context.
        this.context = context;
        this.resources = context.getResources();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs on every switch to visible, not just once; a subclass that should load only once
        // checks and clears isFirstTime itself.
        if (isVisibleToUser) {
            loadData();
        }
    }

    protected void loadData() {
    }

    private ProgressDialog loadingDialog;

    protected void showLoadingDialog() {
        if (loadingDialog == null) {
            // The dialog is made with getActivity() on first use and reused after that, so the
            // fragment has to be attached the first time it is shown.
            loadingDialog = new ProgressDialog(getActivity());
        }
        loadingDialog.show();
    }

    protected void dismissLoadingDialog() {
        // Does nothing if the dialog was never shown.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    protected void showToast(String message) {
        ToastUtils.show(getActivity(), message);
    }

    protected View findViewOf(View parent, int id) {
        return parent.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(View parent, int id) {
        return (T) parent.findViewById(id);
    }
}
