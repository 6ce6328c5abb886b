/*
 * Holds an achievement's ordered stages and tracks the current one. It refreshes that stage's
 * progress from AchievementManager on construction and on each call to updateCurrentStage.
 */
package com.jalsario.premium.coloring.book.model;

import app.support.AchievementManager;

import java.util.List;

public class Achievement {
    private int id;
    private String name;
    private List<AchievementStage> stages;
    private AchievementStage currentStage;

    public Achievement(int id, String name, List<AchievementStage> stages) {
        this.id = id;
        this.name = name;
        this.stages = stages;
        updateCurrentStage();
    }

    public AchievementStage getCurrentStage() {
        return currentStage;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<AchievementStage> getStages() {
        return stages;
    }

    /**
     * Picks the first stage not yet received, or the last stage when every stage is received. An
     * empty stage list makes that fallback throw.
     */
    public void updateCurrentStage() {
        for (AchievementStage stage : stages) {
            if (!stage.isReceived()) {
                currentStage = stage;
                break;
            }
        }
        if (currentStage == null) {
            // All stages are completed
            currentStage = stages.get(stages.size() - 1);
        }
        // Only the current stage gets live progress. Stages after it are reset to 0, and stages
        // before it keep their values.
        currentStage.setCurrentProgress(AchievementManager.getProgress(currentStage.getId()));
        for (AchievementStage stage : stages) {
            if (stages.indexOf(stage) > stages.indexOf(currentStage)) {
                stage.setCurrentProgress(0);
            }
        }
    }

}
