/*
 * Holds a story's content and flattens its branching structure into lists. Slides, dialogs and
 * videos sit at the top level, and a conversation may carry a Branch2 whose three tails each hold
 * their own slides, dialogs and videos, nested to any depth. buildSlideList follows only the tail
 * unlocked in AppPreferences for each branch, giving slides ids and attaching dialogs and videos
 * to them. The getAll methods gather items from every tail, whether unlocked or not.
 */
package com.jalsario.premium.coloring.book.model;

import android.text.TextUtils;

import app.support.AppPreferences;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class BaseStory {

    private String id;
    private String storyTitle;
    private String description;
    private String audio;
    private boolean isReleased;
    private LinkedHashMap<String, Character2> characters;
    private int finishBadge;
    private LinkedHashMap<String, Proof2> proofs;
    private ArrayList<Slide> slides;
    private ArrayList<Conversation> dialogs;
    private ArrayList<Video> videos;
    private List<Chapter> chapters;

    public BaseStory() {
    }

    /**
     * Appends slides in play order to slidesList, first attaching each dialog and video to the
     * slide named by its 1-based slide number. Number 0 attaches it to parentSlide, the slide
     * whose branch led here; at the top level parentSlide is null and such items are dropped.
     * Numbers past the end are also dropped: slide number 3 with two slides fails the size check.
     */
    public static void attachBranchContent(
            ArrayList<Slide> slidesList,
            Slide parentSlide,
            List<Slide> slides,
            List<Conversation> dialogs,
            List<Video> videos,
            String prefix
    ) {
        // Null lists are treated as empty, so a tail with only some of its lists set still works.
        if (slides == null) {
            slides = new ArrayList<>();
        }
        if (dialogs == null) {
            dialogs = new ArrayList<>();
        }
        if (videos == null) {
            videos = new ArrayList<>();
        }
        for (Conversation conversation : dialogs) {
            if (conversation.getSlideNumber() == 0) {
                if (parentSlide != null) {
                    parentSlide.addConversation(conversation);
                }
                continue;
            }
            if (slides.size() > conversation.getSlideNumber() - 1) {
                slides.get(conversation.getSlideNumber() - 1).addConversation(conversation);
            }
        }

        for (Video video : videos) {
            // Videos follow the same placement rules as dialogs.
            if (video.getSlideNumber() == 0) {
                if (parentSlide != null) {
                    parentSlide.addVideo(video);
                }
                continue;
            }
            if (slides.size() > video.getSlideNumber() - 1) {
                slides.get(video.getSlideNumber() - 1).addVideo(video);
            }
        }

        for (Slide slide : slides) {
            // Ids join the prefix and the 1-based position, e.g. prefix 4 gives 4_1 and 4_2. The
            // tail reached from slide 2 then uses prefix 4-2a, 4-2b or 4-2c, so its first slide is
            // 4-2a_1.
            slide.setId(prefix + "_" + (slides.indexOf(slide) + 1));
            // Each slide is added before recursing into its branch, so the chosen tail's slides
            // follow the branching slide directly.
            slidesList.add(slide);
            if (slide.getDialog() != null && slide.getDialog().getBranch() != null) {
                Branch2 branch2 = slide.getDialog().getBranch();
                String unlockedTail = AppPreferences.getUnlockedTail(branch2.getId());
                // A branch with no unlocked tail adds nothing beyond the branching slide itself.
                if (TextUtils.isEmpty(unlockedTail)) {
                    continue;
                }

                // A tail is followed only when it has slides or videos and its id equals the
                // unlocked tail id. A tail that holds only dialogs is skipped.
                if (branch2.getTail1() != null &&
                        ((branch2.getTail1().getSlides() != null && !branch2.getTail1().getSlides().isEmpty()) ||
                        (branch2.getTail1().getVideos() != null && !branch2.getTail1().getVideos().isEmpty())) &&
                        unlockedTail.equals(branch2.getTail1().getId())) {
                    attachBranchContent(slidesList, slide, branch2.getTail1().getSlides(), branch2.getTail1().getDialogs(),
                            branch2.getTail1().getVideos(), prefix + "-" + ((slides.indexOf(slide) + 1)) + "a");
                    // At most one tail is followed per slide, checked in the order tail1, tail2,
                    // tail3.
                    continue;
                }

                if (branch2.getTail2() != null &&
                        ((branch2.getTail2().getSlides() != null && !branch2.getTail2().getSlides().isEmpty()) ||
                        (branch2.getTail2().getVideos() != null && !branch2.getTail2().getVideos().isEmpty())) &&
                        unlockedTail.equals(branch2.getTail2().getId())) {
                    attachBranchContent(slidesList, slide, branch2.getTail2().getSlides(), branch2.getTail2().getDialogs(),
                            branch2.getTail2().getVideos(), prefix + "-" + ((slides.indexOf(slide) + 1)) + "b");
                    continue;
                }

                if (branch2.getTail3() != null &&
                        ((branch2.getTail3().getSlides() != null && !branch2.getTail3().getSlides().isEmpty()) ||
                        (branch2.getTail3().getVideos() != null && !branch2.getTail3().getVideos().isEmpty())) &&
                        unlockedTail.equals(branch2.getTail3().getId())) {
                    attachBranchContent(slidesList, slide, branch2.getTail3().getSlides(), branch2.getTail3().getDialogs(),
                            branch2.getTail3().getVideos(), prefix + "-" + ((slides.indexOf(slide) + 1)) + "c");
                }
            }
        }
    }

    /**
     * Adds the whole list before descending, then recurses into the dialogs of all three tails of
     * each branching conversation, whether unlocked or not.
     */
    public static void collectConversations(ArrayList<Conversation> allConversations, List<Conversation> conversations) {
        if (conversations == null) {
            conversations = new ArrayList<>();
        }
        allConversations.addAll(conversations);
        for (Conversation conversation : conversations) {
            if (conversation.getBranch() != null) {
                Branch2 branch2 = conversation.getBranch();
                if (branch2.getTail1() != null) {
                    collectConversations(allConversations, branch2.getTail1().getDialogs());
                }
                if (branch2.getTail2() != null) {
                    collectConversations(allConversations, branch2.getTail2().getDialogs());
                }
                if (branch2.getTail3() != null) {
                    collectConversations(allConversations, branch2.getTail3().getDialogs());
                }
            }
        }
    }

    /**
     * Branches are found through the conversations list, not through the slides. Every tail's
     * slides are added, whether unlocked or not.
     */
    public static void collectSlides(ArrayList<Slide> allSlides, List<Slide> slides, List<Conversation> conversations) {
        if (slides == null) {
            slides = new ArrayList<>();
        }
        if (conversations == null) {
            conversations = new ArrayList<>();
        }
        allSlides.addAll(slides);
        for (Conversation conversation : conversations) {
            if (conversation.getBranch() != null) {
                Branch2 branch2 = conversation.getBranch();
                if (branch2.getTail1() != null) {
                    collectSlides(allSlides, branch2.getTail1().getSlides(), branch2.getTail1().getDialogs());
                }
                if (branch2.getTail2() != null) {
                    collectSlides(allSlides, branch2.getTail2().getSlides(), branch2.getTail2().getDialogs());
                }
                if (branch2.getTail3() != null) {
                    collectSlides(allSlides, branch2.getTail3().getSlides(), branch2.getTail3().getDialogs());
                }
            }
        }
    }

    /**
     * Same walk as collectSlides, gathering videos instead.
     */
    public static void collectVideos(ArrayList<Video> allVideos, List<Video> videos, List<Conversation> conversations) {
        if (videos == null) {
            videos = new ArrayList<>();
        }
        if (conversations == null) {
            conversations = new ArrayList<>();
        }
        allVideos.addAll(videos);
        for (Conversation conversation : conversations) {
            if (conversation.getBranch() != null) {
                Branch2 branch2 = conversation.getBranch();
                if (branch2.getTail1() != null) {
                    collectVideos(allVideos, branch2.getTail1().getVideos(), branch2.getTail1().getDialogs());
                }
                if (branch2.getTail2() != null) {
                    collectVideos(allVideos, branch2.getTail2().getVideos(), branch2.getTail2().getDialogs());
                }
                if (branch2.getTail3() != null) {
                    collectVideos(allVideos, branch2.getTail3().getVideos(), branch2.getTail3().getDialogs());
                }
            }
        }
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setProofs(LinkedHashMap<String, Proof2> proofs) {
        this.proofs = proofs;
    }

    public void setReleased(boolean released) {
        isReleased = released;
    }

    public void setSlides(ArrayList<Slide> slides) {
        this.slides = slides;
    }

    public void setStoryTitle(String storyTitle) {
        this.storyTitle = storyTitle;
    }

    public void setVideos(ArrayList<Video> videos) {
        this.videos = videos;
    }

    /**
     * The prefix is the story id with "story" removed, so story4 gives 4. The list is new, but the
     * Slide objects in it are this story's own, given ids and attachments in place.
     */
    public ArrayList<Slide> buildSlideList() {
        ArrayList<Slide> slidesList = new ArrayList<>();
        attachBranchContent(slidesList, null, slides, dialogs, videos, id.replace("story", ""));
        return slidesList;
    }

    /**
     * Every conversation in the story, including those in locked tails, with the top level first.
     */
    public ArrayList<Conversation> getAllConversations() {
        ArrayList<Conversation> conversations = new ArrayList<>();
        collectConversations(conversations, dialogs);
        return conversations;
    }

    /**
     * Every slide from the top level and from all tails reached through dialog branches.
     */
    public ArrayList<Slide> getAllSlides() {
        ArrayList<Slide> slides = new ArrayList<>();
        collectSlides(slides, this.slides, dialogs);
        return slides;
    }

    public ArrayList<Video> getAllVideos() {
        ArrayList<Video> videos = new ArrayList<>();
        collectVideos(videos, this.videos, dialogs);
        return videos;
    }

    public String getAudio() {
        return audio;
    }

    public List<Chapter> getChapters() {
        return chapters;
    }

    public LinkedHashMap<String, Character2> getCharacters() {
        return characters;
    }

    public String getDescription() {
        return description;
    }

    public ArrayList<Conversation> getDialogs() {
        return dialogs;
    }

    public int getFinishBadge() {
        return finishBadge;
    }

    public String getId() {
        return id;
    }

    public LinkedHashMap<String, Proof2> getProofs() {
        return proofs;
    }

    public ArrayList<Slide> getSlides() {
        return slides;
    }

    public String getStoryTitle() {
        return storyTitle;
    }

    public ArrayList<Video> getVideos() {
        return videos;
    }

    /**
     * True for any id other than story1 through story7, including a null id.
     */
    public boolean isCustomStory() {
        return !"story1".equals(id) &&
                !"story2".equals(id) &&
                !"story3".equals(id) &&
                !"story4".equals(id) &&
                !"story5".equals(id) &&
                !"story6".equals(id) &&
                !"story7".equals(id);
    }

    public boolean isReleased() {
        return isReleased;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public void setChapters(List<Chapter> chapters) {
        this.chapters = chapters;
    }

    public void setCharacters(LinkedHashMap<String, Character2> characters) {
        this.characters = characters;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDialogs(ArrayList<Conversation> dialogs) {
        this.dialogs = dialogs;
    }

    public void setFinishBadge(int finishBadge) {
        this.finishBadge = finishBadge;
    }
}
