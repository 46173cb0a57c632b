/*
 * Gives fragments a fixed setup order: onCreateView records the host as context and inflates and
 * binds the layout, onViewCreated then calls initData, and onDestroyView releases the bindings.
 */
package com.ccin.mvplibrary.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Inflates getLayoutId(), binds it with ButterKnife and calls initData once the view exists and
 * the fragment is attached, so initData may cast getActivity() to its host.
 */
public abstract class BaseFragment extends Fragment {

    protected Context context;
    protected View rootView;
    private Unbinder unbinder;

    public abstract int getLayoutId();

    public abstract void initData(Bundle savedInstanceState);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getActivity();
        // attachToRoot is false because the fragment system, not this method, adds the returned
        // view to the container.
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs once per created view, so a view rebuilt from the back stack calls initData again.
        initData(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the unbinder after unbind keeps a second onDestroyView from unbinding twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }
}
