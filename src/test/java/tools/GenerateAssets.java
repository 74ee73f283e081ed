package tools;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

/**
 * Writes the placeholder images and the data files that the game loads from its assets (not a
 * test). Each image is one solid shape, cut into the frames its reader expects; buttons carry a
 * word. The data files follow their readers: SceneManager (img.bin, mod.bin, anim.bin, addi.bin,
 * map.bin, scn.bin), ImageBank (assets/imageText.bin), GameScreen (assets/tutorial.bin,
 * assets/EffectSoundText.bin and effect_sound/). Run from the repository root:
 *
 *   java src/test/java/tools/GenerateAssets.java src/main/assets
 */
public final class GenerateAssets {
    private static File root;

    // Scene images i<id>.png (img.bin / mod.bin ids)
    static final int HOME = 0, FIELD = 1, ARENA = 2, HERO_M = 3, HERO_F = 4, NPC = 5, PET = 6, PET2 = 7,
            PROP = 8, EFFECT = 9, FOG = 10;
    static final int[][] SCENE_IMAGES = { // width, height, colour
            { 400, 480, 0x50A040 }, { 400, 480, 0xC8A060 }, { 400, 480, 0x705040 }, { 40, 80, 0x3060E0 },
            { 40, 80, 0xE060A0 }, { 40, 80, 0xF09020 }, { 60, 50, 0xD03030 }, { 60, 50, 0x8040C0 },
            { 60, 60, 0x8B5A2B }, { 32, 32, 0xF0E040 }, { 200, 60, 0x909090 } };
    static final int[] SKIES = { 0xA0D0F0, 0xC0E0F0, 0x404060 };
    static final int GROUND_TOP = 360;
    static final int ACTIONS = 25;

    public static void main(String[] args) throws IOException {
        System.setProperty("java.awt.headless", "true");
        root = new File(args.length > 0 ? args[0] : "src/main/assets");
        sceneImages();
        gameImages();
        bankImages();
        archives();
        tables();
    }

    // ---------------------------------------------------------------- images

    private static void sceneImages() throws IOException {
        for (int i = 0; i < SCENE_IMAGES.length; i++) {
            int[] s = SCENE_IMAGES[i];
            if (i <= ARENA) {
                BufferedImage img = canvas(s[0], s[1]);
                Graphics2D g = img.createGraphics();
                g.setColor(new Color(SKIES[i]));
                g.fillRect(0, 0, s[0], s[1]);
                g.setColor(new Color(s[2]));
                g.fillRect(0, GROUND_TOP, s[0], s[1] - GROUND_TOP);
                save(img, "i" + i + ".png");
            } else if (i == EFFECT || i == FOG) {
                oval("i" + i + ".png", s[0], s[1], s[2]);
            } else {
                rect("i" + i + ".png", s[0], s[1], s[2]);
            }
        }
    }

