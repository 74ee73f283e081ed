package server;

import app.protocol.Commands;
import app.protocol.Records;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in game server (StandInServer): the notices the operator posts
 * ({@link StandInServer#post}). When a role's scene is up it is shown each notice it has not had
 * yet (title, text, and 1 when the notice carries a gift); a notice without a gift is then done.
 * OK on a gift notice asks for the gift (flag request 1): the role's oldest gift not yet claimed
 * goes into its purse and bag, and the reply lists what it brought (items, exp 0, silver).
 */
final class Notices {

    private static final class Notice {
        String title;
        String text;
        int silver;
        Trade.Kind item;
        int count;
    }

    private final Trade trade;

    private final List<Notice> notices = new ArrayList<Notice>();

    /** Per role, the notices it has had (shown, or their gift claimed). */
    private final Map<Integer, Set<Notice>> done = new HashMap<Integer, Set<Notice>>();

    Notices(Trade trade) {
        this.trade = trade;
    }

    /** A notice for every role; with count > 0 it carries a gift: count of the item kind and silver. */
    synchronized void post(String title, String text, int silver, int kind, int count) {
        Notice n = new Notice();
        n.title = title;
        n.text = text;
        n.silver = silver;
        n.item = count > 0 ? Trade.kind(kind) : null;
        n.count = count;
        notices.add(n);
    }

    private static boolean hasGift(Notice n) {
        return n.item != null;
    }

    private Set<Notice> done(int roleId) {
        Set<Notice> set = done.get(roleId);
        if (set == null) {
            set = new HashSet<Notice>();
            done.put(roleId, set);
        }
        return set;
    }

    /** The scene is up: the notices the role has not had. */
    synchronized void enter(Trade.Client c, int roleId) throws IOException {
        Set<Notice> had = done(roleId);
        for (Notice n : notices) {
            if (!had.contains(n)) {
                if (!hasGift(n)) {
                    had.add(n);
                }
                c.reply(Commands.HANDLE_TWO_STRINGS_BYTE,
                        new Records.Body().put(n.title).put(n.text).put((byte) (hasGift(n) ? 1 : 0)));
            }
        }
    }

    /** Serves flag request 1 (claim a notice's gift); false, the body unread, for anything else. */
    synchronized boolean handle(Trade.Client c, int roleId, int cmd, DataInputStream in) throws IOException {
        if (cmd != Commands.CLAIM_REWARD) {
            return false;
        }
        in.mark(1);
        if (in.readByte() != 1) {
            in.reset();
            return false;
        }
        Set<Notice> had = done(roleId);
        for (Notice n : notices) {
            if (hasGift(n) && !had.contains(n)) {
                had.add(n);
                trade.reward(c, roleId, n.silver, n.item, n.count);
                c.reply(Commands.HANDLE_STRINGS_INTS, new Records.Body()
                        .put(new String[] { n.item.name + " x " + n.count }).put(0).put(n.silver));
                return true;
            }
        }
        c.reply(Commands.HANDLE_STRING, new Records.Body().put("No gift is waiting."));
        return true;
    }
}
