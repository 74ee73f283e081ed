/*
 * Manages the actors, images and animations of the current map, using static tables loaded once
 * from img.bin, mod.bin, anim.bin and addi.bin when the manager is built. Actors live in two fixed
 * pools: a 40-slot scene pool whose slot 0 holds the hero, and a 16-slot pool used in the
 * auto-play battle modes. Each map's script from scn.bin holds element records; a record is
 * spawned into a pooled actor when visible and written back when the actor is recycled. Image and
 * animation residency is tracked in 64-bit bit sets, and changeMap must run before loadMap because
 * loadMap reads currentMapId and the per-map tables. Each frame, updateScene spawns and ticks
 * actors, then drawScene sorts them by baseY and draws them.
 */
package app.scene;

import android.graphics.Bitmap;

import app.battle.BattleScene;
import app.battle.ImageBank;
import app.math.MathUtil;
import app.protocol.PetData;
import app.protocol.PlayerDetail;

import com.lanmera.GameScreen;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;

//
// 场景控制类：控制所有脚本的加载、游戏元素的生成、回收、渲染、控件的时间更新等
//
public final class SceneManager {
    GameScreen gameContext;
    /**
     * Indexed by animation id (211 slots, filled lazily from anim.bin); a null slot means that
     * animation is not loaded.
     */
    private static SpriteLayer[] animations = null; // 效果集合
    /**
     * Forty preallocated actors; only the first elementStackSize are live, and slot 0 is the
     * PlayerSprite built in loadSceneData.
     */
    public static Actor[] elements = null; // 游戏元素集合
    /**
     * Sixteen preallocated actors for auto mode; only the first playingStackSize are live.
     */
    public static Actor[] playingElements = null;
    public static PlayerSprite heroElement; // 玩家
    /**
     * For each script record, the scene-pool slot holding its actor, or -1 when the record is not
     * spawned; a byte is enough because the pool has 40 slots.
     */
    private static byte[] elementIndex = null;
    public static byte elementStackSize = 0;
    public static byte playingStackSize = 0;

    /**
     * Record k starts at elementOffsets[k] with a 2-byte length; byte +4 holds flags (0x10
     * spawned, 8 always visible), byte +6 a value for readSceneValue, and the shorts at +10..+16
     * the visibility bounds.
     */
    private static byte[] sceneData = null; // 待加载的场景脚本数据

    public org.obvorio.framework.android.game.a.a.d_2[] sceneImages = null;
    /**
     * One array per module, holding four shorts for each record read from mod.bin.
     */
    public static short[][] modData;
    public static short[][] ctrlIndexLists;
    /**
     * Offset of each blob's data from the point just after the anim.bin header, i.e. past the
     * blob's own 4-byte size prefix.
     */
    private static int animOffsets[] = null;
    private static int elementOffsets[] = null;
    /**
     * Scratch values for isElementVisible; curX holds the flag byte first, then the wrapped camera
     * Y.
     */
    private static int curOffset, curX, curY;
    private static int elementCount;
    private static String[] strArray = null;
    /**
     * These four 512-bit sets (8 longs each) are indexed by image id: prevImageBits is the set
     * before a map change, imageLoadedBits the wanted set, animNeedBits the newly wanted ids to
     * preload, and mapChangedBits the ids to release.
     */
    private static long[] prevImageBits = new long[8];
    private static long[] imageLoadedBits = new long[8];
    private static long[] animNeedBits = new long[8]; // 需要更新的动画图片
    private static long[] mapChangedBits = new long[8];
    /**
     * Per-map tables from addi.bin, indexed by map id: image masks here, animation masks in
     * frameMasks, two shorts per map in sizeArray, and one byte per map in flagBytes.
     */
    private static long[][] addiMasks;
    private static short[] sizeArray;
    private static byte[] flagBytes;
    private static long[][] frameMasks;
    private static int addiCount;
    private static long[] defaultMasks;
    /**
     * Six pending launches of type, x, y, group, mirror and sprite index; updateScene runs a row
     * when its first value is 0 or more and then sets it to -1.
     */
    private static short[][] deferredLaunchList = new short[6][6];
    /**
     * Per image id, the sub-images cut by createImageTiles; allocated only when useImageCache is
     * set.
     */
    private org.obvorio.framework.android.game.a.a.d_2[][] sceneImageTiles = null;
    private byte[][] sceneChunks;
    private short[] itemTypes;
    private byte[] zeroPad = new byte[] {
            0, 0, 0, 0
    };
    private int sortIdxA = 0;
    private int sortIdxB = 0;
    private int sortDepthA;
    private int sortDepthB;
    private int swapTemp;
    private StringBuffer sb = new StringBuffer();
    private static int activeTotal;
    private static PlayerDetail[] deferredLaunchListEnemy = new PlayerDetail[6];
    /**
     * Horizontal margin added to both sides of an element's bounds in isElementVisible.
     */
    private static int speakPadding = 200;
    private static int boundLeft;
    private static int boundRight;
    private static int boundTop;
    private static int boundBottom;
    /**
     * Draw-order index buffers, sized to match the 40-slot and 16-slot pools.
     */
    private static int[] depthBuf = new int[40];
    private static int[] psTmp = new int[16];
    private static int[][] emptyKey = new int[][] {
            new int[0]
    };
    private static int[][] gzKey = new int[][] {
            new int[] {
                    1, 2
            },
            new int[] {
                    1, 2, 3, 4
            },
            new int[] {
                    1, 2, 3, 4, 5, 6
            }
    };
    private ImageBank renderer;
    /**
     * Offset table of the archive opened last: bufLen 4-byte ints read by openResource and dropped
     * by closeResource.
     */
    private static byte[] buf = null;
    private static int bufLen = 0;
    /**
     * Stays -1 until the first changeMap.
     */
    private static int currentMapId = -1;
    private static int previousMapId = -1;
    public static boolean useImageCache = true;

