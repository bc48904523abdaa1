/*
 * Full-screen overlay that expands two action buttons out from an anchor point and collapses them
 * again. setAnchor places the menu and calls setShowingMenu(true), which hides the ball and runs
 * startExpandAnimation. When the second button finishes, hideMenu(true) schedules an automatic
 * collapse after hideDelay. A collapse, from that timer or from any click, runs
 * startCollapseAnimation in reverse order and ends in hideMenu(false), which hides the overlay and
 * restores the ball through FloatMenuManager2. The shared handler, the two animator fields and the
 * removingMask and suppressCallback flags carry state between these steps, so they must be changed
 * together.
 */
package com.valdalix.master.mvp.view.floatmenu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import com.zennora.allround.util.DensityUtils;
import org.greenrobot.eventbus.EventBus;
import com.valdalix.master.utils.ForegroundUtils;
import com.zentetec.statistics.StatisticsLogger;
import com.valdalix.master.bean.event.CleanActionEvent;
import com.zennora.allround.state.AppStateHelper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zennora.allround.R;

public class FloatScreen extends FrameLayout implements View.OnClickListener {


    public int gravity;
    public int anchorX;
    public int anchorY;

    public View backgroundView;
    public View expandedMenu;
    public View cleanButton;
    public View coolDownButton;

    public View maskView;

    /**
     * Runs on the main looper, so posted animator starts and the auto-collapse touch views on the
     * UI thread. setShowingMenu(false) clears every pending post with
     * removeCallbacksAndMessages(null).
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Milliseconds the fully expanded menu stays open before the runnable posted by hideMenu(true)
     * starts the automatic collapse.
     */
    public long hideDelay = 3000;
    /**
     * Milliseconds between starting the first button animator and the second, in both expand and
     * collapse, so the buttons move one after the other.
     */
    public long showDelay = 100;
    /**
     * Set only by the auto-collapse runnable; tells hideMenu(false) to report through
     * setMenuShowing(false) instead of hideListener.
     */
    public boolean suppressCallback = false;

    /**
     * Last requested state; setShowingMenu stores it even when removingMask makes it skip the
     * animation.
     */
    public boolean showingMenu = false;

    /**
     * Pixel distances each button travels from its resting place when fully expanded. setAnchor
     * sets them from the gravity, and both animations scale them by the animated value.
     */
    public int cleanOffsetX, cleanOffsetY;
    public int coolDownOffsetX, coolDownOffsetY;

    /**
     * Reassigned by each expand and each collapse, so cancelAnimations acts on whichever pair was
     * created last.
     */
    public ValueAnimator cleanAnimator, coolDownAnimator;

    /**
     * Half of two dimension resources, read once; setAnchor subtracts them from the anchor to get
     * the menu's top-left margin.
     */
    public final float halfWidth, halfHeight;

    public HideListener hideListener;

    /**
     * True from the start of a collapse until hideMenu runs. During that time setShowingMenu only
     * records the flag and starts no animation.
     */
    public boolean removingMask;

    /**
     * Built once in the constructor; holds the overlay window's type, flags and full-screen size
     * for whoever adds this view to a window.
     */
    public WindowManager.LayoutParams windowParams;

    public interface HideListener {
        public void onHidden();
    }


    public FloatScreen(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        this.halfWidth = context.getResources().getDimension(R.dimen.d7) / 2;
        this.halfHeight = context.getResources().getDimension(R.dimen.d8) / 2;

        context.getResources().getDimension(R.dimen.d5);
        context.getResources().getDimension(R.dimen.d6);

        // Window parameters are ready before any caller can attach the view. The click listener on
        // the root view makes taps outside the buttons collapse the menu too.
        initLayoutParams();
        setOnClickListener(this);
    }


    /**
     * Reflects the expanded menu view itself, which can differ from showingMenu while an animation
     * or a delayed hide is still pending.
     */
    public boolean getMenuIsVisible() {
        return this.expandedMenu.getVisibility() == View.VISIBLE;
    }

    public boolean getShowingMenu() {
        return showingMenu;
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the button animators so their listeners don't call hideMenu or FloatMenuManager2
        // after the view is gone.
        cancelAnimations();
    }

