package com.valdalix.master.mvp.view.floatmenu;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.valdalix.master.R;
import com.zennora.allround.model.ToggleModel;
import com.zennora.allround.state.AppStateHelper;
import com.zentetec.common.AppContextHolder;
import com.zentetec.common.utils.thread.ThreadPool;

/**
 * The quick-clean float ball over every app. Tapping it opens the FloatScreen menu beside it;
 * outside the app the menu's buttons run a short clean or cool-down on the ball itself.
 */
public class FloatMenuManager2 {

    private static final int TYPE_CLEAN = 0;
    private static final long FUNCTION_DURATION = 2000L;

    private static FloatMenuManager2 instance;

    private final Context context;
    private final WindowManager windowManager;
    private WaveView ballView;
    private WindowManager.LayoutParams ballParams;
    private FloatScreen floatScreen;
    private boolean showing;
    private boolean menuShowing;
    private long hiddenUntil;

    private FloatMenuManager2(Context context) {
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public static synchronized FloatMenuManager2 getInstance() {
        if (instance == null) {
            instance = new FloatMenuManager2(AppContextHolder.getContext());
        }
        return instance;
    }

    /** Whether the ball is on screen now. */
    public static boolean isActive() {
        return instance != null && instance.showing;
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Puts the ball on screen or takes it and its menu away. It shows only while the switch is
     * on with the overlay permission, and not during a hideForDuration pause.
     */
    public void setShowing(boolean show) {
        if (show == showing) {
            return;
        }
        if (show) {
            if (!ToggleModel.getInstance().isEnabled() || System.currentTimeMillis() < hiddenUntil) {
                return;
            }
            if (ballView == null) {
                createBall();
            }
            windowManager.addView(ballView, ballParams);
        } else {
            setMenuShowing(false);
            windowManager.removeView(ballView);
        }
        showing = show;
    }

    public void hideForDuration(long duration) {
        hiddenUntil = System.currentTimeMillis() + duration;
        setShowing(false);
    }

    public void setBallVisible(boolean visible) {
        if (ballView != null) {
            ballView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void setBallClickable(boolean clickable) {
        if (ballView != null) {
            ballView.setClickable(clickable);
        }
    }

    /** Opens the menu screen next to the ball, or removes it. */
    public void setMenuShowing(boolean show) {
        if (show == menuShowing) {
            return;
        }
        if (show) {
            if (floatScreen == null) {
                floatScreen = (FloatScreen) LayoutInflater.from(context).inflate(R.layout.float_screen, null);
                floatScreen.setHideListener(new FloatScreen.HideListener() {
                    @Override
                    public void onHidden() {
                        setMenuShowing(false);
                    }
                });
            }
            windowManager.addView(floatScreen, floatScreen.windowParams);
            floatScreen.toggleMenu(true);
            Point center = new Point(ballParams.x + ballView.getWidth() / 2, ballParams.y + ballView.getHeight() / 2);
            floatScreen.setAnchor(center, Gravity.LEFT);
        } else if (floatScreen != null) {
            windowManager.removeView(floatScreen);
        }
        menuShowing = show;
    }

    /** type 0 cleans the memory, 2 cools down: the ball's wave runs, then the result is shown. */
    public void startFunction(final int type) {
        ballView.waveAnimator.start();
        ThreadPool.runUITask(new Runnable() {
            @Override
            public void run() {
                ballView.waveAnimator.cancel();
                if (type == TYPE_CLEAN) {
                    AppStateHelper.setLastScanTime(System.currentTimeMillis());
                } else {
                    AppStateHelper.setCoolCheckTime(System.currentTimeMillis());
                }
                setBallDone(type);
                showDoneToast(type);
            }
        }, FUNCTION_DURATION);
    }

    /** The ball's wave turns green after a finished function. */
    public void setBallDone(int type) {
        ballView.setColors(0xe63ad29f, 0xff1fb77f);
        ballView.invalidate();
    }

    public void showDoneToast(int type) {
        Toast.makeText(context, type == TYPE_CLEAN ? R.string.float_clean_done : R.string.float_cool_done,
                Toast.LENGTH_SHORT).show();
    }

    private void createBall() {
        ballView = (WaveView) LayoutInflater.from(context).inflate(R.layout.float_ball, null);
        ballView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMenuShowing(true);
            }
        });
        ballParams = new WindowManager.LayoutParams();
        ballParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        ballParams.format = PixelFormat.RGBA_8888;
        ballParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        ballParams.gravity = Gravity.START | Gravity.TOP;
        ballParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        ballParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        ballParams.y = context.getResources().getDisplayMetrics().heightPixels / 2;
    }
}