    public SceneManager(GameScreen gameContext) {
        this.gameContext = gameContext;
        this.renderer = gameContext.sceneLoader;
        // All static tables load here; a failed read only prints a stack trace, leaving the later
        // tables null.
        loadSceneData();
    }

    /**
     * Reads the unsigned short at byte 6 of record sourceIndex in the current map's script.
     */
    public static int readSceneValue(int sourceIndex, int arg1, int arg2) {
        int effectiveIndex = elementOffsets[sourceIndex] + 6;
        return GameScreen.readUnsignedShort(sceneData, effectiveIndex);
    }

    /**
     * Returns the type-120 element with the second-smallest posX, or null when fewer than two
     * exist; ties go to the lower slot because the comparison is strict. Example: posX 30, 10, 20
     * picks 10 first, then returns the element at 20.
     */
    public static Actor findSecondNearestType120Element() {
        float bestDistance = 999999.0F;
        int firstIndex = -1;
        for (int i = 0; i < elementStackSize; i++) {
            if (elements[i].animType == 120 && elements[i].posX < bestDistance) {
                bestDistance = elements[i].posX;
                firstIndex = i;
            }
        }
        if (firstIndex >= 0) {
            float secondDistance = 999999.0F;
            int secondIndex = -1;
            for (int i = 0; i < elementStackSize; i++) {
                if (i != firstIndex && elements[i].animType == 120 && elements[i].posX < secondDistance) {
                    secondDistance = elements[i].posX;
                    secondIndex = i;
                }
            }
            if (secondIndex >= 0)
                return elements[secondIndex];
        }
        return null;
    }

    /**
     * Returns the live actor for script record id, spawning it into the next free slot if needed;
     * returns null when id is out of range or the pool is full.
     */
    public static Actor getSceneElement(int id) {
        Actor elem = null;

        // 最多40个
        if (id >= 0 && id < elementCount) {
            if (elementIndex[id] == -1) {
                if (elementStackSize >= 40) { // 数组越界，最多40个
                    elem = null;
                } else if (id == 0 && elementStackSize != 0) {
                    String s = "*****************************getElement hero m_stackpointer: " + elementStackSize;
                    elem = null;
                } else {
                    // Marks the record as spawned before its state is copied into the actor;
                    // isElementVisible treats records without this bit as hidden.
                    sceneData[elementOffsets[id] + 4] = (byte) (sceneData[elementOffsets[id] + 4] | 0x10);
                    elem = elements[elementStackSize];
                    elem.spriteId = (short) elementStackSize;
                    elem.sceneId = id;
                    elem.readState(sceneData, elementOffsets[id]);
                    elementIndex[id] = elementStackSize;
                    elementStackSize++;
                }
            } else {
                elem = elements[elementIndex[id]];
            }
        }
        return elem;
    }

    public static Actor addElement(int type, int x, int y, int groupIndex, boolean mirror, int spriteIndex) {
        // Passing false means that, in auto mode, the element goes to the playing pool.
        return addElementWithMode(type, x, y, groupIndex, mirror, spriteIndex, false);
    }

    /**
     * Passing flag true forces the scene pool even in auto mode. Elements made here get sceneId
     * 9999, so recycleElement writes nothing back for them.
     */
    public static Actor addElementWithMode(int type, int x, int y, int groupIndex, boolean flipX, int spriteIndex, boolean flag) {
        Actor elem;
        if (BattleScene.isAutoMode && !flag) {
            elem = addPlayingElement(type, x, y, groupIndex, flipX, spriteIndex);
        } else if (elementStackSize >= 40) {
            elem = null;
        } else {
            elem = elements[elementStackSize];
            elem.spriteId = (short) elementStackSize;
            elem.sceneId = 9999;
            elem.init(type, x, y, groupIndex, flipX, spriteIndex);
            elementStackSize++;
        }
        return elem;
    }

    /**
     * Reads an archive header (a short count N, then N 4-byte cumulative end offsets) into buf,
     * then skips the first count entries. Entry k starts at offset[k-1], or at 0 for k = 0. A
     * count of -1 means the last entry. Example: count 3 skips offset[2] bytes, the end of the
     * third entry.
     */
    private static InputStream openResource(String resourceName, int count) throws IOException {
        InputStream entryStream = org.obvorio.framework.android.game.a.d.a_2.a(org.obvorio.framework.android.game.c.c_2.a
                + resourceName.subSequence(1, resourceName.length()));
        int itemCount = GameScreen.readShortFromStream(entryStream);
        bufLen = itemCount;
        buf = new byte[bufLen * 4];
        GameScreen.readBytes(entryStream, buf, 0, bufLen * 4);

        int skipBytes = count;
        if (skipBytes == -1)
            skipBytes = itemCount - 1;

        int remain;
        if (skipBytes > 0) {
            int headerSize = skipBytes * 4;
            int offset = GameScreen.readIntAt(buf, headerSize - 4);
            remain = offset;
        } else {
            remain = 0;
        }

        entryStream.skip(remain);
        return entryStream;
    }

