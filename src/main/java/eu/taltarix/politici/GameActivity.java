/*
 * Runs one round of the card grid game. It reads the chosen size from the launching intent and
 * builds a DeckAdapter that holds the deck and the handler. It hands that adapter to the MyGrid
 * view on the first window focus, once the grid has real dimensions. A timer thread posts a tick
 * to the handler every second. The handler increments and redraws the deck's time, redraws the
 * score, and on a win stops the timer and shows the win dialog. The running flag is shared by the
 * lifecycle callbacks, the handler and the timer thread, and the deck is saved as a parcelable so
 * a new adapter can be rebuilt on restore.
 */
package eu.taltarix.politici;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.TextView;

import com.admob.android.ads.AdManager;

public class GameActivity extends Activity implements Runnable {

	/**
	 * Values for msg.what; the handler below acts only on TIMER_TICK, SCORE_CHANGED and GAME_WON,
	 * and any other code reaches the default case and is ignored.
	 */
	public final static int MESSAGE_TIMER_TICK = 1000;
	public final static int MESSAGE_SCORE_CHANGED = 1001;
	public final static int MESSAGE_MISMATCH = 1002;
	protected final static int MESSAGE_GAME_WON = 1003;
	protected final static int MESSAGE_GAME_LOST = 1004;
	protected static final int MESSAGE_END_TURN = 1005;
	public static final int MESSAGE_END_ROUND = 1006;
   /**
    * Passed to showDialog and matched in onCreateDialog, which builds the win dialog for it.
    */
   static final int DIALOG_GAMEOVER_ID = 1;
	/**
	 * The most recently started timer thread; run compares itself against this, so an older thread
	 * leaves its loop once a newer one is assigned.
	 */
	Thread thread;
	/**
	 * Set by run on the timer thread and cleared by onPause and on a win; while false no new ticks
	 * are posted.
	 */
	public boolean running = false;
	/**
	 * Makes initGridView run only on the first focus gain, so later focus changes don't rebuild
	 * the grid.
	 */
	private boolean initialized = false;
	/**
	 * One of the size codes from NewGameActivity, for example s4x5 = 2.
	 */
	private int size;
	private DeckAdapter deckAdapter;

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			// The handler was created on the main thread, so these cases run there and may update
			// views.
			switch (msg.what) {
			case MESSAGE_TIMER_TICK:
				// Time counts seconds because ticks arrive once per second; it lives on the deck,
				// so it is saved and restored with it.
				deckAdapter.getDeck().time++;
				drawTime();
				break;
			case MESSAGE_SCORE_CHANGED:
				drawScore();
				break;
			case MESSAGE_GAME_WON: {
               // Clearing running makes the timer thread leave its loop after its current sleep,
               // so the time stops at the win.
               running = false;
               showDialog(DIALOG_GAMEOVER_ID);
				break;
			}
			default:
				break;
			}

		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AdManager.setTestDevices( new String[] {"emulator"});  

		// Requires the launching intent to carry SIZE_STRING, as NewGameActivity.startGame
		// provides.
		size = getIntent().getExtras().getInt(NewGameActivity.SIZE_STRING);

		// The window feature has to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.game);

		// The adapter gets the handler so that deck events come back to this activity as messages.
		deckAdapter = new DeckAdapter(this.getApplicationContext(), size,
				handler);

	}

	// tohle je na ukladani historie stavu aktivity v pripade, ze je kill-nuta
	// kvuli nedostatku pameti a
	// ma byt znovu startovana
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The key "deck" must match the one read in onRestoreInstanceState.
		outState.putParcelable("deck", deckAdapter.getDeck());
		super.onSaveInstanceState(outState);
	} // onSaveInstanceState

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Replaces the adapter built in onCreate with one around the saved deck; this runs before
		// the first focus gain, so initGridView hands the restored adapter to the grid.
		Deck deck = savedInstanceState.getParcelable("deck");
		deckAdapter = new DeckAdapter(this.getApplicationContext(), deck,
				handler);
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onPause() {
		// Stops the ticks, so time doesn't advance while the game is in the background.
		running = false;
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Each resume with the timer stopped starts a new timer thread; an older one still asleep
		// ends when it wakes.
		if (!running) {
			runTimer();
		}
		super.onResume();
	} 

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Before the first focus gain the grid may not be laid out yet, so its width and height
		// could still be zero.
		if (!initialized && hasFocus) {
			initialized = true;

			initGridView();
		}

	}
	
	   @Override
	   protected Dialog onCreateDialog(int id) {
	       Dialog dialog;
	        switch(id) {
	        case DIALOG_GAMEOVER_ID:
	            dialog = new Dialog(this);
	 		    dialog.setContentView(R.layout.dialog_win);
	            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	            dialog.setTitle("Hurá!");

	            final Dialog winDialog = dialog;
	            dialog.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						winDialog.dismiss();
						finish();
					}
				});
	            
	            
	            break;
	        default:
	            dialog = super.onCreateDialog(id);
	            break;
	        }
	        return dialog;
	    }

	/**
	 * A new thread on every call; assigning it to thread retires any older timer thread at its
	 * next loop check.
	 */
	private void runTimer() {
		thread = new Thread(this);
		thread.start();
	}

	private void initGridView() {

		MyGrid gridview = (MyGrid) findViewById(R.id.grid);

		// The animation is set before setAdapter, so the cards animate as they are first laid out.
		LayoutAnimationController anim = AnimationUtils.loadLayoutAnimation(
				this, R.anim.layout_anim);
		gridview.setLayoutAnimation(anim);
		
		int width = gridview.getWidth();
		int height = gridview.getHeight();

		// The adapter sizes cards from the grid's pixel dimensions, so these must be set before
		// calculateCardSize.
		deckAdapter.gridWidth = width;
		deckAdapter.gridHeight = height;
		deckAdapter.calculateCardSize();

		gridview.setAdapter(deckAdapter);

	}

	private void drawScore() {
		TextView t = (TextView) findViewById(R.id.score);
		t.setText("Skóre: " + deckAdapter.getDeck().score);
	}

	private void drawTime() {
		TextView t = (TextView) findViewById(R.id.time);
		t.setText("Čas: " + deckAdapter.getDeck().time);
	}

	// menu stuff
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.main_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_quit:
			this.finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);
	}

	public void run() {
		running = true;
		// Ticks once per second until running is cleared or a newer timer thread replaces this one.
		// Interruption is swallowed and the loop continues.
		while (running && thread == Thread.currentThread()) {
			try {
				Thread.sleep(1000); // 1000 ms
				handler.sendEmptyMessage(MESSAGE_TIMER_TICK);
			} catch (InterruptedException e) {
			}
		}
	}

}
