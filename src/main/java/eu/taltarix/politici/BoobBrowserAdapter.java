/*
 * Turns the set of unlocked card names into a grid of fixed 320x320 image views, loading each
 * bitmap by name through GraphicsManager.
 */
package eu.taltarix.politici;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

public class BoobBrowserAdapter extends BaseAdapter {

	private Context context;
	private AchievementManager achievementManager;
	private ArrayList<String> assetNames;
	private GraphicsManager gm;

	public BoobBrowserAdapter(Context context) {
		this.context = context;
		achievementManager = new AchievementManager(context);
		gm = new GraphicsManager(context);
		// Copied into a list so that positions map to a fixed order, which comes from the set's
		// iteration order.
		assetNames = new ArrayList<String>();
		for (String s : achievementManager.getUnlockedCards()) {
			assetNames.add(s);
		}
	}

	/**
	 * Counts every card file, locked or not; the activity uses it as the progress bar maximum.
	 */
	public int getTotalCount() {
		return gm.getCardList().length;
	}

	@Override
	public int getCount() {
		return assetNames.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh ImageView is made on each call and convertView is ignored.
		ImageView img = new ImageView(context);
		img.setImageBitmap(gm.getBitmap(assetNames.get(position)));
		img.setLayoutParams(new AbsListView.LayoutParams(Deck.FULL_WIDTH, Deck.FULL_HEIGHT));
		return img;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}
}
