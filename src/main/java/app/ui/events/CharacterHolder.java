/*
 * Wraps one Character2 in a final field, set once by the constructor and returned by getCharacter.
 */
package app.ui.events;

import com.jalsario.premium.coloring.book.model.Character2;

public class CharacterHolder {

    private final Character2 character;

    public CharacterHolder(Character2 character) {
        this.character = character;
    }

    public Character2 getCharacter() {
        return character;
    }
}
