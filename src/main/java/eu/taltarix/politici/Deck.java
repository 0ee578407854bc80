/*
 * Builds and holds one game's cards together with its score and turn state. The size code sets the
 * grid dimensions and the array length. A new deck picks distinct random card names, creates one
 * card per name, copies each card for its pair, numbers them and shuffles. The Parcel constructor
 * reads fields in the order writeToParcel writes them, but bitmaps are not parcelled, so
 * restoreGraphicsManager must be called after unparcelling before any card is drawn.
 */
package eu.taltarix.politici;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Random;

public class Deck implements Parcelable {
	/**
	 * Pixel size of one card in the browser grid, which also sets its column count.
	 */
	public static final int FULL_WIDTH = 320;
	public static final int FULL_HEIGHT = 320;
	public static final int GAME_3x4 = 1;
	public static final int GAME_4x5 = 2;
	public static final int GAME_4x6 = 3;
	public static final int GAME_4x7 = 4;
	public static final int GAME_5x6 = 5;
	public static final int GAME_5x7 = 6;

	/**
	 * Points added per match and per mismatch; DeckAdapter keeps scores from dropping below 0.
	 */
	public static final int SCORE_ADD = 50;
	public static final int SCORE_TAKE = -10;
	public static final String SIZE_STRING = "SIZE_STRING";
	protected static final int SCORED = 1000;

	/**
	 * lucky stays true until the first mismatch; consecutive counts the matches since the last
	 * mismatch.
	 */
	boolean lucky = true;
	int consecutive = 0;
	int score = 0;
	int time = 0;
	public int moves = 0;
	public int cpuScore = 0;
	boolean multiplayer = false;

	/**
	 * Always even: a grid with an odd number of cells drops one.
	 */
	int card_count;
	public int COLUMNS = 4; // Initialized to 4x5 deck size initially.
	public int ROWS = 5;
	int size;
	public Card[] cards;

	private GraphicsManager gm;
	private Random rnd;

	ArrayList<String> names;

	public Deck(int size, GraphicsManager gm) {
		this.size = size;
		setupColumnsRowsArray();
		rnd = new Random();

		this.gm = gm;
		init();
	}

	/**
	 * setupColumnsRowsArray must run after size is read so that cards gets the right length; each
	 * card's bitmap stays null until restoreGraphicsManager.
	 */
	public Deck(Parcel parcel) {
		rnd = new Random();

		size = parcel.readInt();
		score = parcel.readInt();
		time = parcel.readInt();
		moves = parcel.readInt();
		cpuScore = parcel.readInt();
		multiplayer = parcel.readInt() == 1;
		lucky = parcel.readInt() == 1;
		consecutive = parcel.readInt();
		setupColumnsRowsArray();
		for (int i = 0; i < cards.length; i++) {
			cards[i] = new Card();
			cards[i].index = parcel.readInt();
			cards[i].shown = parcel.readInt() == 1;
			cards[i].filename = parcel.readString();
		}
	}

	private void setupColumnsRowsArray() {
		// Initiate array based on size integer
		switch (size) {
		case GAME_3x4:
			COLUMNS = 3;
			ROWS = 4;
			break;
		case GAME_4x5:
			COLUMNS = 4;
			ROWS = 5;
			break;
		case GAME_4x6:
			COLUMNS = 4;
			ROWS = 6;
			break;
		case GAME_4x7:
			COLUMNS = 4;
			ROWS = 7;
			break;
		case GAME_5x6:
			COLUMNS = 5;
			ROWS = 6;
			break;
		case GAME_5x7:
			COLUMNS = 5;
			ROWS = 7;
			break;
		// An unknown size code falls back to 1x1, which rounds down to 0 cards.
		default:
			COLUMNS = 1;
			ROWS = 1;
		}
		// For example, 5x7 gives 35 cells, rounded down to 34 cards, or 17 pairs; every other
		// listed size is already even.
		card_count = ROWS * COLUMNS;
		if (card_count % 2 == 1) {
			card_count--;
		}
		cards = new Card[card_count];
	}

	public void restoreGraphicsManager(GraphicsManager gm) {
		this.gm = gm;
		restoreCardBitmaps();
	}

	private void restoreCardBitmaps() {
		for (Card c : cards) {
			c.bitmap = gm.getBitmap(c.filename);
		}
	}

	/**
	 * The order matters: makeCards needs names, dupeCards copies the first half into the second
	 * half, and indexCards runs before the shuffle so that the numbers follow the unshuffled
	 * order.
	 */
	private void init() {
		pickNames();
		makeCards();
		dupeCards();
		indexCards();
		FisherYatesShuffle(cards);
	}

	/**
	 * Overwrites the pair index set by makeCards, so both cards of a pair get different numbers;
	 * matching uses filename instead.
	 */
	private void indexCards() {
		for (int i = 0; i < card_count; i++) {
			cards[i].index = i;
		}
	}

	private void dupeCards() {
		for (int i = 0; i < card_count / 2; i++) {
			Card c = new Card();
			c.index = cards[i].index;
			c.filename = cards[i].filename;
			c.bitmap = cards[i].bitmap;
			cards[card_count / 2 + i] = c;
		}
	}

	private void makeCards() {
		for (int i = 0; i < card_count / 2; i++) {
			cards[i] = new Card();
			cards[i].index = i;
			cards[i].filename = names.get(i);
			cards[i].bitmap = gm.getBitmap(cards[i].filename);
		}
	}

	/**
	 * Draws at random and retries on duplicates, so the card list needs at least card_count/2
	 * distinct names or the loop cannot finish.
	 */
	private void pickNames() {
		String[] filenames = gm.getCardList();
		names = new ArrayList<String>();
		for (int i = 0; i < card_count / 2; i++) {
			int idx = rnd.nextInt(filenames.length);
			if (!names.contains(filenames[idx])) {
				names.add(filenames[idx]);
			} else {
				i--;
			}
		}
	}

	/**
	 * Swaps each slot, from the end down, with a random slot at or before it; uses its own Random,
	 * not rnd.
	 */
	public static void FisherYatesShuffle(Card[] deck) {
		Random rnd = new Random();
		for (int i = deck.length - 1; i > 0; i--) {
			int idx = rnd.nextInt(i + 1);
			Card temp = deck[idx];
			deck[idx] = deck[i];
			deck[i] = temp;
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int mode) {
		parcel.writeInt(size);
		parcel.writeInt(score);
		parcel.writeInt(time);
		parcel.writeInt(moves);
		parcel.writeInt(cpuScore);
		parcel.writeInt(multiplayer ? 1 : 0);
		parcel.writeInt(lucky ? 1 : 0);
		parcel.writeInt(consecutive);
		// Each card writes its index, shown flag and filename; the bitmap is left out.
		for (Card c : cards) {
			parcel.writeInt(c.index);
			parcel.writeInt(c.shown ? 1 : 0);
			parcel.writeString(c.filename);
		}
	}

	public static final Creator<Deck> CREATOR = new Creator<Deck>() {

		@Override
		public Deck[] newArray(int size) {
			return null;
		}

		@Override
		public Deck createFromParcel(Parcel source) {
			return new Deck(source);
		}
	};
}
