/*
 * Checks navigation from the home screen and the board picker by clicking each button and reading
 * the Intent that Robolectric records as the next started activity. Home buttons must open their
 * screens or a view intent for the configured page, and each board button must start GameActivity
 * with its size code.
 */
package eu.taltarix.politici;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private static Intent click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// getNextStartedActivity takes the recorded intent off the queue, so each click is checked
		// against its own launch.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void homeButtonsRouteToTheirScreens() {
		MainActivity home = Robolectric.setupActivity(MainActivity.class);

		assertEquals(NewGameActivity.class.getName(), click(home, R.id.new_game).getComponent().getClassName());
		assertEquals(HighScoreActivity.class.getName(), click(home, R.id.high_scores).getComponent().getClassName());
		assertEquals(BoobBrowserActivity.class.getName(), click(home, R.id.boobs_browser).getComponent().getClassName());

		Intent like = click(home, R.id.like);
		assertEquals(Intent.ACTION_VIEW, like.getAction());
		assertEquals(Uri.parse(home.getString(R.string.facebook_url)), like.getData());
		// The configured link must use the https scheme.
		assertEquals("https", like.getData().getScheme());
	}

	@Test
	public void boardButtonsStartGameWithTheirSizeCode() {
		NewGameActivity picker = Robolectric.setupActivity(NewGameActivity.class);
		int[] buttons = { R.id.g3x4, R.id.g4x5, R.id.g4x6, R.id.g5x6, R.id.g5x7 };
		// Codes match the buttons by position; no button sends 4.
		int[] codes = { 1, 2, 3, 5, 6 };

		for (int i = 0; i < buttons.length; i++) {
			Intent game = click(picker, buttons[i]);
			assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
			assertEquals(codes[i], game.getIntExtra(NewGameActivity.SIZE_STRING, -1));
		}
	}
}
