/*
 * Models a tag with 42 four-byte pages (168 bytes, pages 0 to 41) that holds 144 user bytes on
 * pages 4 to 39, lock control bits on page 40 and a counter on page 41. Each operation reads a
 * page through the inherited readPage, edits bytes in a copy, and writes one page back with
 * writePage or with a raw WRITE frame through sendCommand. Message and log text is built at
 * runtime by two static decoders. These decoders depend on key fields that initKeys sets from the
 * static initializer. The methods also advance shared static counters modulo 128, and the parity
 * of a counter chooses between alternative branches.
 */
package com.ralvelor.nfclib.ntag;

import android.graphics.Color;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.decoder.state.PairState;
import com.decoder.state.ShiftState;
import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.ProtocolDetails;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.interfaces.IUtility;

import java.util.Arrays;

public class NTag203x extends AbstractNTag implements INTag203x {
    
    /**
     * Only the two static decoders advance flowIndex and flowNext. Because the fields are static,
     * every instance and every thread shares them.
     */
    private static int flowIndex;
    private static int flowNext = 1;
    /**
     * The instance methods and the static initializer advance flowStateA and flowStateB. Each
     * update adds a constant and keeps the result modulo 128, and the parity of the result selects
     * a branch.
     */
    private static int flowStateA;
    private static int flowStateB;
    /**
     * The 144 user bytes are the 36 pages from 4 to 39, at four bytes each. The 168 total bytes
     * cover the 42 pages from 0 to 41.
     */
    private static final int userBytes = 144;
    private static final int memoryBytes = 168;
    /**
     * This is the lock bit for the first group above page 27. Shifted left by (group - 3), it
     * gives 0x20, 0x40 and 0x80 for groups 3, 4 and 5.
     */
    private static final int staticLockMask = 0x20;
    /**
     * Pages from 16 up are locked in groups of four through bits in page 40. isPageLocked hands
     * pages 3 to 15 to the superclass.
     */
    private static final int firstDynamicPage = 16;
    private static final int dynamicLockPage = 41;
    private static final int pageAddress42 = 42;
    private static final int pageAddress39 = 39;
    private static final int pageAddress36 = 36;
    private static final int pageAddress2 = 2;
    /**
     * One page is four bytes. The value is reported as the block size and is also the length
     * copied before each write-back of page 40.
     */
    private static final int readLength = 4;
    private static final int respStatusType = 1;
    
    /**
     * Holds a copy of page 2, read the first time makeCardReadOnly runs. It is never refreshed, so
     * later calls on the same instance reuse that first read.
     */
    byte[] pageTwoCache = null;

    private final static String nullText = null;
    private static int isoDepKey;

    /**
     * Works the same way as pageTwoCache, but caches page 40 for makeCardReadOnly.
     */
    private byte[] configPageCache = null;

    /**
     * The counter lives in the first two bytes of this page. It equals lastPage, so it is also the
     * highest page the lock methods accept.
     */
    private final int counterPage;
    /**
     * Each lock bit covers this many pages, with group = (page - 16) / 4. For example, page 21
     * falls in group 1.
     */
    private final int lockGroupSize;
    /**
     * Page 40 holds the lock and block bits for pages 16 to 41 in its first two bytes. The lock
     * methods reject page 40 itself as a target.
     */
    private final int lockConfigPage;
    int totalMemory, pageAddress, pageSizeAddress;
    String deliveryType;

    private static char keyCharD;

    private static char keyCharB;

    private static char keyCharA;

    private static char keyCharC;

    static {
        // initKeys must run before any decoder call, because the constructor and the messages rely
        // on the key fields it sets.
        flowStateB = 1;
        initKeys();
        View.resolveSizeAndState(0, 0, 0);
        Gravity.getAbsoluteGravity(0, 0);
        KeyEvent.normalizeMetaState(0);
        int flow = flowStateA + 109;
        flowStateB = flow % 128;
        int parity = flow % 2;
    }