    private static void gameImages() throws IOException {
        // GameImages: fight set
        rect("fight/blood_bar.png", 640, 56, 0x5A2A1A);
        rect("fight/yellow_bar.png", 240, 14, 0xF0D020);
        rect("fight/red_bar.png", 240, 14, 0xD02020);
        rect("fight/blue_bar.png", 220, 8, 0x2060E0);
        grid("fight/lanping.png", 80, 80, 2, 1, new int[] { 0x4080D0, 0x3060A0 }, null, false);
        grid("fight/hanchongwu.png", 80, 80, 2, 1, new int[] { 0x40A040, 0x308030 }, null, false);
        grid("fight/buzhuo.png", 80, 80, 2, 1, new int[] { 0xA040A0, 0x803080 }, null, false);
        oval("fight/shenmiheiying.png", 80, 80, 0x303030);
        oval("fight/buzhuoying.png", 80, 80, 0x402040);
        for (int i = 0; i < 4; i++) {
            oval("fight/capture_light_" + i + ".png", 48, 48, 0xFFF080 - i * 0x1010);
        }
        for (int i = 0; i < 3; i++) {
            oval("fight/capture_ball_" + i + ".png", 40, 40, 0xE04040 - i * 0x200000);
            oval("fight/guang_00" + (i + 1) + ".png", 80, 80, 0xFFFFC0 - i * 0x101000);
        }
        // world map
        rect("world_map/shijieditu.png", 800, 440, 0xD8C090);
        rect("world_map/shijieditu_000.png", 40, 40, 0x6B4226);
        rect("world_map/shijieditu_001.png", 100, 20, 0x8B5A2B);
        rect("world_map/shijieditu_002.png", 20, 100, 0x8B5A2B);
        button("world_map/shijieditu_010.png", 48, 48, 1, 0xB03030, "X");
        int[] iconColours = { 0xE04040, 0xE0A040, 0xE0E040, 0x40C040, 0x40C0C0, 0x4060E0, 0xA040E0 };
        for (int i = 0; i < 7; i++) {
            oval("world_map/shijieditu_00" + (i + 3) + ".png", 32, 32, iconColours[i]);
        }
        String[] zones = { "abbey", "hell", "lava cave", "float sea", "swamp", "tower", "mystery", "forest",
                "lite town", "wheel", "snow" };
        int[] levelColours = { 0x808080, 0x40A040, 0xE0A020 };
        for (int i = 0; i < 3; i++) {
            grid("world_map/world_map_btn0" + i + ".png", 80, 30, 1, zones.length, new int[] { levelColours[i] }, zones,
                    false);
        }
        // main buttons: two frames across, normal and pressed
        String[][] mainButtons = { { "task", "Task" }, { "pet", "Pets" }, { "tools", "Bag" }, { "home", "Home" },
                { "gohome", "Go home" }, { "friends", "Friends" }, { "shop", "Shop" }, { "mail", "Mail" },
                { "chat", "Chat" }, { "sacrifice", "Altar" }, { "shiqie", "Pick up" }, { "huodong", "Events" },
                { "word", "Words" }, { "handbook", "Book" }, { "bless", "Bless" }, { "option", "Options" },
                { "bangzhu", "Help" }, { "zhuangbei", "Equip" }, { "sys", "Menu" }, { "communion", "Social" } };
        for (int i = 0; i < mainButtons.length; i++) {
            button("main_btns/btn_" + mainButtons[i][0] + ".png", 56, 56, 2, hue(i, mainButtons.length),
                    mainButtons[i][1]);
        }
        String[][] uiButtons = { { "guaji", "Auto" }, { "encouragement", "Reward" }, { "91", "91" },
                { "xiaozhuangbei", "Gear" } };
        for (int i = 0; i < uiButtons.length; i++) {
            button("main_ui_btn/" + uiButtons[i][0] + ".png", 56, 56, 2, hue(i * 2 + 1, 8), uiButtons[i][1]);
        }
        rect("main_ui_btn/bg43.png", 40, 70, 0x404040);
        rect("main_ui_btn/bg44.png", 40, 70, 0x606060);
        grid("main_ui_btn/btn_pull.png", 48, 40, 2, 1, new int[] { 0x707070, 0x505050 }, new String[] { "<<", ">>" },
                false);
        grid("main_ui_btn/baibaoxiang.png", 50, 50, 3, 1, new int[] { 0xE0B030, 0xC09020, 0xF0D050 },
                new String[] { "Box", "Box", "Box" }, false);
        for (int i = 1; i <= 47; i++) {
            button("npc_btn/npc_btn_" + i + ".png", 48, 48, 1, hue(i, 47), String.valueOf(i));
        }
        button("npc_btn/npc_btn_base.png", 64, 64, 1, 0x606060, "Close");
        button("chakanshijieditu.png", 56, 56, 2, 0x2080A0, "Map");
        // digit strips: 0-9 then the plus and minus signs (FloatText cuts 12 cells)
        String[] digitNames = { "white", "yellow", "blue", "green" };
        int[] digitColours = { 0xFFFFFF, 0xFFE020, 0x40A0FF, 0x40E040 };
        for (int i = 0; i < 4; i++) {
            glyphs(digitNames[i] + "_digital.png", 16, 24, "0123456789+-", digitColours[i]);
        }
        grid("tonggao.png", 64, 40, 4, 1, new int[] { 0x3070B0, 0x2060A0, 0x4080C0, 0x205090 },
                new String[] { "News", "News", "News", "News" }, false);
        button("laitebaobei.png", 64, 40, 1, 0x40A070, "Pet");
        button("tips_left.png", 48, 48, 1, 0xE0C020, "<");
        button("tips_up.png", 48, 48, 1, 0xE0C020, "^");
        rect("ink.png", 800, 160, 0x1A1A1A);
        rect("red_line.png", 200, 4, 0xE02020);
        oval("blue_round.png", 80, 80, 0x3080F0);
        oval("blue_round2.png", 120, 120, 0x60A0FF);
        oval("white_round.png", 80, 80, 0xFFFFFF);
        oval("white_round2.png", 40, 40, 0xE0E0E0);
        oval("snow.png", 10, 10, 0xFFFFFF);
        oval("spark.png", 10, 10, 0xFFE040);
        oval("blue_fire.png", 14, 14, 0x4080FF);
        grid("leaves_1.png", 16, 16, 4, 1, new int[] { 0x40A030, 0x50B040, 0x60C050, 0x50B040 }, null, true);
        grid("leaves_2.png", 16, 16, 4, 1, new int[] { 0xA07030, 0xB08040, 0xC09050, 0xB08040 }, null, true);
        glyphs("qte_num.png", 32, 32, "0123456789", 0xFFFFFF);
        oval("qte_num_bg1.png", 64, 64, 0x3060C0);
        oval("qte_num_bg2.png", 64, 64, 0x80A0E0);
        for (int i = 1; i <= 3; i++) {
            oval("qte_tob" + i + ".png", 24, 24, 0xFF40C0 - i * 0x200000);
        }
        glyphs("qte_countdown.png", 20, 28, "0123456789", 0xFFE020);
        word("crit.png", 96, 28, "CRIT", 0xFF3030);
        word("dodge.png", 96, 28, "DODGE", 0xFFFFFF);
        word("ward_off.png", 96, 28, "BLOCK", 0x60A0FF);
        word("upgrade_word.png", 180, 40, "LEVEL UP", 0xFFD020);
        grid("vip_shadow.png", 80, 24, 1, 3, new int[] { 0xE0C040, 0xF0D060, 0xD0B030 }, null, true);
        for (int i = 0; i < 5; i++) {
            oval("vip_0" + i + ".png", 10, 10, hue(i, 5));
        }
        rect("paopao.png", 240, 90, 0xFFF8DC);
        rect("loading/loading1.png", 16, 24, 0xC08040);
        rect("loading/loading2.png", 12, 16, 0x505050);
        rect("loading/loading3.png", 12, 16, 0x40C040);
        rect("loading/loading4.png", 20, 16, 0x606060);
        rect("loading/loading5.png", 20, 16, 0x50D050);
        for (int i = 6; i <= 11; i++) {
            oval("loading/loading" + i + ".png", 8, 8, hue(i, 12));
        }
        rect("yindaojiao.png", 24, 24, 0xFFD000);
        // StatusPanel bars: 10 px caps on each side of a tiled middle
        String[] bars = { "bg", "hp", "mp", "jl", "green" };
        int[] barColours = { 0x303030, 0xD03030, 0x3060D0, 0xE0C020, 0x30B030 };
        for (int i = 0; i < bars.length; i++) {
            rect("bar_" + bars[i] + ".png", 60, 20, barColours[i]);
        }
        rect("logo/logo_cp.png", 240, 120, 0x204080);
    }

