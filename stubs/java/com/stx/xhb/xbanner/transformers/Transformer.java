// Stand-in for XBanner's Transformer (com.stx.xhb.xbanner), which no registry serves: only the
// page animation the app uses.
package com.stx.xhb.xbanner.transformers;

/**
 * Page animations of the banner.
 */
public enum Transformer {
    /** The pager's own slide. */
    Default
}
