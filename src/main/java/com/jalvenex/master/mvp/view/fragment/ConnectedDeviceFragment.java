/*
 * Lists the devices returned by c.f() in a vertical RecyclerView, with their count in the title.
 * Leaving is always a pop to the root, from either the bound back button or the system back key.
 * No listeners or observers are registered.
 */
package com.jalvenex.master.mvp.view.fragment;

import android.os.Bundle;
import android.support.v7.app.ActionBarDrawerToggle.o1.c;
import android.support.v7.app.ActionBarDrawerToggle.w0.a;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalvenex.master.base.BaseMvpFragment;
import com.jalvenex.master.mvp.view.adapter.ConnectedDeviceAdapter;
import com.jalvenex.master.wifi.WifiDeviceInfo;
import com.zennora.allround.R;

import java.util.ArrayList;
import java.util.List;

public class ConnectedDeviceFragment extends BaseMvpFragment {

  public TextView mTvTitle;
  public RecyclerView mRvDevice;
  public List<WifiDeviceInfo> devices = new ArrayList<>();

  /**
   * The Bundle is ignored; no arguments are set.
   */
  public static ConnectedDeviceFragment newInstance(Bundle data) {
    return new ConnectedDeviceFragment();
  }

  @Override
  public int getLayoutId() {
    return R.layout.c7;
  }

  @Override
  public void initData() {
  }

  @Override
  public void initViews(View view) {
    mRvDevice.setLayoutManager(new LinearLayoutManager(getContext()));
    // Cleared before refilling, so a second initViews does not duplicate entries; a null list
    // gives an empty screen.
    devices.clear();
    List<WifiDeviceInfo> deviceList = c.f();
    if (deviceList != null) {
      devices.addAll(deviceList);
    }
    // Three devices, for example, give the title "连接的设备(3)".
    mTvTitle.setText(String.format("连接的设备(%d)", devices.size()));
    ConnectedDeviceAdapter adapter = new ConnectedDeviceAdapter(devices);
    mRvDevice.setAdapter(adapter);
  }

  @Override
  public void initListeners(View view) {

  }

  @Override
  public void collectObservers(List<a> observerList) {
  }

  /**
   * Only clicks from R.id.ib pop to the root.
   */
  public void OnClick(View view) {
    if (view.getId() == R.id.ib) {
      popToRoot();
    }
  }

  @Override
  public boolean isInterceptBack() {
    popToRoot();
    return true;
  }
}