    /**
     * The steps run in order: deferred launches, then spawning visible records, then ticking, then
     * the camera update.
     */
    public static void updateScene(long delta) {
        for (int i = 0; i < deferredLaunchList.length; i++) {
            if (deferredLaunchList[i][0] >= 0) {
                addElement(deferredLaunchList[i][0], deferredLaunchList[i][1], deferredLaunchList[i][2], deferredLaunchList[i][3],
                        deferredLaunchList[i][4] != 0, deferredLaunchList[i][5]);
                deferredLaunchList[i][0] = -1;
            }
        }
        for (int i = 0; i < elementCount; i++) {
            if (i == 0) {
                isElementVisible(i);
            }
            // Only records that are not spawned yet are checked and spawned here.
            if (elementIndex[i] == -1 && isElementVisible(i)) {
                getSceneElement(i);
            }
        }
        // Walking downward means that if an update recycles slot i, the actor swapped into i from
        // the top has already been updated this frame, so none is skipped.
        for (int i = elementStackSize - 1; i >= 0; i--) {
            elements[i].updateFrame(delta);
        }
        // The playing pool is ticked only when BattleScene.flagOne is set.
        if (BattleScene.flagOne) {
            for (int i = 0; i < playingStackSize; i++) {
                playingElements[i].updateFrame(delta);
            }
        }
        TileMap.updateCamera(true);
    }
    /**
     * Script-backed actors other than the hero store their state back into their record and become
     * unspawned. The actor is then removed by moving the last live actor into its slot and parking
     * the freed object on the top, so all 40 objects stay in the pool. Example: with 5 live,
     * recycling slot 2 leaves 4, with elements[2] set to the old elements[4]. The hero in slot 0
     * is never removed.
     */
    public static void recycleElement(Actor elem) {
        int sceneIndex = elem.sceneId;

        if (elem.spriteId != 0 && sceneIndex < 9999) {
            elem.writeState(sceneData, elementOffsets[sceneIndex]);
            elementIndex[sceneIndex] = -1;
        }
        if (elem.spriteId > 0) {
            elementStackSize--;
            if (elem.spriteId != 0 && elem.spriteId != elementStackSize) {
                short spriteIndex = elem.spriteId;
                elements[spriteIndex] = elements[elementStackSize];
                elements[spriteIndex].spriteId = spriteIndex;
                elements[elementStackSize] = elem;
                if (elements[spriteIndex].sceneId < 9999) {
                    // Keeps the moved actor's record pointing at its new slot.
                    elementIndex[elements[spriteIndex].sceneId] = (byte) spriteIndex;
                }
            }
            elem.clearState();
        }
    }

    private static void closeResource(InputStream resource) throws IOException {
        resource.close();
        // buf is valid only between openResource and closeResource, so callers read offsets before
        // closing.
        buf = null;
    }

    /**
     * Example: index 70 sets bit 6 of word 1.
     */
    private static void setBit(long[] bits, int index) {
        bits[index / 64] |= 1L << index % 64;
    }

    /**
     * Returns false and reads nothing when the slot is already filled, so callers must skip the
     * blob themselves.
     */
    private boolean loadAnimation(InputStream source, int index) {
        boolean ok;
        if (animations[index] != null) {
            ok = false;
        } else {
            animations[index] = new SpriteLayer(this);
            animations[index].load(source);
            String str = "创建animtation: " + index;
            ok = true;
        }
        return ok;
    }

    public static int getCurrentMapId() {
        return currentMapId;
    }

    /**
     * Searches the scene pool from the top for an actor whose effectValue equals uid; returns null
     * when none matches.
     */
    public static Actor findElementByUid(int uid) {
        Actor result;
        int i = elementStackSize - 1;

        do {
            if (i < 0) {
                result = null;
                break;
            }

            if (uid == elements[i].effectValue) {
                result = elements[i];
                break;
            }
            i--;
        } while (true);
        return result;
    }

    /**
     * Reinitialises the actor in slot 0 in place, with spriteIndex as the type and a fixed 0 for
     * the second argument.
     */
    private static Actor createHeroElement(int spriteIndex, int posX, int posY) {
        Actor elem = elements[0];
        elem.init(spriteIndex, 0, posX, posY, false, 0);
        elem.spriteId = 0;
        elem.sceneId = 0;
        return elem;
    }

    /**
     * Stops at 16 live actors. Unlike the scene pool, the actor is cleared before init, and
     * flagFlip is then set. The arguments pass to init in the same order they were received.
     */
    private static Actor addPlayingElement(int type, int colorIndex, int posX, int posY, boolean animEnd, int frameIndex) {
        if (playingStackSize >= 16) {
            return null;
        } else {
            Actor elem = playingElements[playingStackSize];
            elem.clearState();
            elem.spriteId = (short) playingStackSize;
            elem.sceneId = 9999;
            String s = "action: " + colorIndex;
            elem.init(type, colorIndex, posX, posY, animEnd, frameIndex);
            elem.flagFlip = true;
            playingStackSize++;
            s = "m_playingStackpointer: " + playingStackSize;
            s = "elem: " + elem.actionId;
            return elem;
        }
    }

    /**
     * Swaps the last live actor into the freed slot, as recycleElement does, but writes nothing
     * back to the script, and slot 0 can be removed too.
     */
    public static void removePlayingElement(Actor elem) {
        if (elem.spriteId >= 0) {
            playingStackSize--;
            String s = "reclaimPlayingElem m_playingStackpointer: " + playingStackSize + " ,animType: " + elem.animType + " ,action: "
                    + elem.actionId;
            if (elem.spriteId != playingStackSize) {
                short spriteIndex = elem.spriteId;
                playingElements[spriteIndex] = playingElements[playingStackSize];
                playingElements[spriteIndex].spriteId = spriteIndex;
                playingElements[playingStackSize] = elem;
            }
            elem.clearState();
        }
    }

