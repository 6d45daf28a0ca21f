/*
 * Encodes and decodes NFC Forum Type 5 tag data. It parses the capability container in block 0
 * (and block 1 when needed) into a TagLayout, writes a new container when formatting, and stores
 * an NDEF message as a TLV spread across fixed-size blocks. Reads and writes go through
 * IType5TagOperations one block at a time. Where the container shares a block with message data,
 * the bytes before the start offset are skipped on read and kept on write. Most methods also step
 * the static counters modulo 128, and several branch on the parity of the result, so a call's path
 * depends on the calls made before it.
 */
package com.ralvelor.nfclib.icode;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.decoder.state.IndexHolder;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.NxpNfcLibException;
import com.ralvelor.nfclib.interfaces.IUtility;
import com.ralvelor.nfclib.ndef.INdefMessage;

import java.util.Arrays;

final class IcodeNdefCodec {

	/**
	 * Used only by decodeString, together with lastState, as its own pair of step counters.
	 */
	private static int nextState = 0b0000_0001;
	private static int lastState;
	/**
	 * Flag byte passed as the first argument of most block reads and writes below.
	 */
	private static final byte ADDRESS_FLAG = (byte) 0x20;
	/**
	 * stateIndex and stateIndexNext are shared by most methods. Each step adds a constant, keeps
	 * the value modulo 128 and often branches on its parity.
	 */
	private static int stateIndexNext = (1 * 2 * 3 * 4) - 23;
	private static int stateIndex;
	/**
	 * Source characters and mixing key read by decodeString.
	 */
	private static char[] table = {};
	private static long key = -8421827299600634570L;

	// Reads the capability container: 0xE1 is the 4-byte form, 0xE2 the 8-byte form.
	static TagLayout readLayout(IType5TagOperations tagOperations) {
		int unused = 2 % 2;
		// Block 0 always holds the start of the capability container, whichever form the tag uses.
		byte[] header = tagOperations.readSingleBlock(ADDRESS_FLAG, (byte) 0);
		byte magic = header[0];
		// -31 is 0xE1 and -30 is 0xE2 as signed bytes. Any other first byte means no recognised
		// container.
		if (magic != -31) {
			int state = stateIndex;
			int next = state + 31;
			stateIndexNext = next % 128;
			int parity = next % 2;
			if (magic != -30) {
				state += 61;
				stateIndexNext = state % 128;
				if (state % 2 == 0) {
					throw null;
				}
				return null;
			}
		}
		int memorySize;
		boolean compactFormat;
		if (magic == -31) {
			checkFormat(header);
			// Byte 2 counts memory in 8-byte units. For example, a value of 0x40 (64) gives 64 * 8
			// = 512 bytes.
			memorySize = CustomModules.getUtility().bytesToInt(new byte[] { header[2] }) * 8;
			compactFormat = true;
		} else {
			if (magic != -30) {
				return null;
			}
			// With 4-byte blocks the 8-byte container spans blocks 0 and 1, so block 1 is read and
			// appended to complete it.
			if (tagOperations.getBlocksize() < 8) {
				int next = stateIndexNext + 39;
				stateIndex = next % 128;
				int parity = next % 2;
				byte[][] blocks = { header, tagOperations.readSingleBlock(ADDRESS_FLAG, (byte) 1) };
				header = CustomModules.getUtility().append(blocks);
			}
			checkHeader(header);
			// Bytes 7 and 6 are passed in that order, which undoes the swap made by
			// buildLongHeader.
			memorySize = CustomModules.getUtility().bytesToInt(new byte[] { header[7], header[6] }) * 8;
			compactFormat = false;
		}
		// Byte 1 holds both the version nibble and the access bits, so the same byte feeds
		// readAccess and writeAccess. Byte 3 is passed on unchanged.
		return new TagLayout(readAccess(header[1]), writeAccess(header[1]), memorySize, header[3], compactFormat);
	}

