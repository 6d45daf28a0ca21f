/*
 * Identifies the card behind a Tag by trying each probe from a ListenerRegistry in turn and
 * returning the first CardType other than UnknownCard. Callers set the modules and the tag first
 * with the chained setters, since identify reads both for every probe and opens and closes the
 * reader around each detect call. A clone detection ends the search and propagates, runtime
 * failures go to the probe's onError, and other exceptions stop the search. When nothing matches,
 * the registry is reset, buildString assembles an event name from the static key tables, and that
 * name goes to the AnalyticsTracker. The static counters are shared by all instances and move
 * modulo 128 across calls.
 */
package com.ralvelor.nfclib;

import android.graphics.Color;
import android.nfc.Tag;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ralvelor.nfclib.analytics.AnalyticsTracker;
import com.ralvelor.nfclib.exceptions.CloneDetectedException;

import java.util.Iterator;

import com.ralvelor.nfclib.cipher.TypedPair;

final class CardIdentifier {
    private static int stateA = 1;
    private static final String NAME_A = null;
    private static final String NAME_B = null;
    private static int lockState;
    private static int stateB;
    private static int keyB;
    private static int lockCounter;
    private static final String NAME_C = null;
    private static int keyA;
    private static final String NAME_D = null;
    /**
     * Set by setTag and handed to every probe before its detect call.
     */
    private Tag tag;
    /**
     * Set by setModules; supplies the reader that identify connects and closes around each probe.
     */
    private CustomModules modules;
    private static int keyC;
    private static byte[] tableBytes;
    private static short[] tableShort;

    /**
     * Stores the modules and returns this for chaining; the counter lines only move lockCounter,
     * e.g. with lockState at 97 after class setup it becomes (97 + 115) % 128 = 84, then (97 +
     * 103) % 128 = 72.
     */
    final CardIdentifier setModules(CustomModules customModules) {
        int zero = 2 % 2;
        int state = CardIdentifier.lockState;
        int next = state + 115;
        CardIdentifier.lockCounter = next % 128;
        int parity = next % 2;
        this.modules = customModules;
        int after = state + 103;
        CardIdentifier.lockCounter = after % 128;
        int parityAfter = after % 2;
        return this;
    }

