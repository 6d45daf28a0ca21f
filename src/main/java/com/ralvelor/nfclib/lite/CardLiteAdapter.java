/*
 * Wraps one NFC tag object as the ICardLite interface. Page writes, page reads, card-type queries
 * and reader queries are forwarded to the tag, and a raw key blob is split into the password and
 * acknowledge pair that the type-specific authenticatePwd call expects. Reads are trimmed to at
 * most four bytes of the page the tag returns, and bad arguments raise UsageException with message
 * text built by decryptString. The static initializer runs initKeys first, so the key table and
 * flags exist before any message is built. Each method also advances the static counters stateOne
 * and stateTwo, which all instances share.
 */
package com.ralvelor.nfclib.lite;

import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ICardLite;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.interfaces.IReader;
import com.ralvelor.nfclib.ntag.INTAGI2Cplus;
import com.ralvelor.nfclib.ntag.INTag;
import com.ralvelor.nfclib.ntag.INTag210;
import com.ralvelor.nfclib.ntag.INTag213215216;
import com.ralvelor.nfclib.ntag.INTag213F216F;
import com.ralvelor.nfclib.cipher.CounterState;

import java.util.Arrays;

/**
 * Package-private; each instance holds only the tag and module set given at construction, besides
 * the static counters shared by all instances.
 */
final class CardLiteAdapter implements ICardLite {
    private static int scrambleIndexA = 0;
    private static int scrambleIndexB = 1;
    private static char[] keyChars;
    private static String cardPlatform;
    private static boolean useBytes;
    private static int phase = 2;
    private static int decodeOffset = 4;
    private static int encodeOffset = 6;
    private static int stateTwo = 1;
    private static int readerOffset = 4;
    /**
     * Combined with a fixed 64-bit constant in decryptString to give the amount subtracted from
     * every decoded character.
     */
    private static int xorKey;
    private static boolean useChars;
    // Password used when no key data is supplied.
    private static final byte[] defaultPassword;
    // Password acknowledge used when no key data is supplied.
    private static final byte[] defaultPack;
    private static int stateOne;
    /**
     * Supplies the logger used when authenticate receives key data.
     */
    private CustomModules modules;
    /**
     * The wrapped card; every read, write, type query and authentication is forwarded to it, and
     * authenticate casts it according to the type it reports.
     */
    private INTag tag;
    static {
        initKeys();
        ViewConfiguration.getScrollDefaultDelay();
        defaultPassword = new byte[]{(byte)255, (byte)255, (byte)255, (byte)255};
        defaultPack = new byte[]{(byte)0, (byte)0};
        int counter = stateTwo + 31;
        stateOne = counter % 128;
        if(counter % 2 != 0) {
            int trap = 39 / 0;
        }
    }

    /**
     * Neither argument is checked: a null tag fails on the first forwarded call, and a null
     * modules fails only when authenticate logs key data.
     */
    CardLiteAdapter(INTag tag, CustomModules modules) {
        super();
        this.tag = tag;
        this.modules = modules;
    }

    @Override
    public final void write(int page, byte[] data) {
        int unused = 2 % 2;
        int counter = stateOne + 119;
        stateTwo = counter % 128;
        if(counter % 2 != 0) {
        }

        // Page number and data go to the tag unchanged; any range or size checking is left to the
        // tag.
        this.tag.write(page, data);
        counter = stateTwo + 97;
        stateOne = counter % 128;
        if(counter % 2 != 0) {
        }
    }

    @Override
    public final byte[] read(int page, int length) {
        int unused = 2 % 2;
        int counter = stateOne + 13;
        stateTwo = counter % 128;
        if(counter % 2 != 0) {
        }

        // Only up to four bytes of a single page can be returned.
        if(length > 4 || length == 0) {
            // The message text comes from decryptString, which writes it into the one-element
            // array before the exception is thrown.
            long time = SystemClock.currentThreadTimeMillis();
            Object[] message = new Object[1];
            CardLiteAdapter.decryptString(null, null, (time < -1 ? -1 : (time == -1 ? 0 : 1)) + 126, "", ((Object[])message));
            throw new UsageException(((String)message[0]).intern());
        }

        // The tag reads the whole page and only the first length bytes are kept; for length 2, a
        // returned page [a, b, c, d] gives [a, b]. A negative length passes the check above but
        // makes Arrays.copyOfRange throw IllegalArgumentException. If the tag returned fewer bytes
        // than length, the copy is padded with zeros.
        byte[] result = Arrays.copyOfRange(this.tag.read(page), 0, length);
        counter = stateOne + 1;
        stateTwo = counter % 128;
        if(counter % 2 != 0) {
        }

        return result;
    }

