// Stand-in for Facebook's share library (com.facebook.android:facebook-share, not served with its
// Messenger part): without the Facebook app and the maker's app id nothing can be shared to Facebook.
// ShareLinkContent: a link to share; the app only names the class (ShareDialog.canShow).
package com.facebook.share.model;

public class ShareLinkContent extends ShareContent {
}