    /**
     * Cancels running animations and drops their listeners.
     */
    public final void cancelAnimations() {
        // Listeners are removed before cancel because cancel also fires onAnimationEnd, which
        // would otherwise schedule an auto-hide or run the collapse end steps. Animators created
        // but not yet started, such as one waiting on a delayed post, are left alone.
        if (cleanAnimator != null && cleanAnimator.isRunning()) {
            cleanAnimator.removeAllListeners();
            cleanAnimator.cancel();
        }

        if (coolDownAnimator != null && coolDownAnimator.isRunning()) {
            coolDownAnimator.removeAllListeners();
            coolDownAnimator.cancel();
        }
    }


    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        expandedMenu = findViewById(R.id.expanded_menu);

        cleanButton = findViewById(R.id.n0);
        coolDownButton = findViewById(R.id.n1);
        backgroundView = findViewById(R.id.zq);

        // The buttons route to the same onClick as the overlay, which tells them apart by id.
        cleanButton.setOnClickListener(this);
        coolDownButton.setOnClickListener(this);

    }


    /**
     * Entry point for both directions. Opening hides the ball and expands. Closing drops pending
     * posts (the auto-collapse and any delayed animator start), stops running animators and plays
     * the collapse.
     */
    public void setShowingMenu(boolean showingMenu) {
        this.showingMenu = showingMenu;
        // Once a collapse has begun, repeated calls store the state but don't restart animations;
        // hideMenu clears the flag afterwards.
        if (this.removingMask) {
            return;
        }
        if (!this.showingMenu) {
            handler.removeCallbacksAndMessages(null);
        }
        if (this.showingMenu) {
            FloatMenuManager2.getInstance().setBallVisible(false);
            startExpandAnimation();

        } else {
            cancelAnimations();
            startCollapseAnimation();
        }
    }


    /**
     * Shows this view; toggles the expanded menu when {@code isShow} is true, otherwise hides it.
     */
    public void toggleMenu(boolean isShow) {
        // The overlay itself always becomes visible; only the expanded menu depends on isShow.
        // With isShow true, GONE becomes VISIBLE and anything else, INVISIBLE included, becomes
        // GONE. Each change is mirrored to VdsAgent.
        setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(this, View.VISIBLE);

        if (isShow) {
            if (this.expandedMenu.getVisibility() == GONE) {
                this.expandedMenu.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(this.expandedMenu, View.VISIBLE);
            } else {
                this.expandedMenu.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(this.expandedMenu, View.GONE);
            }

        } else {
            this.expandedMenu.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(this.expandedMenu, GONE);


        }

    }

    /**
     * With false it hides at once: the overlay goes GONE, the hide is reported once, and the mask
     * is removed. With true it only schedules the auto-collapse after hideDelay; that collapse
     * runs setShowingMenu(false) and eventually comes back here with false.
     */
    public void hideMenu(boolean isHide) {
        if (!isHide) {
            setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(this, View.GONE);

            // A hide that comes from the scheduled auto-collapse carries suppressCallback. It
            // calls setMenuShowing(false) instead of hideListener, then clears the flag so the next hide
            // reports normally.
            if (suppressCallback) {
                suppressCallback = false;
                FloatMenuManager2.getInstance().setMenuShowing(false);

            } else if (hideListener != null) {
                hideListener.onHidden();
            }

            if (maskView != null) {
                removeView(maskView);
            }

        } else {
            // If setShowingMenu(false) runs first, removeCallbacksAndMessages drops this pending
            // runnable, so a manual close isn't followed by a second collapse.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    suppressCallback = true;
                    setShowingMenu(false);
                }
            }, hideDelay);
        }


        // Both branches end any collapse lock, so a later setShowingMenu call animates again.
        removingMask = false;
    }

    /**
     * Called when the collapse starts; sets the lock that makes setShowingMenu skip animation
     * until hideMenu clears it.
     */
    public void removeMask() {
        removingMask = true;
        if (maskView != null) {
            removeView(maskView);
        }
    }

    /**
     * Window type depends on the platform level. Below 19 and at 25 it is TYPE_PHONE, 19 through
     * 24 TYPE_TOAST, and 26 and up TYPE_APPLICATION_OVERLAY. For example, on API 24 the N check
     * fails (24 > 24 is false), so TYPE_TOAST is chosen.
     */
    public final void initLayoutParams() {

        windowParams = new WindowManager.LayoutParams();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                } else {
                    windowParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                }

            } else {
                windowParams.type = WindowManager.LayoutParams.TYPE_TOAST;

            }
        } else {
            windowParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }

        windowParams.format = PixelFormat.RGBA_8888;
        // The window never takes key focus and lets touches outside its bounds pass to windows
        // behind it. It may be laid out past the screen limits, with the status bar translucent.
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        windowParams.gravity = Gravity.START | Gravity.TOP;
        windowParams.x = 0;
        windowParams.y = 0;
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
    }

    /**
     * Set the menu's anchor point and gravity.
     *
     * @param point   The anchor point in absolute coordinates
     * @param gravity The gravity of the menu in relation to the anchor
     */
    public void setAnchor(Point point, int gravity) {
        anchorX = point.x;
        anchorY = point.y;
        this.gravity = gravity;

        // Margins put the menu's top-left corner halfWidth left of the anchor and halfHeight above
        // it. For anchor (300, 500) with halfWidth 60 and halfHeight 40, the margins are left 240
        // and top 460.
        int left = (int) (anchorX - halfWidth);
        int top = (int) (anchorY - halfHeight);

        FrameLayout.LayoutParams params =
                (FrameLayout.LayoutParams) expandedMenu.getLayoutParams();

        params.setMargins(left, top, 0, 0);

        // TOP, LEFT and RIGHT move the buttons down by 55dp and 106dp; BOTTOM moves them up by the
        // same amounts. At density 3, -55dp is -165px. Any other value, such as START or a
        // combined gravity, matches no case and keeps the offsets from the previous call
        // (initially 0).
        switch (this.gravity) {
            case Gravity.TOP:
                cleanOffsetY = DensityUtils.dpToPx(55);
                coolDownOffsetY = DensityUtils.dpToPx(106);
                cleanOffsetX = 0;
                coolDownOffsetX = 0;

                break;

            case Gravity.RIGHT:
            case Gravity.LEFT:
                // Clean will be below
                cleanOffsetY = DensityUtils.dpToPx(55);
                coolDownOffsetY = DensityUtils.dpToPx(106);
                cleanOffsetX = 0;
                coolDownOffsetX = 0;

                break;

            case Gravity.BOTTOM:
                // Clean will be above
                cleanOffsetY = DensityUtils.dpToPx(-55);
                coolDownOffsetY = DensityUtils.dpToPx(-106);
                cleanOffsetX = 0;
                coolDownOffsetX = 0;
                break;
        }

        // Setting the anchor also opens the menu. The ball stays unclickable until a click or the
        // end of the collapse restores it.
        setShowingMenu(true);
        FloatMenuManager2.getInstance().setBallClickable(false);
    }


    /**
     * Expand order: clean animates 0 to 1 over 160ms, and the cool-down animator starts showDelay
     * after clean starts. The cool-down animator's end calls hideMenu(true) to schedule the
     * auto-collapse. Background alpha jumps to 0.4 at once rather than fading in.
     */
    public final void startExpandAnimation() {
        backgroundView.setAlpha(0.4f);
        cleanButton.setScaleX(1f);
        cleanButton.setScaleY(1f);

        // Fresh animators each time; the collapse reuses the same fields, so cancelAnimations
        // always sees the latest pair.
        cleanAnimator = ValueAnimator.ofFloat(0, 1);
        coolDownAnimator = ValueAnimator.ofFloat(0, 1);

        cleanAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float val = (float) animation.getAnimatedValue();
                // Translation, alpha and scale all follow the same value: at 0.5 the button is
                // halfway out, half transparent and half size.
                cleanButton.setTranslationX(cleanOffsetX * val);
                cleanButton.setTranslationY(cleanOffsetY * val);
                cleanButton.setAlpha(val);
                cleanButton.setScaleX(val);
                cleanButton.setScaleY(val);
            }
        });

        cleanAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Starts only after showDelay. A setShowingMenu(false) in that window
                        // removes this post, so the second button never expands.
                        coolDownAnimator.start();
                    }
                }, showDelay);
            }
        });

        cleanAnimator.setDuration(160);
        cleanAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        cleanAnimator.start();

        coolDownAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float val = (float) animation.getAnimatedValue();
                coolDownButton.setTranslationX(coolDownOffsetX * val);
                coolDownButton.setTranslationY(coolDownOffsetY * val);
                coolDownButton.setAlpha(val);
                coolDownButton.setScaleX(val);
                coolDownButton.setScaleY(val);
            }
        });

        coolDownAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Fires when the second button is fully out, so the hide timer counts from a
                // complete expand.
                hideMenu(true);
            }
        });

        coolDownAnimator.setDuration(160);
        coolDownAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
    }

    /**
     * Reverse of the expand. Cool-down shrinks first and fades the background; clean starts
     * showDelay later, and clean's end hides everything and restores the ball.
     */
    public final void startCollapseAnimation() {
        cleanAnimator = ValueAnimator.ofFloat(1, 0);
        coolDownAnimator = ValueAnimator.ofFloat(1, 0);

        coolDownAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float val = (float) animation.getAnimatedValue();
                coolDownButton.setTranslationX(coolDownOffsetX * val);
                coolDownButton.setTranslationY(coolDownOffsetY * val);
                coolDownButton.setAlpha(val);
                coolDownButton.setScaleX(val);
                coolDownButton.setScaleY(val);

                // The backdrop fades with the cool-down button only, from 0.4 down to 0.
                backgroundView.setAlpha(0.4f * val);
            }
        });
        coolDownAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Locks out further setShowingMenu animations for the rest of the collapse.
                removeMask();

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The removingMask lock set just above keeps a repeated close from
                        // reaching removeCallbacksAndMessages, so this post is not dropped.
                        cleanAnimator.start();
                    }
                }, showDelay);

            }
        });
        coolDownAnimator.setDuration(160);
        coolDownAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        coolDownAnimator.start();

        cleanAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float val = (float) animation.getAnimatedValue();
                cleanButton.setTranslationX(cleanOffsetX * val);
                cleanButton.setTranslationY(cleanOffsetY * val);
                cleanButton.setAlpha(val);
                cleanButton.setScaleX(val);
                cleanButton.setScaleY(val);
            }
        });

        cleanAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // Runs only after both buttons have shrunk. It hides the menu, then the whole
                // overlay, then shows the ball and lets it be tapped again.
                expandedMenu.setVisibility(GONE);
                VdsAgent.onSetViewVisibility(expandedMenu, GONE);
                // Reports the hide. When the auto-collapse started this, suppressCallback routes
                // it to setMenuShowing(false).
                hideMenu(false);

                FloatMenuManager2.getInstance().setBallVisible(true);
                FloatMenuManager2.getInstance().setBallClickable(true);
            }
        });
        cleanAnimator.setDuration(160);
        cleanAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
    }



    public void setHideListener(HideListener hideListener) {
        this.hideListener = hideListener;
    }


    /**
     * OnClick 事件
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        // Clicks on either button start or report an action, then fall through to the collapse
        // below. Clicks on the overlay itself match no case and only collapse.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {

            // Clean passes 1 to CleanActionEvent and 0 to the manager calls; coolDown at n1 uses 2 for both.
            case R.id.n0: {
                // When the app is in the foreground, the action is handed to it through EventBus
                // instead of being run from the overlay.
                if (ForegroundUtils.isAppForeground()) {
                    EventBus.getDefault().post(new CleanActionEvent(1));

                } else {
                    // Runs the scan when the last one is over 20 minutes old (1,200,000 ms) or
                    // none is recorded (0); otherwise it marks the ball done and shows a toast. A
                    // scan 10 minutes ago gives 600,000, which is not greater, so the done branch
                    // runs.
                    if (System.currentTimeMillis() - AppStateHelper.getLastScanTime() > 20 * 60 * 1000
                            || AppStateHelper.getLastScanTime() == 0) {
                        int i = 0;
                        FloatMenuManager2.getInstance().startFunction(i);

                    } else {
                        FloatMenuManager2.getInstance().setBallDone(0);
                        FloatMenuManager2.getInstance().showDoneToast(0);
                    }
                }

                // The same event is logged whichever branch ran.
                StatisticsLogger.logEvent("floatBallClick", new String[]{"floatBallClickEntrance", "cleaning", "functionStatus", "finishcleaning"});

                break;
            }

            case R.id.n1: {
                if (ForegroundUtils.isAppForeground()) {
                    EventBus.getDefault().post(new CleanActionEvent(2));

                } else {
                    // Same 20-minute rule, measured from the cool-check time.
                    if (System.currentTimeMillis() - AppStateHelper.getCoolCheckTime() > 20 * 60 * 1000
                            || AppStateHelper.getCoolCheckTime() == 0) {
                        int i = 2;
                        FloatMenuManager2.getInstance().startFunction(i);

                    } else {
                        FloatMenuManager2.getInstance().setBallDone(2);
                        FloatMenuManager2.getInstance().showDoneToast(2);
                    }
                }

                StatisticsLogger.logEvent("floatBallClick", new String[]{"floatBallClickEntrance", "coolDown", "functionStatus", "finishcleaning"});

                break;
            }


        }

        // Every click collapses the menu, backdrop taps included. setBallClickable(true) is called here and again
        // when the collapse ends.
        setShowingMenu(false);
        FloatMenuManager2.getInstance().setBallClickable(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

}
