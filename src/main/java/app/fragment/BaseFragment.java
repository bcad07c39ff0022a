/*
 * Base fragment that builds its view once and reuses it when the fragment's view is recreated. It
 * also keeps the attached Context and owns a loading dialog and a progress dialog, which it
 * dismisses on destroy or before finishing the host activity. On the first onCreateView it
 * initializes dark mode, inflates through getBinding, records isDarkTheme, then calls bindViews,
 * initViews and loadData in that order. Later calls detach the cached root from its old parent and
 * return it unchanged. Subclasses supply the binding, the view lookups and the data loading.
 */
package app.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.util.DeviceUtils;

import com.seltafen.xiaoyin.base.dialog.LoadingDialog;
import com.seltafen.xiaoyin.base.dialog.ProgressDialog;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;

import androidx.viewbinding.ViewBinding;

public abstract class BaseFragment extends Fragment {
    public boolean isDarkTheme;

    public View rootView;
    public Context context;

    public LoadingDialog loadingDialog;
    public ProgressDialog progressDialog;

    /**
     * Does nothing once the fragment is detached or its activity is gone; otherwise it dismisses
     * and clears both dialogs before finishing the activity.
     */
    public void closeAndFinish(){
        if(context == null || getActivity() == null || getActivity().isDestroyed())
            return;

        if(progressDialog != null){
            progressDialog.dismiss();
            progressDialog = null;
        }
        if(loadingDialog != null){
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        getActivity().finish();
    }

    @Override
    public void onAttach(Context context){
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        if(rootView != null){
            // A view can have only one parent, so the cached root must leave its old container
            // before the framework adds it again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if(parent != null)
                parent.removeView(rootView);
        }else{
            // Dark mode is initialized before the binding is inflated and before isDarkTheme is
            // read.
            ThemeUtils.initDarkMode();
            rootView = getBinding().getRoot();

            isDarkTheme = ThemeUtils.isDarkMode();

            // Views are bound first so initViews and loadData can use them; this whole chain runs
            // only once per fragment instance, not once per view creation.
            bindViews();
            initViews();
            loadData();
        }

        return rootView;
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        if(progressDialog != null){
            progressDialog.dismiss();
            progressDialog = null;
        }
        if(loadingDialog != null){
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onDetach(){
        // Clearing context here makes isUnavailable report true and closeAndFinish do nothing from
        // this point on.
        context = null;
        super.onDetach();
    }

    public void applyTopPadding(){
        if(rootView == null)
            return;

        // Replaces all four paddings: top becomes the status bar height and the other sides become
        // zero.
        rootView.setPadding(0, DeviceUtils.getStatusBarHeight(context), 0, 0);
    }

    public void showLoading(){
        // The dialog is created lazily and then reused; calling this while it is already showing
        // is a no-op.
        if(loadingDialog == null)
            loadingDialog = new LoadingDialog(context);

        if(loadingDialog.isShowing())
            return;

        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    public void dismissLoading(){
        if(loadingDialog == null)
            return;

        // Only hides the dialog, keeping the instance for the next showLoading.
        loadingDialog.dismiss();
    }

    public boolean isUnavailable(){
        return context == null || getActivity() == null || getActivity().isDestroyed();
    }

    public void initViews(){
    }

    public abstract ViewBinding getBinding();

    public abstract void bindViews();

    public abstract void loadData();
}