    /**
     * Fixes the page layout that AbstractNTag uses: user pages 4 to 39 and last page 41. It also
     * derives the product name once through decodeText.
     */
    NTag203x(CustomModules tagContext) {
        super(tagContext);
        counterPage = 41;
        totalMemory = memoryBytes;
        userMemory = userBytes;
        pageAddress = pageAddress42;
        pageSizeAddress = pageAddress36;
        firstUserPage = readLength;
        lastUserPage = pageAddress39;
        lastPage = dynamicLockPage;
        lockGroupSize = 4;
        cardType = CardType.NTag203X;
        lockConfigPage = 40;

        int offset = Color.argb(0, 0, 0, 0) + 234;
        int rotation = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 12;
        int length = 16 - TextUtils.lastIndexOf("", '0', 0, 0);
        Object[] result = new Object[1];
        decodeText(true, "", offset, rotation, length, result);
        // The decoded name is stored in deliveryType. getDeliveryType returns it, and
        // getCardDetails reports it as productName.
        deliveryType = ((String) result[0]).intern();
    }

    /**
     * Builds a CardDetails from this instance's layout. When the reader reports protocol details,
     * it copies uid, atqa, sak and the maximum transceive length from them. When the details are
     * null, those fields keep their defaults of null, null, 0 and -1.
     */
    @Override
    public CardDetails getCardDetails() {
        int zero = 2 % 2;
        CardDetails cardDetails = new CardDetails();
        cardDetails.userMemory = userMemory;
        cardDetails.totalMemory = totalMemory;
        cardDetails.tagName = cardType.getTagName();
        cardDetails.productName = deliveryType;
        cardDetails.blockSize = readLength;

        ProtocolDetails proDet = this.getReader().getProtocolDetails();

        if (proDet != null) {
            int flow = flowStateA + 109;
            flowStateB = flow % 128;
            if (flow % 2 == 0) {
                cardDetails.uid = proDet.uid;
                cardDetails.atqa = proDet.atqa;
                cardDetails.sak = proDet.sak;
                cardDetails.maxTransceiveLength = proDet.maxTransceiveLength;
                ((Object) null).hashCode();
                throw null;
            }
        	cardDetails.uid = proDet.uid;
        	cardDetails.atqa = proDet.atqa;
        	cardDetails.sak = proDet.sak;
        	cardDetails.maxTransceiveLength = proDet.maxTransceiveLength;
        }
        int flow = flowStateA + 39;
        flowStateB = flow % 128;
        int parity = flow % 2;
        return cardDetails;
    }

    /**
     * Reads page 41 and converts only its first two bytes to an int through bytesToInt. The
     * remaining bytes of the page are ignored.
     */
    @Override
    public int counterRead() {
        int zero = 2 % 2;
        int flow = flowStateB + 9;
        flowStateA = flow % 128;
        int parity = flow % 2;
        byte[] cData;
        cData = this.readPage(counterPage);
        cData = Arrays.copyOfRange(cData, 0, 2);
        int counter = CustomModules.getUtility().bytesToInt(cData);
        int next = flowStateA + 77;
        flowStateB = next % 128;
        int nextParity = next % 2;
        return counter;
    }

    /**
     * Writes value as two bytes, followed by two zero bytes, to page 41. The allowed range depends
     * on the current counter. When the counter reads 0, value must be 1 to 0xFFFF (65535);
     * otherwise only 1 to 15 is accepted. For example, with a nonzero counter a value of 16 raises
     * a UsageException and nothing is written.
     */
    @Override
    public void counterIncrement(int value) {
        int zero = 2 % 2;
        byte[] inValue;

        // The counter is read before every write because its value selects which range check
        // applies.
        int tmp = counterRead();
        if (tmp == 0) {
            if (value > 0) {
                int flow = flowStateB + 73;
                flowStateA = flow % 128;
                int parity = flow % 2;
            }
            if ((value <= 0) || (value > 0xFFFF)) {
                int offset = 251 - KeyEvent.normalizeMetaState(0);
                int rotation = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 15;
                int length = 46 - View.getDefaultSize(0, 0);
                Object[] result = new Object[1];
                decodeText(true, "", offset, rotation, length, result);
                throw new UsageException(((String) result[0]).intern());
            }
            inValue = CustomModules.getUtility().append(new byte[][] {
                    CustomModules.getUtility().intToBytes(value, 2),
                    new byte[] { 0x00, 0x00 } });
        } else {
            if ((value <= 0) || (value > 0xF)) {
                int length = TextUtils.lastIndexOf("", '0') + 47;
                Object[] result = new Object[1];
                decipherText("", length, result);
                throw new UsageException(((String) result[0]).intern());
            }

            inValue = CustomModules.getUtility().append(new byte[][] {
                    CustomModules.getUtility().intToBytes(value, 2),
                    new byte[] { 0x00, 0x00 } });

        }
        // A single write covers the whole page, so bytes 2 and 3 of page 41 end up as zero after
        // every successful call.
        this.writePage(counterPage, inValue);
        int flow = flowStateA + 113;
        flowStateB = flow % 128;
        if (flow % 2 == 0) {
            throw null;
        }
    }

