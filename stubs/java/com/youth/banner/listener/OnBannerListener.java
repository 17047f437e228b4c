// Stand-in for Banner 1.x's OnBannerListener (com.youth.banner), which no registry serves.
package com.youth.banner.listener;

/**
 * Called with the position of the image tapped.
 */
public interface OnBannerListener {

    void OnBannerClick(int position);
}
