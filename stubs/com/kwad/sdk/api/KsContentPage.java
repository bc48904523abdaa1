/*
 * Plain stand-in for the Kuaishou content SDK (com.kwad.sdk.api), an outside short-video service:
 * the video page, a fragment listing placeholder videos. Its first video counts as entered and
 * playing while the fragment is resumed.
 */
package com.kwad.sdk.api;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class KsContentPage {

    private final List<OnPageLoadListener> loadListeners = new ArrayList<>();
    private PageListener pageListener;
    private VideoListener videoListener;
    private final ContentItem current = new ContentItem();
    private PageFragment fragment;

    public static class ContentItem {
        public int position;
    }

    public interface OnPageLoadListener {
        void onLoadStart(KsContentPage page, int total);

        void onLoadFinish(KsContentPage page, int total);

        void onLoadError(KsContentPage page);
    }

    public interface PageListener {
        void onPageEnter(ContentItem item);

        void onPageLeave(ContentItem item);

        void onPagePause(ContentItem item);

        void onPageResume(ContentItem item);
    }

    public interface VideoListener {
        void onVideoPlayStart(ContentItem item);

        void onVideoPlayPaused(ContentItem item);

        void onVideoPlayResume(ContentItem item);

        void onVideoPlayCompleted(ContentItem item);

        void onVideoPlayError(ContentItem item, int what, int extra);
    }

    public void setAddSubEnable(boolean enable) {
    }

    public void addPageLoadListener(OnPageLoadListener listener) {
        loadListeners.add(listener);
    }

    public void setPageListener(PageListener listener) {
        pageListener = listener;
    }

    public void setVideoListener(VideoListener listener) {
        videoListener = listener;
    }

    public Fragment getFragment() {
        if (fragment == null) {
            fragment = new PageFragment();
            fragment.page = this;
        }
        return fragment;
    }

    public static class PageFragment extends Fragment {
        KsContentPage page;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            LinearLayout list = new LinearLayout(inflater.getContext());
            list.setOrientation(LinearLayout.VERTICAL);
            if (page == null) {
                return list;
            }
            for (OnPageLoadListener listener : page.loadListeners) {
                listener.onLoadStart(page, KsEntryElement.VIDEO_COUNT);
            }
            for (int i = 0; i < KsEntryElement.VIDEO_COUNT; i++) {
                TextView video = new TextView(inflater.getContext());
                video.setText("视频 " + (i + 1));
                video.setPadding(24, 48, 24, 48);
                list.addView(video);
            }
            for (OnPageLoadListener listener : page.loadListeners) {
                listener.onLoadFinish(page, KsEntryElement.VIDEO_COUNT);
            }
            return list;
        }

        @Override
        public void onResume() {
            super.onResume();
            if (page != null && page.pageListener != null) {
                page.pageListener.onPageEnter(page.current);
            }
            if (page != null && page.videoListener != null) {
                page.videoListener.onVideoPlayStart(page.current);
            }
        }

        @Override
        public void onPause() {
            super.onPause();
            if (page != null && page.videoListener != null) {
                page.videoListener.onVideoPlayPaused(page.current);
            }
            if (page != null && page.pageListener != null) {
                page.pageListener.onPageLeave(page.current);
            }
        }
    }
}