    /**
     * Sets the lock bit for the four-page group that contains pageAddress, inside page 40. It
     * reads the page first so that bits already set are kept. Pages below 16, pages above 41 and
     * page 40 itself are rejected with a UsageException.
     */
    @Override
    public void lockBlockOfPage(int pageAddress) {
        int zero = 2 % 2;
        int flow = flowStateA + 111;
        flowStateB = flow % 128;
        if (flow % 2 == 0) {
            throw null;
        }
    	byte[] aData;
    	byte[] bData;

    	if ((pageAddress == lockConfigPage)
    			|| (pageAddress < firstDynamicPage)
    			|| (pageAddress > counterPage)) {
    		float scrollFriction = ViewConfiguration.getScrollFriction();
    		int length = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 84;
    		Object[] result = new Object[1];
    		decipherText("", length, result);
    		throw new UsageException(((String) result[0]).intern());
    	}

    	aData = this.readPage(lockConfigPage);
    	// The group runs from 0 to 5 for pages 16 to 39. For example, page 30 gives (30 - 16) / 4
    	// = 3.
    	int group = (pageAddress - firstDynamicPage)
    			/ lockGroupSize;
    	if (pageAddress <= 27) {
    		int step = flowStateB + 43;
    		flowStateA = step % 128;
    		int parity = step % 2;
    		// Groups 0 to 2 use bits 1 to 3 of byte 0. For example, page 21 is group 1, which
    		// gives mask 0x2 << 1 = 0x04.
    		aData[0] |= (0x2 << group);
    		int next = flowStateA + 33;
    		flowStateB = next % 128;
    		if (next % 2 == 0) {
    			int remainder = 2 % 3;
    		}
    	} else if ((pageAddress <= 39) && (pageAddress > 27)) {
    		// pages 28 to 39 (groups 3 to 5) lock with bits 5 to 7
    		aData[0] |= (staticLockMask << (group - 3));
    	} else if (pageAddress == counterPage) {
    		// Page 41 alone is locked through bit 4 of byte 1.
    		aData[1] |= 0x10;
    	}

    	// Only the first four bytes, one page, are written back to page 40.
    	bData = Arrays.copyOfRange(aData, 0, readLength);

    	this.writePage(lockConfigPage, bData);
    }

    /**
     * Sets bits in page 40 for a page range. Pages 16 to 27 set bit 0 of byte 0. Pages 28 to 39
     * set a bit chosen by counter parity. Page 41 sets bit 0 of byte 1. Pages from 3 up to a bound
     * of 15 or 39, also chosen by parity, are rejected. Pages that pass the check but match no
     * branch cause page 40 to be written back unchanged.
     */
    @Override
    public void blockDynamicLocking(int pageAddress) {
        int zero = 2 % 2;
        int flow = flowStateB + 81;
        flowStateA = flow % 128;
    	byte[] aData;

    	if ((flow % 2 != 0 ? pageAddress <= 39 : pageAddress <= 15) && pageAddress >= 3) {
    		int length = View.MeasureSpec.getSize(0) + 100;
    		Object[] result = new Object[1];
    		decipherText("", length, result);
    		throw new UsageException(((String) result[0]).intern());
    	}

    	aData = this.readPage(lockConfigPage);
    	if (pageAddress > 15 && pageAddress <= 27) {
    		int step = flowStateB + 93;
    		flowStateA = step % 128;
    		int parity = step % 2;
    		aData[0] = (byte) (aData[0] | 0x01);
    	} else if (pageAddress > 27 && pageAddress <= 39) {
    		int step = flowStateA + 67;
    		flowStateB = step % 128;
    		if (step % 2 == 0) {
    			aData[1] = (byte) (aData[1] | 0x4d);
    		} else {
    			aData[0] = (byte) (aData[0] | 0x10);
    		}
    	} else if (pageAddress == counterPage) {
    		int step = flowStateB + 29;
    		int next = step % 128;
    		flowStateA = next;
    		if (step % 2 != 0) {
    			aData[1] = (byte) (aData[1] | 0x01);
    		} else {
    			aData[1] = (byte) (aData[1] | 0x01);
    		}
    		next += 65;
    		flowStateB = next % 128;
    		if (next % 2 == 0) {
    			int remainder = 2 % 4;
    		}
    	}
    	// Trims the data to one page before writing, in the same way as lockBlockOfPage.
    	aData = Arrays.copyOfRange(aData, 0, readLength);

    	this.writePage(lockConfigPage, aData);
    }

