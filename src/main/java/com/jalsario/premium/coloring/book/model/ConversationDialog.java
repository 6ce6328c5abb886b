package com.jalsario.premium.coloring.book.model;

/**
 * One line of a conversation. A personageId that is not among the conversation's personages
 * marks a narration line.
 */
public class ConversationDialog {
    private String personageId;
    private String text;

    public String getPersonageId() {
        return personageId;
    }

    public String getText() {
        return text;
    }
}