	private static void formatTag(IType5TagOperations tagOperations) {
		int unused = 2 % 2;
		int next = stateIndex + 71;
		stateIndexNext = next % 128;
		byte[] header;
		// The block count decides between the 8-byte header and the 4-byte header.
		if (next % 2 == 0 ? tagOperations.getNumBlocks() > 27969 : tagOperations.getNumBlocks() > 255) {
			header = buildLongHeader(tagOperations);
			int step = stateIndexNext + 67;
			stateIndex = step % 128;
			int stepParity = step % 2;
		} else {
			header = buildHeader(tagOperations);
		}
		// The header goes to block 0. writeData zero-pads it if it is shorter than one block.
		writeData(tagOperations, 0, CustomModules.getUtility().append(new byte[][] { header }));
	}

	private static INdefMessage readMessage(IType5TagOperations tagOperations, TagLayout tagLayout) {
		int blockIndex = 2;
		int unused = 2 % 2;
		int next = stateIndex + 31;
		int state = next % 128;
		stateIndexNext = state;
		int parity = next % 2;
		if (tagOperations == null) {
			return null;
		}
		int offset = 0;
		if (tagLayout == null) {
			state += 3;
			stateIndex = state % 128;
			if (state % 2 != 0) {
				int crash = 21 / 0;
			}
			return null;
		}
		// This chooses where the message starts. With 4-byte blocks the compact container fills
		// block 0, so reading starts at block 1, and the long container fills blocks 0-1, so it
		// starts at block 2. With 8-byte blocks the long container fills block 1's predecessor,
		// giving start block 1. Otherwise the container sits inside block 0, and reading begins
		// there after a byte offset of 4 or 8.
		if (tagOperations.getBlocksize() != 4) {
			if (tagOperations.getBlocksize() == 8) {
				int step = stateIndexNext + 101;
				stateIndex = step % 128;
				int stepParity = step % 2;
				if (!tagLayout.isCompactFormat()) {
					blockIndex = 1;
				} else {
					int innerStep = stateIndex + 101;
					stateIndexNext = innerStep % 128;
					int innerParity = innerStep % 2;
					blockIndex = 4;
					offset = blockIndex;
					blockIndex = 0;
				}
			} else {
				if (!tagLayout.isCompactFormat()) {
					blockIndex = 8;
				} else {
					int step = stateIndex + 15;
					stateIndexNext = step % 128;
					if (step % 2 != 0) {
						blockIndex = 4;
					}
				}
				offset = blockIndex;
				blockIndex = 0;
			}
		} else if (!tagLayout.isCompactFormat()) {
			int step = stateIndexNext + 67;
			stateIndex = step % 128;
			int stepParity = step % 2;
		} else {
			blockIndex = 1;
		}
		return readMessage(tagOperations, blockIndex, offset, tagLayout);
	}

	/**
	 * Chooses the same start block and offset as the two-argument readMessage, so a message
	 * written here is looked for where it was put.
	 */
	private static void writeMessage(IType5TagOperations icodeTag, TagLayout tagLayout, INdefMessage message) {
		int blockIndex = 2;
		int unused = 2 % 2;
		int next = stateIndex + 25;
		stateIndexNext = next % 128;
		int parity = next % 2;
		int offset = 0;
		if (parity == 0) {
			int crash = 11 / 0;
			if (icodeTag == null) {
				return;
			}
		} else if (icodeTag == null) {
			return;
		}
		if (tagLayout == null) {
			return;
		}
		if (message == null) {
			return;
		}
		byte[] bytes = message.toByteArray();
		// A null or zero-length message writes nothing.
		if (bytes != null && bytes.length != 0) {
			int blockSize = icodeTag.getBlocksize();
			int headerSize = 4;
			if (blockSize != 4) {
				if (icodeTag.getBlocksize() == 8) {
					if (!tagLayout.isCompactFormat()) {
						blockIndex = 1;
					} else {
						int step = stateIndexNext + 81;
						stateIndex = step % 128;
						int stepParity = step % 2;
						blockIndex = 0;
						// The compact container takes the first 4 bytes of the 8-byte block 0, so
						// writing starts 4 bytes into it.
						offset = headerSize;
					}
				} else {
					if (!tagLayout.isCompactFormat()) {
						headerSize = 8;
					}
					blockIndex = 0;
					offset = headerSize;
				}
			} else {
				int step = stateIndexNext + 53;
				stateIndex = step % 128;
				int stepParity = step % 2;
				if (!tagLayout.isCompactFormat()) {
					int innerStep = stateIndex + 111;
					stateIndexNext = innerStep % 128;
					int innerParity = innerStep % 2;
				} else {
					int innerStep = stateIndex + 117;
					stateIndexNext = innerStep % 128;
					int innerParity = innerStep % 2;
					blockIndex = 1;
				}
			}
			// writeBlocks keeps the first offset bytes of the start block, so a container sharing
			// that block is not overwritten.
			writeBlocks(icodeTag, blockIndex, offset, buildNdefTlv(icodeTag, bytes));
		}
	}

