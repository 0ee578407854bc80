/*
 * Main menu: one shared click listener switches on the clicked view's id to open the new game,
 * high score or image browser activity, or sends a view intent for the facebook_url string so
 * another app opens that address.
 */
package eu.taltarix.politici;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class MainActivity extends Activity {

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.main_layout);

        // The listener field is set during construction, before onCreate runs, so it is ready to
        // attach here.
        findViewById(R.id.new_game).setOnClickListener(listener);
        findViewById(R.id.boobs_browser).setOnClickListener(listener);
        findViewById(R.id.high_scores).setOnClickListener(listener);
        findViewById(R.id.like).setOnClickListener(listener);
    }

    View.OnClickListener listener = new View.OnClickListener() {		
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.new_game: startA(NewGameActivity.class); break;
			case R.id.high_scores: startA(HighScoreActivity.class); break;
			case R.id.boobs_browser: startA(BoobBrowserActivity.class); break;
			// ACTION_VIEW lets the system choose which installed app opens the address.
			case R.id.like: Intent browserIntent = 
	            new Intent(Intent.ACTION_VIEW, Uri.parse(getBaseContext().getString(R.string.facebook_url)));
	        startActivity(browserIntent);   break;
			}
		}
	};

    /**
     * Starts the given activity class with no extras.
     */
    private void startA(Class<?> c) {
		Intent intent = new Intent(getBaseContext(), c);
		startActivity(intent);
	}

}
