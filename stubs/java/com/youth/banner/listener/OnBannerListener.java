/* Stand-in for the banner library's OnBannerListener: a small replacement written from the app's calls. */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
