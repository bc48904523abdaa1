/*
 * Binds the views of GarbageCleaningFragment's layout to its fields with ButterKnife and sends
 * taps on two of them, ivBack and promissionOpen, to its onViewClicked method. The constructor
 * must be called on the UI thread with the inflated layout as view, and every listed id has to be
 * present or the lookup fails. unbind reverses the work: it clears each field, detaches both
 * listeners and can run only once.
 */
package com.valdalix.master.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.zennora.allround.R;

public class GarbageCleaningFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between the constructor and unbind; unbind relies on this to reject a second call.
   */
  public GarbageCleaningFragment targetGarbageFragment;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  public View ivBackView;

  public View promissionOpenView;

  @UiThread
  public GarbageCleaningFragment_ViewBinding(final GarbageCleaningFragment targetGarbageFragment,
      View view) {
    this.targetGarbageFragment = targetGarbageFragment;


    // statusBarView is taken as a plain View, so no type check is made for it.
    targetGarbageFragment.statusBarView = Utils.findRequiredView(view, R.id.st, "field 'statusBarView'");

    View ivBackRoot;

    // Looked up once, then cast: the same instance becomes ivBack and receives the listener, and
    // the description names both uses for the error raised if the id is missing.
    ivBackRoot = Utils.findRequiredView(view, R.id.ib, "field 'ivBack' and method 'onViewClicked'");

    targetGarbageFragment.ivBack = Utils.castView(ivBackRoot, R.id.ib, "field 'ivBack'", ImageView.class);

    this.ivBackView = ivBackRoot;
    // Passes the tapped view on, so one onViewClicked method handles both ivBack and
    // promissionOpen. Debouncing drops clicks that arrive while an earlier one is still pending,
    // so a double tap runs the handler once.
    ivBackRoot.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        targetGarbageFragment.onViewClicked(clickedView);
      }
    });
    // Each remaining field is found by id in view and checked against the given class; a missing
    // id or wrong type fails binding here instead of later, when the fragment first uses the
    // field.
    targetGarbageFragment.tvTitle = Utils.findRequiredViewAsType(view, R.id.yt, "field 'tvTitle'", TextView.class);
    targetGarbageFragment.container = Utils.findRequiredViewAsType(view, R.id.dj, "field 'container'", RelativeLayout.class);
    targetGarbageFragment.tvScan = Utils.findRequiredViewAsType(view, R.id.y7, "field 'tvScan'", TextView.class);
    targetGarbageFragment.tvClean = Utils.findRequiredViewAsType(view, R.id.vi, "field 'tvClean'", TextView.class);
    targetGarbageFragment.tvGarbageSize = Utils.findRequiredViewAsType(view, R.id.wk, "field 'tvGarbageSize'", TextView.class);
    targetGarbageFragment.tvSizeUnit = Utils.findRequiredViewAsType(view, R.id.ye, "field 'tvSizeUnit'", TextView.class);
    targetGarbageFragment.lottieCollectGarbage = Utils.findRequiredViewAsType(view, R.id.m3, "field 'lottieCollectGarbage'", LottieAnimationView.class);
    targetGarbageFragment.rlBanner = Utils.findRequiredViewAsType(view, R.id.p5, "field 'rlBanner'", RelativeLayout.class);
    targetGarbageFragment.rlBottom = Utils.findRequiredViewAsType(view, R.id.p_, "field 'rlBottom'", RelativeLayout.class);
    targetGarbageFragment.ivBin = Utils.findRequiredViewAsType(view, R.id.ik, "field 'ivBin'", ImageView.class);
    targetGarbageFragment.rlHelp = Utils.findRequiredViewAsType(view, R.id.pp, "field 'rlHelp'", RelativeLayout.class);
    targetGarbageFragment.tvCleanTips = Utils.findRequiredViewAsType(view, R.id.vo, "field 'tvCleanTips'", TextView.class);
    targetGarbageFragment.rlPermissionLayout = Utils.findRequiredViewAsType(view, R.id.q8, "field 'rlPermissionLayout'", RelativeLayout.class);
    targetGarbageFragment.imgClose2 = Utils.findRequiredViewAsType(view, R.id.hf, "field 'imgClose2'", ImageView.class);

    View promissionOpenRoot;

    // Same pattern as ivBack: one lookup serves both the field and the click listener.
    promissionOpenRoot = Utils.findRequiredView(view, R.id.op, "field 'promissionOpen' and method 'onViewClicked'");

    targetGarbageFragment.promissionOpen = Utils.castView(promissionOpenRoot, R.id.op, "field 'promissionOpen'", TextView.class);

    this.promissionOpenView = promissionOpenRoot;
    promissionOpenRoot.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        targetGarbageFragment.onViewClicked(clickedView);
      }
    });
    targetGarbageFragment.rlTitleTop = Utils.findRequiredViewAsType(view, R.id.qk, "field 'rlTitleTop'", RelativeLayout.class);
    targetGarbageFragment.tvReadAndWrite = Utils.findRequiredViewAsType(view, R.id.xq, "field 'tvReadAndWrite'", TextView.class);
    targetGarbageFragment.tvUseSituation = Utils.findRequiredViewAsType(view, R.id.z2, "field 'tvUseSituation'", TextView.class);
    targetGarbageFragment.ivCleanDone = Utils.findRequiredViewAsType(view, R.id.iq, "field 'ivCleanDone'", ImageView.class);
    targetGarbageFragment.tvCleanA = Utils.findRequiredViewAsType(view, R.id.vj, "field 'tvCleanA'", TextView.class);
    targetGarbageFragment.tvCleanB = Utils.findRequiredViewAsType(view, R.id.vk, "field 'tvCleanB'", TextView.class);
    targetGarbageFragment.tvCleanedTips = Utils.findRequiredViewAsType(view, R.id.vn, "field 'tvCleanedTips'", TextView.class);
    targetGarbageFragment.flAdContainer = Utils.findRequiredViewAsType(view, R.id.g0, "field 'flAdContainer'", FrameLayout.class);
    targetGarbageFragment.imgKey = Utils.findRequiredViewAsType(view, R.id.hg, "field 'imgKey'", ImageView.class);
    targetGarbageFragment.tvNeedPromission = Utils.findRequiredViewAsType(view, R.id.x4, "field 'tvNeedPromission'", TextView.class);
    targetGarbageFragment.linearMore = Utils.findRequiredViewAsType(view, R.id.l_, "field 'linearMore'", LinearLayout.class);
    targetGarbageFragment.turnDownTemperature = Utils.findRequiredViewAsType(view, R.id.uo, "field 'turnDownTemperature'", TextView.class);
    targetGarbageFragment.phoneAccelerate = Utils.findRequiredViewAsType(view, R.id.o_, "field 'phoneAccelerate'", TextView.class);
    targetGarbageFragment.phoneSoftware = Utils.findRequiredViewAsType(view, R.id.oa, "field 'phoneSoftware'", TextView.class);
    targetGarbageFragment.cleanProgress = Utils.findRequiredViewAsType(view, R.id.d7, "field 'cleanProgress'", ProgressBar.class);
    targetGarbageFragment.mTvRecommendClean = Utils.findRequiredViewAsType(view, R.id.xr, "field 'mTvRecommendClean'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GarbageCleaningFragment targetGarbageFragment = this.targetGarbageFragment;
    // this.targetGarbageFragment is cleared before anything else, so a repeated call throws here.
    if (targetGarbageFragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.targetGarbageFragment = null;

    // Nulling every field means fragment code that runs after unbind finds null instead of views
    // from the discarded layout.
    targetGarbageFragment.statusBarView = null;
    targetGarbageFragment.ivBack = null;
    targetGarbageFragment.tvTitle = null;
    targetGarbageFragment.container = null;
    targetGarbageFragment.tvScan = null;
    targetGarbageFragment.tvClean = null;
    targetGarbageFragment.tvGarbageSize = null;
    targetGarbageFragment.tvSizeUnit = null;
    targetGarbageFragment.lottieCollectGarbage = null;
    targetGarbageFragment.rlBanner = null;
    targetGarbageFragment.rlBottom = null;
    targetGarbageFragment.ivBin = null;
    targetGarbageFragment.rlHelp = null;
    targetGarbageFragment.tvCleanTips = null;
    targetGarbageFragment.rlPermissionLayout = null;
    targetGarbageFragment.imgClose2 = null;
    targetGarbageFragment.promissionOpen = null;
    targetGarbageFragment.rlTitleTop = null;
    targetGarbageFragment.tvReadAndWrite = null;
    targetGarbageFragment.tvUseSituation = null;
    targetGarbageFragment.ivCleanDone = null;
    targetGarbageFragment.tvCleanA = null;
    targetGarbageFragment.tvCleanB = null;
    targetGarbageFragment.tvCleanedTips = null;
    targetGarbageFragment.flAdContainer = null;
    targetGarbageFragment.imgKey = null;
    targetGarbageFragment.tvNeedPromission = null;
    targetGarbageFragment.linearMore = null;
    targetGarbageFragment.turnDownTemperature = null;
    targetGarbageFragment.phoneAccelerate = null;
    targetGarbageFragment.phoneSoftware = null;
    targetGarbageFragment.cleanProgress = null;
    targetGarbageFragment.mTvRecommendClean = null;

    // Listeners are removed last; each one holds the fragment, so detaching them lets the views
    // and the fragment be released independently.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    promissionOpenView.setOnClickListener(null);
    promissionOpenView = null;
  }
}
