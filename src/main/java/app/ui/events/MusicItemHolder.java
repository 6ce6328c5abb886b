/*
 * Stores one MusicShopItem given to the constructor; the class declares no getter for it.
 */
package app.ui.events;

import com.jalsario.premium.coloring.book.model.MusicShopItem;

public class MusicItemHolder {

    private MusicShopItem item;

    public MusicItemHolder(MusicShopItem item) {
        this.item = item;
    }
}
