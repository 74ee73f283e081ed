/*
 * Static, synchronized helpers around a named record store. Each method opens the store with
 * d_2.a(name, flag), works on it by index, and calls rs.a() on the way out, inside a finally block
 * only in readRecord. init and loadRecord work on one fixed store name, while saveRecord and
 * readRecord take the name as an argument. Errors are swallowed or printed, and callers see false
 * or null instead of an exception.
 */
package app.battle;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

public final class RecordStore {
    public static synchronized void init() {
        try {
            String recordName = "DB742pj";
            org.obvorio.framework.android.game.a.b.d_2 rs = org.obvorio.framework.android.game.a.b.d_2.a(recordName, true);
            int num = rs.c();
            // Both branches pad the store to two entries: an empty store gets two rs.a(null, 0, 0)
            // calls, and a store holding one gets one.
            if(num == 0) {
                for(int i = 0; i < 2; ++i) {
                    rs.a(null, 0, 0);
                }
            } else if(num < 2) {
                for(; num < 2; ++num) {
                    rs.a(null, 0, 0);
                }
            }

            rs.a();

        } catch (Exception e) {
        }
    }

    public static synchronized void saveRecord(byte[] data, String recordName, int recordIdx) {
        try {
            org.obvorio.framework.android.game.a.b.d_2 rs = org.obvorio.framework.android.game.a.b.d_2.a(recordName, true);

            int count = rs.c();

            // Pads up to recordIdx before writing: with a count of 1 and an index of 3, the loop
            // runs for 2 and 3.
            if(count < recordIdx) {
                for(int i = count + 1; i <= recordIdx; ++i) {
                    rs.a(null, 0, 0);
                }
            }

            rs.a(recordIdx, data, 0, data.length);
            rs.a();
        } catch (Exception e) {
            System.out.println("saveRecore error recordName: " + recordName + " ,recordIdx: " + recordIdx);
        }

    }

    public static synchronized boolean loadRecord(int recordId) {
        boolean loaded = false;
        try {
            String recordName = "DB742pj";
            org.obvorio.framework.android.game.a.b.d_2 rs = org.obvorio.framework.android.game.a.b.d_2.a(recordName, false);
            // recordExists takes the same class lock again, which Java allows because the thread
            // already holds it.
            if(recordExists(recordId)) {
                byte[] data = rs.b(recordId);
                ByteArrayInputStream bis = new ByteArrayInputStream(data);
                DataInputStream dis = new DataInputStream(bis);
                // The result only reports that the record exists and its bytes were read without
                // an exception; the stream is closed unread.
                loaded = true;
                dis.close();
            } else {
                System.out.println("loadRecord has null!  type: " + recordId);
                loaded = false;
            }
            rs.a();
        } catch (Exception e) {
            System.out.println("type: " + recordId);
            System.out.println("loadRecord has error:" + e);
        }
        return loaded;
    }

    public static synchronized byte[] readRecord(String recordName, int recordIdx) {
        try {
            org.obvorio.framework.android.game.a.b.d_2 rs = org.obvorio.framework.android.game.a.b.d_2.a(recordName, false);
            try {
                // The finally block calls rs.a() even when rs.b throws, and the outer catch then
                // returns null.
                return rs.b(recordIdx);
            } finally {
                rs.a();
            }
        } catch (Exception e) {
            System.out.println("loadRecord error -- recordName: " + recordName + " ,recordIdx: " + recordIdx);
            return null;
        }
    }

    private static synchronized boolean recordExists(int id) {
        boolean exists = false;
        try {
            String recordName = "DB742pj";
            org.obvorio.framework.android.game.a.b.d_2 rs = org.obvorio.framework.android.game.a.b.d_2.a(recordName, false);
            // Any non-zero result counts as present; an exception leaves the result false.
            exists = rs.a(id) != 0;
            rs.a();
        } catch (Exception e) {
        }
        return exists;
    }
}
