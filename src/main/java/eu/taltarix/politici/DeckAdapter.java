/*
 * Binds a Deck to the game grid and runs the reveal-and-compare flow for touches. A touch on a
 * hidden card plays a reveal animation. The first card is held in firstCard, and the second card
 * leads to finishAnimation, which compares filenames, plays a match or mismatch animation, updates
 * scores through onPair or onMismatchPair, and clears the held cards. Progress reaches
 * GameActivity only through handler messages. doCpuTurn sends a card down the same touch path as a
 * click, and cpuTurn decides whose score changes.
 */
package eu.taltarix.politici;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Toast;

import java.util.Random;

public class DeckAdapter extends BaseAdapter {
	private Deck deck;
	private GraphicsManager graphicsManager;
	private Context context;
	private CardView firstCard = null;
	private CardView touchedCard = null;
	/**
	 * cpuTurn picks which score onPair and onMismatchPair change; blockTouch makes the click
	 * listener ignore clicks, but doCpuTurn still reaches handleTouch.
	 */
	public boolean cpuTurn = false;
	public boolean blockTouch = false;

	/**
	 * True from the second card's reveal until the match or mismatch animation ends, so that
	 * touches in between are dropped.
	 */
	protected boolean animating;

	private Random random;

	private AchievementManager achievementManager;

	public Handler handler;

	/**
	 * Grid size in pixels, set by the caller; calculateCardSize needs them before getView builds
	 * any view.
	 */
	public int gridWidth;
	public int gridHeight;

	public int width;
	public int height;

	public DeckAdapter(Context context, int size, Handler handler) {
		this.context = context;
		this.graphicsManager = new GraphicsManager(context);
		this.deck = new Deck(size, this.graphicsManager);
		achievementManager = new AchievementManager(this.context);
		this.handler = handler;
	}

	/**
	 * Reuses an unparcelled deck; restoreGraphicsManager reloads the bitmaps that the parcel left
	 * out.
	 */
	public DeckAdapter(Context context, Deck deck, Handler handler) {
		this.context = context;
		this.graphicsManager = new GraphicsManager(context);
		achievementManager = new AchievementManager(this.context);
		this.deck = deck;
		deck.restoreGraphicsManager(this.graphicsManager);
		this.handler = handler;
	}

	public void setMultiplayer(boolean value) {
		deck.multiplayer = value;
	}

	@Override
	public int getCount() {
		return deck.card_count;
	}

	@Override
	public Object getItem(int position) {
		return deck.cards[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Leaves a FixedCardSpace gap (6 pixels) between columns: gridWidth 1000 with 4 columns gives
	 * (1000-18)/4 = 245.
	 */
	private int getMaxCardWidth() {
		return (gridWidth - ((deck.COLUMNS - 1) * MyGrid.FixedCardSpace)) / deck.COLUMNS;
	}

	private int getMaxCardHeight() {
		return (gridHeight - ((deck.ROWS - 1) * MyGrid.FixedCardSpace)) / deck.ROWS;
	}

	/**
	 * Cards are square, so the smaller side wins: 245 per column and 180 per row gives 180x180.
	 */
	public void calculateCardSize() {
		width = getMaxCardWidth();
		height = getMaxCardHeight();

		if (width > height) {
			width = height;
		} else {
			height = width;
		}

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CardView card;
		// A recycled view gets its card, size and listener set again below, so it shows the card
		// at this position.
		if (convertView == null) {
			card = new CardView(context);
		} else { // recycle view
			card = (CardView) convertView;
		}
		card.gm = graphicsManager;
		card.setLayoutParams(new AbsListView.LayoutParams(width, height));
		card.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (!blockTouch) {
					handleTouch((CardView) view);
				}
			}
		});
		card.setCard(deck.cards[position]);
		card.setBitmap();

