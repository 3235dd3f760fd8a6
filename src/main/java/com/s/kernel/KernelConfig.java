/*
 * Holds the state of one kernel session: tag records, built-in tags, the AID table, and the
 * connector, terminal and owner references. One shared instance is created when the class loads.
 * build() first checks a stored verification table, recomputing it when its timestamp is missing
 * or stale, then fills records with the state bytes, two terminal-supplied tags, the built-in tags
 * and up to three special tags. loadTag serves values from records or the built-in map, passing
 * special tags through the connector. All reflective calls go through invokeCached, which memoizes
 * Method objects in Resolver.cache, and reset clears per-transaction state but keeps builtinTags
 * and aidTable.
 */
package com.s.kernel;

import android.widget.Toast;

import com.s.core.AccountState;
import com.s.core.HexKeys;
import com.s.core.LinkedState;
import com.s.core.SessionDefaults;
import com.s.crypto.CipherContext;
import com.s.runtime.Resolver;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@SuppressWarnings("ALL")
public class KernelConfig {

    /**
     * Target of the reflective decryption call in loadTag; stays null until setConnector is
     * called, and reset leaves it in place.
     */
    public Object connector=null;
    public boolean inProgress;
    public long connectionTime;
    /**
     * Passed as the last int argument of the connector's decryption call, so it selects how
     * special tags are decrypted.
     */
    public int cipherMode;
    public Object session=null;
    public Enum mode=null;
    public Object terminal=null;
    public Object owner=null;
    public boolean ready=false;
    /**
     * Fallback source for loadTag when a key is not in records. build merges it into records after
     * the terminal tags, so on equal keys its values win.
     */
    public LinkedHashMap<Object,byte[]> builtinTags=null;
    /**
     * Keyed by AID strings. matchesKey compares keys to an AID case-insensitively or by substring,
     * while loadTag looks entries up by HexKeys.toKey of the AID's hex form.
     */
    public Map<String,Object> aidTable=null;
    public boolean loaded=false;
    /**
     * Static, so it is shared by every instance, and each constructor call replaces it with a
     * fresh 100-byte array. loadTag uses it as the decryption output area and zeroes it after
     * copying the result out.
     */
    public static byte[] buffer;

    /**
     * getAccessory reads flags from this map; reset sets it to null rather than emptying it.
     */
    public HashMap<Integer,Boolean> accessoryFlags;

    public SessionDefaults sdkState=null;
    public AccountState accountState=null;
    public LinkedState linkedState=null;
    public Object attachment=null;

    public byte[] outgoingData=null;
    public byte[] incomingData=null;
    public boolean enabled=true;

    /**
     * Insertion-ordered, and build returns this same map rather than a copy, so callers see later
     * changes. It is not cleared at the start of build; entries accumulate until reset.
     */
    public LinkedHashMap<Object,byte[]> records=new LinkedHashMap<>();
    /**
     * In the code shown, only exposed through getSortedRecords and emptied by reset.
     */
    public TreeMap<Integer,List<byte[]>> sortedRecords=new TreeMap<>();

    private static byte[] stringTableA;
    private static int tableSalt;

    private static byte[] stringTableD;
    private static int tableSeed;

    /**
     * Assigned in the static block after the tables and key are set, so the decoding helpers have
     * their data before the shared instance exists.
     */
    public static KernelConfig instance;

    /**
     * Set by initSeed and mixed into every decodeString call.
     */
    private static long cipherKey;

    static {
        initTableD();
        initTableA();
        initSeed();
        instance=new KernelConfig();
    }

    /**
     * Creating any instance reallocates the static buffer, which also affects loadTag calls on
     * other instances.
     */
    public KernelConfig() {
        sdkState = new SessionDefaults();
        builtinTags = new LinkedHashMap<>();
        aidTable = new HashMap<>();
        buffer = new byte[100];
    }

