package eu.taltarix.politici;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Lays the cards out in COLUMNS columns with FixedCardSpace pixels between them, centred
 * horizontally.
 */
public class MyGrid extends ViewGroup {

	private DeckAdapter adapter;

	// prazdny prostor mezi kartokama, v pixelech
	public static final int FixedCardSpace = 6;

	ArrayList<CardView> cards;

	private boolean laidOut = false;

	public MyGrid(Context context) {
		super(context);
	}

	public MyGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(DeckAdapter adapter) {
		this.adapter = adapter;

		prepareLayout();

		requestLayout();
	}

	/**
	 * Returns null for an out-of-range index.
	 */
	public CardView getView(int i) {
		if (i < 0 || i >= cards.size())
			return null;
		return cards.get(i);
	}

	// kreslici vec, tuhle casc ma vubec na starost razeni jednotlivych prvku.
	// prumerne funkcni pokus
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Before setAdapter there are no cards to place.
		if (cards == null) {
			return;
		}
		// Positions are computed only once; later layout passes leave the children where they are.
		if (!laidOut) {
			laidOut = true;

			// Example: 4 columns of 70 px give 4*70 + 3*6 = 298 px, so a 320 px grid gets an
			// offset of 11.
			int width = adapter.getDeck().COLUMNS * adapter.width
					+ (adapter.getDeck().COLUMNS - 1) * FixedCardSpace;

			int offset = (adapter.gridWidth - width) / 2;
			// If the cards are wider than the grid, the grid starts at the left edge rather than
			// at a negative offset.
			if (offset < 0)
				offset = 0;

			for (int i = 0; i < cards.size(); i++) {
				CardView child = cards.get(i);
				// Children are added during the first layout only, never in prepareLayout.
				addViewInLayout(child, i, new ViewGroup.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT),
						true);
				// se uplne stejnym algoritmem muzes urcovat kde se prave nachazi
				// jakou
				// animaci okamzite zacat prehravat atp
				int column = i % adapter.getDeck().COLUMNS;
				int row = i / adapter.getDeck().COLUMNS;
				// tohle je pridane protoze jinak se bunky lepi k sobe a vypadaj
				// jako jedna
				int cs = column * FixedCardSpace;
				int rs = row * FixedCardSpace;

				// Card i goes to column i % COLUMNS and row i / COLUMNS. Rows start at the top and
				// are not centred vertically.
				child.layout(column * adapter.width + offset + cs,
						row * adapter.height + rs,
						(column + 1) * adapter.width + offset + cs,
						(row + 1) * adapter.height + rs);

			}
		}
	}

	// tohle pripravi list. tady je se techto poli uzitecnejsi pracovat, protoze
	// pozice jednotlivejch karet se neupravuje po kazdym cyklu
	private void prepareLayout() {
		// Lets card animations draw outside their cells.
		setClipChildren(false);
		cards = new ArrayList<CardView>();

		// zeptej se adapteru kolik ma jeho deck kartach.
		int count = this.adapter.getCount();
		for (int i = 0; i < count; i++) {
			// dotaz ve smyslu co je to na timhle + indexu
			CardView card = (CardView) this.adapter.getView(i, null, this);
			cards.add(card);
		}
	}

	// aniz bys mel otuseni, bez tohoto nevys
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (adapter == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {

			// Once an adapter is set, the grid keeps its current size and does not measure its
			// children.
			setMeasuredDimension(this.getWidth(), this.getHeight());
		}
	}
}
