package com.valdalix.master.utils;

/**
 * The install channel the activation server reports: media source and campaign.
 */
public class ChannelUtils {

    public static String getMediaSource() {
        return AppPreferences.getInstance().getString("media_source");
    }

    public static void setMediaSource(String mediaSource) {
        AppPreferences.getInstance().putString("media_source", mediaSource);
    }

    public static void setCampaign(String campaign) {
        AppPreferences.getInstance().putString("campaign", campaign);
    }
}