    /**
     * Stores the tag for the probes and returns this for chaining; lockState is rewritten from
     * lockCounter plus fixed offsets, kept below 128 by the modulo.
     */
    final CardIdentifier setTag(Tag tag) {
        int zero = 2 % 2;
        int counter = CardIdentifier.lockCounter;
        int next = counter + 29;
        CardIdentifier.lockState = next % 128;
        int parity = next % 2;
        this.tag = tag;
        int after = counter + 51;
        CardIdentifier.lockState = after % 128;
        if (after % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return this;
    }

    final CardType identify(ListenerRegistry listenerRegistry) {
        int zero = 2 % 2;
        // Probes are tried in the order the registry's collection iterates them; an empty
        // collection goes straight to the no-match path below.
        Iterator<CardProbe> iterator = listenerRegistry.getProbes().iterator();
        while (iterator.hasNext()) {
            int step = CardIdentifier.lockCounter + 25;
            CardIdentifier.lockState = step % 128;
            int parity = step % 2;
            CardProbe cardProbe = iterator.next();
            CardType cardType;
            try {
                // Each probe gets its own connect and close, so a probe starts from a freshly
                // connected reader rather than one left open by the previous probe.
                this.modules.getTransceive().getReader().connect();
                cardProbe.setTag(this.tag);
                cardType = cardProbe.detect(this.modules);
                this.modules.getTransceive().getReader().close();
                // UnknownCard moves on to the next probe; the reader has already been closed at
                // this point.
                if (cardType == CardType.UnknownCard) continue;
            }
            catch (CloneDetectedException cloneDetectedException) {
                this.modules.getTransceive().getReader().close();
                listenerRegistry.reset();
                throw cloneDetectedException;
            }
            catch (RuntimeException runtimeException) {
                this.modules.getTransceive().getReader().close();
                cardProbe.onError(runtimeException);
                continue;
            }
            catch (Exception exception) {
                this.modules.getTransceive().getReader().close();
                listenerRegistry.reset();
                break;
            }
            // Reached only when detect returned a known type, with the reader already closed.
            int returnStep = CardIdentifier.lockCounter + 123;
            CardIdentifier.lockState = returnStep % 128;
            int returnParity = returnStep % 2;
            return cardType;
        }
        // No-match path: every probe returned UnknownCard or failed, or the loop was broken off.
        listenerRegistry.reset();
        AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();
        Object[] result = new Object[1];
        // The arguments combine platform ViewConfiguration and Color values with fixed offsets;
        // buildString writes the resulting text into result[0].
        buildString((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 1476486240,
                Color.rgb((int)0, (int)0, (int)0) + 16777233,
                (short)(ViewConfiguration.getKeyRepeatTimeout() >> 16),
                (ViewConfiguration.getScrollBarFadeDuration() >> 16) - 1919980822,
                (byte)(ViewConfiguration.getScrollDefaultDelay() >> 16),
                result);
        // The cast relies on buildString storing a String in result[0], which it does on every
        // normal return.
        analyticsTracker.sendEvent(((String) result[0]).intern());
        CardType cardType = CardType.UnknownCard;
        int step = CardIdentifier.lockState + 29;
        CardIdentifier.lockCounter = step % 128;
        int parity = step % 2;
        return cardType;
    }

    // Decodes a string from the key tables and stores it in outputArray[0].
    private static void buildString(int charOffset, int lengthOffset, short charShift, int startIndex, byte xorMask, Object[] outputArray) {
        int zero = 2 % 2;
        TypedPair info = new TypedPair();
        StringBuilder structs = new StringBuilder();
        // keyB xored with the constant and narrowed to int, plus lengthOffset, gives the length; a
        // sum of exactly -1 means the length must instead be read from a table.
        int length = (int) (keyB ^ 0xb93e9f5217b20b17L) + lengthOffset;
        int lengthFromTable;
        if (length == -1) {
            lengthFromTable = 1;
        } else {
            lengthFromTable = 0;
        }
        if (lengthFromTable != 0) {
            int state = stateA;
            int next = state + 53;
            stateB = next % 128;
            int parity = next % 2;
            // A copy of tableBytes is decoded with each byte xored by the constant's low eight
            // bits, since the long result is narrowed to byte.
            byte[] table = tableBytes;
            if (table != null) {
                int tableLength = table.length;
                byte[] decoded = new byte[tableLength];
                state += 17;
                stateB = state % 128;
                int stateParity = state % 2;
                int index = 0;
                while (index < tableLength) {
                    int step = stateB + 89;
                    stateA = step % 128;
                    if (step % 2 == 0) {
                        decoded[index] = (byte) (int) (table[index] + -5098462553203143913L);
                        index /= 0;
                        continue;
                    }
                    decoded[index] = (byte) (int) (table[index] ^ 0xb93e9f5217b20b17L);
                    index++;
                }
                table = decoded;
            }
            // With a byte table present the length is the entry at startIndex plus keyA's offset,
            // unmasked and shifted by keyB's offset; otherwise the same index is read from
            // tableShort.
            if (table != null) {
                length = (byte) ((byte) (int) (tableBytes[startIndex + (int) (keyA ^ 0xb93e9f5217b20b17L)]
                        ^ 0xb93e9f5217b20b17L) + (int) (keyB ^ 0xb93e9f5217b20b17L));
            } else {
                length = (short) ((short) (int) (tableShort[startIndex + (int) (keyA ^ 0xb93e9f5217b20b17L)]
                        ^ 0xb93e9f5217b20b17L) + (int) (keyB ^ 0xb93e9f5217b20b17L));
            }
        }

        // A length of zero or less skips all decoding and leaves the output as an empty string.
        if (length > 0) {
            int step = stateB + 23;
            int nextState = step % 128;
            stateA = nextState;
            int position;
            int adjust;
            // adjust ends as 1 only when the length came from a table, moving the start position
            // on by one; otherwise it is 0.
            adjustment: {
                if (step % 2 == 0) {
                    position = (startIndex >> length << 3) % (int) (keyA - -5098462553203143913L);
                    if ((lengthFromTable ^ 1) == 1) {
                        adjust = 0;
                        break adjustment;
                    }
                } else {
                    position = startIndex + length - 2 + (int) (keyA ^ 0xb93e9f5217b20b17L);
                    if (lengthFromTable == 0) {
                        adjust = 0;
                        break adjustment;
                    }
                }
                nextState += 67;
                stateB = nextState % 128;
                int parity = nextState % 2;
                adjust = 1;
            }
            info.position = position + adjust;
            // The first character comes from keyC's offset plus charOffset, not from either table.
            info.current = (char) ((int) (keyC ^ 0xb93e9f5217b20b17L) + charOffset);
            structs.append(info.current);
            info.previous = info.current;

            byte[] table = tableBytes;
            if (table != null) {
                int tableLength = table.length;
                byte[] decoded = new byte[tableLength];
                for (int index = 0; index < tableLength; index++) {
                    decoded[index] = (byte) (int) (table[index] ^ 0xb93e9f5217b20b17L);
                }
                table = decoded;
            }

            // hasTable selects whether the remaining characters are read from the byte table or
            // the short table.
            int hasTable = table != null ? 1 : 0;
            info.counter = 1;

            // Each further character is the previous one plus the table value shifted by charShift
            // and xored with xorMask, reading backwards from position; e.g. previous 65, value 3,
            // charShift 0 and xorMask 0 give 68. The loop yields length characters in all,
            // counting the first.
            while (info.counter < length) {
                int loopStep = stateA + 15;
                stateB = loopStep % 128;
                int loopParity = loopStep % 2;
                if (hasTable != 1) {
                    short value = (short) (int) (tableShort[info.position--] ^ 0xb93e9f5217b20b17L);
                    info.current = (char) (info.previous + ((short) (value + charShift) ^ xorMask));
                } else {
                    byte value = (byte) (int) (tableBytes[info.position--] ^ 0xb93e9f5217b20b17L);
                    info.current = (char) (info.previous + ((byte) (value + charShift) ^ xorMask));
                }

                structs.append(info.current);
                info.previous = info.current;
                info.counter++;
            }

        }
        // Always written, so callers get an empty string rather than null when length is not
        // positive.
        outputArray[0] = structs.toString();
    }

    /**
     * Seeds the three keys and the byte table; it must run before buildString reads them, which is
     * why the static initializer calls it first.
     */
    static void initTables() {
        keyA = 1707253249;
        keyB = 397544234;
        keyC = -1337159453;
        tableBytes = new byte[]{};
    }

    static {
        // Runs once at class load: lockState is set, the tables are seeded, then a series of
        // platform calls is made whose results are not kept.
        CardIdentifier.lockState = 1;
        CardIdentifier.initTables();
        View.MeasureSpec.getMode((int)0);
        ExpandableListView.getPackedPositionForChild((int)0, (int)0);
        View.MeasureSpec.getMode((int)0);
        TextUtils.getOffsetBefore((CharSequence)"", (int)0);
        ViewConfiguration.getWindowTouchSlop();
        TypedValue.complexToFloat((int)0);
        ViewConfiguration.getTouchSlop();
        TextUtils.getCapsMode((CharSequence)"", (int)0, (int)0);
        ViewConfiguration.getLongPressTimeout();
        KeyEvent.getMaxKeyCode();
        ViewConfiguration.getScrollBarSize();
        TextUtils.lastIndexOf((CharSequence)"", (char)'0', (int)0, (int)0);
        TextUtils.indexOf((CharSequence)"", (char)'0');
        ViewConfiguration.getScrollFriction();
        ViewConfiguration.getKeyRepeatDelay();
        ViewConfiguration.getScrollFriction();
        KeyEvent.getDeadChar((int)0, (int)0);
        Gravity.getAbsoluteGravity((int)0, (int)0);
        View.MeasureSpec.getMode((int)0);
        Color.alpha((int)0);
        // lockCounter is still 0 here, so lockState ends as 97, which is odd, leaving the branch
        // below untaken.
        int next = CardIdentifier.lockCounter + 97;
        CardIdentifier.lockState = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }
}