    @Override
    public final void authenticate(int index, byte[] data) {
        byte[] password;
        byte[] pack;
        int unused = 2 % 2;
        int counter = stateTwo + 89;
        stateOne = counter % 128;
        if(counter % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }

        // Key data: two bytes of password acknowledge followed by the password.
        if(data != null) {
            // At least six bytes are needed, two of acknowledge plus a four-byte password; shorter
            // arrays raise UsageException.
            if(data.length < 6) {
                Object[] message = new Object[1];
                CardLiteAdapter.decryptString(null, null, 127 - TextUtils.getTrimmedLength(""), "", ((Object[])message));
                throw new UsageException(((String)message[0]).intern());
            }

            // For data [p0, p1, k0, k1, k2, k3], pack is [p0, p1] and password is [k0..k3]. Bytes
            // beyond the sixth stay in the password, so a longer blob yields a longer password.
            pack = Arrays.copyOfRange(data, 0, 2);
            ILogger logger = this.modules.getLogger();
            ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
            Object[] logTag = new Object[1];
            CardLiteAdapter.decryptString(null, null, TextUtils.lastIndexOf("", '0') + 128, "", ((Object[])logTag));
            String logTagText = ((String)logTag[0]).intern();
            StringBuilder builder = new StringBuilder();
            Object[] prefix = new Object[1];
            CardLiteAdapter.decryptString(null, null, 127 - KeyEvent.normalizeMetaState(0), "", ((Object[])prefix));
            // Only the acknowledge bytes are dumped in readable form.
            logger.log(level, logTagText, builder.append(((String)prefix[0]).intern()).append(CustomModules.getUtility().dumpBytes(pack)).toString());
            password = Arrays.copyOfRange(data, 2, data.length);
            ILogger passwordLogger = this.modules.getLogger();
            level = ILogger.LogLevel.DEBUG;
            Object[] passwordLogTag = new Object[1];
            CardLiteAdapter.decryptString(null, null, android.os.Process.getGidForName("") + 128, "", ((Object[])passwordLogTag));
            logTagText = ((String)passwordLogTag[0]).intern();
            StringBuilder passwordBuilder = new StringBuilder();
            Object[] passwordPrefix = new Object[1];
            CardLiteAdapter.decryptString(null, null, 127 - Drawable.resolveOpacity(0, 0), "", ((Object[])passwordPrefix));
            // The password itself is never logged; a fixed mask replaces it.
            passwordLogger.log(level, logTagText, passwordBuilder.append(((String)passwordPrefix[0]).intern()).append("****").toString());
        }
        else {
            // The shared static arrays are passed by reference, so a callee that changed them
            // would alter the defaults for every later call.
            pack = CardLiteAdapter.defaultPack;
            password = CardLiteAdapter.defaultPassword;
        }

        // The type decides which interface the tag is cast to. NTag210 uses INTag210; NTagI2C1K,
        // NTagI2C2K, NTagI2CPlus1K and NTagI2CPlus2K fall through to INTAGI2Cplus at the end;
        // NTag213, 215 and 216 use INTag213215216; NTag213F uses INTag213F216F. A cast throws
        // ClassCastException if the tag object does not implement the interface for its reported
        // type.
        if(this.tag.getType() == CardType.NTag210) {
            counter = stateOne + 117;
            stateTwo = counter % 128;
            if(counter % 2 == 0) {
                ((INTag210)this.tag).authenticatePwd(password, pack);
                ((Object) null).hashCode();
                throw null;
            }

            ((INTag210)this.tag).authenticatePwd(password, pack);
            return;
        }
        else if(this.tag.getType() != CardType.NTagI2C1K) {
            counter = stateOne + 13;
            stateTwo = counter % 128;
            if(counter % 2 == 0) {
                this.tag.getType();
                CardType expected = CardType.NTagI2C2K;
                ((Object) null).hashCode();
                throw null;
            }

            if(this.tag.getType() != CardType.NTagI2C2K && this.tag.getType() != CardType.NTagI2CPlus1K && this.tag.getType() != CardType.NTagI2CPlus2K) {
                if(this.tag.getType() == CardType.NTag213 || this.tag.getType() == CardType.NTag215 || this.tag.getType() == CardType.NTag216) {
                    ((INTag213215216)this.tag).authenticatePwd(password, pack);
                    counter = stateOne + 113;
                    stateTwo = counter % 128;
                    if(counter % 2 != 0) {
                    }

                    return;
                }

                if(this.tag.getType() == CardType.NTag213F) {
                    counter = stateOne + 75;
                    stateTwo = counter % 128;
                    if(counter % 2 != 0) {
                    }

                    ((INTag213F216F)this.tag).authenticatePwd(password, pack);
                }

                // Types matched by none of the checks reach here and return without authenticating
                // and without an error.
                return;
            }
        }

        ((INTAGI2Cplus)this.tag).authenticatePwd(password, pack);
    }

