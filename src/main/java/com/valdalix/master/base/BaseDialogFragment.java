/*
 * Base dialog fragment that inflates getLayoutId, binds views with ButterKnife, then calls
 * initViews, initListeners and initData in that order before returning the view. onViewCreated
 * removes the dialog title and makes its window background transparent, and onDestroyView releases
 * the bindings.
 */
package com.valdalix.master.base;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseDialogFragment extends DialogFragment {

    public Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false; the fragment machinery adds the returned view itself.
        View contentView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, contentView);
        initViews(contentView);
        initListeners(contentView);
        initData();
        return contentView;
    }


    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            // Unbinding clears the bound view fields before super tears the view down.
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // getDialog() is used without a check, so this relies on the fragment being shown as a
        // dialog.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme);
        super.onViewCreated(view, savedInstanceState);
    }

    protected abstract void initViews(View contentView);

    protected abstract int getLayoutId();

    protected abstract void initListeners(View contentView);

    protected abstract void initData();

}
