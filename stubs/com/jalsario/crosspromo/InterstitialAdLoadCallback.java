// Stand-in for the maker's cross-promotion library (com.jalsario.crosspromo, not served): it would show
// house ads for the maker's other apps, fetched from the maker's server.
package com.jalsario.crosspromo;

public interface InterstitialAdLoadCallback {
    void onLoaded();

    void onFailedToLoad();
}
