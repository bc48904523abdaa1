/*
 * Shows a full-screen guide that animates how to grant permissions on the current phone brand,
 * then closes on a click. launch stores the entrance name in the intent, initView stretches the
 * window to the display size and finds the views, and updateGuide picks a layout and animation for
 * the brand. A Xiaomi device gets a one- or two-permission layout, an Oppo device gets its own
 * layout, and every animation shown is logged with the entrance, permission item and lower-cased
 * manufacturer; on any other brand no guide layout is turned on.
 */
package com.valdalix.master.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.zentetec.statistics.StatisticsLogger;
import com.valdalix.master.R;
import com.valdalix.master.base.BaseMvpActivity;
import com.valdalix.master.base.BasePresenter;
import com.valdalix.master.utils.PermissionUtils;
import com.zennora.allround.rom.RomUtils;

import java.util.List;

public class PermissionGuideActivity extends BaseMvpActivity {
    private boolean hasBackgroundPermission;
    private boolean hasLockScreenPermission;
    private String entrance;

    private RelativeLayout onePermissionLayout;
    private RelativeLayout twoPermissionLayout;
    private TextView permissionNameText;
    private RelativeLayout oppoPermissionLayout;
    private LottieAnimationView oppoAnimation;
    private LottieAnimationView oneAnimation;
    private LottieAnimationView twoAnimation;

    /**
     * The new-task flag lets this start from any Context, not only from an activity; the entrance
     * string travels as an intent extra.
     */
    public static void launch(Context context, String entrance) {
        Intent intent = new Intent(context, PermissionGuideActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("permissionguideEntrance", entrance);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.permission_guide_activity;
    }

    @Override
    public void initView() {
        // The entrance extra is null when the caller did not set it, and that null goes into every
        // logged event.
        entrance = getIntent().getStringExtra("permissionguideEntrance");
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Sizing the window from the default display makes the guide fill the whole screen.
        layoutParams.width = defaultDisplay.getWidth();
        layoutParams.height = defaultDisplay.getHeight();
        getWindow().setAttributes(layoutParams);

        onePermissionLayout = (RelativeLayout) findViewById(R.id.rl_one_permission);
        twoPermissionLayout = (RelativeLayout) findViewById(R.id.rl_two_permission);
        permissionNameText = (TextView) findViewById(R.id.tv_permission_name);
        oppoPermissionLayout = (RelativeLayout) findViewById(R.id.rl_oppo_permission);

        oppoAnimation = (LottieAnimationView) findViewById(R.id.lottie_oppo);
        oneAnimation = (LottieAnimationView) findViewById(R.id.lottie_one);
        twoAnimation = (LottieAnimationView) findViewById(R.id.lottie_two);
        // Must run after the lookups above, because updateGuide uses these view fields directly.
        updateGuide();
    }

    /**
     * Chooses the guide layout from the device brand; each branch sets up one animation view to
     * loop with hardware acceleration, starts it and logs which permission item it shows.
     */
    private void updateGuide() {
        if (RomUtils.isXiaomi()) {
            hasBackgroundPermission = PermissionUtils.hasBackgroundPopupPermission(this);
            hasLockScreenPermission = PermissionUtils.hasLockScreenPermission(this);
            // both flags are forced off, so the two-permission guide is always shown
            hasBackgroundPermission = false;
            hasLockScreenPermission = false;
            if (!hasBackgroundPermission && !hasLockScreenPermission) {
                onePermissionLayout.setVisibility(View.GONE);
                twoPermissionLayout.setVisibility(View.VISIBLE);
                twoAnimation.setImageAssetsFolder("images_xiaomi");
                twoAnimation.setAnimation("btn_xiaomi_2.json");
                twoAnimation.enableMergePathsForKitKatAndAbove(true);
                twoAnimation.loop(true);
                twoAnimation.useHardwareAcceleration(true);
                twoAnimation.playAnimation();
                StatisticsLogger.logEvent("guideAnimationShow",
                        new String[]{"permissionguideEntrance", entrance,
                                "permissionItem", "background_show|lock_screen",
                                "phoneBrand", Build.MANUFACTURER.toLowerCase()
                        });
            } else if (!hasBackgroundPermission) {
                onePermissionLayout.setVisibility(View.VISIBLE);
                twoPermissionLayout.setVisibility(View.GONE);
                permissionNameText.setText("后台弹出界面");
                oneAnimation.setImageAssetsFolder("images_xiaomi");
                oneAnimation.setAnimation("btn_xiaomi_1.json");
                oneAnimation.enableMergePathsForKitKatAndAbove(true);
                oneAnimation.loop(true);
                oneAnimation.useHardwareAcceleration(true);
                oneAnimation.playAnimation();
                StatisticsLogger.logEvent("guideAnimationShow",
                        new String[]{"permissionguideEntrance", entrance,
                                "permissionItem", "后台弹出",
                                "phoneBrand", Build.MANUFACTURER.toLowerCase()
                        });
            } else if (!hasLockScreenPermission) {
                onePermissionLayout.setVisibility(View.VISIBLE);
                twoPermissionLayout.setVisibility(View.GONE);
                permissionNameText.setText("锁屏显示");
                oneAnimation.setImageAssetsFolder("images_xiaomi");
                oneAnimation.setAnimation("btn_xiaomi_1.json");
                oneAnimation.enableMergePathsForKitKatAndAbove(true);
                oneAnimation.loop(true);
                oneAnimation.useHardwareAcceleration(true);
                oneAnimation.playAnimation();
                StatisticsLogger.logEvent("guideAnimationShow",
                        new String[]{"permissionguideEntrance", entrance,
                                "permissionItem", "lock_screen",
                                "phoneBrand", Build.MANUFACTURER.toLowerCase()
                        });
            }
        } else if (RomUtils.isOppo()) {
            oppoPermissionLayout.setVisibility(View.VISIBLE);
            oppoAnimation.setImageAssetsFolder("images_oppo");
            oppoAnimation.setAnimation("btn_oppo.json");
            oppoAnimation.enableMergePathsForKitKatAndAbove(true);
            oppoAnimation.loop(true);
            oppoAnimation.useHardwareAcceleration(true);
            oppoAnimation.playAnimation();
            StatisticsLogger.logEvent("guideAnimationShow",
                    new String[]{"permissionguideEntrance", entrance,
                            "permissionItem", "后台运行",
                            "phoneBrand", Build.MANUFACTURER.toLowerCase()
                    });
        }
    }

    @Override
    protected void initPresenters(List<BasePresenter> presenters) {

    }

    /**
     * Any click handled here closes the guide.
     */
    public void onClick(View v) {
        finish();
    }
}
