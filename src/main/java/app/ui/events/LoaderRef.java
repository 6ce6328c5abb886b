package app.ui.events;

import loading.LoaderHandle;

/**
 * Wraps one LoaderHandle; null is accepted and the field is never reassigned.
 */
public class LoaderRef {

    private LoaderHandle loader;

    public LoaderRef(LoaderHandle loader) {
        this.loader = loader;
    }

    public LoaderHandle getLoader() {
        return loader;
    }
}
