package server;

import app.protocol.Commands;
import app.protocol.EquipSlot;
import app.protocol.ItemSlot;
import app.protocol.PetData;
import app.protocol.PlayerDetail;
import app.protocol.Records;
import app.protocol.ShopItem;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in game server: the pet arena (training fights). Its ladder holds the
 * server's trainers and the role, ranked by points; the role challenges a trainer, whose pet
 * duels the role's pet in battle (Battles.duel), and a won duel brings WIN_POINTS. The first
 * three ranks may claim their award once (AWARDS), and the list comes again for a fee
 * (REFRESH_FEE). In the hero hall the role buys a challenge of the trainer one rank above it, a
 * duel as the arena's.
 */
final class Arena {
    /**
     * Trainers: name, points, and their pet: species (Pets.SPECIES, for its name and look), level,
     * hp, mp, attack, defense, speed. A trainer's id is its index + 1.
     */
    static final Object[][] TRAINERS = { { "Tess", 30, 3, 4, 160, 90, 40, 30, 28 },
            { "Bo", 20, 1, 2, 150, 60, 28, 32, 20 }, { "Mira", 5, 2, 1, 40, 30, 20, 10, 20 } };

    static final int WIN_POINTS = 10;

    /** The awards of ranks 1 to 3: item, count, and the points it is worth. */
    static final Object[][] AWARDS = { { Trade.POUCH, 3, 300 }, { Trade.POUCH, 2, 200 }, { Trade.POTION, 2, 100 } };

    private final Trade trade;

    /** The hero hall's pay (silver) for ranks 1 to 4 of the ladder, paid once. */
    static final int[] HALL_PAY = { 300, 200, 100, 50 };

    /** The roles the hero hall has paid. */
    private final Set<Integer> paid = new HashSet<Integer>();

    /** The silver a hero hall challenge costs. */
    static final int HALL_FEE = 20;

    /** The silver a paid refresh of the arena's list costs. */
    static final int REFRESH_FEE = 20;

    /** The trainer (index) of each role's bought hall challenge. */
    private final Map<Integer, Integer> bought = new HashMap<Integer, Integer>();

    /** The roles that claimed their award. */
    private final Set<Integer> claimed = new HashSet<Integer>();

    private final Battles battles;

    /** Each role's arena points. */
    private final Map<Integer, Integer> points = new HashMap<Integer, Integer>();

    Arena(Battles battles, Trade trade) {
        this.battles = battles;
        this.trade = trade;
    }

    boolean serve(StandInServer.Session s, StandInServer.Role role, int cmd, DataInputStream in) throws IOException {
        switch (cmd) {
            case Commands.ARENA_CHALLENGE:
                challenge(s, role, in.readInt());
                return true;
            case Commands.ARENA_EXIT:
                StandInServer.text(s, "");
                return true;
            case Commands.ARENA_CLOSED:
                return true;
            case Commands.ARENA_AWARDS:
                awards(s, role);
                return true;
            case Commands.ARENA_CLAIM:
                claim(s, role);
                return true;
            default:
                return false;
        }
    }

    private synchronized int pointsOf(int roleId) {
        return points.containsKey(roleId) ? points.get(roleId) : 0;
    }

    private static PetData trainerPet(int t) {
        Object[] tr = TRAINERS[t];
        PetData pet = new PetData();
        pet.name = (String) Pets.SPECIES[(Integer) tr[2]][0];
        pet.anim = pet.avatarId = (Integer) Pets.SPECIES[(Integer) tr[2]][2];
        pet.level = (short) (int) (Integer) tr[3];
        pet.maxHp = pet.hp = (Integer) tr[4];
        pet.maxMp = pet.mp = (Integer) tr[5];
        pet.att = pet.attack = (Integer) tr[6];
        pet.def = pet.defense = (Integer) tr[7];
        pet.spd = pet.speed = (Integer) tr[8];
        pet.life = pet.maxHp;
        return pet;
    }

    /** The ladder's entries (trainer index, or -1 for the role), highest points first. */
    private List<Integer> order(StandInServer.Role role) {
        List<Integer> order = new ArrayList<Integer>();
        int own = pointsOf(role.id);
        for (int t = 0; t <= TRAINERS.length; t++) {
            int entry = t < TRAINERS.length ? t : -1;
            int p = entry < 0 ? own : (Integer) TRAINERS[entry][1];
            int at = 0;
            while (at < order.size() && p <= (order.get(at) < 0 ? own : (Integer) TRAINERS[order.get(at)][1])) {
                at++;
            }
            order.add(at, entry);
        }
        return order;
    }

