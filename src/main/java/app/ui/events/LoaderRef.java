package app.ui.events;

import com.facebook.share.model.SharePhotoContent;

/**
 * Wraps one Facebook photo share content; null is accepted and the field is never reassigned.
 */
public class LoaderRef {

    private SharePhotoContent loader;

    public LoaderRef(SharePhotoContent loader) {
        this.loader = loader;
    }

    public SharePhotoContent getLoader() {
        return loader;
    }
}