    /**
     * Builds the map of recognized tags: the state entry, the terminal entries,
     * the built-in tags and the three special tags when they are known.
     * Access is bracketed by "start"/"end" trace calls.
     */
    public HashMap<Object,byte[]> build(){
        try {
            trace("start");

            // The ordering key, like the other tag keys below, is read from a static field of a
            // class resolved at run time.
            Object orderingKey = ((Class) Resolver.resolve((char) 65091, 338, 21)).getField("ordering").get(null);
            // The two state bytes are captured before any records are written; reset sets both to
            // 0.
            byte[] stateBytes = {sdkState.highByte, sdkState.lowByte};
            byte[] seedTable = stringTableA;

            // the verification table is rebuilt when no timestamp is stored or the stored one is outdated
            boolean refresh;
            try {
                Class holder = (Class) Resolver.resolve((char) 0, 1065, 22);
                Object[] timeField = new Object[1];
                // The field name that holds the stored timestamp is unpacked from the A table
                // using bytes 6 and 11.
                unpackStringA(seedTable[6], seedTable[11], (byte) -seedTable[11], timeField);
                long storedAt = holder.getField((String) timeField[0]).getLong(null);
                // A stored value of -1 marks "no timestamp yet" and always forces a rebuild.
                if (storedAt == -1L) {
                    refresh = true;
                } else {
                    Object[] clockClass = new Object[1];
                    decodeString("", 1, clockClass);
                    Class<?> clock = Class.forName((String) clockClass[0]);
                    Object[] clockMethod = new Object[1];
                    decodeString("", 1, clockMethod);
                    // A timestamp is stale only when it is more than 2020 clock units old. For
                    // example, storedAt 1000 with now 3021 gives 3020 < 3021, so the table is
                    // rebuilt; with now 3020 the test fails and the stored table is reused.
                    refresh = storedAt + 2020L < (Long) clock.getDeclaredMethod((String) clockMethod[0]).invoke(null);
                }
            } catch (Exception e) {
                throw new RuntimeException();
            }

            Object[] table;
            if (!refresh) {
                Class holder = (Class) Resolver.resolve((char) 0, 1065, 22);
                Object[] tableField = new Object[1];
                unpackStringA(seedTable[11], seedTable[6], seedTable[6], tableField);
                Object stored = holder.getField((String) tableField[0]).get(null);
                // The stored table is not used directly: it passes once through the cached
                // transform with the constant 1626480616 before the checks below.
                table = (Object[]) invokeCached(835329081, (char) 34903, 2183, 21, "Dashboard",
                        new Class[]{Object[].class, int.class, int.class}, null, stored, 1626480616, 0);
            } else {
                Object[] codecClass = new Object[1];
                decodeString("", 1, codecClass);
                Class<?> codec = Class.forName((String) codecClass[0]);
                Object[] codecMethod = new Object[1];
                decodeString("", 1, codecMethod);
                // The hash of this object is the input from which a fresh table is computed.
                int selfHash = (Integer) codec.getMethod((String) codecMethod[0], Object.class).invoke(null, this);
                try {
                    Object constructor = Resolver.cache.get(-2088709843);
                    if (constructor == null) {
                        constructor = ((Class) Resolver.resolve((char) 56405, 1049, 16)).getDeclaredConstructor(int.class);
                        Resolver.cache.put(-2088709843, constructor);
                    }
                    // The constructor is looked up once and cached under its own key; each rebuild
                    // creates a new seed object from it.
                    Object seed = ((Constructor) constructor).newInstance(700714312);
                    Object method = Resolver.cache.get(2139032240);
                    if (method == null) {
                        Class owner = (Class) Resolver.resolve((char) 0, 15983, 21);
                        byte index = (byte) (tableSeed & 3);
                        Object[] methodName = new Object[1];
                        unpackStringD(index, index, index, methodName);
                        method = owner.getMethod((String) methodName[0], int.class, int.class,
                                (Class) Resolver.resolve((char) 30326, 2076, 22), int.class);
                        Resolver.cache.put(2139032240, method);
                    }
                    // Called statically with the hash, zero, the seed and the same constant used
                    // when reusing a stored table.
                    table = (Object[]) ((Method) method).invoke(null, selfHash, 0, seed, 1626480616);
                } catch (Throwable e) {
                    throw unwrap(e);
                }

                Class holder = (Class) Resolver.resolve((char) 0, 1065, 22);
                Object[] tableField = new Object[1];
                unpackStringA(seedTable[11], seedTable[6], seedTable[6], tableField);
                // The new table is written before the timestamp. If reading the clock then fails,
                // the new table stays stored alongside the old timestamp.
                holder.getField((String) tableField[0]).set(null, table);

                long now;
                try {
                    Object[] clockClass = new Object[1];
                    decodeString("", 1, clockClass);
                    Class<?> clock = Class.forName((String) clockClass[0]);
                    Object[] clockMethod = new Object[1];
                    decodeString("", 1, clockMethod);
                    now = (Long) clock.getDeclaredMethod((String) clockMethod[0]).invoke(null);
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long storedAt = now;
                Class timeHolder = (Class) Resolver.resolve((char) 0, 1065, 22);
                Object[] timeField = new Object[1];
                unpackStringA(seedTable[6], seedTable[11], (byte) -seedTable[11], timeField);
                timeHolder.getField((String) timeField[0]).set(null, storedAt);
            }

            // The first ints of elements 1 and 0 must agree; element 2 supplies the parameter for
            // the next transform stage.
            int expected = ((int[]) table[1])[0];
            int actual = ((int[]) table[0])[0];
            Object[] verified;
            if (actual == expected) {
                // Two stages run in sequence, each taking its parameter from element 2 of the
                // array that the previous step produced.
                Object[] stage = (Object[]) invokeCached(835329081, (char) 34903, 2183, 21, "Dashboard",
                        new Class[]{Object[].class, int.class, int.class}, null, table, ((int[]) table[2])[0], 0);
                verified = (Object[]) invokeCached(835329081, (char) 34903, 2183, 21, "Dashboard",
                        new Class[]{Object[].class, int.class, int.class}, null, stage, ((int[]) stage[2])[0], 0);
            } else {
                // mismatch: both values are handed over before the verification fails
                try {
                    Object method = Resolver.cache.get(-1700494812);
                    if (method == null) {
                        Class owner = (Class) Resolver.resolve((char) 0, 23780, 24);
                        byte index = (byte) 0;
                        Object[] methodName = new Object[1];
                        unpackStringD(index, index, index, methodName);
                        method = owner.getMethod((String) methodName[0], long.class, long.class);
                        Resolver.cache.put(-1700494812, method);
                    }
                    ((Method) method).invoke(null, (long) 1951504627 << 32 ^ (expected ^ actual), (long) 1951504625);
                } catch (Throwable e) {
                    throw unwrap(e);
                }
                Object[] stage = (Object[]) invokeCached(835329081, (char) 34903, 2183, 21, "Dashboard",
                        new Class[]{Object[].class, int.class, int.class}, null, table, ((int[]) table[2])[0], 0);
                // the divisor is always zero
                Toast.makeText(null, actual / ((actual - 1) * actual % 2), 0).show();
                verified = (Object[]) invokeCached(835329081, (char) 34903, 2183, 21, "Dashboard",
                        new Class[]{Object[].class, int.class, int.class}, null, stage, ((int[]) stage[2])[0], 0);
            }

            // The state entry goes in first, so terminal or built-in tags with the same key
            // overwrite it.
            records.put(orderingKey, stateBytes);
            Object terminalRef = terminal;

            trace("start");

            LinkedHashMap terminalTags = new LinkedHashMap<>();
            // This key is read from the same field as emptyKey below, so the terminal's value
            // lands under the special empty-name key.
            Object firstKey = ((Class) Resolver.resolve((char) 65091, 338, 21)).getField("").get(null);
            // The terminal object's "Connect" and "Dashboard" fields are read reflectively and
            // queried for the two tag values.
            Object terminalConnector = ((Class) Resolver.resolve((char) 42637, 543, 18)).getField("Connect").get(terminalRef);
            Object firstValue = invokeCached(1860179034, (char) 0, 315, 23, "Dashboard", new Class[0], terminalConnector);
            terminalTags.put(firstKey, firstValue);

            Object modernKey = ((Class) Resolver.resolve((char) 65091, 338, 21)).getField("modern").get(null);
            Object terminalDashboard = ((Class) Resolver.resolve((char) 42637, 543, 18)).getField("Dashboard").get(terminalRef);
            Object modernValue = invokeCached(1316669232, (char) 0, 359, 20, "Build", new Class[0], terminalDashboard);
            terminalTags.put(modernKey, modernValue);

            // the trace event is cut from the marker string at an offset derived from the verified table
            String marker = "1\\2\\4\\20\\".concat("end");
            // The offset fed to the marker substring is derived from the first int of element 2 of
            // the verified table.
            int check = ((int[]) verified[2])[0];
            int squared = check * check;
            int firstProduct = -(129334997 * check);
            int firstSum = (squared & firstProduct) + (squared | firstProduct);
            int secondProduct = -(check * 1612888033);
            int secondSum = (firstSum ^ secondProduct) + ((secondProduct & firstSum) << 1);
            int mixed = (secondSum ^ 0xb4b45259) + ((0xb4b45259 & secondSum) << 1);
            int highBits = mixed >> 20;
            int folded = mixed - ~(((highBits ^ 0xffffe001) + ((highBits & ~0x1ffe) << 1)) / 4096 + 1) - 1;
            int topBits = ((mixed >> 28) - 31) / 16;
            int negated = -(folded ^ (topBits ^ 1) + ((topBits & 1) << 1));
            int masked = ((negated | 9) << 1) - (negated ^ 9);
            int topByte = masked >> 24;
            int quotient = ((topByte ^ 0xfffffe01) + ((topByte & ~0x1fe) << 1)) / 256;
            int rounded = ((quotient | 1) << 1) - (quotient ^ 1);
            String event = marker.substring(77922 / ((-((rounded & 1) + (rounded | 1)) & masked) * 962));

            trace(event);

            // Merge order sets precedence: state entry, then terminal tags, then built-in tags,
            // with later puts replacing earlier values.
            records.putAll(terminalTags);

            records.putAll(builtinTags);

            Object builtKey = ((Class) Resolver.resolve((char) 65091, 338, 21)).getField("built").get(null);
            // Because isKnownKey is true here, loadTag takes its records branch. The stored value
            // is replaced by its decrypted form when decryption returns a positive length.
            if(isKnownKey(builtKey))
                records.put(builtKey,loadTag(builtKey));

            Object emptyKey = ((Class) Resolver.resolve((char) 65091, 338, 21)).getField("").get(null);
            // Already true whenever the terminal value above was stored under the same key, so
            // this entry is usually re-read through loadTag.
            if(isKnownKey(emptyKey))
                records.put(emptyKey,loadTag(emptyKey));

            Object canKey = ((Class) Resolver.resolve((char) 65091, 338, 21)).getField("can").get(null);
            if(isKnownKey(canKey))
                records.put(canKey,loadTag(canKey));

            trace("end");

            // The declared type is HashMap, but the object is the LinkedHashMap records, so
            // insertion order is kept.
            return records;
        } catch (Throwable throwable) {
            // Rethrows the original throwable unchanged, including checked ones, without wrapping.
            throw rethrow(throwable);
        }
    }

    public boolean isKnownKey(final Object key){
        trace("start");
        // Both maps are consulted, so a key counts as known if it sits only in the built-in
        // collection.
        if(records.containsKey(key) || builtinTags.containsKey(key)) {
            return true;
        }
        trace("end");
        return false;
    }

    /**
     * loadTag uses this to store the derived empty-name tag so that later calls take the records
     * branch.
     */
    public void putTag(final Object key, final byte[] data){
        trace("start");
        records.put(key, data);
        trace("end");
    }

    public boolean matchesKey(String aid){
        try {
            trace("start");
            // Iteration follows HashMap order, so when several keys partially match, which entry
            // decides is not defined by insertion order.
            for (String currentAid: aidTable.keySet()) {
                // An entry matches when its key equals the AID ignoring case, or when the AID
                // contains the key. For example, key "A000000003" matches AID "A0000000031010" by
                // substring.
                if(!currentAid.equalsIgnoreCase(aid))
                    if (!aid.contains(currentAid)) {
                        continue;
                    }
                Object entry = aidTable.get(currentAid);
                // Matching entries whose value is not an instance of the resolved class are
                // skipped, and the loop continues.
                if(((Class) Resolver.resolve((char) 32667, 198, 16)).isInstance(entry)) {
                    Object config = aidTable.get(currentAid);
                    if(!currentAid.equalsIgnoreCase(aid)){
                        // A partial match defers to the entry's reflective getter, which must
                        // return 1; an exact match returns true without calling it.
                        return (Integer) invokeCached(-806600978, (char) 32667, 198, 16, "", new Class[0], config) == 1;
                    }
                    return true;
                }
            }
            trace("end");
            return false;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Returns the content of a tag. Known tags come from "records"; the three special tags
     * are decrypted through the connector when their length is a multiple of 16.
     * Unknown tags come from the built-in collection, except the empty-name tag, which is
     * derived from the AID table and stored in "records".
     * @param aid the aid tag
     * @return the tag's content
     */
    public byte[] loadTag(final Object aid){
        try {
            trace("start");
            Class byteArray = byte[].class;
            if(records.containsKey(aid))
            {
                Object builtKey=((Class) Resolver.resolve((char) 65091,338,21)).getField("built").get(null);
                boolean special = (Boolean) invokeCached(-369098448, (char) 45871, 583, 21, "equals",
                        new Class[]{Object.class}, aid, builtKey);
                if (!special) {
                    Object emptyKey=((Class) Resolver.resolve((char) 65091,338,21)).getField("").get(null);
                    special = (Boolean) invokeCached(-369098448, (char) 45871, 583, 21, "equals",
                            new Class[]{Object.class}, aid, emptyKey);
                    if (!special) {
                        Object canKey=((Class) Resolver.resolve((char) 65091,338,21)).getField("can").get(null);
                        special = (Boolean) invokeCached(-369098448, (char) 45871, 583, 21, "equals",
                                new Class[]{Object.class}, aid, canKey);
                    }
                }
                // Decryption is tried only for the three special keys and only on whole 16-byte
                // blocks. A 32-byte record is decrypted, while a 20-byte one is returned as
                // stored.
                if(special && records.get(aid).length%16==0){
                    int decryptedLength=(Integer) invokeCached(166475216, (char) 0, 35, 23, "Connect",
                            new Class[]{byteArray, byteArray, int.class}, connector, records.get(aid), buffer, cipherMode);
                    // If the decrypted length is zero or negative, the stored bytes are returned
                    // instead.
                    if(decryptedLength>0){
                        byte[] value=new byte[decryptedLength];
                        System.arraycopy(buffer, 0, value, 0, decryptedLength);
                        // The result is copied out before the shared buffer is zeroed, so the
                        // returned array keeps its contents.
                        Arrays.fill(buffer, (byte) 0);
                        return value;
                    }
                }
                return records.get(aid);
            }

            Object emptyKey=((Class) Resolver.resolve((char) 65091,338,21)).getField("").get(null);
            if (!(Boolean) invokeCached(-369098448, (char) 45871, 583, 21, "equals",
                    new Class[]{Object.class}, aid, emptyKey)) {
                trace("end");
                // May return null when the key is in neither map.
                return builtinTags.get(aid);
            }

            byte[] aidBytes=loadTag(((Class) Resolver.resolve((char) 65091,338,21)).getField("").get(null));
            if(aidBytes==null)
                throw new IllegalArgumentException("Argument 'aid' cannot be null");
            // The AID must be 5 to 16 bytes: the first 5 form the RID and the rest the PIX. For
            // example, a 7-byte AID yields a 5-byte RID and a 2-byte PIX, and a 5-byte AID yields
            // an empty PIX.
            if(aidBytes.length<5)
                throw new IllegalArgumentException("AID length < 5. Length="+aidBytes.length);
            if(aidBytes.length>16)
                throw new IllegalArgumentException("AID length > 16. Length="+aidBytes.length);

            byte[] rid=new byte[5];
            System.arraycopy(aidBytes, 0, rid, 0, 5);

            byte[] pix=new byte[aidBytes.length-5];
            System.arraycopy(aidBytes, 5, pix, 0, pix.length);

            // look up the AID table entry for the hex form of the AID
            String ridHex=(String) invokeCached(21462305, (char) 0, 761, 18, "Connect", new Class[]{byteArray}, null, rid);
            String pixHex=(String) invokeCached(21462305, (char) 0, 761, 18, "Connect", new Class[]{byteArray}, null, pix);
            Object aidEntry=aidTable.get(HexKeys.toKey(ridHex+pixHex));

            // Only the first four characters of the entry's version string are converted to the
            // tag bytes, so the string must have at least four.
            String version=(String) invokeCached(-1202290490, (char) 32667, 198, 16, "getAppVersionNum", new Class[0], aidEntry);
            byte[] versionTag=(byte[]) invokeCached(149018254, (char) 0, 761, 18, "",
                    new Class[]{String.class}, null, version.substring(0, 4));

            // The derived value is cached in records under the empty-name key; the returned array
            // comes from a second, separate conversion.
            putTag(emptyKey, versionTag);

            String versionAgain=(String) invokeCached(-1202290490, (char) 32667, 198, 16, "getAppVersionNum", new Class[0], aidEntry);
            return (byte[]) invokeCached(149018254, (char) 0, 761, 18, "",
                    new Class[]{String.class}, null, versionAgain.substring(0, 4));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public void setConnector(Object connector) {
        this.connector = connector;
    }

    public void setMode(Enum mode) {
        this.mode = mode;
    }

    public void reset(){
        // builtinTags, aidTable, connector, session and mode survive a reset; the state bytes are
        // zeroed in place instead of replacing sdkState.
        records.clear();
        terminal=null;
        owner=null;
        loaded=false;
        inProgress=false;
        accessoryFlags=null;
        ready=false;
        sdkState.highByte=0;
        sdkState.lowByte=0;
        accountState=null;
        linkedState=null;
        sortedRecords.clear();
        incomingData=null;
        outgoingData =null;
    }

    public void setSession(Object session) {
        this.session = session;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean getAccessory(int accessory){
        trace("start");
        // A flag absent from the map reads as false.
        if(accessoryFlags.containsKey(accessory)){
            return accessoryFlags.get(accessory).booleanValue();
        }
        trace("end");
        return false;
    }

    public Object getOwner() {
        return owner;
    }

    public Enum getMode() {
        return mode;
    }

    public LinkedHashMap<Object, byte[]> getBuiltinTags() {
        return builtinTags;
    }

    public TreeMap<Integer,List<byte[]>> getSortedRecords() {
        return sortedRecords;
    }

    public Map<String, Object> getAidTable() {
        return aidTable;
    }

    /**
     * Reports a kernel trace event ("start", "end") through the cached trace method.
     */
    private static void trace(String event) {
        try {
            // The component name is fixed, and only the event text varies. Failures in the trace
            // call propagate unchecked to the caller.
            invokeCached(272189944, (char) 36236, 738, 23, "Dashboard",
                    new Class[]{String.class, String.class}, null, "softposkernel", event);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Looks a method up once, keeps it in the shared cache and invokes it;
     * a failure carrying a cause is rethrown as that cause.
     */
    private static Object invokeCached(int cacheKey, char idChar, int idOffset, int idLength, String name,
                                       Class<?>[] parameterTypes, Object target, Object... args) throws Throwable {
        // Each cache key must always stand for the same method: whatever is cached first under a
        // key is invoked on every later call with that key, whatever name and types are passed.
        try {
            Object method = Resolver.cache.get(cacheKey);
            if (method == null) {
                method = ((Class) Resolver.resolve(idChar, idOffset, idLength)).getMethod(name, parameterTypes);
                Resolver.cache.put(cacheKey, method);
            }
            // A null target invokes a static method; the arguments are passed through unchanged.
            return ((Method) method).invoke(target, args);
        } catch (Throwable e) {
            throw unwrap(e);
        }
    }

    /**
     * Strips one level, so an InvocationTargetException surfaces as the exception the invoked
     * method threw.
     */
    private static Throwable unwrap(Throwable e) {
        Throwable cause = e.getCause();
        if (cause != null) {
            return cause;
        }
        return e;
    }

    private static void decodeString(String encodedToken, int transform, Object[] outputContainer) {
        try {
            char[] encodedChars = (encodedToken != null) ? encodedToken.toCharArray() : null;
            CipherContext ctx = new CipherContext();
            // The prepared array's first four characters act only as a mixing prefix: each later
            // character is XORed with the prefix character at position % 4 before the cached
            // transform.
            char[] decodedChars = CipherContext.prepare(cipherKey ^ 0x376f1232f5b66766L, encodedChars, transform);
            ctx.position = 4;

            while(ctx.position < decodedChars.length) {
                ctx.offset = ctx.position - 4;
                int decodeIndex = ctx.position;
                long mixedChar = decodedChars[ctx.position] ^ decodedChars[ctx.position % 4];
                long offset = ctx.offset;
                decodedChars[decodeIndex] = (Character) invokeCached(-2003923205, (char) 43723, 9044, 28, "",
                        new Class[]{long.class, long.class, long.class}, null, mixedChar, offset, cipherKey);
                // advances the context to the next character
                invokeCached(888097882, (char) 0, 18479, 43, "",
                        new Class[]{Object.class, Object.class}, null, ctx, ctx);
            }
            // The four prefix characters are dropped, so the result has length minus 4 characters.
            String decodedString = new String(decodedChars, 4, decodedChars.length - 4);

            outputContainer[0] = decodedString;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static void unpackStringA(short offset, byte shift, byte adjust, Object[] output) {
        // The first character comes from the offset. Each following one subtracts the next table
        // byte and adds 18, and the output length is 9 − 7 × shift: shift 1 gives 2 characters,
        // shift 0 gives 9.
        int position = offset * 3 + 65;
        int length = 9 - shift * 7;
        byte[] data = stringTableA;
        int index = adjust + 4;
        byte[] decoded = new byte[length];
        int cursor = 0;

        if (data == null) {
            position = length + -index + 18;
        }

        while (true) {
            int next = cursor + 1;
            decoded[cursor] = (byte) position;
            index++;
            if (next == length) {
                // The high-byte String constructor maps each byte to a char in the range 0 to 255
                // with a zero high byte.
                output[0] = new String(decoded, 0);
                return;
            }
            byte step = data[index];
            cursor = next;
            position = position + -step + 18;
        }
    }

    private static void unpackStringD(byte offset, byte limit, short shift, Object[] output) {
        // The output has 5 × limit + 2 characters: limit 0, as used in build, gives 2. Each
        // character after the first subtracts the next table byte and adds 21.
        int index = 9 - shift * 6;
        int value = offset + 65;
        byte[] source = stringTableD;
        int length = limit * 5;
        byte[] raw = new byte[length + 2];
        int last = length + 1;
        int pos = 0;

        if (source == null) {
            value = index + -last + 21;
        }

        while (true) {
            index++;
            raw[pos] = (byte) value;
            if (pos == last) {
                output[0] = new String(raw, 0);
                return;
            }
            pos++;
            value = value + -source[index] + 21;
        }
    }

    static void initSeed() {
        cipherKey = -2990259276160420589L;
    }

    static void initTableA() {
        stringTableA = new byte[]{};
        tableSalt = 178;
    }

    static void initTableD() {
        stringTableD = new byte[]{};
        tableSeed = 21;
    }

    /**
     * The unchecked generic cast is erased, so any throwable, checked or not, is thrown as is. The
     * RuntimeException return type lets callers write "throw rethrow(...)".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
