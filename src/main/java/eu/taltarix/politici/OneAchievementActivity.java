/*
 * Shows one achievement image full screen. It takes the achievement id from the intent extra under
 * AchievementManager.KEY, maps it to a filename through AchievementManager, and loads that file
 * from the achievements assets through GraphicsManager.
 */
package eu.taltarix.politici;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

public class OneAchievementActivity extends Activity {

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
			WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
        // Requires the starting intent to carry this extra.
        int achievementID = getIntent().getExtras().getInt(AchievementManager.KEY);
        
        setContentView(R.layout.one_achievement_layout);
        ImageView image = (ImageView) findViewById(R.id.image);
        
        AchievementManager am = new AchievementManager(this.getApplicationContext());
        GraphicsManager gm = new GraphicsManager(this.getApplicationContext());
        // If the asset can't be read, getAchievementBitmap returns null and the image view shows
        // nothing.
        image.setImageBitmap(gm.getAchievementBitmap(am.getAchievementFilename(achievementID)));

    }
}
