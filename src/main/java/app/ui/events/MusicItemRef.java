/*
 * Stores one MusicShopItem given to the constructor, with no getter declared.
 */
package app.ui.events;

import com.jalsario.premium.coloring.book.model.MusicShopItem;

public class MusicItemRef {

    private MusicShopItem item;

    public MusicItemRef(MusicShopItem item) {
        this.item = item;
    }
}