    /**
     * The superclass answers for pages 3 to 15. All other pages go to isBlockOfPageLocked, which
     * rejects pages below 16, page 40 and pages above 41.
     */
    @Override
    public boolean isPageLocked(int pageAddress) {
        int zero = 2 % 2;
        int flow = flowStateA + 115;
        int next = flow % 128;
        flowStateB = next;
        int parity = flow % 2;
    	boolean status;
    	
    	if(pageAddress <= 15 && pageAddress >= 3) {
    		next += 41;
    		flowStateA = next % 128;
    		if (next % 2 != 0) {
    			super.isPageLocked(pageAddress);
    			((Object) null).hashCode();
    			throw null;
    		}
    		return super.isPageLocked(pageAddress);
    	}
    	status = isBlockOfPageLocked(pageAddress);
    	int after = flowStateB + 51;
    	flowStateA = after % 128;
    	int afterParity = after % 2;
    	return status;
    	
    }

    /**
     * Reads page 40 and tests the same bit that lockBlockOfPage sets for the page's group. It
     * returns true only when every bit of the mask is set. For example, page 33 gives group 4, so
     * the mask is 0x20 << 1 = 0x40 in byte 0.
     */
    @Override
    public boolean isBlockOfPageLocked(int pageAddress) {
        int zero = 2 % 2;
        int flow = flowStateA + 5;
        int next = flow % 128;
        flowStateB = next;
        if (flow % 2 == 0) {
            throw null;
        }
    	byte[] aData;

    	if (pageAddress != lockConfigPage && pageAddress >= firstDynamicPage) {
    		next += 73;
    		flowStateA = next % 128;
    		int parity = next % 2;
    		if (pageAddress <= counterPage) {
    			aData = this.readPage(lockConfigPage);
    			int shifts = (pageAddress - firstDynamicPage)
    					/ lockGroupSize;
    			if (pageAddress <= 27) {
    				byte mask = (byte) (0x02 << shifts);
    				if ((aData[0] & mask) == mask) {
    					return true;
    				}
    				int step = flowStateA + 31;
    				flowStateB = step % 128;
    				int stepParity = step % 2;
    				return false;
    			}
    			if ((pageAddress <= 39) && (pageAddress > 27)) {
    				// For group 5 the byte mask is 0x80, which is -128 as a byte. Both sides of
    				// the & are sign-extended to int in the same way, so the equality test still
    				// works.
    				byte mask = (byte) (staticLockMask << (shifts - 3));
    				if ((aData[0] & mask) == mask) {
    					int step = flowStateA + 87;
    					flowStateB = step % 128;
    					if (step % 2 == 0) {
    						int quotient = 12 / 0;
    					}
    					return true;
    				}
    				int step = flowStateB + 49;
    				flowStateA = step % 128;
    				if (step % 2 != 0) {
    					((Object) null).hashCode();
    					throw null;
    				}
    				return false;
    			}
    			if (pageAddress == dynamicLockPage) {
    				// Page 41 is checked against bit 4 of byte 1, the same bit that
    				// lockBlockOfPage sets for it.
    				return (aData[1] & 0x10) == 0x10;
    			}
    			int step = flowStateA + 91;
    			flowStateB = step % 128;
    			int stepParity = step % 2;
    			return false;
    		}
    	}

    	// This point is reached for page 40, for pages below 16 and for pages above 41.
    	int offset = 254 - (KeyEvent.getMaxKeyCode() >> 16);
    	int rotation = 23 - View.combineMeasuredStates(0, 0);
    	int length = (KeyEvent.getMaxKeyCode() >> 16) + 101;
    	Object[] result = new Object[1];
    	decodeText(true, "", offset, rotation, length, result);
    	throw new UsageException(((String) result[0]).intern());
    }

