/*
 * Maps a sprite id to a drawable resource id and decodes that resource into a framework image.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lanmera.GameScreen;
import com.xgame91.R;

/**
 * 精灵图片的加载类
 */
public final class SpriteLoader {

	/**
	 * 处理精灵id似的
	 * @param id 小于67的是宠物
	 */
	public static int toSpriteId(int id) {
		// Ids below 67 become id − 7 and the others id − 67 + 20001; for example, 10 → 3 and 70 →
		// 20004.
		boolean isPet = id < 67;
		return isPet ? id - 7 + 0 : id - 67 + 20001;
	}

	/**
	 * @param size 0 小图 1 大图 2 QTE图
	 * @param spriteId 精灵ID
	 */
	public static int getSpriteResource(int size, int spriteId) {
		// The result is the base id of the chosen series plus the offset from its first sprite, so
		// size 1 and 20004 give monster_big_20001 + 3. An unknown size keeps the initial
		// pet_qte_000 base.
		boolean isPet = spriteId < 20001;
		int offset = isPet ? 0 : 20001;
		
		int resId = R.drawable.pet_qte_000;
		
		switch (size) {
		case 0: // 小
			resId = isPet ? R.drawable.pet_small_000 : R.drawable.monster_small_20001;
			break;
		case 1: // 大
			resId = isPet ? R.drawable.pet_big_000 : R.drawable.monster_big_20001;
			break;
		case 2: // QTE
			resId = isPet ? R.drawable.pet_qte_000 : R.drawable.monster_qte_20001;
			break;
		}
		int index = spriteId - offset;
		return resId + index;
	}
	
	private static SpriteLoader loader;

	/**
	 * Created on first use; the other methods are static and do not need it.
	 */
	public static SpriteLoader getInstance() {
		if (loader == null) {
			loader = new SpriteLoader();
		}
		return loader;
	}

	/**
	 * @param size 0 小图 1 大图 2 QTE图
	 */
	public static org.obvorio.framework.android.game.a.a.d_2 loadBitmap(int size, int id) {
		id = toSpriteId(id);
		final int index = getSpriteResource(size, id);
		Bitmap tmp = BitmapFactory.decodeResource(GameScreen.instance.activity.getResources(), index);
		
		// A failed decode yields null instead of a wrapped image.
		if (tmp == null) {
			return null;
		}
		
		return org.obvorio.framework.android.game.a.a.d_2.a(tmp);
	}
}