    /** The ladder (HANDLE_PLAYERS_PETS_BYTE, setMode 0): owners (id as mpMax, name, points), their pets, 0. */
    void ladder(StandInServer.Session s, StandInServer.Role role) throws IOException {
        List<Integer> order = order(role);
        PlayerDetail[] owners = new PlayerDetail[order.size()];
        PetData[] pets = new PetData[order.size()];
        for (int i = 0; i < owners.length; i++) {
            int t = order.get(i);
            owners[i] = new PlayerDetail();
            if (t < 0) {
                owners[i].mpMax = role.id;
                owners[i].phone = role.name;
                owners[i].points = pointsOf(role.id);
                pets[i] = role.pets.slots[Math.max(0, Battles.fighter(role))];
            } else {
                owners[i].mpMax = t + 1;
                owners[i].phone = (String) TRAINERS[t][0];
                owners[i].points = (Integer) TRAINERS[t][1];
                pets[i] = trainerPet(t);
            }
        }
        Records.Body body = new Records.Body();
        Records.writeArray(body, owners, Records::writePlayerDetail);
        Records.writeArray(body, pets, Records::writePetData);
        s.reply(Commands.HANDLE_PLAYERS_PETS_BYTE, body.put((byte) (claimed.contains(role.id) ? 1 : 0)));
    }

    /**
     * The fight button's paid refresh: the fee leaves the purse, the role's record (HANDLE_STRING_PLAYER,
     * its tip a toast) shows the silver left, and the ladder comes again; too little silver, and only a word.
     */
    void refresh(StandInServer.Session s, StandInServer.Role role, PlayerDetail me) throws IOException {
        synchronized (trade) {
            if (trade.purse(role.id).silver < REFRESH_FEE) {
                StandInServer.text(s, "A refresh costs " + REFRESH_FEE + " silver.");
                return;
            }
            trade.purse(role.id).silver -= REFRESH_FEE;
        }
        trade.purse(s, me, "Paid " + REFRESH_FEE + " silver to refresh the list.");
        ladder(s, role);
    }

    /** A challenge of the trainer with this id: its pet duels the role's; the reward comes at the end. */
    private void challenge(StandInServer.Session s, final StandInServer.Role role, int id) throws IOException {
        if (id < 1 || id > TRAINERS.length || Battles.fighter(role) < 0) {
            StandInServer.text(s, id < 1 || id > TRAINERS.length ? "No such rival." : "no pet to fight with");
            return;
        }
        battles.duel(s, role, Battles.fighter(role), trainerPet(id - 1), (String) TRAINERS[id - 1][0], new Battles.Duel() {
            public void ended(StandInServer.Session s, boolean won) throws IOException {
                int gain = won ? WIN_POINTS : 0;
                synchronized (Arena.this) {
                    points.put(role.id, pointsOf(role.id) + gain);
                }
                int rank = order(role).indexOf(-1) + 1;
                Records.Body body = new Records.Body().put(0).put(0).put(gain).put(0).put(pointsOf(role.id)).put(rank)
                        .put((short) role.level);
                Records.writeArray(body, new EquipSlot[0], Records::writeEquipSlot);
                s.reply(Commands.ON_FIGHT_REWARD, body);
            }
        });
    }

    /** The awards and the role's rank and award (HANDLE_STRING_SHOP_ITEMS_INT_STRING). */
    private void awards(StandInServer.Session s, StandInServer.Role role) throws IOException {
        ShopItem[] items = new ShopItem[AWARDS.length];
        for (int i = 0; i < items.length; i++) {
            items[i] = new ShopItem();
            items[i].name = ((Trade.Kind) AWARDS[i][0]).name;
            items[i].stock = (Integer) AWARDS[i][1];
            items[i].limit = (Integer) AWARDS[i][2];
        }
        int rank = order(role).indexOf(-1) + 1;
        String award = rank > AWARDS.length ? "None" : items[rank - 1].stock + " x " + items[rank - 1].name;
        Records.Body body = new Records.Body().put("Awards for ranks 1 to 3, claimed once.");
        Records.writeArray(body, items, Records::writeShopItem);
        s.reply(Commands.HANDLE_STRING_SHOP_ITEMS_INT_STRING, body.put(rank).put(claimed.contains(role.id) ? "Claimed" : award));
    }

