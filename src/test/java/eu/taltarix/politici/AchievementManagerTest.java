/*
 * Checks that AchievementManager keeps achievements, unlocked cards, high scores and the pair
 * total across instances built on the same application context. Each test writes through one
 * instance and reads through a fresh one, so a pass shows the values were stored and not only held
 * by the first object.
 */
package eu.taltarix.politici;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AchievementManagerTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void anAchievementUnlocksOnceAndStaysUnlocked() {
		AchievementManager am = new AchievementManager(context);
		assertFalse(am.isAchievementUnlocked(AchievementManager.LUCKY));
		assertTrue(am.setAchievementUnlocked(AchievementManager.LUCKY));
		// Unlocking an achievement that is already unlocked returns false, so only the first
		// unlock reports true.
		assertFalse(am.setAchievementUnlocked(AchievementManager.LUCKY));

		// A new instance on the same context must see the stored flag, while PLANNED, never set,
		// stays locked.
		AchievementManager later = new AchievementManager(context);
		assertTrue(later.isAchievementUnlocked(AchievementManager.LUCKY));
		assertFalse(later.isAchievementUnlocked(AchievementManager.PLANNED));
		assertFalse(later.setAchievementUnlocked(AchievementManager.LUCKY));
	}

	@Test
	public void resetsClearAchievementsCardsAndHighScores() {
		AchievementManager am = new AchievementManager(context);
		am.setAchievementUnlocked(AchievementManager.WINNER_LARGEST);
		am.unlockCard("card02.png");
		am.setHighScore(NewGameActivity.s4x6, 150);

		am.resetAchievements();
		am.resetUnlockedCards();
		am.resetHighScores();

		// Reading through a fresh instance shows that all three resets reached storage.
		AchievementManager later = new AchievementManager(context);
		assertFalse(later.isAchievementUnlocked(AchievementManager.WINNER_LARGEST));
		assertEquals(0, later.getUnlockedCardCount());
		assertEquals(0, later.getHighScore(NewGameActivity.s4x6));
	}

	@Test
	public void totalPairsAreSavedAndReadBack() {
		AchievementManager am = new AchievementManager(context);
		// The pair total reads 0 before anything has been saved.
		assertEquals(0, am.getTotalPairs());
		am.saveTotalPairs(42);
		assertEquals(42, new AchievementManager(context).getTotalPairs());
	}
}