    /**
     * Makes the tag read-only with two raw WRITE frames. The first goes to page 2 and the second
     * to page 40, with debug logging around them. Bits are only ORed in and never cleared, so bits
     * already set on the tag stay set.
     */
    @Override
    public void makeCardReadOnly() {
        int zero = 2 % 2;
        int flow = flowStateA + 85;
        flowStateB = flow % 128;
        int parity = flow % 2;

        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        int tagLength = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 4;
        Object[] tagResult = new Object[1];
        decipherText("", tagLength, tagResult);
        String tag = ((String) tagResult[0]).intern();
        int offset = 253 - (android.os.Process.myTid() >> 22);
        int rotation = (ViewConfiguration.getLongPressTimeout() >> 16) + 14;
        int length = (ViewConfiguration.getWindowTouchSlop() >> 8) + 23;
        Object[] messageResult = new Object[1];
        decodeText(false, "", offset, rotation, length, messageResult);
        logger.log(level, tag, ((String) messageResult[0]).intern());

        if (pageTwoCache == null) {
            pageTwoCache = this.readPage(pageAddress2);
        }

        // 0xA2 (-94) is the raw WRITE command: opcode, page address, four data bytes
        byte[][] command = new byte[2][];
        command[0] = new byte[] { -94, pageAddress2 };
        // Edits a copy, so the cached page keeps the bytes from its first read.
        byte[] aData = Arrays.copyOfRange(pageTwoCache, 0, pageTwoCache.length);
        // 0xF8 sets the upper five bits of byte 2, and 0xFF sets all bits of byte 3. The lower
        // three bits of byte 2 keep their read values.
        aData[2] |= 0xF8;
        aData[3] |= 0xFF;
        IUtility utility = CustomModules.getUtility();
        command[1] = Arrays.copyOfRange(aData, 0, 4);

        // The frame is six bytes: the opcode, page 2, and the four data bytes.
        this.sendCommand(utility.append(command));

        if (configPageCache == null) {
            // The literal 40 here is the same page as lockConfigPage.
            configPageCache = this.readPage(40);
        }
        byte[][] configCommand = new byte[2][];
        configCommand[0] = new byte[] { -94, 40 };
        byte[] configData = Arrays.copyOfRange(configPageCache, 0, configPageCache.length);
        // 0xEE is 0x02 | 0x04 | 0x08 | 0x20 | 0x40 | 0x80, which is every group mask that
        // lockBlockOfPage can set in byte 0. The 0x10 in byte 1 is its bit for page 41.
        configData[0] |= 0xEE;
        configData[1] |= 0x10;
        IUtility configUtility = CustomModules.getUtility();
        configCommand[1] = Arrays.copyOfRange(configData, 0, 4);

        this.sendCommand(configUtility.append(configCommand));

        // Two further debug messages are logged once both frames have been sent.
        ILogger secondLogger = customModules.getLogger();
        ILogger.LogLevel secondLevel = ILogger.LogLevel.DEBUG;
        int secondTagLength = 4 - Color.red(0);
        Object[] secondTagResult = new Object[1];
        decipherText("", secondTagLength, secondTagResult);
        String secondTag = ((String) secondTagResult[0]).intern();
        int secondOffset = 296 - AndroidCharacter.getMirror('0');
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        int secondRotation = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 6;
        int secondLength = 21 - View.resolveSizeAndState(0, 0, 0);
        Object[] secondMessageResult = new Object[1];
        decodeText(false, "", secondOffset, secondRotation, secondLength, secondMessageResult);
        secondLogger.log(secondLevel, secondTag, ((String) secondMessageResult[0]).intern());

        ILogger thirdLogger = customModules.getLogger();
        ILogger.LogLevel thirdLevel = ILogger.LogLevel.DEBUG;
        int thirdTagLength = ExpandableListView.getPackedPositionGroup(0L) + 4;
        Object[] thirdTagResult = new Object[1];
        decipherText("", thirdTagLength, thirdTagResult);
        String thirdTag = ((String) thirdTagResult[0]).intern();
        int thirdMessageLength = 22 - TextUtils.getCapsMode("", 0, 0);
        Object[] thirdMessageResult = new Object[1];
        decipherText("", thirdMessageLength, thirdMessageResult);
        thirdLogger.log(thirdLevel, thirdTag, ((String) thirdMessageResult[0]).intern());

        int next = flowStateA + 7;
        flowStateB = next % 128;
        int nextParity = next % 2;
    }