    /**
     * Marks every sprite id used by animation anim; getAnimation loads the animation if it is not
     * already loaded.
     */
    private void setAnimBits(long[] bits, int anim) {
        short[] coords = getAnimation(anim).getSpriteIds();
        int size = coords.length;

        for (int i = 0; i < size; i++) {
            setBit(bits, coords[i]);
        }
    }

    /**
     * Returns the lowest-slot actor with state bytes whose scale equals anim; a negative anim
     * matches any actor with state bytes.
     */
    public static Actor findElementWithAnim(int anim) {
        Actor elem = null;

        for (int i = 0; i < elementStackSize; i++) {
            if (elements[i].stateBytes != null && ((anim >= 0 && elements[i].scale == anim) || anim < 0)) {
                elem = elements[i];
                break;
            }
        }
        return elem;
    }

    /**
     * Returns the first type-122 actor whose actionId is below 2 and whose action byte read at (0,
     * 1) is 0.
     */
    public static Actor findIdleElement(int animType) {
        Actor foundElem = null;

        for (int i = 0; i < elementStackSize; i++) {
            if (elements[i].animType == 122
                    && elements[i].actionId < 2
                    && (elements[i].readActionByte(0, 1) == 0)) {
                foundElem = elements[i];
                break;
            }
        }
        return foundElem;
    }

    /**
     * Returns 0 before the first changeMap. Otherwise it returns the number of images queued for
     * preloading, raised to at least 1, so dividing by it is defined.
     */
    public static int countActiveBits() {
        int total;
        if (animScanIndex < 0) {
            total = 0;
        } else {
            total = 0;
            for (int i = 0; i < 8; i++) {
                total += MathUtil.countBits(animNeedBits[i]);
            }
            activeTotal = total;
            if (activeTotal <= 0) {
                activeTotal = 1;
            }

            total = activeTotal;
        }
        return total;
    }

    /**
     * Searches the scene pool from the top, then, in auto mode only, the playing pool.
     */
    public static Actor findElementOfType(int type) {
        for (int i = elementStackSize - 1; i >= 0; i--) {
            if (elements[i].animType == type) {
                return elements[i];
            }
        }
        if (BattleScene.isAutoMode) {
            for (int i = playingStackSize - 1; i >= 0; i--) {
                if (playingElements[i].animType == type)
                    return playingElements[i];
            }
        }
        return null;
    }

    // 加载实体对象数据
    private void loadSceneData() {
        // 加载实体
        elements = new Actor[40];
        playingElements = new Actor[16];
        PlayerSprite hero = new PlayerSprite(this);
        // The hero is also stored in elements[0], where the spawn and recycle code finds it.
        heroElem = hero;
        elements[0] = hero;
        for (int i = 1; i < 40; i++) {
            elements[i] = new Actor(this);
        }
        for (int i = 0; i < 16; i++) {
            // 播放数组固定16个
            playingElements[i] = new Actor(this);
        }

        try {
            // Entry 0 of img.bin holds a short image count and one type short per image, then a
            // short chunk count and the chunks, each with a short length prefix.
            InputStream archive = openResource("/img.bin", 0);
            itemTypes = new short[GameScreen.readShortFromStream(archive)];
            sceneImages = new org.obvorio.framework.android.game.a.a.d_2[itemTypes.length];
            // Tile arrays exist only with the cache; getTileImage and createImageTiles index them
            // directly.
            if (useImageCache) { // 用于对图片进行分割的scene
                sceneImageTiles = new org.obvorio.framework.android.game.a.a.d_2[itemTypes.length][];
            }
            for (int i = 0; i < itemTypes.length; i++) {
                itemTypes[i] = (short) GameScreen.readShortFromStream(archive);
            }
            int chunkCount = GameScreen.readShortFromStream(archive);
            sceneChunks = new byte[chunkCount][];
            for (int i = 0; i < sceneChunks.length; i++) {
                int chunkSize = GameScreen.readShortFromStream(archive);
                sceneChunks[i] = new byte[chunkSize];
                GameScreen.readBytes(archive, sceneChunks[i], 0, chunkSize);
            }

            closeResource(archive);
            archive = openResource("/mod.bin", 0);
            modData = new short[GameScreen.readShortFromStream(archive)][];
            for (int i = 0; i < modData.length; i++) {
                int recordCount = GameScreen.readShortFromStream(archive);
                modData[i] = new short[recordCount * 4];
                for (int j = 0; j < recordCount * 4; j++) {
                    modData[i][j] = (short) GameScreen.readShortFromStream(archive);
                }
            }
            closeResource(archive);
            animations = new SpriteLayer[211];
            animOffsets = new int[211];
            InputStream fileStream = openResource("/anim.bin", 0);
            // Each blob is a 4-byte size followed by its data, so the offsets advance by size + 4.
            // Example: sizes 100 and 50 give offsets 4 and 108.
            int acc = 4;
            for (int i = 0; i < 211; i++) {
                animOffsets[i] = acc;
                int blobSize = GameScreen.readIntFromStream(fileStream);
                acc += blobSize + 4;
                fileStream.skip(blobSize);
            }
            closeResource(fileStream);

            int[] addDim = new int[2];
            int[] frameDim = new int[2];

            fileStream = openResource("/addi.bin", 0);
            // The three counts are single unsigned bytes, so they range from 0 to 255.
            int n = GameScreen.readUnsignedByte(fileStream); // addition_size 0
            addiCount = n;
            addDim[0] = n;
            int addiMaskTotal = GameScreen.readUnsignedByte(fileStream); // layout_size 1
            addDim[1] = addiMaskTotal;
            int frameMaskTotal = GameScreen.readUnsignedByte(fileStream); // frame_size 2
            // Array.newInstance with two dimensions builds a rectangular long[n][addiMaskTotal].
            addiMasks = (long[][]) Array.newInstance(Long.TYPE, addDim);
            sizeArray = new short[(n << 1)];
            flagBytes = new byte[n];
            frameDim[0] = n;
            frameDim[1] = frameMaskTotal;
            frameMasks = (long[][]) Array.newInstance(Long.TYPE, frameDim);
            // Starts all zero, meaning no animation is counted as loaded by updateAnimations.
            stateMask = new long[frameMaskTotal];
            ctrlIndexLists = new short[n][];
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < addiMaskTotal; j++) {
                    addiMasks[i][j] = GameScreen.readLong(fileStream);
                }
                for (int j = 0; j < frameMaskTotal; j++) {
                    frameMasks[i][j] = GameScreen.readLong(fileStream);
                }
                // Index 2i is the map.bin entry for map i, and 2i+1 is passed to
                // tipsScene.loadMap.
                for (int j = 0; j < 2; j++) {
                    sizeArray[i * 2 + j] = (short) GameScreen.readShortFromStream(fileStream);
                }
                flagBytes[i] = (byte) GameScreen.readByte(fileStream);
                int ctrlCount = GameScreen.readUnsignedByte(fileStream);
                ctrlIndexLists[i] = new short[ctrlCount];
                for (int k = 0; k < ctrlCount; k++) {
                    ctrlIndexLists[i][k] = (short) GameScreen.readShortFromStream(fileStream);
                }
            }

