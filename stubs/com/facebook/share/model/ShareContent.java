// Stand-in for Facebook's share library (com.facebook.android:facebook-share, not served with its
// Messenger part): without the Facebook app and the maker's app id nothing can be shared to Facebook.
// ShareContent: what a share dialog shares.
package com.facebook.share.model;

public abstract class ShareContent {
}