    @Override
    public final CardType getCardType() {
        int unused = 2 % 2;
        int counter = stateTwo + 61;
        stateOne = counter % 128;
        int parity = counter % 2;

        // Read from the tag on every call; nothing is cached.
        CardType type = this.tag.getType();
        if(parity != 0) {
            int trap = 13 / 0;
        }

        return type;
    }

    @Override
    public final IReader getReader() {
        int unused = 2 % 2;
        int counter = stateOne + 115;
        stateTwo = counter % 128;
        if(counter % 2 != 0) {
        }

        // Fetched from the tag on every call; nothing is cached.
        IReader reader = this.tag.getReader();
        counter = stateTwo + 65;
        stateOne = counter % 128;
        if(counter % 2 != 0) {
            int trap = 69 / 0;
        }

        return reader;
    }

    // Decodes an obfuscated string and stores it in result[0].
    private static void decryptString(String charSource, int[] indexSource, int shift, String byteSource, Object[] result) {
        try {
            int unused = 2 % 2;
            byte[] bytes = null;
            // The useBytes and useChars flags, not which arguments are non-null, pick the source
            // that is decoded below, so the source the flags choose must be non-null.
            if(byteSource != null) {
                int counter = scrambleIndexB + 107;
                scrambleIndexA = counter % 128;
                if(counter % 2 != 0) {
                    byteSource.getBytes("");
                    throw null;
                }

                bytes = byteSource.getBytes("");
            }

            char[] chars = null;
            if(charSource != null) {
                int counter = scrambleIndexB + 83;
                scrambleIndexA = counter % 128;
                int parity = counter % 2;
                chars = charSource.toCharArray();
            }

            CounterState state = new CounterState();
            char[] key = keyChars;
            if(key != null) {
                int length = key.length;
                char[] decodedKey = new char[length];
                int i = 0;
                while(i < length) {
                    // Each key char is XORed with a 64-bit constant and the cast to char keeps
                    // only the low 16 bits. The decoded chars go into a fresh array on each call,
                    // leaving keyChars unchanged.
                    decodedKey[i] = (char) (int) (key[i] ^ 0xD423615AB5DC70A2L);
                    i++;
                    int counter = scrambleIndexA + 55;
                    scrambleIndexB = counter % 128;
                    int parity = counter % 2;
                }

                key = decodedKey;
            }

            // Only the low 32 bits of the XOR survive the int cast; this offset is subtracted from
            // every looked-up key char.
            int offset = (int) (0xD423615AB5DC70A2L ^ xorKey);
            if(useBytes) {
                state.countD = bytes.length;
                char[] decoded = new char[state.countD];
                state.countE = 0;
                while(state.countE < state.countD) {
                    // Output is built back to front: decoded[i] uses source element n-1-i, so a
                    // three-element source is read at positions 2, 1, 0. Java bytes are signed, so
                    // a byte above 127 lowers the key index instead of raising it.
                    decoded[state.countE] = (char) (key[bytes[state.countD - 1 - state.countE] + shift] - offset);
                    state.countE++;
                    int counter = scrambleIndexA + 101;
                    scrambleIndexB = counter % 128;
                    int parity = counter % 2;
                }

                result[0] = new String(decoded);
                return;
            }

            // The char and index paths subtract shift from the source value, whereas the byte path
            // adds it.
            if(useChars) {
                state.countD = chars.length;
                char[] decoded = new char[state.countD];
                state.countE = 0;
                while(state.countE < state.countD) {
                    decoded[state.countE] = (char) (key[chars[state.countD - 1 - state.countE] - shift] - offset);
                    state.countE++;
                }

                result[0] = new String(decoded);
                return;
            }

            // Reached only when both useBytes and useChars are false.
            state.countD = indexSource.length;
            char[] decoded = new char[state.countD];
            state.countE = 0;
            while(state.countE < state.countD) {
                decoded[state.countE] = (char) (key[indexSource[state.countD - 1 - state.countE] - shift] - offset);
                state.countE++;
            }

            result[0] = new String(decoded);
        } catch (Throwable thrown) {
            // Any failure, including an index outside the key table, leaves result[0] unset and
            // propagates unwrapped.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Called from the static initializer before the default arrays are set. It fills the key
     * table, the XOR value and both path flags, which decryptString reads on every call.
     */
    static void initKeys() {
        keyChars = new char[]{};
        xorKey = -1243844164;
        useBytes = true;
        useChars = true;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable propagates unchanged. The
        // RuntimeException return type only lets callers write throw in front of the call.
        throw (T) thrown;
    }
}
