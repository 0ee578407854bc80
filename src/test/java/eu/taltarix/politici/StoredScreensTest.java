/*
 * Checks the screens that display stored data: best score per board size, the browser of unlocked
 * cards with its progress bar, and one achievement image chosen by id. Each test first writes
 * through AchievementManager on the application context, then starts the activity, which must read
 * the same storage.
 */
package eu.taltarix.politici;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class StoredScreensTest {

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void highScoresShowTheBestStoredScoreOfEachSize() {
		AchievementManager am = new AchievementManager(RuntimeEnvironment.getApplication());
		assertTrue(am.setHighScore(NewGameActivity.s3x4, 300));
		assertTrue(am.setHighScore(NewGameActivity.s5x7, 120));
		// A lower score returns false and leaves the stored 300 in place.
		assertFalse(am.setHighScore(NewGameActivity.s3x4, 200));

		HighScoreActivity scores = Robolectric.setupActivity(HighScoreActivity.class);
		assertEquals("300", text(scores, R.id.score_3x4));
		assertEquals("120", text(scores, R.id.score_5x7));
		// A size with no stored score shows 0.
		assertEquals("0", text(scores, R.id.score_4x5));
	}

	@Test
	@Config(qualifiers = "w1000dp-h1000dp")
	public void browserShowsEachUnlockedCardAndProgress() throws IOException {
		AchievementManager am = new AchievementManager(RuntimeEnvironment.getApplication());
		am.unlockCard("card01.png");
		am.unlockCard("card05.png");
		am.unlockCard("card09.png");
		// Unlocking card05.png a second time adds nothing, so three distinct cards are unlocked.
		am.unlockCard("card05.png");

		ActivityController<BoobBrowserActivity> controller = Robolectric.buildActivity(BoobBrowserActivity.class).setup();
		controller.windowFocusChanged(true);
		shadowOf(Looper.getMainLooper()).idle();
		BoobBrowserActivity browser = controller.get();

		GridView grid = (GridView) browser.findViewById(R.id.grid);
		// The grid holds one child per distinct unlocked card.
		assertEquals(3, grid.getChildCount());
		for (int i = 0; i < grid.getChildCount(); i++) {
			View card = grid.getChildAt(i);
			assertEquals(320, card.getWidth());
			assertEquals(320, card.getHeight());
			assertNotNull(((ImageView) card).getDrawable());
		}
		ProgressBar progress = (ProgressBar) browser.findViewById(R.id.progress);
		assertEquals(3, progress.getProgress());
		// The maximum is the number of files under the imgs assets, so the bar shows unlocked
		// cards out of all cards.
		assertEquals(browser.getAssets().list("imgs").length, progress.getMax());
	}

	@Test
	public void oneAchievementShowsTheImageAfterItsId() throws IOException {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OneAchievementActivity.class)
				.putExtra(AchievementManager.KEY, 2);
		OneAchievementActivity one = Robolectric.buildActivity(OneAchievementActivity.class, intent).setup().get();

		Bitmap shown = ((BitmapDrawable) ((ImageView) one.findViewById(R.id.image)).getDrawable()).getBitmap();
		Bitmap third = BitmapFactory.decodeStream(one.getAssets().open("achievements/3.jpg"));
		// A single pixel at (48, 48) is compared between the decoded asset and the shown bitmap to
		// tell which image is displayed.
		assertEquals(third.getPixel(48, 48), shown.getPixel(48, 48));
	}
}