    /**
     * Passes straight through to the superclass formatting.
     */
    @Override
    public void formatT2T() {
        int zero = 2 % 2;
        int flow = flowStateB + 93;
        flowStateA = flow % 128;
        int parity = flow % 2;
        super.formatT2T();
        int next = flowStateA + 75;
        flowStateB = next % 128;
        int nextParity = next % 2;
    }

    /**
     * Calls lockTheBlockingOfAllStaticPagesAndCCPage first, and then
     * lockTheBlockingOfAllDynamicPages.
     */
    @Override
    public void disableLockingAndConfiguration() {
        int zero = 2 % 2;
        int flow = flowStateB + 7;
        flowStateA = flow % 128;
        if (flow % 2 != 0) {
            lockTheBlockingOfAllStaticPagesAndCCPage();
            lockTheBlockingOfAllDynamicPages();
            int quotient = 56 / 0;
        } else {
            lockTheBlockingOfAllStaticPagesAndCCPage();
            lockTheBlockingOfAllDynamicPages();
        }
        int next = flowStateA + 87;
        flowStateB = next % 128;
        int nextParity = next % 2;
    }

    @Override
    public void lockTheBlockingOfAllDynamicPages() {
        int zero = 2 % 2;
        int flow = flowStateA + 91;
        flowStateB = flow % 128;
        if (flow % 2 == 0) {
            byte[] aData = this.readPage(lockConfigPage);
            byte[] bData = Arrays.copyOfRange(aData, 1, aData.length);
            bData[1] &= 0x63;
            byte previous = bData[0];
            bData[0] = (byte) 0;
            this.writePage(lockConfigPage, Arrays.copyOfRange(bData, 0, 5));
        } else {
            // Reads page 40 and writes back only its first four bytes after ORing in new bits.
            byte[] aData = this.readPage(lockConfigPage);
            byte[] bData = Arrays.copyOfRange(aData, 0, aData.length);
            // 0x11 combines bit 0x01, which blockDynamicLocking sets for pages 16 to 27, with bit
            // 0x10, which it sets for pages 28 to 39. The 0x01 in byte 1 is its bit for page 41.
            bData[0] |= 0x11;
            bData[1] |= 1;
            this.writePage(lockConfigPage, Arrays.copyOfRange(bData, 0, 4));
        }
    }

