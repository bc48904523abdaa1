/*
 * Plain stand-in for an ad network's express (template-rendered) ad object; the SDK pages only
 * test for it to drop their own padding and close button.
 */
package com.zennora.allround.express;

public class ExpressAd {
}
