// Stand-in for Facebook's share library (com.facebook.android:facebook-share, not served with its
// Messenger part): without the Facebook app and the maker's app id nothing can be shared to Facebook.
// SharePhoto and its Builder: the image uri and caption set on it are not kept (nothing reads them).
package com.facebook.share.model;

import android.net.Uri;

public class SharePhoto {
    SharePhoto() {
    }

    public static class Builder {
        public Builder setImageUrl(Uri imageUrl) {
            return this;
        }

        public Builder setCaption(String caption) {
            return this;
        }

        public SharePhoto build() {
            return new SharePhoto();
        }
    }
}