    private static void bankImages() throws IOException {
        button("ui/9.png", 80, 36, 1, 0x505050, "Skip");
        rect("ui/10.png", 1200, 480, 0x6080A0);
        grid("ui/11.png", 60, 60, 3, 1, new int[] { 0xFFFFE0, 0xF0F0C0, 0xE0E0A0 }, null, true);
        int[] cast = { 0xD05050, 0x50A0D0, 0x70C050, 0xD0A040 };
        for (int i = 12; i <= 15; i++) {
            rect("ui/" + i + ".png", 60, 100, cast[i - 12]);
        }
        rect("ui/16.png", 1200, 480, 0x8060A0);
        rect("ui/17.png", 200, 80, 0xF0F0FF);
        rect("ui/18.png", 200, 80, 0xFFF0F0);
        rect("ui/19.png", 200, 80, 0xF0FFF0);
        rect("ui/22.png", 800, 480, 0x70A0D0);
        rect("ui/23.png", 160, 60, 0xF0F0F0);
        rect("ui/24.png", 160, 60, 0xE0E8F0);
        rect("ui/25.png", 320, 120, 0xE0A040);
        grid("ui/293.png", 24, 24, 3, 3, new int[] { 0xFF8080, 0xFFA0A0, 0xFFC0C0, 0x80FF80, 0xA0FFA0, 0xC0FFC0,
                0x8080FF, 0xA0A0FF, 0xC0C0FF }, null, true);
        rect("ui/blank.png", 16, 16, 0x808080);
    }

