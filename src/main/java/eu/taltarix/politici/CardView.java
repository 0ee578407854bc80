/*
 * Draws one Card as either its own bitmap or the shared back image, depending on its shown flag.
 * Both gm and the card must be set before setBitmap is called, and gm must be set before setBoom.
 */
package eu.taltarix.politici;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CardView extends ImageView {
	private Card card;
	public GraphicsManager gm;

	public CardView(Context context) {
		super(context);
	}

	public CardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCard(Card card) {
		this.card = card;
	}

	public void setBitmap() {
		if (card.shown) {
			setImageBitmap(card.bitmap);
		} else {
			setImageBitmap(gm.getBack());
		}
	}

	public void setBoom() {
		setImageBitmap(gm.getBoom());
	}

	public Card getCard() {
		return card;
	}

	/**
	 * Pairs are recognised by filename, ignoring case, not by index.
	 */
	public boolean matches(CardView touchedCard) {
		return touchedCard.card.filename.equalsIgnoreCase(card.filename);
	}
}
