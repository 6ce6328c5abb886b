package com.jalsario.premium.coloring.book.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One picture of a story, with its speech bubbles (annotations), the subtitles of its video, a
 * particle effect, its chapter and the characters and proofs it shows. The conversation and video
 * that BaseStory attaches by slide number are kept beside it; attaching again replaces them, since
 * the slide list is built again and again from the same parsed story.
 */
public class Slide {
    private String id;
    /** The level path, e.g. "story1/lvl1". */
    private String image;
    private boolean texture;
    private boolean vector;
    private String effect;
    private String chapterId;
    private List<Annotation> annotations = new ArrayList<>();
    private List<Subtitle> subtitles = new ArrayList<>();
    private List<String> characterIds;
    private List<String> proofIds;
    private Flag flag;

    private transient Level level;
    private transient Conversation conversation;
    private transient Video video;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Level getLevel() {
        if (level == null) {
            level = new Level(image, texture, vector);
        }
        return level;
    }

    public String getImageId() {
        return image;
    }

    public String getEffect() {
        return effect;
    }

    public String getChapterId() {
        return chapterId;
    }

    public List<Annotation> getAnnotations() {
        return annotations;
    }

    public List<Subtitle> getSubtitles() {
        return subtitles;
    }

    public List<String> getCharacterIds() {
        return characterIds;
    }

    public List<String> getProofIds() {
        return proofIds;
    }

    public Flag getFlag() {
        return flag;
    }

    public Conversation getDialog() {
        return conversation;
    }

    public void addConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    public Video getVideo() {
        return video;
    }

    public void addVideo(Video video) {
        this.video = video;
    }
}
