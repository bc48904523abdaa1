/*
 * Plain stand-in for the Baidu content SDK (com.baidu.mobads.sdk.api), an outside news-feed
 * service: the font size of the article pages. Only the values the app uses.
 */
package com.baidu.mobads.sdk.api;

public enum CpuLpFontSize {
    LARGE
}
