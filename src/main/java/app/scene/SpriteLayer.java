/*
 * Loads a binary sprite description of parts, frames and layers from a stream and draws any frame
 * by blitting its parts. Each part is mirrored as requested. load() must run before draw(),
 * getCell() or getCount(), and release() drops the arrays again. Drawing either asks SceneManager
 * for pre-cut tile images or blits clip rectangles from SceneManager.modData, depending on
 * SceneManager.useImageCache.
 */
package app.scene;

import app.battle.ImageBank;

import com.lanmera.GameScreen;

import java.io.InputStream;

import org.obvorio.framework.android.game.a.a.d.b_2;
import org.obvorio.framework.android.game.a.a.d_2;

public final class SpriteLayer {
	/**
	 * Masks a short to its unsigned 16-bit value; for example, (short) -1 becomes 65535.
	 */
	static int unsignedMask = 0x0000FFFF;
	public int layerCount;
	private SceneManager assets;
	short[] spriteIds;
	private short[] paletteIndices;
	byte[] frameBytes;
	short[] frameOffsetX;
	short[] frameOffsetY;
	short[] frameFlags;
	private short[][] frameParts;
	short[][] layerCells;
	byte[] layerSizes;
	byte[] layerExtras;

	public SpriteLayer(SceneManager assets) {
		this.assets = assets;
	}

	/**
	 * Bit 4 of a part's flags swaps width and height when the uncached path mirrors a part.
	 */
	private static boolean hasTransposeFlag(int p1) {
		return (p1 & 4) != 0;
	}

	/**
	 * Reads the stream in this order. First a part count byte and, for each part, a sprite id and
	 * palette index as shorts. Then a frame count short and, per frame, a part count byte followed
	 * by five shorts per part, four shorts each of X offset, Y offset and flags, and two bytes.
	 * Last come a layer count short and, per layer, a cell count byte, two shorts per cell and
	 * seven extra bytes.
	 */
	public final void load(InputStream stream) {
		int partCount = GameScreen.readUnsignedByte(stream);
		spriteIds = new short[partCount];
		paletteIndices = new short[partCount];
		for (int i = 0; i < partCount; i++) {
			spriteIds[i] = (short) GameScreen.readShortFromStream(stream);
			paletteIndices[i] = (short) GameScreen.readShortFromStream(stream);
		}
		int frameCount = GameScreen.readShortFromStream(stream);
		frameOffsetX = new short[frameCount * 4];
		frameOffsetY = new short[frameCount * 4];
		frameFlags = new short[frameCount * 4];
		frameBytes = new byte[frameCount * 2];
		frameParts = new short[frameCount][];
		for (int f = 0; f < frameCount; f++) {
			int fc2 = GameScreen.readUnsignedByte(stream);
			frameParts[f] = new short[fc2 * 5];
			for (int j = 0; j < fc2 * 5; j++) {
				frameParts[f][j] = (short) GameScreen.readShortFromStream(stream);
			}
			// Each frame owns four slots in the offset and flag arrays, starting at frame * 4.
			int off = f << 2;
			for (int j = 0; j < 4; j++) {
				frameOffsetX[off + j] = (short) GameScreen.readShortFromStream(stream);
			}
			for (int j = 0; j < 4; j++) {
				frameOffsetY[off + j] = (short) GameScreen.readShortFromStream(stream);
			}
			for (int j = 0; j < 4; j++) {
				frameFlags[off + j] = (short) GameScreen.readShortFromStream(stream);
			}
			GameScreen.readBytes(stream, frameBytes, f << 1, 2);
		}
		layerCount = GameScreen.readShortFromStream(stream);
		layerSizes = new byte[layerCount];
		layerCells = new short[layerCount][];
		layerExtras = new byte[layerCount * 7];
		for (int l = 0; l < layerCount; l++) {
			int cellCount = GameScreen.readUnsignedByte(stream);
			int cellShorts = cellCount * 2;
			layerSizes[l] = (byte) cellCount;
			layerCells[l] = new short[cellShorts];
			int extBase = l * 7;
			for (int j = 0; j < cellShorts; j++) {
				layerCells[l][j] = (short) GameScreen.readShortFromStream(stream);
			}
			for (int j = 0; j < 7; j++) {
				layerExtras[extBase + j] = (byte) GameScreen.readByte(stream);
			}
		}
		// With the image cache on, tiles are cut up front for every part whose sprite id is not
		// -1.
		if (SceneManager.useImageCache && spriteIds != null) {
			int tileCount = spriteIds.length;
			for (int t = 0; t < tileCount; t++) {
				if (spriteIds[t] != -1) {
					assets.createImageTiles(spriteIds[t], SceneManager.modData[paletteIndices[t]]);
				}
			}
		}
	}