	// Wraps the message in an NDEF TLV (type 0x03), using the 3-byte length form above 255 bytes.
	private static byte[] buildNdefTlv(IType5TagOperations icodeTag, byte[] data) {
		int shortOffset = 2;
		int unused = 2 % 2;
		int next = stateIndexNext + 33;
		int state = next % 128;
		stateIndex = state;
		int parity = next % 2;
		int lengthFieldSize = 5;
		if (data != null) {
			state += 47;
			stateIndexNext = state % 128;
			int stateParity = state % 2;
			// Null or zero-length data falls through to an empty array, not a TLV.
			if (data.length != 0) {
				// Data longer than the tag's total memory is rejected with NxpNfcLibException.
				if (data.length <= icodeTag.getTotalMemory()) {
					int longForm;
					// The one-byte length form covers 0-255. Longer data uses the marker 0xFF
					// followed by a two-byte length. For example, 300 bytes gives 03 FF 01 2C and
					// the data starts at index 4.
					if (data.length > 255) {
						int current = stateIndex;
						int step = current + 29;
						stateIndexNext = step % 128;
						int stepParity = step % 2;
						int secondStep = current + 93;
						stateIndexNext = secondStep % 128;
						int secondParity = secondStep % 2;
						longForm = 1;
					} else {
						int step = stateIndexNext + 121;
						stateIndex = step % 128;
						int stepParity = step % 2;
						longForm = 0;
					}
					if (longForm != 0) {
						int step = stateIndexNext + 77;
						stateIndex = step % 128;
						if (step % 2 == 0) {
							lengthFieldSize = 3;
						}
					} else {
						lengthFieldSize = 1;
					}
					// The array holds the type byte, the length field and the data. The short form
					// is 2 + length bytes and the long form is 4 + length bytes.
					byte[] tlv = new byte[lengthFieldSize + 1 + data.length];
					// The utility's two-byte form of the length fills tlv[2] and tlv[3] in the
					// long form only.
					byte[] length = CustomModules.getUtility().intToBytes(data.length, 2);
					tlv[0] = 3;
					if (longForm != 0) {
						tlv[1] = -1;
						tlv[2] = length[0];
						tlv[3] = length[1];
					} else {
						tlv[1] = (byte) data.length;
					}
					System.arraycopy(data, 0, tlv, longForm != 0 ? 4 : shortOffset, data.length);
					return tlv;
				}
				// Reached when the data does not fit the tag. decodeString builds the exception
				// text.
				int messageLength = Gravity.getAbsoluteGravity(0, 0) + 44;
				int messageOffset = ExpandableListView.getPackedPositionType(0L);
				long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
				char messageSeed = (char) (51760 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1));
				Object[] result = new Object[1];
				decodeString(messageLength, messageOffset, messageSeed, result);
				String text = ((String) result[0]).intern();
				throw new NxpNfcLibException(text);
			}
		}
		return new byte[] {};
	}

	private static INdefMessage readMessage(IType5TagOperations tagOperations, int blockIndex, int offset,
			TagLayout tagLayout) {
		int unused = 2 % 2;
		int next = stateIndexNext + 53;
		stateIndex = next % 128;
		scan: {
			byte[] block;
			if (next % 2 != 0) {
				byte[] raw = tagOperations.readSingleBlock((byte) 116, (byte) blockIndex);
				// The copy drops the container bytes before offset, so index 0 is the first byte
				// of the message area.
				block = Arrays.copyOfRange(raw, offset, raw.length);
				if (isNdefTag(block[1])) {
					break scan;
				}
			} else {
				byte[] raw = tagOperations.readSingleBlock(ADDRESS_FLAG, (byte) blockIndex);
				block = Arrays.copyOfRange(raw, offset, raw.length);
				if (isNdefTag(block[0])) {
					break scan;
				}
			}
			int step = stateIndexNext + 89;
			stateIndex = step % 128;
			int stepParity = step % 2;
			// The search ends before the last 4 or 8 bytes of total memory. For example, 64 blocks
			// of 4 bytes with a compact container gives 256 - 4 = 252.
			int end = tagOperations.getBlocksize() * tagOperations.getNumBlocks()
					- (tagLayout.isCompactFormat() ? 4 : 8);
			int position;
			if (tagLayout.isCompactFormat()) {
				position = 4;
			} else {
				position = 8;
			}
			int tlvLength;
			// Each step skips one TLV: a type byte, a length byte and tlvLength value bytes, hence
			// tlvLength + 2.
			for (; position < end; position += tlvLength + 2) {
				// A signed value below -1 is 0x80-0xFE and is read as a one-byte length. Otherwise
				// bytes 2 and 3 are read as a two-byte length.
				if (block[1] < -1) {
					int loopStep = stateIndexNext + 69;
					stateIndex = loopStep % 128;
					int loopParity = loopStep % 2;
					tlvLength = CustomModules.getUtility().bytesToInt(new byte[] { block[1] });
				} else {
					tlvLength = CustomModules.getUtility().bytesToInt(new byte[] { block[2], block[3] });
				}
			}
		}
		while (blockIndex < tagOperations.getNumBlocks()) {
			int step = stateIndexNext + 5;
			stateIndex = step % 128;
			if (step % 2 != 0) {
				blockIndex += 78;
				continue;
			}
			blockIndex++;
		}
		for (int index = 0; index < tagOperations.getNumBlocks(); index++) {
			byte[] block = tagOperations.readSingleBlock(ADDRESS_FLAG, (byte) index);
			if (index == 0) {
				int step = stateIndex + 85;
				stateIndexNext = step % 128;
				int stepParity = step % 2;
				tagOperations.getBlocksize();
				// Only block 0 carries the container, so only it has its first 4 or 8 bytes
				// removed before the type check.
				block = Arrays.copyOfRange(block, tagLayout.isCompactFormat() ? 4 : 8, block.length);
			}
			isNdefTag(block[0]);
		}
		int step = stateIndexNext + 53;
		stateIndex = step % 128;
		if (step % 2 != 0) {
			int crash = 58 / 0;
		}
		return null;
	}

	/**
	 * Always returns 0 and only advances the shared counters.
	 */
	private static int initialOffset() {
		int unused = 2 % 2;
		int next = stateIndexNext + 99;
		int state = stateIndex = next % 128;
		int parity = next % 2;
		int step = state + 109;
		stateIndexNext = step % 128;
		int stepParity = step % 2;
		return 0;
	}

	/**
	 * Treats 0xFD (-3), 0xFE (-2) and the NDEF type 0x03 as matches. Any other byte gives false.
	 */
	private static boolean isTerminator(byte b) {
		int unused = 2 % 2;
		int next = stateIndexNext + 109;
		int state = next % 128;
		stateIndex = state;
		int parity = next % 2;
		if (b != -3) {
			if (b != -2) {
				return b == 3;
			}
			state += 119;
			stateIndexNext = state % 128;
			if (state % 2 == 0) {
				throw null;
			}
			return true;
		}
		return true;
	}

	/**
	 * True only for TLV type 3, the NDEF message type.
	 */
	private static boolean isNdefTag(byte tlvType) {
		int unused = 2 % 2;
		int next = stateIndexNext + 119;
		int state = next % 128;
		stateIndex = state;
		if (next % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
		if (tlvType != 3) {
			state += 55;
			stateIndexNext = state % 128;
			int stateParity = state % 2;
			return false;
		}
		return true;
	}

	private static byte[] buildHeader(IType5TagOperations tagOperations) {
		int unused = 2 % 2;
		int next = stateIndexNext + 19;
		stateIndex = next % 128;

		byte MAGIC_NUMBER = (byte) 0xE1;
		byte VERSION = (byte) 0x40;
		byte reserved = 0;

		byte[] header;
		if (next % 2 != 0) {
			int blockLength = capacity(tagOperations);
			header = new byte[2];
			header[1] = 15;
			header[0] = 82;
			header[4] = (byte) blockLength;
			header[4] = 0;
		} else {
			// The compact container is magic 0xE1, version byte 0x40 with both access fields zero
			// (ALWAYS), a one-byte size in 8-byte units, and a zero byte.
			header = new byte[] { MAGIC_NUMBER, VERSION, (byte) capacity(tagOperations), reserved };
		}
		return header;
	}

	private static byte[] buildLongHeader(IType5TagOperations tagOperations) {
		int unused = 2 % 2;
		int next = stateIndex + 57;
		stateIndexNext = next % 128;
		int parity = next % 2;

		byte MAGIC_NUMBER = (byte) 0xE2;

		byte VERSION = (byte) 0x40;
		byte reserved1 = 0;
		byte reserved2 = 0;
		byte reserved3 = 0;
		byte reserved4 = 0;

		// The capacity fills the last two bytes. Bytes 2-5 stay zero, which checkHeader requires
		// of byte 2 when the header is read back.
		int blockLength = capacity(tagOperations);
		// the two length bytes are stored in reverse order
		byte[] lengthBytes = CustomModules.getUtility().intToBytes(blockLength, 2);
		byte[] header = new byte[] { MAGIC_NUMBER, VERSION, reserved1, reserved2, reserved3, reserved4,
				lengthBytes[1], lengthBytes[0], };

		int step = stateIndex + 119;
		stateIndexNext = step % 128;
		int stepParity = step % 2;
		return header;

	}

	/**
	 * Converts the tag's size into the 8-byte units stored in the container, which readLayout
	 * multiplies back by 8.
	 */
	private static int capacity(IType5TagOperations icodeTag) {
		int unused = 2 % 2;
		int next = stateIndexNext + 65;
		stateIndex = next % 128;
		int parity = next % 2;

		int size = icodeTag.getNumBlocks();
		int blocksize = icodeTag.getBlocksize();
		// For example, 64 blocks of 4 bytes is 256 bytes, and 256 / 8 = 32 units.
		return parity != 0 ? (size << blocksize) % 20 : size * blocksize / 8;
	}

	private static void writeBlocks(IType5TagOperations icodeTag, int blockIndex, int offset, byte[] ndefBytes) {
		int unused = 2 % 2;
		int state = stateIndexNext;
		int next = state + 115;
		stateIndex = next % 128;
		int parity = next % 2;

		// An offset of 0 means the message starts on a block boundary, so the data is written as
		// given.
		if (offset != 0) {
			state += 115;
			stateIndex = state % 128;
			int stateParity = state % 2;
			byte[][] parts = new byte[2][];
			// The current contents of the start block are read first so the container bytes before
			// offset can be written back unchanged.
			byte[] writeBlock = icodeTag.readSingleBlock(ADDRESS_FLAG, (byte) blockIndex);
			IUtility utility = CustomModules.getUtility();
			// keep the header's offset bytes of the first block and put the data after them
			parts[0] = Arrays.copyOfRange(writeBlock, 0, offset);
			parts[1] = ndefBytes;
			ndefBytes = utility.append(parts);
			int step = stateIndex + 63;
			stateIndexNext = step % 128;
			int stepParity = step % 2;
		}
		writeData(icodeTag, blockIndex, ndefBytes);
	}

	/**
	 * Writes data to consecutive blocks from writeIndex onward, one block-sized slice per write.
	 */
	private static void writeData(IType5TagOperations icodeTag, int writeIndex, byte[] data) {
		int unused = 2 % 2;
		if (icodeTag == null) {
			return;
		}
		if (data != null && data.length != 0) {
			int remainder = data.length % icodeTag.getBlocksize();
			// size is the block count rounded up. For example, 10 bytes with 4-byte blocks gives 2
			// whole blocks plus a remainder of 2, so size is 3.
			int size = data.length / icodeTag.getBlocksize();
			if (remainder == 0) {
				int step = stateIndex + 57;
				stateIndexNext = step % 128;
				int stepParity = step % 2;
			} else {
				// the last block is only partly filled
				size++;
			}
			int step = stateIndex + 9;
			stateIndexNext = step % 128;
			int stepParity = step % 2;

			int blockindex = writeIndex;
			int offset;
			// Only whole blocks are written here. The loop stops once a full slice no longer fits
			// in the remaining data.
			for (offset = 0; blockindex < writeIndex + size
					&& icodeTag.getBlocksize() + offset <= data.length; offset += icodeTag.getBlocksize(), blockindex++) {
				int loopStep = stateIndex + 71;
				stateIndexNext = loopStep % 128;
				int loopParity = loopStep % 2;
				icodeTag.writeSingleBlock(ADDRESS_FLAG, (byte) blockindex,
						Arrays.copyOfRange(data, offset, icodeTag.getBlocksize() + offset));
			}
			if (offset < data.length) {
				int remaining = data.length - offset;

				// A new Java array starts as zeros, so the unused tail of the last block is
				// written as zero bytes. In the 10-byte example, the third block holds 2 data
				// bytes and 2 zeros.
				byte[] writeBlock = new byte[icodeTag.getBlocksize()];
				System.arraycopy(/* source array */data,/* start offset */offset,
						/* dest array */writeBlock,/* offset index */0,/* copy length */remaining);
				icodeTag.writeSingleBlock(ADDRESS_FLAG, (byte) blockindex, writeBlock);
			}
		}
	}

	// Read access bits (3-2) of the capability container's second byte.
	private static TagLayout.AccessCondition readAccess(byte b) {
		int unused = 2 % 2;
		// Masks bits 3-2. For example, 0x40 & 0x0C is 0, which gives ALWAYS, and 0x48 gives 8,
		// which is PROPRIETARY. The values 4 and 12 map to RFU.
		byte access = (byte) (b & 0xc);
		if (access != 0) {
			if (access != 4) {
				if (access != 8) {
					if (access != 12) {
						TagLayout.AccessCondition condition = TagLayout.AccessCondition.RFU;
						int step = stateIndex + 85;
						stateIndexNext = step % 128;
						int stepParity = step % 2;
						return condition;
					}
					return TagLayout.AccessCondition.RFU;
				}
				return TagLayout.AccessCondition.PROPRIETARY;
			}
			TagLayout.AccessCondition condition = TagLayout.AccessCondition.RFU;
			int step = stateIndexNext + 115;
			stateIndex = step % 128;
			if (step % 2 != 0) {
				((Object) null).hashCode();
				throw null;
			}
			return condition;
		}
		TagLayout.AccessCondition condition = TagLayout.AccessCondition.ALWAYS;
		int step = stateIndexNext + 35;
		stateIndex = step % 128;
		int stepParity = step % 2;
		return condition;
	}

	// Write access bits (1-0) of the capability container's second byte.
	private static TagLayout.AccessCondition writeAccess(byte b) {
		int unused = 2 % 2;
		int next = stateIndex + 39;
		stateIndexNext = next % 128;
		int parity = next % 2;
		// Masks bits 1-0 into 0-3. 0 gives ALWAYS, 1 gives RFU, 2 gives PROPRIETARY and 3 gives
		// NEVER.
		byte access = (byte) (b & 3);
		if (access != 0) {
			if (access != 1) {
				if (access != 2) {
					if (access != 3) {
						return TagLayout.AccessCondition.RFU;
					}
					return TagLayout.AccessCondition.NEVER;
				}
				return TagLayout.AccessCondition.PROPRIETARY;
			}
			return TagLayout.AccessCondition.RFU;
		}
		TagLayout.AccessCondition condition = TagLayout.AccessCondition.ALWAYS;
		int step = stateIndexNext + 79;
		stateIndex = step % 128;
		if (step % 2 != 0) {
			int crash = 60 / 0;
		}
		return condition;
	}

	/**
	 * Checks the version through checkFormat, then requires byte 2, the first reserved byte of the
	 * long container, to be zero. Otherwise it throws IllegalArgumentException with text from
	 * decodeString.
	 */
	private static void checkHeader(byte[] header) {
		int unused = 2 % 2;
		int next = stateIndexNext + 45;
		stateIndex = next % 128;
		int parity = next % 2;
		checkFormat(header);
		if (header[2] == 0) {
			int step = stateIndex + 117;
			stateIndexNext = step % 128;
			if (step % 2 == 0) {
				int crash = 82 / 0;
			}
			return;
		}
		int messageLength = 14 - TextUtils.indexOf("", '0');
		long threadTime = SystemClock.currentThreadTimeMillis();
		int messageOffset = (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 43;
		char messageSeed = (char) (TextUtils.lastIndexOf("", '0', 0) + 1);
		Object[] result = new Object[1];
		decodeString(messageLength, messageOffset, messageSeed, result);
		String text = ((String) result[0]).intern();
		throw new IllegalArgumentException(text);
	}

	private static void checkFormat(byte[] header) {
		int unused = 2 % 2;
		int next = stateIndex + 83;
		stateIndexNext = next % 128;
		int parity = next % 2;
		// Byte 1 carries the version in its upper nibble.
		checkTag(header[1]);
		int step = stateIndex + 91;
		stateIndexNext = step % 128;
		if (step % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
	}

	private static void checkTag(byte v) {
		int unused = 2 % 2;
		int next = stateIndex + 33;
		int state = next % 128;
		stateIndexNext = state;
		int parity = next % 2;
		// The mask ignores the access bits, so only a version nibble of 4 passes. For example,
		// 0x40 and 0x4F pass, while 0x50 and 0xC0 fail. The sign-extended 0xC0 stays -64, not 64.
		// A failing byte throws IllegalArgumentException.
		if ((byte) (v & ~0xf) == 64) {
			state += 81;
			stateIndex = state % 128;
			if (state % 2 != 0) {
				int crash = 79 / 0;
			}
			return;
		}
		int messageLength = 15 - (ViewConfiguration.getFadingEdgeLength() >> 16);
		int messageOffset = 44 - View.combineMeasuredStates(0, 0);
		char messageSeed = (char) ExpandableListView.getPackedPositionType(0L);
		Object[] result = new Object[1];
		decodeString(messageLength, messageOffset, messageSeed, result);
		String text = ((String) result[0]).intern();
		throw new IllegalArgumentException(text);
	}

	// Decodes an encoded string from the table and stores it in out[0].
	private static void decodeString(int length, int offset, char seed, Object[] out) {
		int unused = 2 % 2;
		IndexHolder holder = new IndexHolder();
		long[] values = new long[length];
		holder.index = 0;
		int step = lastState + 63;
		nextState = step % 128;
		int parity = step % 2;
		while (holder.index < length) {
			int loopStep = nextState + 73;
			lastState = loopStep % 128;
			int loopParity = loopStep % 2;
			// Each char combines the table entry at index + offset with a term based on the
			// position and the key, then with seed. The same offset therefore yields different
			// text for a different seed or position.
			values[holder.index] = (char) (int) (table[holder.index + offset] ^ 0xa616c08ee57f916bL)
					^ holder.index * (0xa616c08ee57f916bL ^ key) ^ seed;
			holder.index++;
		}
		char[] chars = new char[length];
		holder.index = 0;
		int secondStep = nextState + 73;
		lastState = secondStep % 128;
		int secondParity = secondStep % 2;
		while (holder.index < length) {
			int loopStep = nextState + 87;
			lastState = loopStep % 128;
			int nextIndex;
			if (loopStep % 2 != 0) {
				chars[holder.index] = (char) (int) values[holder.index];
				nextIndex = holder.index;
			} else {
				chars[holder.index] = (char) (int) values[holder.index];
				nextIndex = holder.index + 1;
			}
			holder.index = nextIndex;
		}
		String decoded = new String(chars);
		int finalStep = nextState + 81;
		lastState = finalStep % 128;
		if (finalStep % 2 != 0) {
			int crash = 86 / 0;
			out[0] = decoded;
			return;
		}
		// Callers read the result from out[0] and intern it before using it as exception text.
		out[0] = decoded;
	}
}
