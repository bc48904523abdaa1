package com.jalvenex.master.mvp.view.fragment;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.ActionBarDrawerToggle.h6.g;
import android.support.v7.app.ActionBarDrawerToggle.p1.l;
import android.support.v7.app.ActionBarDrawerToggle.r1.o;
import android.support.v7.app.ActionBarDrawerToggle.w0.a;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jalvenex.master.base.BaseMvpFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zennora.allround.R;

import java.util.List;

public class AboutUsFragment extends BaseMvpFragment implements l, View.OnClickListener {
  public TextView textView1;
  public TextView textView2;
  public TextView tvTitle;
  public ImageView ivBack;

  public o menuItem;
  public Unbinder unbinder2;

  public static AboutUsFragment newInstance() {

    Bundle args = new Bundle();

    AboutUsFragment fragment = new AboutUsFragment();
    fragment.setArguments(args);
    return fragment;
  }


  @Override public void collectObservers(List<a> observers) {
    menuItem = new o(getContext());

    observers.add(menuItem);
  }

  @Override public int getLayoutId() {
    return R.layout.c0;
  }

  @Override public void initViews(View view) {
    AboutUsFragment fragment = new AboutUsFragment();
    textView2.setText(fragment.getVersionName(getActivity()));
    tvTitle.setText("关于我们");
    ivBack.setOnClickListener(this);
  }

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

  @Override public void initStatusBar() {
    super.initStatusBar();

    final g statusBar = g.a(this);
    statusBar.c(true, 0.2f);
    statusBar.w();
  }

  @Override public void onDestroyView() {
    if (unbinder2 != null) {
      unbinder2.unbind();
    }
    super.onDestroyView();
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    final View view = super.onCreateView(inflater, container, savedInstanceState);

    unbinder2 = ButterKnife.bind(this, view);

    return view;
  }

  @Override
  @Instrumented
  public void onClick(View v) {
    VdsAgent.onClick(this, v);
    if (v.getId() == R.id.ib) {
      exitOrPop();
    }
  }
}
