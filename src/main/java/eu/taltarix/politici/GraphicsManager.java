/*
 * Loads bitmaps from the app's assets: card images from "imgs", achievement images from
 * "achievements", and the card back and burst images from the asset root, which are decoded once
 * and cached. Any IOException is printed and turned into a null return. getCardList lists the
 * "imgs" folder and records its length, which getCardCount returns; the count stays 0 until
 * getCardList has succeeded once.
 */
package eu.taltarix.politici;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class GraphicsManager {
	
	final String IMGS = "imgs";
	final String ACHIEVEMENTS = "achievements";

	private AssetManager assetManager;
	
	private Bitmap back;
	private Bitmap boom;
	/**
	 * Set only by getCardList.
	 */
	private int assetCount;
	
	public GraphicsManager(Context c){
		assetManager = c.getAssets();
	}
	
	/**
	 * Decodes one asset and closes its stream.
	 */
	private Bitmap decodeAsset(String path) throws IOException {
		InputStream in = assetManager.open(path);
		Bitmap bitmap = BitmapFactory.decodeStream(in);
		in.close();
		return bitmap;
	}

	/**
	 * The filename is relative to the imgs folder, for example "a.jpg" opens "imgs/a.jpg".
	 */
	public Bitmap getBitmap(String filename) {
		Bitmap result = null;
		try {
			 result = decodeAsset(IMGS+"/"+filename);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
	public Bitmap getAchievementBitmap(String filename) {

		Bitmap result = null;
		try {
			 result = decodeAsset(ACHIEVEMENTS+"/"+filename);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	public String[] getCardList() {
		try{
			// Returns null when listing fails, and in that case assetCount keeps its earlier
			// value.
			String [] ret = assetManager.list(IMGS);
			assetCount = ret.length;
			return ret;
		}catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public int getCardCount(){
		return assetCount;
	}

	/**
	 * If decoding fails, back stays null and the next call tries again.
	 */
	public Bitmap getBack() {
		try {
			if (back == null) {
				back = decodeAsset("back.jpg");
			}
			return back;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public Bitmap getBoom(){
		try {
			if (boom == null) {
				boom = decodeAsset("prask_320.png");
			}
			return boom;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
}