            if (defaultMasks == null) {
                defaultMasks = new long[addiMaskTotal];
                for (int m = 0; m < addiMaskTotal; m++) {
                    defaultMasks[m] = 0;
                }
            }
            closeResource(fileStream);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Uses the record-0 actor only to get the hero's spawn position, then rebuilds slot 0 with a
     * module picked from the avatar. It needs an empty pool or record 0 already spawned; otherwise
     * getSceneElement returns null and nothing happens.
     */
    public static void spawnHero(int avatarId) {
        PlayerSprite spawnSource = (PlayerSprite) getSceneElement(0);

        if (spawnSource != null) {
            spawnSource.groupIndex = BattleScene.playerData.groupIndex;
            if (avatarId >= 0) {
                int moduleIndex;

                // Hero ids below 20001 map to module avatarId + 7, the others to
                // avatarId - 20001 + 67: 3 gives 10, and 20005 gives 71.
                moduleIndex = avatarId < 20001 ? avatarId + 7 : avatarId - 20001 + 67;

                // A large screen always uses module 208.
                if (GameScreen.isLargeScreen) {
                    moduleIndex = 208;
                }
                heroElement = (PlayerSprite) createHeroElement(moduleIndex, (int) spawnSource.posX, (int) spawnSource.posY);
                heroElement.setHelperEffect(BattleScene.playerData.mapX, BattleScene.playerData.mapY);
            } else {
                // A negative avatarId picks module 0 for group 0 and module 1 for any other group.
                spawnSource = (PlayerSprite) getSceneElement(0);
                spawnSource.groupIndex = BattleScene.playerData.groupIndex;
                int moduleIndex = BattleScene.playerData.groupIndex == 0 ? 0 : 1;
                heroElement = (PlayerSprite) createHeroElement(moduleIndex, (int) spawnSource.posX, (int) spawnSource.posY);
                heroElement.notifySignal(BattleScene.playerData.magicLevel);
                heroElement.resetBorn();
            }
            // findElementByUid matches on this value.
            heroElement.effectValue = BattleScene.playerData.effect;
            if (GameScreen.instance.statusPanel != null) {
                GameScreen.instance.statusPanel.refresh();
            }
        }
    }

    /**
     * Drops the script, marks every record unspawned and clears all 40 actors, the hero included.
     */
    private static void clearElements() {
        sceneData = null;
        if (elementIndex != null) {
            for (int i = 0; i < elementIndex.length; i++) {
                elementIndex[i] = -1;
            }
        }
        for (int i = 0; i < 40; i++) {
            elements[i].clearState();
        }
        elementStackSize = 0;
    }

    /**
     * Runtime ids (9999 and up) are always visible. A script record must have flag 0x10; flag 8
     * makes it visible without a camera check; otherwise it is visible only when a focus target
     * exists and the view overlaps its bounds widened by speakPadding on both sides.
     */
    private static boolean isElementVisible(int spriteId) {
        boolean visible;

        if (spriteId >= 9999) {
            visible = true;
        } else {
            curOffset = elementOffsets[spriteId];
            curX = sceneData[curOffset + 4];
            if ((curX & 0x10) == 0) {
                visible = false;
            } else if ((curX & 8) != 0) {
                visible = true;
            } else if (TileMap.focusTarget == null) {
                visible = false;
            } else {

                boundLeft = GameScreen.readShortAt(sceneData, curOffset + 10) - speakPadding;
                boundTop = GameScreen.readShortAt(sceneData, curOffset + 12);
                // Positive camera coordinates wrap by the map size; negative ones are used as they
                // are.
                curX = TileMap.cameraY > 0 ? TileMap.cameraY % TileMap.getMapHeight() : TileMap.cameraY;
                curY = TileMap.cameraX > 0 ? TileMap.cameraX % TileMap.getMapWidth() : TileMap.cameraX;

                // Example: left 500 gives boundLeft 300; a camera X of 100 with viewWidth 240
                // reaches 340, which passes this side.
                if ((curY + TileMap.viewWidth >= boundLeft) && (curX + TileMap.viewHeight >= boundTop)) {
                    boundRight = GameScreen.readShortAt(sceneData, curOffset + 14) + speakPadding;
                    boundBottom = GameScreen.readShortAt(sceneData, curOffset + 16);
                    visible = curY <= boundRight && curX <= boundBottom;
                } else {
                    visible = false;
                }
            }
        }
        return visible;
    }