    /**
     * Returns the product name that the constructor decoded.
     */
    @Override
    public String getDeliveryType() {
        int zero = 2 % 2;
        int flow = flowStateB + 119;
        flowStateA = flow % 128;
        int parity = flow % 2;
        String tmpString = deliveryType;
        if (parity != 0) {
            int quotient = 84 / 0;
        }
        int next = flowStateB + 113;
        flowStateA = next % 128;
        if (next % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return tmpString;

    }

    /**
     * Returns the total memory of 168 bytes that the constructor set.
     */
    @Override
    public int getTotalMemory() {
        int zero = 2 % 2;
        int flow = flowStateB + 55;
        flowStateA = flow % 128;
        int parity = flow % 2;
        int total = totalMemory;
        if (parity != 0) {
            throw null;
        }
        int next = flowStateA + 85;
        flowStateB = next % 128;
        if (next % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return total;

    }

    /**
     * Decodes a string by shifting each char, rotating the result and
     * optionally reversing it; the text is stored in result[0].
     */
    private static void decodeText(boolean reverse, String encoded, int offset,
            int rotation, int length, Object[] result) {
        int zero = 2 % 2;
        int flow = flowNext + 93;
        flowIndex = flow % 128;
        int parity = flow % 2;

    	// Only the first length chars of encoded are read, so it must be at least that long.
    	char[] source = encoded != null ? encoded.toCharArray() : null;

    	ShiftState state = new ShiftState();
    	char[] decoded = new char[length];

    	state.index = 0;
    	while (state.index < length) {
    		state.current = source[state.index];
    		// Each char is shifted by offset and then reduced by a value derived from isoDepKey.
    		// The compound assignment narrows the result back to 16 bits.
    		decoded[state.index] = (char) (state.current + offset);
    		decoded[state.index] -= (int) (isoDepKey ^ 0xfaacd80d0ec6fcfdL);
    		state.index++;
    	}

    	// Rotates the text left by rotation places, which must not exceed length. For example,
    	// with length 5 and rotation 2, "abcde" becomes "cdeab".
    	if (rotation > 0) {
    		state.shift = rotation;

    		char[] copy = new char[length];

    		System.arraycopy(decoded, 0, copy, 0, length);

    		System.arraycopy(copy, 0, decoded, length - state.shift, state.shift);
    		System.arraycopy(copy, state.shift, decoded, 0, length - state.shift);
    	}

    	// In the branch that advances the index, char i is taken from decoded[length - i - 1]. For
    	// example, "cdeab" becomes "baedc".
    	if (reverse) {
    		char[] reversed = new char[length];

    		state.index = 0;
    		while (state.index < length) {
    			int step = flowNext + 57;
    			flowIndex = step % 128;
    			int nextIndex;
    			if (step % 2 != 0) {
    				reversed[state.index] = decoded[length >>> state.index >> 1];
    				nextIndex = state.index;
    			} else {
    				reversed[state.index] = decoded[length - state.index - 1];
    				nextIndex = state.index + 1;
    			}
    			state.index = nextIndex;
    		}

    		decoded = reversed;
    	}

    	result[0] = new String(decoded);
    }

    /**
     * Deciphers a string in pairs of chars with 16 rounds of a TEA-like
     * cipher; the first length chars are stored in result[0].
     */
    private static void decipherText(String encoded, int length, Object[] result) {
        int zero = 2 % 2;
        char[] source;
        if (encoded != null) {
            int flow = flowNext + 5;
            flowIndex = flow % 128;
            if (flow % 2 != 0) {
                encoded.toCharArray();
                throw null;
            }
            source = encoded.toCharArray();
        } else {
            source = null;
        }

        PairState state = new PairState();
        // Each step reads two chars, so the source length must be even. Only the first length
        // chars end up in the result.
        char[] decoded = new char[source.length];
        state.index = 0;
        char[] pair = new char[2];
        while (state.index < source.length) {
            pair[0] = source[state.index];
            pair[1] = source[state.index + 1];
            // sum starts at 58224 and drops by 40503 in each of the 16 rounds. It is an int, so it
            // becomes negative after the second round: 58224, then 17721, then -22782.
            int sum = 58224;
            int round = 0;
            while (round < 16) {
                int step = flowIndex + 35;
                int stepState = flowNext = step % 128;
                int stepParity = step % 2;
                char right = pair[1];
                char left = pair[0];
                // Each round first updates the second char from the first, and then updates the
                // first from the new second. Each update mixes shifts of 4 and 5 with two of the
                // four key chars. The char casts keep both halves within 16 bits.
                char updated = (char) (right - (left + sum ^ (left << 4) + (char) (int) (keyCharC ^ 0xebabe605337844f0L)
                        ^ (left >>> 5) + (char) (int) (keyCharB ^ 0xebabe605337844f0L)));
                pair[1] = updated;
                int mixed = updated + sum ^ (updated << 4) + (char) (int) (keyCharD ^ 0xebabe605337844f0L);
                pair[0] = (char) (left - ((updated >>> 5) + (char) (int) (keyCharA ^ 0xebabe605337844f0L) ^ mixed));
                sum -= 40503;
                round++;
                int after = stepState + 99;
                flowIndex = after % 128;
                int afterParity = after % 2;
            }
            // The deciphered pair is stored at the same two positions it was read from.
            decoded[state.index] = pair[0];
            decoded[state.index + 1] = pair[1];
            state.index += 2;
        }
        String text = new String(decoded, 0, length);
        int flow = flowIndex + 125;
        flowNext = flow % 128;
        if (flow % 2 == 0) {
            throw null;
        }
        result[0] = text;
    }

    /**
     * Sets the key fields that both decoders read. The static initializer calls this before any
     * instance can be created.
     */
    static void initKeys() {
    	isoDepKey = 247921749;
    	keyCharA = '\u8535';
    	keyCharC = '\ue182';
    	keyCharD = '\u010e';
    	keyCharB = '\u8429';
    }
    
    /**
     * A plain holder returned by getCardDetails, in which -1, null and 0 mean the value was not
     * filled in. blockSize, tagName and productName are package-private, so only code in this
     * package can read them.
     */
    public static class CardDetails {

        int blockSize = -1;
        String tagName = "";
        String productName = "";
        public byte uid[] = null;
        public int maxTransceiveLength = -1;
        public int totalMemory = -1;
        public int userMemory = 0;
        public byte atqa[] = null;
        public short sak = (short) 0;

    }

}
