/*
 * Shows the stored high score for each of the five grid sizes, reading them from
 * AchievementManager with the same size codes that NewGameActivity passes to a game.
 */
package eu.taltarix.politici;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class HighScoreActivity extends Activity {

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
		// The no-title feature has to be requested before setContentView, or the request fails.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
			WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        setContentView(R.layout.high_scores_layout);
        
        // Built with the application context; scores are looked up by size code, for example s5x7
        // = 6.
        AchievementManager am = new AchievementManager(this.getApplicationContext());
        
        ((TextView) findViewById(R.id.score_3x4)).setText(String.valueOf(am.getHighScore(NewGameActivity.s3x4)));
        ((TextView) findViewById(R.id.score_4x5)).setText(String.valueOf(am.getHighScore(NewGameActivity.s4x5)));
        ((TextView) findViewById(R.id.score_4x6)).setText(String.valueOf(am.getHighScore(NewGameActivity.s4x6)));
        ((TextView) findViewById(R.id.score_5x6)).setText(String.valueOf(am.getHighScore(NewGameActivity.s5x6)));
        ((TextView) findViewById(R.id.score_5x7)).setText(String.valueOf(am.getHighScore(NewGameActivity.s5x7)));
        
    }
}