    /**
     * Loads only when neither the full image nor, with the cache on, its tiles exist. It tries the
     * packaged file "/i" + id first, then the DBsceneImg record store, and a failure there is only
     * printed. The id is returned unchanged.
     */
    private int loadSceneImage(int imgId) {
        if (sceneImages[imgId] == null) {
            if ((useImageCache && sceneImageTiles[imgId] == null) || !useImageCache) {
                String imgKey = "/i" + imgId;
                String logMsg = "loadimage: [" + imgKey + ".png" + "]";
                sceneImages[imgId] = ImageBank.loadImage(imgKey);
                if (sceneImages[imgId] == null) {
                    try {
                        sceneImages[imgId] = ImageBank.loadImageFromRms("DBsceneImg", imgId);
                        setBit(imageLoadedBits, imgId);
                    } catch (Exception ex) {
                        System.out.println("load scene image rms error imgID: " + imgId);
                    }
                }
            }
        }
        return imgId;
    }

    // 读取分割后的场景图片
    public final org.obvorio.framework.android.game.a.a.d_2 getTileImage(int imgId, int tileIndex, short[] tileChunks) {
        if (sceneImageTiles[imgId] == null) {
            getImage(imgId);
            createImageTiles(imgId, tileChunks);
        }
        return sceneImageTiles[imgId][tileIndex];
    }

    // 根据数据段分割场景图片
    public final void createImageTiles(int imgId, short[] tileChunks) {
        boolean flag = sceneImageTiles[imgId] == null;
        if (flag) {
            org.obvorio.framework.android.game.a.a.d_2 tex = getImage(imgId);
            if (tex != null) {
                String logMsg = "createImages2 imageId: " + imgId;
                int count = tileChunks.length >> 2;
                org.obvorio.framework.android.game.a.a.d_2[] tiles = new org.obvorio.framework.android.game.a.a.d_2[count];
                Bitmap.Config cfg = Bitmap.Config.ARGB_4444;
                for (int t = 0; t < count; t++) {
                    int idx = t << 2;
                    int srcX = tileChunks[idx] & SpriteLayer.unsignedMask;
                    int srcY = tileChunks[idx + 1] & SpriteLayer.unsignedMask;
                    int cutW = tileChunks[idx + 2] & SpriteLayer.unsignedMask;
                    int cutH = tileChunks[idx + 3] & SpriteLayer.unsignedMask;
                    tiles[t] = org.obvorio.framework.android.game.a.a.d_2.a(cutW, cutH, true, cfg);
                    ImageBank.drawImageAt(0, 0, cutW, cutH, srcX, srcY, tex, tiles[t].b());
                }
                // The full image is released once cut, keeping only the tiles in memory.
                releaseImage(imgId);
                sceneImageTiles[imgId] = tiles;
            }
        }
    }

    /**
     * Animation ids currently loaded through updateAnimations, one bit per id.
     */
    private static long[] stateMask;

    /**
     * In auto mode, only the playing pool is drawn; otherwise only the scene pool. Both are offset
     * by the camera.
     */
    public final void drawScene(org.obvorio.framework.android.game.a.a.d.b_2 g) {
        if (BattleScene.isAutoMode) {
            // When the battle is over, the screen is cleared and the overlay drawn first, so the
            // actors appear on top of it.
            if (BattleScene.isBattleOver) {
                GameScreen.clearScreen(g, 0);
                gameContext.tipsScene.drawOverlay(g);
            }

            // 自动播放queue
            for (int i = 0; i < playingStackSize; i++) {
                psTmp[i] = i;
            }

            // 冒泡排序
            for (int il = 0; il < playingStackSize; il++) {
                for (int j = playingStackSize - 1; j > il; j--) {
                    sortIdxA = psTmp[j];
                    sortIdxB = psTmp[j - 1];
                    sortDepthA = playingElements[sortIdxA].baseY;
                    sortDepthB = playingElements[sortIdxB].baseY;
                    // A neighbouring pair swaps only when the later entry has the smaller baseY
                    // and the larger pool index. Example: baseY 50 at index 0 and 20 at index 1
                    // swap, so index 1 is drawn first, behind.
                    if ((sortDepthA < sortDepthB) && (sortIdxA > sortIdxB)) {
                        // swap
                        int swap = psTmp[j];
                        psTmp[j] = psTmp[j - 1];
                        psTmp[j - 1] = swap;
                    }
                }
            }

            for (int i = 0; i < playingStackSize; i++) {
                playingElements[psTmp[i]].drawSprite(g, TileMap.cameraX, TileMap.cameraY);
            }
        } else {
            // 非自动播放queue

            // 初始化索引
            for (int i = 0; i < elementStackSize; i++) {
                depthBuf[i] = i;
            }

            // 冒泡排序
            for (int i = 0; i < elementStackSize; i++) {
                for (int j = elementStackSize - 1; j > i; j--) {
                    sortIdxA = depthBuf[j];
                    sortIdxB = depthBuf[j - 1];

                    sortDepthA = elements[sortIdxA].baseY;
                    sortDepthB = elements[sortIdxB].baseY;

                    if (sortDepthA < sortDepthB && sortIdxA > sortIdxB) {
                        int prev = j - 1;
                        swapTemp = depthBuf[j];
                        depthBuf[j] = depthBuf[prev];
                        depthBuf[prev] = swapTemp;
                    }
                }
            }

            for (int i = 0; i < elementStackSize; i++) {
                elements[depthBuf[i]].drawSprite(g, TileMap.cameraX, TileMap.cameraY);
            }
        }
    }