    /** ImageBank ids in use; every other id names ui/blank. */
    static final int[] BANK_IDS = { 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 22, 23, 24, 25, 293 };


    private static int hue(int i, int n) {
        return Color.HSBtoRGB((float) i / n, 0.6f, 0.75f) & 0xFFFFFF;
    }

    private static BufferedImage canvas(int w, int h) {
        return new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
    }

    private static void rect(String path, int w, int h, int rgb) throws IOException {
        grid(path, w, h, 1, 1, new int[] { rgb }, null, false);
    }

    private static void oval(String path, int w, int h, int rgb) throws IOException {
        grid(path, w, h, 1, 1, new int[] { rgb }, null, true);
    }

    /** Button frames across: frame 0 in rgb, later frames (pressed) darker; the word on each. */
    private static void button(String path, int fw, int fh, int frames, int rgb, String word) throws IOException {
        int[] colours = new int[frames];
        String[] words = new String[frames];
        for (int i = 0; i < frames; i++) {
            colours[i] = i == 0 ? rgb : new Color(rgb).darker().getRGB() & 0xFFFFFF;
            words[i] = word;
        }
        grid(path, fw, fh, frames, 1, colours, words, false);
    }

    /** cols x rows cells of fw x fh, cell i filled (rectangle or oval) in colours[i % n], word i centred. */
    private static void grid(String path, int fw, int fh, int cols, int rows, int[] colours, String[] words,
            boolean round) throws IOException {
        BufferedImage img = canvas(fw * cols, fh * rows);
        Graphics2D g = img.createGraphics();
        for (int i = 0; i < cols * rows; i++) {
            int x = i % cols * fw, y = i / cols * fh;
            g.setColor(new Color(colours[i % colours.length]));
            if (round) {
                g.fillOval(x, y, fw, fh);
            } else {
                g.fillRect(x, y, fw, fh);
            }
            if (words != null && words[i] != null) {
                Color c = new Color(colours[i % colours.length]);
                boolean light = c.getRed() * 3 + c.getGreen() * 6 + c.getBlue() > 1400;
                text(g, words[i], x, y, fw, fh, light ? Color.BLACK : Color.WHITE);
            }
        }
        save(img, path);
    }

    /** Glyph strip: one character per cell, drawn in rgb on a clear background. */
    private static void glyphs(String path, int cw, int ch, String chars, int rgb) throws IOException {
        BufferedImage img = canvas(cw * chars.length(), ch);
        Graphics2D g = img.createGraphics();
        for (int i = 0; i < chars.length(); i++) {
            text(g, chars.substring(i, i + 1), i * cw, 0, cw, ch, new Color(rgb));
        }
        save(img, path);
    }

    private static void word(String path, int w, int h, String text, int rgb) throws IOException {
        BufferedImage img = canvas(w, h);
        text(img.createGraphics(), text, 0, 0, w, h, new Color(rgb));
        save(img, path);
    }

