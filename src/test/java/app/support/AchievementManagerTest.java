/*
 * Checks the achievement manager through its static entry points and the stored preferences. One
 * test updates achievement 200, claims its reached stage, then reads the next stage and the
 * experience value. The other starts the play timer from a worker thread and steps the Robolectric
 * main looper, so stage 101 is ready at 30 minutes of play and not before. The @Before hook stops
 * the timer and zeroes its elapsed count, so each test starts from a stopped, empty timer.
 */
package app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalsario.premium.coloring.book.model.Achievement;
import com.jalsario.premium.coloring.book.model.AchievementStage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AchievementManagerTest {

    /**
     * Rebuilds the achievement list on each call and returns the first entry with the id, so each
     * read sees the stage reached at that moment; an unknown id fails the test with an
     * AssertionError.
     */
    private static Achievement find(int id) {
        for (Achievement achievement : AchievementManager.buildAchievements()) {
            if (achievement.getId() == id) {
                return achievement;
            }
        }
        throw new AssertionError("no achievement " + id);
    }

    @Before
    public void resetTimer() {
        // The timer state is static, so without this a timer still running, or time counted by an
        // earlier test in the same process, would carry into the next test.
        AchievementManager.stopTimer();
        AchievementManager.elapsedMillis = 0;
    }

    @Test
    public void aReachedStageCanBeClaimedAndTheNextStageFollows() {
        AchievementManager.updateAchievement200();

        AchievementStage stage = find(200).getCurrentStage();
        assertEquals(201, stage.getId());
        assertEquals(1, stage.getCurrentProgress());
        assertEquals(1, stage.getGoalProgress());

        AchievementManager.completeStage(stage);

        assertTrue(AppPreferences.isAchievementStageShown(201));
        assertEquals(202, find(200).getCurrentStage().getId());
        assertEquals(30, AppPreferences.getExpKey());
    }

    @Test
    public void thePlayTimerTicksOnTheMainLooperFromABackgroundThread() throws Exception {
        Thread starter = new Thread(AchievementManager::startTimer);
        starter.start();
        starter.join();

        // 29 minutes is one short of the 30 reached by the next step, so stage 101 must not be
        // ready yet; the ticks land on the main looper even though startTimer ran on another
        // thread.
        ShadowLooper.idleMainLooper(29, TimeUnit.MINUTES);
        AchievementManager.checkPlayTimeAchievement();
        assertFalse(AppPreferences.isAchievementStageReady(101));

        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
        AchievementManager.checkPlayTimeAchievement();
        assertTrue(AppPreferences.isAchievementStageReady(101));
    }
}
