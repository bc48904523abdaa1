/*
 * A three-tab bar that collects each tab's label, indicator, badge, icon pair and colour pair into
 * parallel arrays indexed 0 to 2 after inflation. selectTab moves every per-tab visual from the
 * current index to the new one. A click on a label becomes its index and is handed to the
 * listener, which must return true before the selection changes. setBadge shows a count on tabs 1
 * and 2, and selecting a tab hides its badge again.
 */
package com.valdalix.master.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zennora.allround.R;
import com.zennora.allround.ads.AdSwitchHelper;

public class MainTabLayout extends ConstraintLayout implements View.OnClickListener {

    public TextView[] tabTexts;
    public Drawable[] normalIcons;
    public Drawable[] selectedIcons;
    public TextView[] badgeViews;
    public int normalColor;
    public int selectedColor;
    /**
     * Index of the selected tab; every array is read at this position, so it must stay within 0 to
     * 2.
     */
    public int currentIndex = 0;
    public MainTabLayoutListener tabListener;

    public ImageView[] indicatorViews;


    public MainTabLayout(Context context) {
        this(context, null);
    }

    public MainTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Compound drawables draw only inside their bounds, so the icon is sized to its intrinsic
     * width and height before being placed left of the text.
     */
    public final void setTabIcon(TextView textView, Drawable icon) {
        icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        textView.setCompoundDrawables(icon, null, null, null);
    }

    /**
     * There is no range check: index must be 0, 1 or 2, or the array reads throw. Passing the
     * current index changes nothing.
     */
    public void selectTab(int index) {
        if (currentIndex == index) {
            return;
        }

        //更换图标
        setTabIcon(tabTexts[currentIndex], normalIcons[currentIndex]);
        setTabIcon(tabTexts[index], selectedIcons[index]);

        //UI突出选中
        tabTexts[currentIndex].setTextColor(normalColor);
        tabTexts[index].setTextColor(selectedColor);

        //指示
        indicatorViews[currentIndex].setVisibility(GONE);
        indicatorViews[index].setVisibility(VISIBLE);

        //隐藏角标
        if (badgeViews[index] != null) {
            badgeViews[index].setVisibility(GONE);
            VdsAgent.onSetViewVisibility(badgeViews[index], GONE);
        }

        currentIndex = index;
    }

    public void setBadge(int index, int count) {

        // The bounds follow the badge array length of three; for example setBadge(0, 5) passes
        // this check but does nothing because slot 0 is null.
        if (index < 0 || index >= badgeViews.length) {
            return;
        }

        if (badgeViews[index] != null) {
            badgeViews[index].setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(badgeViews[index], VISIBLE);
            // The count is shown as its decimal text unchanged, so 0 or a negative value is
            // displayed as is.
            badgeViews[index].setText(String.valueOf(count));
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            // Each case maps a label's view id to its tab index; returning early on the current
            // tab keeps the listener from being asked about a tab already selected.
            case R.id.z8: {
                if (currentIndex == 0) {
                    return;
                }
                // With no listener set, clicks never switch tabs; the listener can also refuse a
                // switch by returning false.
                if (tabListener != null && tabListener.onTabClick(0)) {
                    selectTab(0);
                }
                break;
            }
            case R.id.x6: {
                if (currentIndex == 1) {
                    return;
                }
                if (tabListener != null && tabListener.onTabClick(1)) {
                    selectTab(1);
                }
                break;
            }
            case R.id.z4: {
                if (currentIndex == 2) {
                    return;
                }
                if (tabListener != null && tabListener.onTabClick(2)) {
                    selectTab(2);
                }
                break;
            }
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Order matters: the position in each array is the tab index used by selectTab and
        // onClick.
        tabTexts = new TextView[]{
                findViewById(R.id.z8),
                findViewById(R.id.x6),
                findViewById(R.id.z4)
        };

        indicatorViews = new ImageView[]{
                findViewById(R.id.k6),
                findViewById(R.id.k7),
                findViewById(R.id.k8)
        };
        // The second indicator gets a different background only when news is enabled and video is
        // not.
        if (AdSwitchHelper.isNewsEnabled()
                && !AdSwitchHelper.isVideoEnabled()){
            indicatorViews[1].setBackgroundResource(R.drawable.bs);
        }

        Resources mRes = getResources();

        normalIcons = new Drawable[]{
                mRes.getDrawable(R.drawable.m4),
                mRes.getDrawable(R.drawable.lj),
                mRes.getDrawable(R.drawable.ly)
        };
        selectedIcons = new Drawable[]{
                mRes.getDrawable(R.drawable.m7),
                mRes.getDrawable(R.drawable.lk),
                mRes.getDrawable(R.drawable.lz)
        };

        // Slot 0 is null because the first tab has no badge view.
        badgeViews = new TextView[]{
                null,
                findViewById(R.id.x7),
                findViewById(R.id.z6)
        };

        // Clicks go to onClick, which identifies the tab by the same ids used for tabTexts.
        findViewById(R.id.z8).setOnClickListener(this);
        findViewById(R.id.x6).setOnClickListener(this);
        findViewById(R.id.z4).setOnClickListener(this);
        normalColor = mRes.getColor(R.color.ed);
        selectedColor = mRes.getColor(R.color.ee);
        selectTab(0);
    }

    public void setMainTabLayoutListener(MainTabLayoutListener listener) {
        this.tabListener = listener;
    }

    public interface MainTabLayoutListener {
        boolean onTabClick(int index);
    }
}
