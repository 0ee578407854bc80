/*
 * Lets the player pick one of five grid sizes. Each button's id is mapped to a size code, and
 * GameActivity is started with that code in the SIZE_STRING extra.
 */
package eu.taltarix.politici;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class NewGameActivity extends Activity {
	 /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.new_game_layout);
        
        findViewById(R.id.g3x4).setOnClickListener(listener);
        findViewById(R.id.g4x5).setOnClickListener(listener);
        findViewById(R.id.g4x6).setOnClickListener(listener);
        findViewById(R.id.g5x6).setOnClickListener(listener);
        findViewById(R.id.g5x7).setOnClickListener(listener);
    }
    
    View.OnClickListener listener = new View.OnClickListener() {		
		@Override
		public void onClick(View v) {
			// An id without a case here does nothing.
			switch(v.getId()){
			case R.id.g3x4: startGame(s3x4); break;
			case R.id.g4x5: startGame(s4x5);break;
			case R.id.g4x6: startGame(s4x6);break;
			case R.id.g5x6: startGame(s5x6);break;
			case R.id.g5x7: startGame(s5x7); break;
			}
		}
	};
    
	   
    /**
     * Extra key that GameActivity.onCreate reads to get the size.
     */
    public static final String SIZE_STRING = "SIZE_STRING";
	/**
	 * Size codes passed to GameActivity and used as high score keys; they skip 4, so s5x6 is 5 and
	 * s5x7 is 6.
	 */
	public static final int s3x4 = 1, s4x5 = 2, s4x6 = 3, s5x6 = 5, s5x7 = 6;
    
    /**
     * Starts a new GameActivity each time; this screen stays on the back stack, so finishing the
     * game returns here.
     */
    private void startGame(int size) {
		Intent myIntent = new Intent(getBaseContext(), GameActivity.class);
        myIntent.putExtra(SIZE_STRING, size);
		startActivity(myIntent);
	}

}
