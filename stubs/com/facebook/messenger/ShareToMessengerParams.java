// Stand-in for Facebook Messenger's share library (com.facebook.messenger, not served).
// ShareToMessengerParams: what is shared to Messenger; the uri, mime type and meta data given are not
// kept (nothing reads them).
package com.facebook.messenger;

import android.net.Uri;

public class ShareToMessengerParams {
    ShareToMessengerParams() {
    }

    public static Builder newBuilder(Uri uri, String mimeType) {
        return new Builder();
    }

    public static class Builder {
        Builder() {
        }

        public Builder setMetaData(String metaData) {
            return this;
        }

        public ShareToMessengerParams build() {
            return new ShareToMessengerParams();
        }
    }
}
