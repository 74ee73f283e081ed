/*
 * Answers two handbook requests: a list of the species or card kinds of one element, and one
 * species' page built at level 1 from the fixed Pets.SPECIES table. Both mark a species as known
 * only when one of the role's live pet slots holds a pet of that species. The page derives each
 * growth from the base stat: attack, defense and speed divided by 5, HP and MP by 10, so
 * Emberfox's attack of 30 gives "+6".
 */
package server;

import app.protocol.Commands;
import app.protocol.MailInfo;
import app.protocol.MonsterInfo;
import app.protocol.PetData;
import app.protocol.Records;
import app.protocol.TradeInfo;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in game server: the handbook (menu code 13), the pet species and the card
 * skills by element tab (element 5 is none), and a species' page; a role knows the species of the
 * pets it has, and sees an unknown one's values as "?".
 */
final class Handbook {
    private final Pets pets;

    Handbook(Pets pets) {
        this.pets = pets;
    }

    /** Serves a handbook request; false when cmd is none of them. */
    boolean serve(StandInServer.Session s, int cmd, DataInputStream in) throws IOException {
        switch (cmd) {
            case Commands.HANDBOOK_LIST:
                list(s, in.readByte(), in.readInt());
                return true;
            case Commands.HANDBOOK_PET:
                page(s, in.readInt());
                return true;
            default:
                return false;
        }
    }

    private boolean known(int species) {
        for (PetData pet : pets.slots) {
            if (pet.count > 0 && pet.type == species) {
                return true;
            }
        }
        return false;
    }

    /** Tab 0: the species of the element (HANDLE_TRADE_INFOS); tab 1: the card skills (HANDLE_MAIL_INFOS). */
    private void list(StandInServer.Session s, byte tab, int element) throws IOException {
        Records.Body body = new Records.Body();
        if (tab == 0) {
            List<TradeInfo> list = new ArrayList<TradeInfo>();
            for (int i = 0; i < Pets.SPECIES.length; i++) {
                if ((Integer) Pets.SPECIES[i][1] == element) {
                    TradeInfo t = new TradeInfo();
                    t.id = i;
                    t.amount = (Integer) Pets.SPECIES[i][2];
                    t.kind = 1;
                    t.flag = (byte) (known(i) ? 1 : 0);
                    t.name = (String) Pets.SPECIES[i][0];
                    t.desc = "";
                    list.add(t);
                }
            }
            Records.writeArray(body, list.toArray(new TradeInfo[0]), Records::writeTradeInfo);
            s.reply(Commands.HANDLE_TRADE_INFOS, body);
        } else {
            List<MailInfo> list = new ArrayList<MailInfo>();
            for (Object[] k : Cards.KINDS) {
                if ((Integer) k[3] == element) {
                    MailInfo m = new MailInfo();
                    m.kind = (short) (int) (Integer) k[4];
                    m.title = (String) k[1];
                    m.sender = (String) k[5];
                    m.cost = element;
                    m.duration = (Integer) k[2];
                    list.add(m);
                }
            }
            Records.writeArray(body, list.toArray(new MailInfo[0]), Records::writeMailInfo);
            s.reply(Commands.HANDLE_MAIL_INFOS, body);
        }
    }

    /** The species' page (HANDLE_XBYTE) at level 1, and 1 when the role knows it. */
    private void page(StandInServer.Session s, int species) throws IOException {
        if (species < 0 || species >= Pets.SPECIES.length) {
            Pets.message(s, "No such pet.");
            return;
        }
        Object[] k = Pets.SPECIES[species];
        PetData pet = new PetData();
        pet.name = (String) k[0];
        pet.nameKey = "Met in the wild.";
        pet.levelId = (Integer) k[1];
        pet.animId = (Integer) k[2];
        pet.level = 1;
        pet.hp = pet.hpMax = (Integer) k[3];
        pet.mp = pet.mpMax = (Integer) k[4];
        pet.attack = (Integer) k[5];
        pet.defense = (Integer) k[6];
        pet.speed = (Integer) k[7];
        pet.attackGrowth = pet.attack / 5;
        pet.defenseGrowth = pet.defense / 5;
        pet.hpGrowth = pet.hpMax / 10;
        pet.mpGrowth = pet.mpMax / 10;
        pet.speedGrowth = pet.speed / 5;
        Pets.describe(pet);
        pet.attackLabel = "+" + pet.attackGrowth;
        pet.defenseLabel = "+" + pet.defenseGrowth;
        pet.hpLabel = "+" + pet.hpGrowth;
        pet.mpLabel = "+" + pet.mpGrowth;
        pet.speedLabel = "+" + pet.speedGrowth;
        pet.attackDesc = pet.attDesc;
        pet.defenseDesc = pet.defDesc;
        pet.speedDesc = pet.spdDesc;
        MonsterInfo skill = new MonsterInfo();
        skill.name = "";
        skill.icon = "Takes any card of its element.";
        pet.skills = new MonsterInfo[] { skill };
        Records.Body body = new Records.Body();
        Records.writePetData(body, pet);
        s.reply(Commands.HANDLE_XBYTE, body.put((byte) (known(species) ? 1 : 0)));
    }
}
