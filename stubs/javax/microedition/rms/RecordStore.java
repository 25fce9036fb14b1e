// Stand-in for MIDP 2.0 javax.microedition.rms.RecordStore: each store is one file under the directory set by
// JavaApplicationManager.initRMS (the app's files dir + "/rms"); every change is written through to the file.
package javax.microedition.rms;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Open stores are shared by name with an open count, as MIDP requires, and each change rewrites
 * the whole store file; unlike MIDP, opening or deleting any store fails with RecordStoreException
 * until setDirectory has given a directory.
 */
public class RecordStore {
    private static File dir;
    /** Open stores by name: opening an open store again gives the same object (MIDP). Guarded, like all state, by the class lock. */
    private static final Map<String, RecordStore> open = new HashMap<>();

    private final String name;
    private final File file;
    private final TreeMap<Integer, byte[]> records = new TreeMap<>();
    private int nextId = 1;
    private int openCount;

    private RecordStore(String name, File file) {
        this.name = name;
        this.file = file;
    }

    /** For JavaApplicationManager.initRMS. */
    public static synchronized void setDirectory(File directory) {
        dir = directory;
        dir.mkdirs();
    }

    /** File name of a store: letters, digits, '_' and '-' kept, every other UTF-8 byte as %XX. */
    private static File fileOf(String name) throws RecordStoreException {
        if (dir == null) {
            throw new RecordStoreException("RMS not initialised");
        }
        if (name == null || name.length() == 0 || name.length() > 32) {
            throw new IllegalArgumentException("record store name: " + name);
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : name.getBytes(StandardCharsets.UTF_8)) {
            char c = (char) (b & 0xFF);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '_' || c == '-') {
                sb.append(c);
            } else {
                sb.append('%').append(String.format("%02X", b & 0xFF));
            }
        }
        return new File(dir, sb.toString());
    }

    public static synchronized RecordStore openRecordStore(String name, boolean createIfNecessary)
            throws RecordStoreException, RecordStoreNotFoundException {
        RecordStore rs = open.get(name);
        if (rs == null) {
            File f = fileOf(name);
            rs = new RecordStore(name, f);
            if (f.exists()) {
                rs.load();
            } else if (createIfNecessary) {
                rs.save();
            } else {
                throw new RecordStoreNotFoundException(name);
            }
            open.put(name, rs);
        }
        rs.openCount++;
        return rs;
    }

    public static synchronized void deleteRecordStore(String name) throws RecordStoreException, RecordStoreNotFoundException {
        if (open.containsKey(name)) {
            throw new RecordStoreException("record store is open: " + name);
        }
        File f = fileOf(name);
        if (!f.exists()) {
            throw new RecordStoreNotFoundException(name);
        }
        if (!f.delete()) {
            throw new RecordStoreException("cannot delete " + name);
        }
    }

    public void closeRecordStore() throws RecordStoreNotOpenException, RecordStoreException {
        synchronized (RecordStore.class) {
            checkOpen();
            if (--openCount == 0) {
                open.remove(name);
            }
        }
    }

    public int getNumRecords() throws RecordStoreNotOpenException {
        synchronized (RecordStore.class) {
            checkOpen();
            return records.size();
        }
    }

    public int addRecord(byte[] data, int offset, int numBytes)
            throws RecordStoreNotOpenException, RecordStoreException {
        synchronized (RecordStore.class) {
            checkOpen();
            int id = nextId++;
            records.put(id, copy(data, offset, numBytes));
            save();
            return id;
        }
    }

    public void setRecord(int recordId, byte[] newData, int offset, int numBytes)
            throws RecordStoreNotOpenException, InvalidRecordIDException, RecordStoreException {
        synchronized (RecordStore.class) {
            checkOpen();
            if (!records.containsKey(recordId)) {
                throw new InvalidRecordIDException(String.valueOf(recordId));
            }
            records.put(recordId, copy(newData, offset, numBytes));
            save();
        }
    }

    /** The record's bytes (a copy), or null for a record without data (MIDP). */
    public byte[] getRecord(int recordId)
            throws RecordStoreNotOpenException, InvalidRecordIDException, RecordStoreException {
        synchronized (RecordStore.class) {
            checkOpen();
            byte[] r = records.get(recordId);
            if (r == null) {
                throw new InvalidRecordIDException(String.valueOf(recordId));
            }
            return r.length == 0 ? null : r.clone();
        }
    }

    private void checkOpen() throws RecordStoreNotOpenException {
        if (openCount <= 0) {
            throw new RecordStoreNotOpenException(name);
        }
    }

    private static byte[] copy(byte[] data, int offset, int numBytes) {
        byte[] r = new byte[numBytes];
        if (numBytes > 0) {
            System.arraycopy(data, offset, r, 0, numBytes);
        }
        return r;
    }

    /** File layout: next id, record count, then per record: id, length, bytes. */
    private void load() throws RecordStoreException {
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            nextId = in.readInt();
            for (int n = in.readInt(); n > 0; n--) {
                int id = in.readInt();
                byte[] r = new byte[in.readInt()];
                in.readFully(r);
                records.put(id, r);
            }
        } catch (IOException e) {
            throw new RecordStoreException("cannot read " + name + ": " + e);
        }
    }

    /** Written to a temporary file first, then renamed over the store file. */
    private void save() throws RecordStoreException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            out.writeInt(nextId);
            out.writeInt(records.size());
            for (Map.Entry<Integer, byte[]> e : records.entrySet()) {
                out.writeInt(e.getKey());
                out.writeInt(e.getValue().length);
                out.write(e.getValue());
            }
        } catch (IOException e) {
            throw new RecordStoreException(e.toString());
        }
        File tmp = new File(file.getPath() + ".tmp");
        try (FileOutputStream out = new FileOutputStream(tmp)) {
            bytes.writeTo(out);
        } catch (IOException e) {
            throw new RecordStoreException("cannot write " + name + ": " + e);
        }
        if (!tmp.renameTo(file)) {
            tmp.delete();
            throw new RecordStoreException("cannot write " + name);
        }
    }
}
