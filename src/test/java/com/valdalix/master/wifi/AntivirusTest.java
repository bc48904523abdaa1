package com.valdalix.master.wifi;

import android.view.View;
import android.widget.TextView;

import com.valdalix.master.R;
import com.valdalix.master.mvp.view.fragment.AntivirusFragment;
import com.valdalix.master.mvp.view.fragment.FinishCleanFragment2;
import com.zennora.allround.state.AppStateHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** The antivirus tile of the Wi-Fi home. */
@RunWith(RobolectricTestRunner.class)
public class AntivirusTest extends WifiTestBase {

    @Test
    public void scanEndsOnTheResultWithOneToThreeRisks() throws Exception {
        start();
        home().findViewById(R.id.ctl_antivirus).performClick();
        View scan = page();
        assertTrue(main.currentFragment instanceof AntivirusFragment);
        idle(5500);
        scan.findViewById(R.id.uu).performClick();
        idle(100);
        assertTrue(main.currentFragment instanceof FinishCleanFragment2);
        int risks = Integer.parseInt(main.currentFragment.getArguments().getString("ex_text"));
        assertTrue(risks >= 1 && risks <= 3);
        assertEquals("解决了" + risks + "个危险问题", ((TextView) page().findViewById(R.id.tv_finish_desc)).getText().toString());
    }

    @Test
    public void withinTwentyMinutesTheTileGoesStraightToTheResult() throws Exception {
        AppStateHelper.setLastAntivirusTime(System.currentTimeMillis() - 60_000);
        start();
        home().findViewById(R.id.ctl_antivirus).performClick();
        idle(100);
        assertTrue(main.currentFragment instanceof FinishCleanFragment2);
        assertEquals("antivirus", main.currentFragment.getArguments().getString("ex_type"));
    }
}
