package com.jalsario.premium.coloring.book.model;

import app.support.AppPreferences;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * A talk shown after a slide: its speakers (in order), its lines, an optional background image
 * and an optional branch of up to three answers. slideNumber is the 1-based slide it belongs to
 * (0 inside a tail: the slide that holds the branch). Its id is the key of its done flag.
 */
public class Conversation {
    private String id;
    private int slideNumber;
    private String background;
    private Branch2 branch;
    private LinkedHashMap<String, Personage> personages = new LinkedHashMap<>();
    private List<ConversationDialog> dialogs = new ArrayList<>();
    private boolean free;
    private boolean enabled;

    public String getId() {
        return id;
    }

    public int getSlideNumber() {
        return slideNumber;
    }

    public String getBackground() {
        return background;
    }

    public Branch2 getBranch() {
        return branch;
    }

    public boolean hasChoice() {
        return branch != null;
    }

    public LinkedHashMap<String, Personage> getPersonages() {
        return personages;
    }

    public List<ConversationDialog> getDialogs() {
        return dialogs;
    }

    public boolean isFree() {
        return free;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** Done once DialogTalk has set the flag under the conversation's id. */
    public boolean isCompleted() {
        return AppPreferences.getBooleanByKey(id);
    }
}