	/**
	 * Each frame part is five shorts: part index, clip index, flags, X offset and Y offset. Parts
	 * whose entry in tileIds is -1 are skipped.
	 */
	public final void draw(b_2 canvas, int x, int y, boolean flipX, boolean flipY, int frame, short[] tileIds) {
		if (SceneManager.useImageCache) {
			short[] tiles = frameParts[frame];
			if (tiles != null) {
				int part;
				int tileLength = tiles.length;
				for (int i = 0; i < tileLength; i += 5) {
					part = tiles[i] & unsignedMask;
					if (tileIds[part] != -1) {
						int clipIndex = tiles[i + 1] & unsignedMask;
						int flags = tiles[i + 2] & 255;
						d_2 image = assets.getTileImage(tileIds[part],
								clipIndex, SceneManager.modData[paletteIndices[part]]);
						// A tile that is not yet available ends the whole draw, so the frame's
						// remaining parts are not drawn.
						if (image == null) {
							return;
						} else {
							int drawX = x;
							int drawY = y;
							if (flipX) {
								// Mirroring reflects the part about x and toggles flag bit 1. For
								// example, x=100, offset 10 and width 20 give drawX = 100 - 30 =
								// 70.
								drawX = x - (tiles[i + 3] + image.d());
								flags ^= 1;
							} else{
								drawX += tiles[i + 3];
							}
							if (flipY) {
								drawY = y - (tiles[i + 4] + image.e());
								flags ^= 2;
							} else{
								drawY += tiles[i + 4];
							}
							ImageBank.drawImageFlipped(canvas, image, drawX, drawY, flags);
						}
					}
				}
			}
		} else {
			short[] parts = frameParts[frame];
			int i = 0;
			while (i < parts.length) {
				int part = parts[i] & unsignedMask;
				if (tileIds[part] != -1) {
					// In modData, each clip index selects four shorts: X, Y, width and height.
					int clipBase = (parts[i + 1] & unsignedMask) << 2;
					int flags = parts[i + 2] & 255;
					int clipX = SceneManager.modData[paletteIndices[part]][clipBase] & unsignedMask;
					int clipY = SceneManager.modData[paletteIndices[part]][(clipBase + 1)] & unsignedMask;
					int clipW = SceneManager.modData[paletteIndices[part]][(clipBase + 2)] & unsignedMask;
					int clipH = SceneManager.modData[paletteIndices[part]][(clipBase + 3)] & unsignedMask;
					int drawX;
					if (flipX) {
						flags ^= 1;
						drawX = x - (parts[i + 3] + (hasTransposeFlag(flags) ? clipH : clipW));
					} else {
						drawX = parts[i + 3] + x;
					}
					int drawY;
					if (flipY) {
						flags ^= 2;
						drawY = y - (parts[i + 4] + (hasTransposeFlag(flags) ? clipW : clipH));
					} else {
						drawY = parts[i + 4] + y;
					}
					ImageBank.drawImageAtFlags(drawX, drawY, clipW, clipH, clipX, clipY,
							assets.getImage(tileIds[part]), canvas, flags);
				}
				i += 5;
			}
		}
	}

	public final int getCell(int layer, int index) {
		// Returns the first short of the cell pair, read as unsigned. It gives -1 before load(),
		// after release(), or for a layer or index out of range.
		return layerSizes == null ? -1 : layer >= 0 && layer < layerSizes.length ? index >= 0 && index < (layerSizes[layer] & 255) ? layerCells[layer][index << 1] & 65535 : -1 : -1;
	}

	public final short[] getSpriteIds() {
		return spriteIds;
	}

	public final int getCount() {
		return paletteIndices.length;
	}

	/**
	 * After this call, draw() and getCount() cannot run until load() is called again.
	 */
	public final void release() {
		spriteIds = null;
		paletteIndices = null;
		layerCells = null;
		layerSizes = null;
		layerExtras = null;
		frameParts = null;
		frameOffsetX = null;
		frameOffsetY = null;
		frameFlags = null;
	}
}