    /**
     * Scan position over the 512 image ids for preloading; changeMap resets it to 0.
     */
    private static int animScanIndex = -1;

    /**
     * Advances to the next id flagged in animNeedBits, loads that image if missing, and steps past
     * it, so each call loads at most one image; the scan stops at 512.
     */
    public final void preloadNextImage() {
        boolean lc;

        for (;;) {
            int w = animScanIndex / 64;
            int b = animScanIndex % 64;
            if (w >= 0 && w < animNeedBits.length) {
                lc = (animNeedBits[w] & (1L << b)) != 0;
            } else {
                String s = "isNeedCreate() index:  " + w;
                lc = false;
            }
            if (!(!lc && animScanIndex < 512))
                break;
            animScanIndex++;
        }

        if (animScanIndex < 512) {
            if (sceneImages[animScanIndex] == null) {
                loadSceneImage(animScanIndex);
            }
            animScanIndex++;
        }
    }

    /**
     * Loads map.bin entry sizeArray[2*id] into tipsScene. Outside the battle modes it also
     * rebuilds the scene from scn.bin and respawns the hero.
     */
    public final void loadMap() {
        try {
            int mapId = currentMapId;

            InputStream mapData = openResource("/map.bin", sizeArray[(mapId << 1)]);
            gameContext.tipsScene.loadMap(mapData, sizeArray[(mapId << 1) + 1]);

            closeResource(mapData);
            mapId = currentMapId;
            if (!BattleScene.flagOne && !BattleScene.fightEnded) {
                clearElements();
                InputStream sceneIn = openResource("/scn.bin", mapId);
                // Entry size is its end offset minus the previous end. Example: offsets 120 and
                // 300 with mapId 1 give a 180-byte script.
                int idx = mapId > 0 ? GameScreen.readIntAt(buf, (mapId - 1) * 4) : 0;
                int scnSize = GameScreen.readIntAt(buf, mapId << 2) - idx;
                sceneData = new byte[scnSize];

                GameScreen.readBytes(sceneIn, sceneData, 0, scnSize);
                closeResource(sceneIn);
                elementCount = GameScreen.readUnsignedShort(sceneData, 0);
                elementOffsets = new int[elementCount];
                elementIndex = new byte[elementCount];

                for (int z = 0; z < elementCount; z++) {
                    elementIndex[z] = -1;
                }
                // The script starts with an unsigned short record count. Each offset points at a
                // record's 2-byte length, so a 10-byte record at 2 puts the next record at 14.
                int pointer = 2;
                for (int k = 0; k < elementCount; k++) {
                    elementOffsets[k] = pointer;
                    pointer += GameScreen.readUnsignedShort(sceneData, pointer) + 2;
                }
                spawnHero(BattleScene.playerData.heroIndex);
            }
            if (BattleScene.flagOne) { // 战斗自动播放模式，地图居中
                // Centres the camera horizontally and aligns it to the bottom of the map.
                TileMap.setCamera((TileMap.getMapWidth() - GameScreen.screenWidth) >> 1,
                        (TileMap.getMapHeight() - GameScreen.screenHeight));
            } else {
                TileMap.setFocus(heroElement, false);
            }

            // 烟雾
            if (currentMapId == 10) {
                if (BattleScene.flagOne) {
                    addPlayingElement(127, 0, TileMap.getMapWidth(),
                            TileMap.getMapHeight(), false, -1)
                            .markDirty(true);
                } else {
                    // Outside battle the fog is added only if no type-127 actor exists, and it is
                    // forced into the scene pool.
                    Actor fog = findElementOfType(127);
                    if (fog == null) {
                        addElementWithMode(127, 0, TileMap.getMapWidth(),
                                TileMap.getMapHeight(), false, -1, true)
                                .markDirty(true);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private Actor heroElem;

    /**
     * Also sets the image's bit in imageLoadedBits, for ids below 512, so the next changeMap
     * counts it as loaded and releases it if the new map does not list it.
     */
    public final org.obvorio.framework.android.game.a.a.d_2 getImage(int imgId) {
        if (sceneImages[imgId] == null) {
            int bit = imgId / 64;
            int offset = imgId % 64;
            if (bit < imageLoadedBits.length) {
                imageLoadedBits[bit] |= 1L << offset;
            }
            loadSceneImage(imgId);
        }
        return sceneImages[imgId];
    }

    /**
     * Compares the loaded set (stateMask) with the target mask for mapId; a negative mapId targets
     * the empty set. Ids in stateMask but not in the target are released, and ids in the target
     * but not in stateMask are loaded. Example: bit 3 set in stateMask and clear in the target
     * releases animation 3.
     */
    public final void updateAnimations(int mapId) throws IOException {
        boolean load = mapId >= 0;
        long[] mt = load ? frameMasks[mapId] : new long[stateMask.length];
        InputStream data = openResource("/anim.bin", 0);

        for (int i = 0; i < 211; i++) {
            boolean needDel;
            boolean needLoad;

            int g = i / 64;
            int b = i % 64;

            long l1 = stateMask[g] ^ mt[g];
            long l2 = stateMask[g] & l1;
            long l3 = l1 & mt[g];
            // Every size prefix is read in order and each blob is skipped unless it was just
            // loaded, so the stream stays aligned with the next blob.
            int blobSize = GameScreen.readIntFromStream(data);
            if ((l2 & (1L << b)) != 0) {
                needDel = true;
                needLoad = false;
            } else if ((l3 & (1L << b)) != 0) {
                needDel = false;
                needLoad = true;
            } else {
                needDel = false;
                needLoad = false;
            }
            if (needDel) {
                data.skip(blobSize);
                if (animations[i] != null) {
                    animations[i].release();
                    animations[i] = null;
                    String logMsg = "删除animtation: " + i;
                }
            } else if (needLoad) {
                if (!loadAnimation(data, i)) {
                    data.skip(blobSize);
                }
            } else {
                data.skip(blobSize);
            }
        }
        // The target becomes the new loaded set.
        System.arraycopy(mt, 0, stateMask, 0, stateMask.length);
        closeResource(data);
        System.gc();
    }

    /**
     * Loads a single missing animation by seeking to its recorded offset in a fresh anim.bin
     * stream; a failure only prints.
     */
    public final SpriteLayer getAnimation(int animId) {
        if (animId < 0 || animId >= animations.length) {
            String s = "======================animId: " + animId;
        }
        if (animations[animId] == null) {
            try {
                InputStream animStream = openResource("/anim.bin", 0);
                animStream.skip(animOffsets[animId]);
                loadAnimation(animStream, animId);
                closeResource(animStream);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return animations[animId];
    }

    /**
     * Returns 1 when the image is not loaded; otherwise returns the image's d() value.
     */
    public final int getImageSize(int index) {
        return sceneImages[index] == null ? 1 : sceneImages[index].d();
    }

    public final void releaseImage(int imgId) {
        if (imgId < sceneImages.length && sceneImages[imgId] != null) {
            sceneImages[imgId].g();
            sceneImages[imgId] = null;
            String s = "======================scene releaseImage:" + imgId;
        }
    }

    public final void releaseTileImages(int imgId) {
        if (sceneImageTiles != null && imgId >= 0 && imgId < sceneImageTiles.length
                && sceneImageTiles[imgId] != null) {
            for (int i = 0, j = sceneImageTiles[imgId].length; i < j; i++) {
                if (sceneImageTiles[imgId][i] != null) {
                    sceneImageTiles[imgId][i].g();
                    sceneImageTiles[imgId][i] = null;
                }
            }
            String logMsg = "releaseImage2 imageId: " + imgId;
            sceneImageTiles[imgId] = null;
        }
    }

    /**
     * Clears pending launches and records the map ids. It then works out which images to release
     * and which to preload, and empties the playing pool.
     */
    public final void changeMap(int newMap) {
        for (int i = 0; i < 6; i++) {
            deferredLaunchList[i][0] = -1;
        }
        previousMapId = currentMapId;
        currentMapId = newMap;
        if (addiMasks != null) {
            // Example with one word: previous 0b0110 and new 0b0011 give changed 0b0100 (image 2
            // released) and needed 0b0001 (image 0 preloaded). Only the first q words are updated.
            System.arraycopy(imageLoadedBits, 0, prevImageBits, 0, 8);
            int q = addiMasks[newMap].length;
            for (int m = 0; m < q; m++) {
                imageLoadedBits[m] = addiMasks[newMap][m];
            }
            for (int k = 0; k < q; k++) {
                long l = prevImageBits[k] ^ imageLoadedBits[k];
                mapChangedBits[k] = prevImageBits[k] & l;
                animNeedBits[k] = l & imageLoadedBits[k];
            }

            if (sceneImages != null) {
                for (int i = 0, j = sceneImages.length; i < j; i++) {
                    int bit = i / 64;
                    boolean tsr = ((1L << (i % 64)) & mapChangedBits[bit]) != 0;
                    if (tsr) {
                        releaseImage(i);
                        releaseTileImages(i);
                        // Releasing the current tileset image also releases the tiles tipsScene
                        // built from it.
                        if (i == TileMap.tilesetId) {
                            gameContext.tipsScene.releaseTiles();
                        }
                    }
                }
            }

            // 根据自动播放来区分显示
            long[] bits = imageLoadedBits;
            if (BattleScene.flagOne) {
                setAnimBits(bits, GameScreen.getLayoutHeight());
                // The fighters' own animations join the set too.
                for (Object id : GameScreen.instance.controller.getPlayerIds()) {
                    setAnimBits(bits, ((Integer) id).intValue());
                }
            } else {
                setAnimBits(bits, 130);
                setAnimBits(bits, 132);
                setAnimBits(bits, 0);
                setAnimBits(bits, 1);
                if (GameScreen.isLargeScreen) {
                    setAnimBits(bits, 208);
                } else {
                    PetData curPet = GameScreen.instance.controller.getCurrentPet();
                    if (curPet != null) {
                        // This is the same id-to-module mapping used in spawnHero.
                        int heroId = curPet.mapId < 20001 ? curPet.mapId - 0 + 7 : curPet.mapId - 20001 + 67;
                        setAnimBits(bits, heroId);
                    }
                }
            }

            setAnimBits(bits, 128);
            // Preloading restarts from image 0 through preloadNextImage.
            animScanIndex = 0;
        }

        int i = 0;
        while (i < 16) {
            playingElements[i].clearState();
            i++;
        }
        playingStackSize = 0;

        // The scene pool is cleared only outside the battle modes; the playing pool is always
        // cleared.
        if (!BattleScene.flagOne && !BattleScene.fightEnded) {
            clearElements();
        }
        System.gc();
    }
}