    private static void text(Graphics2D g, String s, int x, int y, int w, int h, Color c) {
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        int size = Math.min(h * 3 / 4, 16);
        FontMetrics fm;
        do {
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, size));
            fm = g.getFontMetrics();
        } while (fm.stringWidth(s) > w - 2 && --size > 6);
        g.setColor(c);
        g.drawString(s, x + (w - fm.stringWidth(s)) / 2, y + (h - fm.getHeight()) / 2 + fm.getAscent());
    }

    /** Saves as an indexed PNG with the image's own colours as palette. */
    private static void save(BufferedImage argb, String path) throws IOException {
        int w = argb.getWidth(), h = argb.getHeight();
        Map<Integer, Integer> index = new LinkedHashMap<>();
        byte[] pixels = new byte[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int p = argb.getRGB(x, y);
                if ((p >>> 24) == 0) {
                    p = 0;
                }
                Integer k = index.get(p);
                if (k == null) {
                    index.put(p, k = index.size());
                }
                pixels[y * w + x] = (byte) (int) k;
            }
        }
        int n = Math.max(index.size(), 2);
        byte[] r = new byte[n], gr = new byte[n], b = new byte[n], a = new byte[n];
        for (Map.Entry<Integer, Integer> e : index.entrySet()) {
            int p = e.getKey(), k = e.getValue();
            r[k] = (byte) (p >> 16);
            gr[k] = (byte) (p >> 8);
            b[k] = (byte) p;
            a[k] = (byte) (p >>> 24);
        }
        IndexColorModel model = new IndexColorModel(8, n, r, gr, b, a);
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_BYTE_INDEXED, model);
        out.getRaster().setDataElements(0, 0, w, h, pixels);
        File f = new File(root, path);
        f.getParentFile().mkdirs();
        if (!ImageIO.write(out, "png", f)) {
            throw new IOException("no png writer for " + path);
        }
    }

    // ---------------------------------------------------------------- SceneManager archives

    /** Map ids: 0 home, 1..9 field, 10..29 battle grounds (fight scene = type + 10). */
    static final int MAPS = 30;

    static int ground(int mapId) {
        return mapId == 0 ? HOME : mapId < 10 ? FIELD : ARENA;
    }

    static final int[] MAP_COLS = { 12, 16, 10 }; // tiles of 100 x 80: 1200, 1600 and 1000 wide, 480 high
    static final int[] HERO_X = { 300, 200, 500 };
    static final int HERO_Y = 420;

    /** Anim id to scene image; -1 for the ids no code uses (a zero-length blob). */
    static int animImage(int id) {
        if (id == 0 || id == 208) {
            return HERO_M;
        } else if (id == 1) {
            return HERO_F;
        } else if (id >= 7 && id < 67) {
            return PET;
        } else if (id >= 67 && id < 117) {
            return PET2;
        } else if (id == 119 || id == 128 || id == 130 || id == 210) {
            return EFFECT;
        } else if (id == 127) {
            return FOG;
        } else if (id >= 122 && id <= 132) {
            return PROP;
        } else if (id <= 132) {
            return NPC;
        }
        return -1;
    }

    private static void archives() throws IOException {
        // img.bin: image count, one type short per image, then no chunks
        Out o = out();
        o.writeShort(SCENE_IMAGES.length);
        for (int i = 0; i < SCENE_IMAGES.length; i++) {
            o.writeShort(0);
        }
        o.writeShort(0);
        archive("img.bin", o.bytes());
        // mod.bin: one clip (x, y, w, h) per image, the whole image
        o = out();
        o.writeShort(SCENE_IMAGES.length);
        for (int[] s : SCENE_IMAGES) {
            o.writeShort(1);
            o.writeShort(0);
            o.writeShort(0);
            o.writeShort(s[0]);
            o.writeShort(s[1]);
        }
        archive("mod.bin", o.bytes());
        // anim.bin: 211 blobs, each an int size then the SpriteLayer data
        o = out();
        for (int id = 0; id < 211; id++) {
            byte[] blob = animImage(id) < 0 ? new byte[0] : anim(id);
            o.writeInt(blob.length);
            o.write(blob);
        }
        archive("anim.bin", o.bytes());
        // addi.bin: per map one mask word of scene images to preload (its ground), four zero words of
        // animations, the map.bin entry and the ground image, a flag byte and no overlay ids
        o = out();
        o.writeByte(MAPS);
        o.writeByte(1);
        o.writeByte(4);
        for (int m = 0; m < MAPS; m++) {
            o.writeLong(1L << ground(m));
            for (int j = 0; j < 4; j++) {
                o.writeLong(0);
            }
            o.writeShort(ground(m));
            o.writeShort(ground(m));
            o.writeByte(0);
            o.writeByte(0);
        }
        archive("addi.bin", o.bytes());
        // map.bin: home, field and battle ground; a skipped byte, cols, rows, tile size, tiles
        List<byte[]> maps = new ArrayList<>();
        for (int cols : MAP_COLS) {
            o = out();
            o.writeByte(0);
            o.writeShort(cols);
            o.writeShort(6);
            o.writeShort(100);
            o.writeShort(80);
            for (int t = 0; t < cols * 6; t++) {
                o.writeShort(0);
            }
            maps.add(o.bytes());
        }
        archive("map.bin", maps.toArray(new byte[0][]));
        // scn.bin: per map one record, the hero (record 0)
        List<byte[]> scenes = new ArrayList<>();
        for (int m = 0; m < MAPS; m++) {
            o = out();
            o.writeShort(1);
            heroRecord(o, HERO_X[ground(m)], HERO_Y);
            scenes.add(o.bytes());
        }
        archive("scn.bin", scenes.toArray(new byte[0][]));
    }

    /**
     * SpriteLayer.load layout: 4 parts (image, clip table) all on the anim's image; one frame
     * drawing part 0 bottom-centred, with the same box {-w/2, -h, w/2, 0} three times and the draw
     * offset {0, -h/2}; 25 actions of one cell (frame 0, duration in 20 ms units) and seven bytes
     * (velocity x/y, acceleration x/y, next action, loop count, loop limit). Effects go to action 3
     * and end after it (next = action count), their other actions lasting long enough for a shot to
     * reach its target; heroes and pets chain as in next(); NPCs and props
     * repeat the action they are given.
     */
    static byte[] anim(int id) throws IOException {
        int img = animImage(id);
        int w = SCENE_IMAGES[img][0], h = SCENE_IMAGES[img][1];
        boolean oneShot = img == EFFECT;
        boolean chained = img == HERO_M || img == HERO_F || img == PET || img == PET2;
        Out o = out();
        o.writeByte(4);
        for (int p = 0; p < 4; p++) {
            o.writeShort(img);
            o.writeShort(img);
        }
        o.writeShort(1);
        o.writeByte(1);
        o.writeShort(0);
        o.writeShort(0);
        o.writeShort(0);
        o.writeShort(-w / 2);
        o.writeShort(-h);
        for (int box = 0; box < 3; box++) {
            o.writeShort(-w / 2);
            o.writeShort(-h);
            o.writeShort(w / 2);
            o.writeShort(0);
        }
        o.writeByte(0);
        o.writeByte(-h / 2);
        o.writeShort(ACTIONS);
        for (int a = 0; a < ACTIONS; a++) {
            o.writeByte(1);
            o.writeShort(0);
            o.writeShort(oneShot ? (a == 3 ? 15 : 50) : 10);
            o.write(new byte[4]);
            o.writeByte(oneShot ? (a == 3 ? ACTIONS : 3) : chained ? next(a) : a);
            o.writeByte(1);
            o.writeByte(0);
        }
        return o.bytes();
    }

    /**
     * Looping actors: idle 0 loops, 1 starts the walk 2, 3 stops, 4-5 and 6-9 chain (dash out and
     * back). In battle the dash out (5, or 15-16 after the intro) ends at the target in the hit 17,
     * which leads to the dash back; the shot 12 leads to the cast 13; a fallen fighter (22) fades
     * out in 24.
     */
    static int next(int action) {
        switch (action) {
        case 1:
        case 2:
            return 2;
        case 4:
        case 5:
            return 5;
        case 6:
        case 16:
            return 17;
        case 7:
        case 8:
        case 17:
            return 8;
        case 12:
            return 13;
        case 15:
            return 16;
        case 22:
        case 24:
            return 24;
        default:
            return 0;
        }
    }

    /**
     * Scene record: unsigned short length, anim type, action, flags (0x10 placed, 0x08 always
     * visible), state length, x, y, visibility box, state bytes, one image id per part, bubble UTF.
     */
    static void heroRecord(Out o, int x, int y) throws IOException {
        Out r = out();
        r.writeByte(0);
        r.writeByte(0);
        r.writeByte(0x18);
        r.writeByte(0);
        r.writeShort(x);
        r.writeShort(y);
        r.writeShort(x - 200);
        r.writeShort(y - 100);
        r.writeShort(x + 200);
        r.writeShort(y + 100);
        for (int p = 0; p < 4; p++) {
            r.writeShort(HERO_M);
        }
        r.writeUTF("");
        byte[] b = r.bytes();
        o.writeShort(b.length);
        o.write(b);
    }

    /** Indexed archive: entry count, each entry's end offset, then the entries back to back. */
    private static void archive(String path, byte[]... entries) throws IOException {
        Out o = out();
        o.writeShort(entries.length);
        int end = 0;
        for (byte[] e : entries) {
            o.writeInt(end += e.length);
        }
        for (byte[] e : entries) {
            o.write(e);
        }
        write(path, o.bytes());
    }

    // ---------------------------------------------------------------- tables and sounds

    static final int EFFECTS = 12;

    private static void tables() throws IOException {
        // imageText.bin: count, then one UTF name per ImageBank id (up to 293, the hit marks)
        Out o = out();
        o.writeShort(294);
        for (int id = 0; id < 294; id++) {
            boolean used = false;
            for (int k : BANK_IDS) {
                used |= k == id;
            }
            o.writeUTF(used ? "ui/" + id : "ui/blank");
        }
        write("assets/imageText.bin", o.bytes());
        // EffectSoundText.bin: count, then one UTF file name per effect under effect_sound/
        o = out();
        o.writeShort(EFFECTS);
        for (int i = 0; i < EFFECTS; i++) {
            String name = String.format("effect_%02d.wav", i);
            o.writeUTF(name);
            write("effect_sound/" + name, silence());
        }
        write("assets/EffectSoundText.bin", o.bytes());
        // tutorial.bin: count, then per step its text, type (stepNames index) and flag (2 ends the run)
        Object[][] steps = { { "Tap here to walk to the marked spot.", 0, 0 },
                { "Tap the NPC to talk to it.", 1, 0 }, { "Choose the task in the menu.", 1, 0 },
                { "Tap OK to accept the task.", 1, 2 } };
        o = out();
        o.writeShort(steps.length);
        for (Object[] s : steps) {
            o.writeUTF((String) s[0]);
            o.writeByte((Integer) s[1]);
            o.writeByte((Integer) s[2]);
        }
        write("assets/tutorial.bin", o.bytes());
    }

    /** 20 ms of silence: 8 kHz, 8-bit mono PCM WAV. */
    private static byte[] silence() throws IOException {
        int samples = 160;
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        b.write("RIFF".getBytes("US-ASCII"));
        le(b, 36 + samples, 4);
        b.write("WAVEfmt ".getBytes("US-ASCII"));
        le(b, 16, 4);
        le(b, 1, 2);
        le(b, 1, 2);
        le(b, 8000, 4);
        le(b, 8000, 4);
        le(b, 1, 2);
        le(b, 8, 2);
        b.write("data".getBytes("US-ASCII"));
        le(b, samples, 4);
        for (int i = 0; i < samples; i++) {
            b.write(0x80);
        }
        return b.toByteArray();
    }

    private static void le(ByteArrayOutputStream b, int v, int n) {
        for (int i = 0; i < n; i++) {
            b.write(v >> (8 * i));
        }
    }

    static final class Out extends DataOutputStream {
        Out() {
            super(new ByteArrayOutputStream());
        }

        byte[] bytes() {
            return ((ByteArrayOutputStream) out).toByteArray();
        }
    }

    private static Out out() {
        return new Out();
    }

    private static void write(String path, byte[] data) throws IOException {
        File f = new File(root, path);
        f.getParentFile().mkdirs();
        try (FileOutputStream fo = new FileOutputStream(f)) {
            fo.write(data);
        }
    }
}
