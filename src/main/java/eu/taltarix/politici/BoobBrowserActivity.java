/*
 * Shows the unlocked cards in a full-screen grid, with a progress bar of unlocked cards out of all
 * card files. The grid is built on the first window focus change rather than in onCreate, because
 * the column count needs the grid's measured width, which is 0 before layout.
 */
package eu.taltarix.politici;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.GridView;
import android.widget.ProgressBar;

public class BoobBrowserActivity extends Activity {

	/**
	 * Makes initGrid run once, even though the focus changes again later.
	 */
	private boolean initialized = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.boob_browser_layout);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (!initialized) {
			initialized = true;
			initGrid();
		}
	}

	private void initGrid() {
		LayoutAnimationController anim = AnimationUtils.loadLayoutAnimation(this,
				R.anim.layout_anim);
		GridView gridview = (GridView) findViewById(R.id.grid);
		gridview.setLayoutAnimation(anim);
		BoobBrowserAdapter adapter = new BoobBrowserAdapter(
				getApplicationContext());
		gridview.setAdapter(adapter);
		// For example, a 1080-pixel grid gives 3 columns, and a grid narrower than FULL_WIDTH (320
		// pixels) gives 0.
		final int numColumns = gridview.getWidth() / Deck.FULL_WIDTH;
		gridview.setNumColumns(numColumns);
		// set progress bar
		ProgressBar progress = (ProgressBar) findViewById(R.id.progress);
		// The maximum is the number of card files available, and the progress is the number of
		// cards unlocked so far.
		progress.setMax(adapter.getTotalCount());
		progress.setProgress(adapter.getCount());
	}
}
