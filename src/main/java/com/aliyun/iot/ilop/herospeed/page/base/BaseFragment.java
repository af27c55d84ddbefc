/*
 * Base for fragments hosted by a BaseActivity. It keeps the context and activity from onAttach,
 * inflates getLayoutId() into rootView and then calls initView. It also offers status-bar padding,
 * runtime permission checks that end in doAction, and the host's progress dialog.
 */
package com.aliyun.iot.ilop.herospeed.page.base;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.aliyun.iot.hs.ipcview.BaseActivity;

/**
 * Base of the app's tabs: inflates getLayoutId() into rootView, then calls initView(). Its host is
 * a BaseActivity.
 */
public abstract class BaseFragment extends Fragment {
    protected View rootView;
    protected Context mContext;
    protected Activity mActivity;
    /**
     * Holds the refusal message for each pending permission request, by request code; a new
     * request with the same code replaces it.
     */
    private final SparseArray<String> mPermissionMessages = new SparseArray<>();

    public abstract int getLayoutId();

    public abstract void initView();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        // rootView is already set, so initView may look up views in it, although it is not yet
        // attached to the container.
        initView();
        return rootView;
    }

    /**
     * Pads the view's top by the status bar, so its content sits below it.
     */
    public void addStateBarHeight(View view) {
        // Adds to the current top padding, so a second call pads twice. With a 72 px status bar
        // and 10 px of padding, the top becomes 82 px.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getStatusBarHeight(mContext),
                view.getPaddingRight(), view.getPaddingBottom());
    }

    public int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier gives 0 when the system has no such dimension, and the height is then 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Calls doAction(requestCode) once all permissions are granted, asking for them first where
     * needed; a refusal toasts message.
     */
    public void checkThePermisson(Context context, String[] permissions, int requestCode, String message) {
        for (String permission : permissions) {
            // One missing permission is enough to ask again for the whole array, under
            // requestCode.
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                mPermissionMessages.put(requestCode, message);
                requestPermissions(permissions, requestCode);
                return;
            }
        }
        doAction(requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                // A single refusal among several is enough to stop: the message stored for this
                // request code is toasted and doAction is not called.
                Toast.makeText(mContext, mPermissionMessages.get(requestCode), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // An interrupted request answers with no results: nothing was granted.
        if (grantResults.length > 0) {
            doAction(requestCode);
        }
    }

    /**
     * Does nothing here; subclasses override it, receiving the request code as flag.
     */
    public void doAction(int flag) {
    }

    /**
     * The host must be a BaseActivity or the cast throws; the same holds for
     * dismissProgressDialog.
     */
    public void showProgressDialog() {
        ((BaseActivity) mActivity).showProgressDialog();
    }

    public void dismissProgressDialog() {
        ((BaseActivity) mActivity).dismissProgressDialog();
    }
}
