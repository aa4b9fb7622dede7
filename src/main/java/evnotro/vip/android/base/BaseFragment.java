/*
 * Base class for fragments that inflates the layout given by getLayoutId, binds views with
 * ButterKnife, injects dependencies from the application's AppDependencies, then runs the subclass
 * hooks. Its lifecycle methods set up and tear down in a fixed order: onCreateView inflates and
 * caches the host, onViewCreated binds views, injects and calls the hooks, onDestroyView unbinds,
 * and onDestroy dismisses the dialog. It also owns one loading dialog, created on first use, and
 * offers small helpers for view visibility and the application context.
 */
package evnotro.vip.android.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.di.AppDependencies;
import dialog.LoadingDialog;
import evnotro.vip.android.ReaderApplication;

/**
 * Subclasses supply the layout id and four hooks, which onViewCreated calls in the order
 * injectComponent, initViews, initListeners, initData.
 */
public abstract class BaseFragment  extends Fragment {
    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void initData();

    public abstract void initListeners();

    protected abstract void injectComponent(AppDependencies appDependencies);

    protected View rootView;
    protected FragmentActivity activity;
    protected Context context;
    protected LayoutInflater layoutInflater;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the view is only added to container by the fragment framework
        // once it is returned.
        rootView = inflater.inflate(getLayoutId(), container, false);
        // context and activity point to the same host object. activity is also set in onAttach and
        // cleared in onDetach, but context is not cleared.
        context = activity = getHostActivity();
        layoutInflater = inflater;
        return rootView;
    }
    /**
     * Set in onViewCreated and released in onDestroyView, so it is null before the view has been
     * created.
     */
    Unbinder unbinder;
    @Override
    public void onDestroy() {
        dismissDialog();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Relies on onViewCreated having run first, since that is where unbinder is assigned.
        unbinder.unbind();
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Only activity is cleared here, so getAppContext then falls back to getActivity().
        activity = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens before the hooks below, so the bound view fields are ready when
        // initViews runs.
        unbinder = ButterKnife.bind(this, view);

        // Injection runs before initViews, initListeners and initData, so all three hooks can use
        // the injected members.
        injectComponent(ReaderApplication.getInstance().getAppDependencies());
        initViews();
        initListeners();
        initData();
    }
    /**
     * Null until getProgressDialog first runs, and null again after dismissDialog.
     */
    private LoadingDialog progressDialog;

    protected void setViewsGone(View... views) {
        // A null or empty varargs array does nothing, and null entries inside it are skipped.
        if (views == null || views.length <= 0) {
            return;
        }

        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    protected boolean isViewVisible(View view) {
        // Only VISIBLE returns true; INVISIBLE and GONE both return false.
        return view.getVisibility() == View.VISIBLE;
    }

    public void showDialog() {
        // Builds the dialog on first use through getProgressDialog.
        getProgressDialog().show();
    }

    public void hideDialog() {
        if (progressDialog != null) {
            // hide keeps the instance, so the next showDialog reuses it; dismissDialog discards it
            // instead.
            progressDialog.hide();
        }
    }

    public void dismissDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Clearing the field makes the next getProgressDialog build a new dialog.
            progressDialog = null;
        }
    }

    /**
     * Uses the cached activity first and getActivity() second. Returns null when both are null.
     */
    public Context getAppContext() {
        Activity host = activity;
        if (host == null) {
            if (getActivity() == null) {
                return null;
            }
            host = getActivity();
        }
        return host.getApplicationContext();
    }

    public LoadingDialog getProgressDialog() {
        if (progressDialog == null) {
            // Built from getActivity() at the first request and made non-cancelable, so it stays
            // up until hideDialog or dismissDialog is called.
            progressDialog = LoadingDialog.create(getActivity());
            progressDialog.setCancelable(false);
        }
        return progressDialog;
    }

    public FragmentActivity getHostActivity() {
        return super.getActivity();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires a FragmentActivity host; any other Activity throws ClassCastException.
        this.activity = (FragmentActivity) activity;
    }
}
