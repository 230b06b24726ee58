/*
 * Base fragment that, on Android 4.4 and newer, makes the host activity's status bar translucent
 * when its view is created, and offers a short toast helper.
 */
package com.mitevia.conveniencecardriver.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

public class BaseFragment extends Fragment {
    /**
     * Root view of the fragment; subclasses assign their inflated layout here and look up child
     * views from it.
     */
    public View layout;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Subclasses that override onCreateView without calling super never set this flag.
        if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.KITKAT){
            Window window = getActivity().getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void showToast(String mes){
        Toast.makeText(getContext(),mes,Toast.LENGTH_SHORT).show();
    }
}
