package com.valdalix.master.mvp.view.fragment;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwad.sdk.api.KsContentPage;
import com.valdalix.master.R;
import com.valdalix.master.mvp.view.activity.MainActivity;
import com.zennora.allround.state.AppStateHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContentTabsTest {
    private MainActivity main;

    @Before
    public void setUp() {
        AppStateHelper.markFirstLaunchDone();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private NewsFragment openNewsTab() {
        main.findViewById(R.id.x6).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NewsFragment) {
                return (NewsFragment) fragment;
            }
        }
        return null;
    }

    private static ViewGroup feed(NewsFragment news) {
        ViewGroup container = news.getView().findViewById(R.id.dq);
        return (ViewGroup) container.getChildAt(container.getChildCount() - 1);
    }

    @Test
    public void newsTabShowsEightChannelsAndLoadsTheTappedOne() {
        NewsFragment news = openNewsTab();
        RecyclerView chips = news.getView().findViewById(R.id.r0);
        assertEquals(8, chips.getAdapter().getItemCount());
        assertEquals("资讯 1021-1", ((TextView) feed(news).getChildAt(0)).getText().toString());

        chips.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("资讯 1001-1", ((TextView) feed(news).getChildAt(0)).getText().toString());
        // the new channel's feed replaces the old one
        assertEquals(1, ((ViewGroup) news.getView().findViewById(R.id.dq)).getChildCount());
    }

    @Test
    public void backOnNewsTabClosesTheOpenArticleFirst() {
        ViewGroup feed = feed(openNewsTab());
        feed.getChildAt(0).performClick();
        assertEquals(View.GONE, feed.getChildAt(0).getVisibility());

        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(View.VISIBLE, feed.getChildAt(0).getVisibility());
        assertFalse(main.isFinishing());
    }

    @Test
    public void videoTabShowsTheContentPageInItsContainer() {
        main.findViewById(R.id.z4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.kp) instanceof KsContentPage.PageFragment);
    }
}
