package com.zennora.allround.adintent;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ui.Bas;
import com.zennora.allround.R;
import com.zennora.allround.thirdparty.AbstractThirdParty;
import com.zentetec.common.AppContextHolder;

/**
 * An ad shown inside a page: a card (Bas) whose content holds the network's view and whose close
 * button closes the ad. The extras come from AdLauncher.createIntent.
 */
public class AdViewHolder {

    private final Bas card;
    private String adKey;

    private AdViewHolder(Bas card) {
        this.card = card;
    }

    public static AdViewHolder create(int layoutId, ViewGroup parent) {
        return new AdViewHolder((Bas) LayoutInflater.from(AppContextHolder.getContext()).inflate(layoutId, parent, false));
    }

    public void bind(Intent intent) {
        adKey = intent.getStringExtra(AdLauncher.EXTRA_AD_KEY);
        card.setFixedSize(intent.getBooleanExtra(AdLauncher.EXTRA_LIMIT_AD_HEIGHT, false));
        View close = card.findViewById(R.id.aq);
        // gravity, then left, top, right, bottom margins in dp
        int[] params = intent.getIntArrayExtra(AdLauncher.EXTRA_CLOSE_BUTTON_PARAMS);
        if (close != null && params != null && close.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) close.getLayoutParams();
            float density = card.getResources().getDisplayMetrics().density;
            lp.gravity = params[0];
            lp.setMargins((int) (params[1] * density), (int) (params[2] * density), (int) (params[3] * density), (int) (params[4] * density));
        }
        if (close != null) {
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object ad = AdCache.getInstance().getCachedAd(adKey);
                    if (ad instanceof AbstractThirdParty) {
                        ((AbstractThirdParty) ad).close();
                    }
                }
            });
        }
    }

    public Bas getAdView() {
        return card;
    }

    /** The card, ready to be added to the page. */
    public View getView() {
        return card;
    }

    /** Where the network puts its view. */
    public View getContentView() {
        return card.findViewById(R.id.ad_content);
    }

    /** A card whose ad was closed or expired meanwhile is hidden. */
    public void onResume() {
        if (!AdCache.getInstance().canShow(adKey)) {
            card.setVisibility(View.GONE);
        }
    }

    public void destroy() {
        Object ad = AdCache.getInstance().getCachedAd(adKey);
        if (ad instanceof AbstractThirdParty) {
            ((AbstractThirdParty) ad).unregisterView();
        }
    }
}
