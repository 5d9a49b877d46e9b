/*
 * Base fragment whose onCreateView inflates the layout id returned by the subclass's getLayoutRes,
 * passing no parent so the view is not attached to the container.
 */
package com.wz.searchtool.ui.base.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class MVPBaseFragment extends Fragment {

    public static final String TAG = MVPBaseFragment.class.getName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutRes(), null);
    }

    protected abstract int getLayoutRes();

}
