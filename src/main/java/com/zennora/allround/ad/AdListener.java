package com.zennora.allround.ad;

/**
 * Events of one third-party ad, from request to close.
 */
public interface AdListener {
    void onAdRequested(ThirdPartyAd ad);

    void onAdFilled(ThirdPartyAd ad);

    void onAdFailed(ThirdPartyAd ad, String error);

    void onAdClicked(ThirdPartyAd ad);

    void onAdShown(ThirdPartyAd ad);

    void onAdClosed(ThirdPartyAd ad);

    void onVideoComplete();

    void onVideoSkipped();

    void onDownloadStarted();

    void onDownloadFinished();

    void onAppInstalled();

    void onAppActive();

    void onRenderSuccess();

    void onAdDismissed();
}
