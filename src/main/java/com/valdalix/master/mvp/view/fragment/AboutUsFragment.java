/*
 * Shows the app's about page. The fragment registers an AboutUsPresenter with its MVP base and
 * binds its views through ButterKnife in onCreateView. In initViews it shows the version name read
 * from the package manager, sets the title and hooks up the back icon. The Unbinder kept from
 * binding is released in onDestroyView before the base class tears the view down.
 */
package com.valdalix.master.mvp.view.fragment;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import com.gyf.immersionbar.ImmersionBar;
import com.valdalix.master.mvp.contract.AboutUsContract;
import com.valdalix.master.mvp.presenter.AboutUsPresenter;
import com.valdalix.master.base.BasePresenter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valdalix.master.base.BaseMvpFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zennora.allround.R;

import java.util.List;

public class AboutUsFragment extends BaseMvpFragment implements AboutUsContract, View.OnClickListener {
  public TextView textView1;
  public TextView textView2;
  public TextView tvTitle;
  public ImageView ivBack;

  public AboutUsPresenter menuItem;
  public Unbinder unbinder2;

  public static AboutUsFragment newInstance() {

    Bundle args = new Bundle();

    AboutUsFragment fragment = new AboutUsFragment();
    fragment.setArguments(args);
    return fragment;
  }


  @Override public void addPresenters(List<BasePresenter> observers) {
    menuItem = new AboutUsPresenter(getContext());

    observers.add(menuItem);
  }

  @Override public int getLayoutId() {
    return R.layout.c0;
  }

  /**
   * The version text is read through a new AboutUsFragment instance; the lookup depends only on
   * the host activity passed as the context.
   */
  @Override public void initViews(View view) {
    AboutUsFragment fragment = new AboutUsFragment();
    textView2.setText(fragment.getVersionName(getActivity()));
    tvTitle.setText("关于我们");
    ivBack.setOnClickListener(this);
  }

  /**
   * Any exception is printed, and null is returned in place of the package info.
   */
  public PackageInfo getPackageInfo2(Context context) {
    PackageInfo pi = null;

    try {
      pi = context.getPackageManager().getPackageInfo(context.getPackageName(),
          PackageManager.GET_CONFIGURATIONS);
    } catch (Exception e) {
      e.printStackTrace();
    }

    return pi;
  }

  public String getVersionName(Context context) {
    return getPackageInfo2(context).versionName;
  }

  @Override public void initListeners(View view) {
  }

  @Override public void initData() {

  }

  /**
   * The 0.2f is the status bar alpha ImmersionBar applies when the device cannot switch to dark
   * icons.
   */
  @Override public void initImmersionBar() {
    super.initImmersionBar();

    final ImmersionBar statusBar = ImmersionBar.with(this);
    statusBar.statusBarDarkFont(true, 0.2f);
    statusBar.init();
  }

  /**
   * The null check covers a view that ButterKnife never bound.
   */
  @Override public void onDestroyView() {
    if (unbinder2 != null) {
      unbinder2.unbind();
    }
    super.onDestroyView();
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    final View view = super.onCreateView(inflater, container, savedInstanceState);

    // ButterKnife.bind builds AboutUsFragment_ViewBinding, which fills the four view fields from
    // the inflated view.
    unbinder2 = ButterKnife.bind(this, view);

    return view;
  }

  @Override
  @Instrumented
  public void onClick(View v) {
    VdsAgent.onClick(this, v);
    // The checked id is the one ivBack is bound to, so only the back icon leaves the page.
    if (v.getId() == R.id.ib) {
      exitOrPop();
    }
  }
}