		return card;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	/**
	 * Touches are ignored while a comparison runs, on the held first card, and on cards already
	 * face up or matched. The first card clears animating at once, so a second card can be picked
	 * during its reveal.
	 */
	public void handleTouch(final CardView touchedCard) {
		if (!animating && !touchedCard.getCard().shown && touchedCard != firstCard) {
			animating = true;
			this.touchedCard = touchedCard;
			touchedCard.bringToFront();
			Animation animation = AnimationUtils.loadAnimation(context,
					R.anim.before_reveal);
			animation.setFillAfter(true);
			if (firstCard == null) {
				firstCard = touchedCard;
				animating = false;
			}
			animation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// shown is set between the two animations so that setBitmap switches from the
					// back to the face mid-flip.
					touchedCard.getCard().shown = true;
					touchedCard.setBitmap();
					Animation after_reveal = AnimationUtils.loadAnimation(
							context, R.anim.after_reveal);
					after_reveal.setFillAfter(true);
					touchedCard.startAnimation(after_reveal);
					after_reveal.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							// Only the second card goes on to the comparison. The first card just
							// sends MESSAGE_END_TURN.
							if (firstCard != touchedCard) {
								finishAnimation(touchedCard);
							} else {
								handler.sendEmptyMessage(GameActivity.MESSAGE_END_TURN);
							}
						}
					});
				}
			});
			touchedCard.startAnimation(animation);
		}
	}

	private void finishAnimation(final CardView secondCard) {
		// One Animation object is shared by both cards, so its listener fires once for the pair.
		final boolean success = firstCard.matches(secondCard);
		final int animRes = success ? R.anim.wait
				: R.anim.before_reveal_wait;
		Animation animation = AnimationUtils.loadAnimation(context, animRes);
		animation.setFillAfter(true);
		firstCard.startAnimation(animation);
		secondCard.startAnimation(animation);
		// Both cards are turned face down so setBitmap in the listener shows the backs; on a match
		// they are set shown again, so checkForWin and getRandomCardIndex treat them as taken.
		firstCard.getCard().shown = false;
		secondCard.getCard().shown = false;
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				firstCard.setBitmap();
				// The touchedCard field holds the same view as secondCard here, set by
				// handleTouch.
				touchedCard.setBitmap();
				if (success) {
					onPair(firstCard.getCard());
					handler.sendEmptyMessage(GameActivity.MESSAGE_SCORE_CHANGED);
					firstCard.setBoom();
					secondCard.setBoom();
					firstCard.getCard().shown = true;
					secondCard.getCard().shown = true;
					Animation after_reveal = AnimationUtils.loadAnimation(
							context, R.anim.go_back_successful_reverse);
					firstCard.startAnimation(after_reveal);
					secondCard.startAnimation(after_reveal);
					after_reveal.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							// checkForWin runs before the fields are reset, so the won or lost
							// message is sent while animating is still true.
							checkForWin();
							// Matched cards stay in the grid as invisible views, so the layout
							// does not shift.
							firstCard.setVisibility(View.INVISIBLE);
							secondCard.setVisibility(View.INVISIBLE);
							firstCard = null;
							touchedCard = null;
							animating = false;
						}
					});
				} else {
					Animation after_reveal = AnimationUtils.loadAnimation(
							context, R.anim.after_reveal);
					firstCard.startAnimation(after_reveal);
					secondCard.startAnimation(after_reveal);
					after_reveal.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							onMismatchPair();
							handler.sendEmptyMessage(GameActivity.MESSAGE_SCORE_CHANGED);
							firstCard = null;
							touchedCard = null;
							animating = false;
						}
					});
				}

			}
		});
	}



	/**
	 * A mismatch costs 10 points, floored at 0, so a score of 5 becomes 0. Only player attempts
	 * add 2 moves. The lucky flag and the streak are reset for both players.
	 */
	private void onMismatchPair() {
		if (cpuTurn) {
			deck.cpuScore += Deck.SCORE_TAKE;
			if (deck.cpuScore < 0) {
				deck.cpuScore = 0;
			}
		} else {
			deck.score += Deck.SCORE_TAKE;
			if (deck.score < 0) {
				deck.score = 0;
			}
			deck.moves += 2;
		}
		deck.lucky = false;
		deck.consecutive = 0;
		handler.sendEmptyMessage(GameActivity.MESSAGE_END_ROUND);
	}

	/**
	 * The consecutive streak is shared by player and CPU, and the card is unlocked for the browser
	 * even when the CPU makes the match.
	 */
	private void onPair(Card card) {
		if (cpuTurn) {
			deck.cpuScore += Deck.SCORE_ADD;
		} else {
			deck.score += Deck.SCORE_ADD;
			deck.moves += 2;
		}
		deck.consecutive += 1;
		achievementManager.unlockCard(card.filename);
		
		handler.sendEmptyMessage(GameActivity.MESSAGE_END_ROUND);
	}

	/**
	 * A high score is kept only in single-player games, keyed by the deck size code.
	 */
	private void onWin() {
		if (!deck.multiplayer) {
			if (achievementManager.setHighScore(deck.size, deck.score)) {
				Toast.makeText(context, "Hooray! New high score!",
						Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * The game is won once every card is shown; after a mismatch both cards are set back to
	 * hidden, so only matched pairs count.
	 */
	private void checkForWin() {
		boolean won = true;
		for (Card c : deck.cards) {
			if (!c.shown) {
				won = false;
				break;
			}
		}
		if (won) {
			onWin();
			// A tie is reported as MESSAGE_GAME_WON, the same as when the player leads.
			if (deck.cpuScore > deck.score) {
				handler.sendEmptyMessage(GameActivity.MESSAGE_GAME_LOST);
			} else {
				handler.sendEmptyMessage(GameActivity.MESSAGE_GAME_WON);
			}
		}
	}

	public Deck getDeck() {
		return deck;
	}

	/**
	 * Only the held Card's flag changes; no view is redrawn here.
	 */
	public void revert() {
		if (firstCard != null) {
			firstCard.getCard().shown = false;
		}
	}

	/**
	 * Draws random indexes until it hits a hidden card, and returns -1 if no card is hidden; the
	 * held first card is shown, so it is never picked.
	 */
	public int getRandomCardIndex() {
		if (random == null) {
			random = new Random();
		}
		boolean remainingCards = false;
		for (int i = 0; i < deck.cards.length; i++) {
			if (!deck.cards[i].shown) {
				remainingCards = true;
				break;
			}
		}
		
		if (remainingCards) {
			int random_index;
			do {
				random_index = random.nextInt(deck.card_count);
			} while (deck.cards[random_index].shown);
			return random_index;
		} else {
			return -1;
		}
	}

	/**
	 * The card goes through handleTouch directly, skipping the blockTouch check that the click
	 * listener makes.
	 */
	public void doCpuTurn(CardView randomCard) {
		Log.e("TEST", "doCpuTurn:card=" + randomCard.getCard().index);
		handleTouch(randomCard);
	}
}
