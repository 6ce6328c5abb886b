// Stand-in for Facebook's share library (com.facebook.android:facebook-share, not served with its
// Messenger part): without the Facebook app and the maker's app id nothing can be shared to Facebook.
// SharePhoto: an image (by uri) and its caption.
package com.facebook.share.model;

import android.net.Uri;

public class SharePhoto {
    private final Uri imageUrl;
    private final String caption;

    SharePhoto(Builder builder) {
        this.imageUrl = builder.imageUrl;
        this.caption = builder.caption;
    }

    public Uri getImageUrl() {
        return imageUrl;
    }

    public String getCaption() {
        return caption;
    }

    public static class Builder {
        private Uri imageUrl;
        private String caption;

        public Builder setImageUrl(Uri imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setCaption(String caption) {
            this.caption = caption;
            return this;
        }

        public SharePhoto build() {
            return new SharePhoto(this);
        }
    }
}