    /** The role claims its rank's award into its bag, once. */
    private void claim(StandInServer.Session s, StandInServer.Role role) throws IOException {
        int rank = order(role).indexOf(-1) + 1;
        if (rank > AWARDS.length || !claimed.add(role.id)) {
            StandInServer.text(s, rank > AWARDS.length ? "Only ranks 1 to 3 have an award." : "The award is claimed already.");
            return;
        }
        Trade.Kind kind = (Trade.Kind) AWARDS[rank - 1][0];
        trade.reward(s, role.id, 0, kind, (Integer) AWARDS[rank - 1][1]);
        StandInServer.text(s, "Claimed: " + AWARDS[rank - 1][1] + " x " + kind.name + ".");
    }

    /**
     * The hero hall (map hero_hall) once its scene is up: the role's level, the pay's state, its
     * ladder rank, exp, arena points and its rank's pay (ON_AWARD_INFO, which shows HeroHallPage);
     * the action text is what its buy button asks.
     */
    void hall(StandInServer.Session s, StandInServer.Role role) throws IOException {
        if (!"hero_hall".equals(role.mapLevel)) {
            return;
        }
        int rank = order(role).indexOf(-1) + 1;
        String buy = rank == 1 ? "No one ranks above you."
                : "Buy a challenge of rank " + (rank - 1) + ", " + TRAINERS[order(role).get(rank - 2)][0] + ", for "
                        + HALL_FEE + " silver?";
        s.reply(Commands.ON_AWARD_INFO, new Records.Body().put((byte) role.level)
                .put(paid.contains(role.id) ? "Paid" : "Pay waiting").put(role.name).put(buy)
                .put((short) rank).put(role.exp).put(pointsOf(role.id)).put(HALL_PAY[rank - 1]));
    }

    /**
     * The hall's requests, false for others: get-reward (flag request 0); buy, which takes the fee
     * for a challenge of the trainer one rank above (HANDLE_AL: rank as kind, the trainer and its
     * pet, which shows the challenge dialog); and that challenge (its OK, or the comparison's
     * fight, with the rank), which duels the trainer.
     */
    boolean hall(StandInServer.Session s, StandInServer.Role role, int cmd, DataInputStream in) throws IOException {
        if (!"hero_hall".equals(role.mapLevel)) {
            return false;
        }
        int rank = order(role).indexOf(-1) + 1;
        switch (cmd) {
            case Commands.HALL_BUY:
                if (rank == 1) {
                    StandInServer.text(s, "No one ranks above you.");
                    return true;
                }
                synchronized (trade) {
                    if (trade.purse(role.id).silver < HALL_FEE) {
                        StandInServer.text(s, "A challenge costs " + HALL_FEE + " silver.");
                        return true;
                    }
                    trade.purse(role.id).silver -= HALL_FEE;
                }
                int t = order(role).get(rank - 2);
                bought.put(role.id, t);
                ItemSlot rival = new ItemSlot();
                rival.kind = (byte) (rank - 1);
                rival.count = 1;
                rival.detail = new PlayerDetail();
                rival.detail.battleSceneId = t + 1;
                rival.detail.playerName = (String) TRAINERS[t][0];
                rival.reward = trainerPet(t);
                Records.Body body = new Records.Body();
                Records.writeItemSlot(body, rival);
                s.reply(Commands.HANDLE_AL, body);
                return true;
            case Commands.HALL_CHALLENGE:
            case Commands.HALL_FIGHT:
                int at = in.readInt();
                Integer trainer = bought.get(role.id);
                if (trainer == null || at < 1 || at > TRAINERS.length || order(role).get(at - 1) != (int) trainer) {
                    StandInServer.text(s, "Buy a challenge of that rank first.");
                    return true;
                }
                bought.remove(role.id);
                challenge(s, role, trainer + 1);
                return true;
            default:
                return hallPay(s, role, cmd, in);
        }
    }

    /** The hall's get-reward button (flag request 0): the rank's pay in silver, once; false for other requests. */
    private boolean hallPay(StandInServer.Session s, StandInServer.Role role, int cmd, DataInputStream in) throws IOException {
        if (cmd != Commands.CLAIM_REWARD) {
            return false;
        }
        in.mark(1);
        if (in.readByte() != 0) {
            in.reset();
            return false;
        }
        int pay = HALL_PAY[order(role).indexOf(-1)];
        if (!paid.add(role.id)) {
            StandInServer.text(s, "The hall has paid you already.");
            return true;
        }
        synchronized (trade) {
            trade.purse(role.id).silver += pay;
        }
        hall(s, role);
        StandInServer.text(s, "Paid: " + pay + " silver.");
        return true;
    }
}
