/*
 * Decides which retention prompt, if any, to show when the user tries to leave. It stores in
 * AppPreferences the day each prompt type was last shown and how often each event fired.
 * showDialog with an ActionListener calls pickBestEntry, which rebuilds the candidate list, skips
 * types already shown today and returns the one with the highest priority. If no candidate
 * remains, the listener's onConfirm runs at once. The shown date is written only by markShown, so
 * callers must call it for the daily limit to take effect. The other showDialog overload shows the
 * farewell animation dialog instead.
 */
package com.valdalix.master.mvp.view.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.support.v4.app.FragmentManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.valdalix.master.utils.AppPreferences;
import com.valdalix.master.wifi.WifiBean;
import com.valdalix.master.wifi.WifiSupportManager;
import com.zennora.allround.state.AppStateHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class RetentionFlow {

    /**
     * Shared instance. Its only state is the entries list, which is rebuilt on every pickBestEntry
     * call.
     */
    public static RetentionFlow instance = new RetentionFlow();

    /**
     * Candidates for the current pick. The list is cleared at the start of each pickBestEntry
     * call.
     */
    public final List<PromptEntry> entries = new ArrayList<>();

    public void showDialog(FragmentManager fm, RetentionDialog.ActionListener listener) {
        PromptEntry entry = pickBestEntry();
        if (entry != null) {
            RetentionDialog promptDialog = new RetentionDialog();
            promptDialog.setEntry(entry);
            promptDialog.setListener(listener);
            promptDialog.show(fm, "RetentionFlow");
        } else {
            // With nothing to show, the listener is treated as if the user had confirmed leaving.
            if (listener != null) {
                listener.onConfirm();
            }
        }
    }

    public boolean isShownToday(RFEnum type) {
        // The key is the prefix plus the enum ordinal, so reordering the RFEnum constants would
        // attach stored dates to other types. A missing value reads as 0, the epoch, whose date
        // differs from today on a correctly set clock.
        long retentionFlow = AppPreferences.getInstance().getLong("RetentionFlow" + type.ordinal(), 0L);
        // Compares calendar dates in the default time zone, not 24-hour spans. A prompt shown at
        // 23:59 and checked at 00:01 counts as shown on a new day.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String lastShownDate = dateFormat.format(new Date(retentionFlow));
        String today = dateFormat.format(System.currentTimeMillis());
        return lastShownDate.equals(today);
    }

    public static void incrementCount(RFEnum type, String action) {
        int count = getCount(type, action);
        // The counter key uses functionItem, whereas the date key uses the ordinal. For example,
        // antivirus with backPopShow is stored under RetentionFlowAntivirusbackPopShow.
        AppPreferences.getInstance().putInt("RetentionFlow" + type.functionItem + action, ++count);
    }

    public void showDialog(FragmentManager fm, RetentionByeByeDialog.FinishListener listener) {
        RetentionByeByeDialog promptDialog = new RetentionByeByeDialog();
        promptDialog.setListener(listener);
        promptDialog.show(fm, "RetentionFlow");
    }

    public PromptEntry pickBestEntry() {
        entries.clear();
        // random falls in 25..74 and random2 in 40..59, because nextInt(n) returns a value from 0
        // to n-1.
        int random = new Random().nextInt(50) + 25;
        int random2 = new Random().nextInt(20) + 40;
        String wifi_save_per = String.format("", random + "%");
        String wifi_will_cause = String.format("\u60a8\u7684WIFI\u8fd8\u6ca1\u6709\u4f18\u5316\u5594\uff0c\u4f18\u5316\u540e\u80fd%s\uff0c\u786e\u5b9a\u8981\u9000\u51fa\u5417?",
                wifi_save_per);
        String resume_speed_phone_per = String.format("", "");
        String resume_speed_phone_will_cause = String.format("\u60a8\u7684\u624b\u673a\u5185\u5b58\u5360\u7528\u8fbe\u5230%s\uff0c\u4f1a\u5bfc\u81f4%s\uff0c\u786e\u5b9a\u8981\u9000\u51fa\u5417?",
                AppStateHelper.getSpeedupValue() + "%", resume_speed_phone_per);
        String keep_virus_per = String.format("", "");
        String keep_virus_will_cause = String.format("\u60a8\u7684\u624b\u673a\u5b58\u5728%s\uff0c\u786e\u5b9a\u8981\u9000\u51fa\u5417?",
                keep_virus_per);
        String wx_clean_per = String.format("", "\u5fae\u4fe1\u5783\u573e\u6587\u4ef6");
        String wx_clean_will_cause = String.format("\u7cfb\u7edf\u68c0\u6d4b\u60a8\u7684%s\u8f83\u591a\uff0c\u8fd8\u672a\u6e05\u7406\uff0c\u786e\u5b9a\u8981\u9000\u51fa\u5417\uff1f",
                wx_clean_per);
        String short_video_clean_per = String.format("", "\u77ed\u89c6\u9891\u5783\u573e\u6587\u4ef6");
        String short_video_clean_will_cause = String.format("\u7cfb\u7edf\u68c0\u6d4b\u60a8\u7684%s\u8f83\u591a\uff0c\u8fd8\u672a\u6e05\u7406\uff0c\u786e\u5b9a\u8981\u9000\u51fa\u5417\uff1f",
                short_video_clean_per);
        String network_safe_clean_per = String.format("", random2 + "%");
        String network_safe_clean_will_cause = String.format("\u60a8\u8fd8\u672a\u8fdb\u884c\u9632\u8e6d\u7f51\u64cd\u4f5c\uff0c\u5904\u7406\u540e\u80fd%s\uff0c\u786e\u5b9a\u8981\u9000\u51fa\u5417\uff1f",
                network_safe_clean_per);
        String net_speed_test_per = String.format("", "");
        String net_speed_test_will_cause = String.format("\u60a8\u8fd8\u672a\u8fdb\u884c%s\uff0c\u786e\u5b9a\u8981\u9000\u51fa\u5417?", net_speed_test_per);
        // Priorities descend from 10 to 4 in this order, so the first type not yet shown today
        // wins. For example, if wifi_accelerate was already shown today, phone_accelerate
        // (priority 9) is picked.
        addEntry(RFEnum.wifi_accelerate, new PromptEntry("", wifi_will_cause, "", wifi_save_per, 10));
        addEntry(RFEnum.phone_accelerate, new PromptEntry("", resume_speed_phone_will_cause, "", resume_speed_phone_per, 9));
        addEntry(RFEnum.antivirus, new PromptEntry("", keep_virus_will_cause, "", keep_virus_per, 8));
        addEntry(RFEnum.wx_clean, new PromptEntry("", wx_clean_will_cause, "", wx_clean_per, 7));
        addEntry(RFEnum.video_clean, new PromptEntry("", short_video_clean_will_cause, "", short_video_clean_per, 6));
        addEntry(RFEnum.anti_rubbing_net, new PromptEntry("", network_safe_clean_will_cause, "", network_safe_clean_per, 5));
        addEntry(RFEnum.net_speed_test, new PromptEntry("", net_speed_test_will_cause, "", net_speed_test_per, 4));
        if (!entries.isEmpty()) {
            // All seven priorities are distinct, so the maximum is a single entry.
            return Collections.max(entries, (o1, o2) -> o1.priority - o2.priority);
        }
        return null;
    }

    public void addEntry(RFEnum type, PromptEntry entry) {
        if (!isShownToday(type)) {
            // The type is attached only to accepted entries. trackEvent and jumpToFunction later
            // key by it or switch on it.
            entry.type = type;
            entries.add(entry);
        }
    }

    public void markShown(RFEnum type) {
        // Stores the current time under the same ordinal-based key that isShownToday reads, which
        // suppresses this type until the date changes.
        AppPreferences.getInstance().putLong("RetentionFlow" + type.ordinal(), System.currentTimeMillis());
    }

    /**
     * A message plus an optional highlighted substring. tag holds the title passed to the
     * constructor and serves as the button label.
     */
    public static class PromptEntry {
        public String text;
        public String highlightColor;
        public String highlight;
        public String tag;
        public RFEnum type;
        public int priority;

        public PromptEntry(String title, String text, String highlightColor, String highlight, int priority) {
            this.text = text;
            this.highlightColor = highlightColor;
            this.highlight = highlight;
            this.tag = title;
            this.priority = priority;
        }

        public SpannableString toSpannable() {
            SpannableString spannableString = new SpannableString(text);
            // Only the first occurrence of highlight is coloured. highlightColor must be a colour
            // string that Color.parseColor accepts, or the call throws IllegalArgumentException.
            if (!highlight.isEmpty() && text.contains(highlight)) {
                int start = text.indexOf(highlight);
                // Example: with highlight "45%" found at index 10, characters 10 to 12 are
                // coloured, because the end index 13 is exclusive.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(highlightColor)), start, start + highlight.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return spannableString;
        }
    }

    public static int getCount(RFEnum type, String action) {
        return AppPreferences.getInstance().getInt("RetentionFlow" + type.functionItem + action, 0);
    }

    public static WifiBean buildWifiBean(Activity activity) {
        // Returns null when no connection info is available, and that null reaches the caller
        // unchanged.
        WifiInfo wifiInfo = WifiSupportManager.getConnectionInfo(activity);
        if (wifiInfo == null) {
            return null;
        }
        // getSSID wraps named networks in double quotes, so the quotes are stripped for display.
        // The comparison below uses the raw quoted form, which matches WifiConfiguration.SSID.
        String ssid = wifiInfo.getSSID().replace("\"", "");
        WifiConfiguration curWifiConfiguration = null;
        List<WifiConfiguration> configurations = WifiSupportManager.getConfiguredNetworks(activity);
        for (WifiConfiguration configuration : configurations) {
            // A match requires both the SSID and the network id, so a saved network with the same
            // name but a different id is not used.
            if (TextUtils.equals(configuration.SSID, wifiInfo.getSSID()) && configuration.networkId == wifiInfo.getNetworkId()) {
                curWifiConfiguration = configuration;
                break;
            }
        }
        WifiBean bean = new WifiBean();
        bean.setWifiName(ssid);
        bean.setLevelValue(wifiInfo.getRssi());
        bean.setLinkSpeed(WifiSupportManager.formatLinkSpeed(wifiInfo));
        bean.setIdAddress(WifiSupportManager.intToIp(wifiInfo.getIpAddress()));
        bean.setState("");
        // Without a matching saved configuration, capabilities stay unset on the bean.
        if (curWifiConfiguration != null) {
            bean.setCapabilities(WifiSupportManager.getCapabilities(curWifiConfiguration));
        }
        return bean;
    }

    public enum RFEnum {
        antivirus("Antivirus"),
        wx_clean("wechatClean"),
        video_clean("videoClean"),
        net_speed_test("netSpeedTest"),
        anti_rubbing_net("netSafe"),
        wifi_accelerate("netSpeedup"),
        phone_accelerate("phoneSpeed");

        /**
         * Part of the counter keys, so it must stay stable. Dates are keyed by ordinal instead.
         */
        public String functionItem;

        RFEnum(String functionItem) {
            this.functionItem = functionItem;
        }
    }
}
