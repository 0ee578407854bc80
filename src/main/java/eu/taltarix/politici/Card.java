/*
 * Holds one card: its position number, image file, bitmap and face-up flag.
 */
package eu.taltarix.politici;

import android.graphics.Bitmap;

public class Card {
	public int index;
	public String filename;
	public Bitmap bitmap;
	public boolean shown = false;
}
