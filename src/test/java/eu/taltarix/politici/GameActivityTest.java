/*
 * Drives GameActivity under Robolectric from a size code and plays the dealt board by clicking
 * CardViews taken from MyGrid. Helpers group the cards by filename to find pairs, and turn()
 * clicks two cards with main-looper idles long enough for the reveal and for the match or miss
 * handling to finish. Tests cover scoring, the win dialog, the 5x7 deal, the timer while paused,
 * the quit menu, state kept across recreation and CPU turns in multiplayer. The @After hook pauses
 * the activity so its timer does not run on after a test.
 */
package eu.taltarix.politici;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	private ActivityController<GameActivity> controller;

	/** Starts the game the way NewGameActivity does, then gives the window focus. */
	private GameActivity start(int size) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
				.putExtra(NewGameActivity.SIZE_STRING, size);
		controller = Robolectric.buildActivity(GameActivity.class, intent).setup();
		// Window focus and a short idle let work posted around the first layout run before a test
		// reads the grid.
		controller.windowFocusChanged(true);
		idle(100);
		return controller.get();
	}

	@After
	public void stopTimer() {
		if (controller != null) {
			controller.pause();
		}
	}

	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static MyGrid grid(GameActivity game) {
		return (MyGrid) game.findViewById(R.id.grid);
	}

	private static DeckAdapter adapter(GameActivity game) {
		// deckAdapter is read by reflection because the tests need its deck, multiplayer switch
		// and CPU controls.
		return ReflectionHelpers.getField(game, "deckAdapter");
	}

	/** The dealt cards grouped by filename, in grid order. */
	private static List<List<CardView>> pairs(MyGrid grid) {
		// LinkedHashMap keeps first-seen order, so pairs come back in grid order, and a filename
		// dealt twice gives a list of two.
		Map<String, List<CardView>> pairs = new LinkedHashMap<String, List<CardView>>();
		// Walks indices until getView returns null, which marks the end of the dealt cards.
		for (int i = 0; grid.getView(i) != null; i++) {
			CardView card = grid.getView(i);
			if (!pairs.containsKey(card.getCard().filename)) {
				pairs.put(card.getCard().filename, new ArrayList<CardView>());
			}
			pairs.get(card.getCard().filename).add(card);
		}
		return new ArrayList<List<CardView>>(pairs.values());
	}

	private static CardView partner(MyGrid grid, CardView card) {
		for (List<CardView> pair : pairs(grid)) {
			if (pair.contains(card)) {
				// Returns the other card of the pair: for the pair [x, y], passing x gives y.
				// Returns null if the card is in no pair.
				return pair.get(pair.get(0) == card ? 1 : 0);
			}
		}
		return null;
	}

	private static void turn(CardView first, CardView second) {
		first.performClick();
		// The 1000 ms idle lets the first card's reveal finish before the second click; the 3000
		// ms after it covers the match or miss handling, including turning cards back.
		idle(1000);
		second.performClick();
		idle(3000);
	}

	private static String text(GameActivity game, int id) {
		return ((TextView) game.findViewById(id)).getText().toString();
	}

	private static int seconds(GameActivity game) {
		// Strips the fixed label prefix and parses the rest as whole seconds.
		return Integer.parseInt(text(game, R.id.time).substring("Čas: ".length()));
	}

	@Test
	public void matchingEveryPairWinsAndStoresTheHighScore() {
		GameActivity game = start(NewGameActivity.s3x4);
		List<List<CardView>> pairs = pairs(grid(game));
		// A 3x4 board has 12 cards, so it should hold 6 pairs of two.
		assertEquals(6, pairs.size());
		for (List<CardView> pair : pairs) {
			assertEquals(2, pair.size());
		}

		for (List<CardView> pair : pairs) {
			turn(pair.get(0), pair.get(1));
			assertTrue(pair.get(0).getCard().shown);
			assertEquals(View.INVISIBLE, pair.get(1).getVisibility());
		}
		// Six matches give 300, which is 50 per matched pair.
		assertEquals("Skóre: 300", text(game, R.id.score));
		assertEquals(300, new AchievementManager(game).getHighScore(NewGameActivity.s3x4));
		// A matched card's filename is added to the unlocked cards.
		assertTrue(new AchievementManager(game).getUnlockedCards().contains(pairs.get(0).get(0).getCard().filename));

		Dialog win = ShadowDialog.getLatestDialog();
		assertTrue(win.isShowing());
		win.findViewById(R.id.ok).performClick();
		assertFalse(win.isShowing());
		assertTrue(game.isFinishing());
	}

	@Test
	public void theOdd5x7BoardDealsSeventeenPairs() {
		List<List<CardView>> pairs = pairs(grid(start(NewGameActivity.s5x7)));
		// The 35 cells cannot all be paired; 17 complete pairs means 34 cards are dealt before
		// getView returns null.
		assertEquals(17, pairs.size());
		for (List<CardView> pair : pairs) {
			assertEquals(2, pair.size());
		}
	}

	@Test
	public void aMissCostsTenButNeverGoesBelowZeroAndTurnsBothBack() {
		GameActivity game = start(NewGameActivity.s3x4);
		List<List<CardView>> pairs = pairs(grid(game));
		CardView a = pairs.get(0).get(0), b = pairs.get(1).get(0);

		turn(a, b);
		// Starting from 0, the miss would cost 10, but the score does not go below 0.
		assertEquals("Skóre: 0", text(game, R.id.score));
		assertFalse(a.getCard().shown || b.getCard().shown);
		// Both cards again show the shared back bitmap, checked by identity.
		assertSame(a.gm.getBack(), ((BitmapDrawable) a.getDrawable()).getBitmap());
		assertSame(b.gm.getBack(), ((BitmapDrawable) b.getDrawable()).getBitmap());

		turn(pairs.get(2).get(0), pairs.get(2).get(1));
		turn(a, b);
		// Trace: 0 after the first miss, 50 after the match, then a second miss costs 10 for 40.
		// Pairs remain, so no win dialog is shown.
		assertEquals("Skóre: 40", text(game, R.id.score));
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void tappingTheHeldCardAgainDuringItsRevealDoesNotStallTheGame() {
		GameActivity game = start(NewGameActivity.s3x4);
		List<CardView> pair = pairs(grid(game)).get(0);
		// The card is clicked once here, and turn() clicks it again before its reveal has run and
		// then clicks its partner; the match must still score 50.
		pair.get(0).performClick();
		turn(pair.get(0), pair.get(1));
		assertEquals("Skóre: 50", text(game, R.id.score));
	}

	@Test
	public void timeCountsWhileResumedOnly() throws InterruptedException {
		GameActivity game = start(NewGameActivity.s3x4);
		// The looper is only drained here, not advanced, so the seconds shown come from the real
		// time slept.
		Thread.sleep(2500);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(seconds(game) >= 1);

		controller.pause();
		// Nulled because the activity is already paused, so the @After hook skips it.
		controller = null;
		Thread.sleep(1200);
		shadowOf(Looper.getMainLooper()).idle();
		// Two readings taken 1.2 s apart while paused must be equal.
		int paused = seconds(game);
		Thread.sleep(1200);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(paused, seconds(game));
	}

	@Test
	public void quitMenuClosesTheGame() {
		GameActivity game = start(NewGameActivity.s3x4);
		Menu menu = new RoboMenu(game);
		// The activity fills the RoboMenu from its own menu code, so the quit item can be found by
		// id.
		game.onCreateOptionsMenu(menu);

		assertTrue(game.onOptionsItemSelected(menu.findItem(R.id.menu_quit)));
		assertTrue(game.isFinishing());
	}

	@Test
	public void recreatingKeepsScoreTimeAndMatchedCards() throws InterruptedException {
		GameActivity game = start(NewGameActivity.s4x5);
		List<List<CardView>> pairs = pairs(grid(game));
		turn(pairs.get(0).get(0), pairs.get(0).get(1));
		Thread.sleep(2000);
		shadowOf(Looper.getMainLooper()).idle();
		int time = seconds(game);
		assertTrue(time >= 1);

		// Builds a new activity instance from the saved state, so the deck must be restored rather
		// than dealt again.
		controller.recreate();
		controller.windowFocusChanged(true);
		idle(100);
		GameActivity again = controller.get();
		assertNotSame(game, again);
		List<List<CardView>> kept = pairs(grid(again));
		assertEquals(10, kept.size());
		// The matched pair is still first in the grid, so the card order survives recreation.
		assertEquals(pairs.get(0).get(0).getCard().filename, kept.get(0).get(0).getCard().filename);
		for (List<CardView> pair : kept) {
			boolean matched = pair.get(0).getCard().filename.equals(pairs.get(0).get(0).getCard().filename);
			assertEquals(matched, pair.get(0).getCard().shown);
			assertEquals(matched, pair.get(1).getCard().shown);
		}
		assertEquals("Skóre: 50", text(again, R.id.score));
		// Elapsed time from the restored deck must not fall below the value read before
		// recreation.
		assertTrue(adapter(again).getDeck().time >= time);

		turn(kept.get(1).get(0), kept.get(1).get(1));
		// A further match adds 50 to the restored 50.
		assertEquals("Skóre: 100", text(again, R.id.score));
	}

	@Test
	public void cpuTurnsScoreForTheCpuAndAMultiplayerWinStoresNoHighScore() {
		GameActivity game = start(NewGameActivity.s3x4);
		MyGrid grid = grid(game);
		DeckAdapter adapter = adapter(game);
		adapter.setMultiplayer(true);

		// getRandomCardIndex picks a card still in play and returns -1 when none is left; the loop
		// below ends on that.
		CardView held = grid.getView(adapter.getRandomCardIndex());
		held.performClick();
		idle(1000);
		assertTrue(held.getCard().shown);
		// revert() turns the held card face down, yet clicking its partner still completes the
		// player's match, giving the score of 50 checked below.
		adapter.revert();
		assertFalse(held.getCard().shown);
		partner(grid, held).performClick();
		idle(3000);
		assertEquals(50, adapter.getDeck().score);

		// With cpuTurn set, matches made through doCpuTurn count for the CPU: the 5 remaining
		// pairs at 50 each give 250, while the player's 50 stays unchanged.
		adapter.cpuTurn = true;
		while (adapter.getRandomCardIndex() != -1) {
			CardView first = grid.getView(adapter.getRandomCardIndex());
			adapter.doCpuTurn(first);
			idle(1000);
			adapter.doCpuTurn(partner(grid, first));
			idle(3000);
		}
		assertEquals(250, adapter.getDeck().cpuScore);
		assertEquals(50, adapter.getDeck().score);
		// A multiplayer game finished by the CPU stores no high score and shows no dialog.
		assertEquals(0, new AchievementManager(game).getHighScore(NewGameActivity.s3x4));
		assertNull(ShadowDialog.getLatestDialog());
	}
}
