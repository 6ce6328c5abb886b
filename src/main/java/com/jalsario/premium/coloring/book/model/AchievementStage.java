/*
 * Describes one achievement step: its goal, its current progress, whether it is received, and its
 * gem and energy rewards.
 */
package com.jalsario.premium.coloring.book.model;

public class AchievementStage {
    private int id;
    private int iconResId;
    private int currentProgress;
    private int goalProgress;
    private String taskText;
    private boolean isReceived;
    private int gemReward;
    private int energyReward;

    public AchievementStage(int id, int iconResId, int currentProgress, int goalProgress,
                            String taskText, boolean isReceived, int gemReward, int energyReward) {
        this.id = id;
        this.iconResId = iconResId;
        this.currentProgress = currentProgress;
        this.goalProgress = goalProgress;
        this.taskText = taskText;
        this.isReceived = isReceived;
        this.gemReward = gemReward;
        this.energyReward = energyReward;
        // Progress is clamped to the goal when the stage is already received or overshoots. For
        // example, goal 10 with progress 12, or a received stage with progress 3, both store 10.
        if (isReceived || currentProgress > goalProgress) {
            this.currentProgress = goalProgress;
        }
    }

    public int getCurrentProgress() {
        return currentProgress;
    }

    public int getEnergyReward() {
        return energyReward;
    }

    public int getGemReward() {
        return gemReward;
    }

    public int getGoalProgress() {
        return goalProgress;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getId() {
        return id;
    }

    public String getTaskText() {
        return taskText;
    }

    public boolean isReceived() {
        return isReceived;
    }

    /**
     * Unlike the constructor, this stores the value as given, without clamping to the goal.
     */
    public void setCurrentProgress(int currentProgress) {
        this.currentProgress = currentProgress;
    }

    /**
     * Only changes the flag; the current progress is not adjusted.
     */
    public void setReceived(boolean received) {
        isReceived = received;
    }
}
