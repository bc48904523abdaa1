/*
 * Plain stand-in for an ad network's template ad object; the SDK pages only test for it to drop
 * their own padding and close button.
 */
package com.zennora.allround.template;

public class TemplateAd {
}
