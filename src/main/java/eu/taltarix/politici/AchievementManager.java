/*
 * Keeps unlocked achievements, unlocked card names and best scores per deck size in separate
 * SharedPreferences files, each mirrored in an in-memory set or map. The constructor loads all
 * three caches, so getters read memory. Setters update the cache and the file together, with a
 * synchronous commit. Achievement ids and deck sizes are stored as decimal strings, and cards
 * under their names. Reset methods clear only the stored file, which instances created afterwards
 * load as empty; the total pair count lives in its own file and is read straight from preferences
 * on each call.
 */
package eu.taltarix.politici;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AchievementManager {
	/**
	 * Names of the preference files; the ACHIEVEMENTS and CARDS files hold boolean entries whose
	 * keys are the unlocked ids or card names.
	 */
	public static final String ACHIEVEMENTS = "achievements";
	public static final String CARDS = "cards";
	public static final String HIGH_SCORE = "high_score";
	public static final String KEY = "ACHIEVEMENT_ID";

	/**
	 * Achievement ids index achievementTexts, so their order must match the array built in the
	 * constructor; getAchievementFilename maps id 0 to "1.jpg".
	 */
	public static final int LUCKY = 0;
	public static final int LUCKY_2 = 1;
	public static final int PLANNED = 2;
	public static final int CALCULATED = 3;
	public static final int EXPERIENCED = 4;
	public static final int BOOB_VETERAN = 5;
	public static final int BOOB_MASTER = 6;
	public static final int CONNOISEUR = 7;
	public static final int REALLY_0 = 8;
	public static final int WINNER_LARGEST = 9;

	/**
	 * PLANNED_COUNT and CALCULATED_COUNT match the 3 and 5 consecutive pairs in the texts; the
	 * other counts match the 50, 250 and 500 total pairs.
	 */
	public static final int SCORE_MAN_SCORE = 45;
	public static final int PLANNED_COUNT = 3;
	public static final int CALCULATED_COUNT = 5;
	public static final int EXPERIENCED_COUNT = 50;
	public static final int VETERAN_COUNT = 250;
	public static final int MASTER_COUNT = 500;

	/**
	 * Cached keys of the ACHIEVEMENTS file, such as "3" for CALCULATED.
	 */
	private HashSet<String> unlockedAchievements;

	/**
	 * Cache of the HIGH_SCORE file, mapping a deck size code as a string to its best score.
	 */
	private HashMap<String, Integer> highScores;

	private Context context;
	private HashSet<String> unlockedCards;

	int getUnlockedCardCount() {
		return unlockedCards.size();
	}

	/**
	 * Indexed by achievement id; getAchievementCount returns its length of 10.
	 */
	String[] achievementTexts;

	public AchievementManager(Context context) {
		this.context = context;
		achievementTexts = new String[] {
				"Lucky - match a pair on first try",
				"Very Lucky - match 2 pairs on first try",
				"Planned - match 3 consecutive pairs",
				"Calculated - match 5 consecutive pairs",
				"Experienced - match 50 pairs",
				"Gaga Veteran - match 250 pairs",
				"Little Monster - match 500 pairs",
				"Connoiseur - unlock all Gagas",
				"Really? 0?! - get zero score",
				"You Win - Win at largest (5x7) deck" };
		loadUnlockedCards();
		loadAchievements();
		loadHighScores();
	}

	/**
	 * Mode 0 is Context.MODE_PRIVATE; commit writes the cleared file synchronously.
	 */
	private void resetPreferences(String prefsName) {
		SharedPreferences prefs = context.getSharedPreferences(prefsName, 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.clear();
		editor.commit();
	}

	private void loadHighScores() {
		highScores = new HashMap<String, Integer>();
		SharedPreferences prefs = context
				.getSharedPreferences(HIGH_SCORE, 0);
		// Each value is cast to Integer, so the HIGH_SCORE file must hold only ints, as
		// setHighScore writes; any other type would throw ClassCastException.
		Map<String, ?> map = prefs.getAll();
		for (String s : map.keySet()) {
			highScores.put(s, (Integer) map.get(s));
		}
	}

	/**
	 * Returns 0 for a size with no stored score.
	 */
	public int getHighScore(int gameSize) {
		String sizeString = String.valueOf(gameSize);
		int currentScore = 0;
		if (highScores.containsKey(sizeString)) {
			currentScore = highScores.get(sizeString);
		}
		return currentScore;
	}

	/**
	 * Stores only a strictly higher score: with 300 stored, 300 returns false and 350 is written
	 * and returns true.
	 */
	public boolean setHighScore(int gameSize, int newScore) {
		boolean updated = false;
		String sizeString = String.valueOf(gameSize);
		int currentScore = getHighScore(gameSize);
		if (newScore > currentScore) {
			highScores.put(sizeString, newScore);
			SharedPreferences.Editor editor = context.getSharedPreferences(
					HIGH_SCORE, 0).edit();
			editor.putInt(sizeString, newScore);
			editor.commit();
			updated = true;
		}
		return updated;
	}

	public void resetHighScores() {
		resetPreferences(HIGH_SCORE);
	}

	private void loadAchievements() {
		unlockedAchievements = new HashSet<String>();
		SharedPreferences prefs = context.getSharedPreferences(ACHIEVEMENTS, 0);
		Map<String, ?> map = prefs.getAll();
		// Only the keys matter; the stored boolean values are not read.
		for (String s : map.keySet()) {
			this.unlockedAchievements.add(s);
		}
	}

	public int getAchievementCount() {
		return achievementTexts.length;
	}

	/**
	 * id must be 0 to 9, or the array access throws ArrayIndexOutOfBoundsException.
	 */
	public String getAchievementText(int id) {
		return achievementTexts[id];
	}

	public String getAchievementFilename(int id) {
		return (id + 1) + ".jpg";
	}

	public boolean isAchievementUnlocked(int id) {
		String s = String.valueOf(id);
		return unlockedAchievements.contains(s);
	}

	/**
	 * Returns true only the first time an id is unlocked, so a caller can announce each unlock
	 * once.
	 */
	public boolean setAchievementUnlocked(int id) {
		boolean updated = false;
		String s = String.valueOf(id);
		if (!unlockedAchievements.contains(s)) {
			unlockedAchievements.add(s);
			SharedPreferences prefs = context.getSharedPreferences(ACHIEVEMENTS, 0);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean(s, true);
			editor.commit();
			updated = true;
		}
		return updated;
	}

	public void resetAchievements() {
		resetPreferences(ACHIEVEMENTS);		
	}

	public static final String TOTAL_COUNT = "total_count";

	/**
	 * Stored under key TOTAL_COUNT in a file of the same name; getTotalPairs returns 0 if nothing
	 * was ever saved.
	 */
	void saveTotalPairs(int count) {
		SharedPreferences.Editor editor = context.getSharedPreferences(TOTAL_COUNT, 0).edit();
		editor.putInt(TOTAL_COUNT, count);
		editor.commit();
	}

	int getTotalPairs() {
		return context.getSharedPreferences(TOTAL_COUNT, 0).getInt(TOTAL_COUNT, 0);
	}

	private void loadUnlockedCards() {
		unlockedCards = new HashSet<String>();
		SharedPreferences prefs = context.getSharedPreferences(CARDS, 0);
		Map<String, ?> map = prefs.getAll();
		for (String s : map.keySet()) {
			this.unlockedCards.add(s);
		}
	}

	/**
	 * A name already in the set is not written again.
	 */
	public void unlockCard(String name) {
		if (!unlockedCards.contains(name)) {
			unlockedCards.add(name);
			SharedPreferences prefs = context.getSharedPreferences(CARDS, 0);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean(name, true);
			editor.commit();
		}
	}

	/**
	 * Returns the live set, not a copy, so changes made by a caller alter this manager's cache.
	 */
	Set<String> getUnlockedCards() {
		return unlockedCards;
	}

	public void resetUnlockedCards() {
		resetPreferences(CARDS);		
	}

}
