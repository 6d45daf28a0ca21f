/*
 * Builds the description of a Plus card in security level 0. It fills an IPlus.CardDetails from
 * the reader's protocol details, the stored memory size and the detected security level. The text
 * of the security-level label comes from decryptString, which turns an encoded char sequence into
 * a String through a shared character table and mask. All counters are static, so every instance
 * shares them and each call advances them.
 */
package com.ralvelor.nfclib.plus;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;

import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.ProtocolDetails;
import com.ralvelor.nfclib.TotalMemSize;
import com.ralvelor.nfclib.cipher.BlockState;

/**
 * Plus card in Security Level 0.
 * */
final class PlusSL0Card extends AbstractPlusCard implements IPlusSL0 {
	
	private static int tickCounter;

	private static int tickIndex = 1;

	private static int callCounter;

	private static int callIndex = 1;

	/**
	 * Character grid that decryptString reads at positions derived from each char pair; each entry
	 * is XORed with a 64-bit constant before use.
	 */
	private static char[] table = {};
	
	/**
	 * XORed with the same 64-bit constant to give char_mask, the divisor that splits a char into a
	 * row and a column of the grid.
	 */
	private static char mask = '\uecad';

	PlusSL0Card(CustomModules customModules){
		super(customModules);
	}
	
	@Override
	public final CardType getType() {
		int parity = 2 % 2;
		int next = callIndex + 65;
		callCounter = next % 128;
		if (next % 2 != 0) {
			CardType type = CardType.PlusSL0;
			throw null;
		}
		CardType type = CardType.PlusSL0;
		int after = callIndex + 5;
		callCounter = after % 128;
		if (after % 2 != 0) {
			throw null;
		}
		return type;
	}

	@Override
	public final IPlus.CardDetails getPlusCardDetails(){
		int parity = 2 % 2;
		// The vendor ID is fixed at 4 for every card built here.
		IPlus.CardDetails cd = new IPlus.CardDetails();
		cd.vendorID = 4;
		cd.deliveryType = getDeliveryType();
		cd.cardName = resolveCardName();
		// The uid, ATQA, SAK, transceive limit and historical bytes are copied only when the
		// reader returns protocol details; otherwise they keep the CardDetails defaults.
		ProtocolDetails p = getReader().getProtocolDetails();
		if(p != null){
			cd.uid = p.uid;
			cd.atqa = p.atqa;
			cd.sak = p.sak;
			cd.maxTranscieveLength = p.maxTransceiveLength;
			cd.historicalBytes = p.historicalBytes;
			int next = callIndex + 19;
			callCounter = next % 128;
			int nextParity = next % 2;
		}
		// as the total memory size of Plus SL0 4K and 2K cards is 4 and 2 KB
		if (totalMemSize == TotalMemSize.FourK) {
			int next = callIndex + 1;
			callCounter = next % 128;
			int nextParity = next % 2;
			cd.totalMemory = 4096;
		} else if(totalMemSize == TotalMemSize.TwoK) {
			int next = callIndex + 121;
			callCounter = next % 128;
			cd.totalMemory = next % 2 != 0 ? 23103 : 2048;
		}

		// The detected level is also kept in the securityLevel field; a level other than SL3 or
		// SL0 leaves cd.securityLevel unset.
		securityLevel = detectSecurityLevel();
		if(securityLevel == IPlus.SecurityLevel.SL3){
			Object[] holder = new Object[1];
			// The decoded label arrives in holder[0] and is interned before it is stored.
			decryptString(16-View.getDefaultSize(0, 0), (byte)(ExpandableListView.getPackedPositionGroup(0l)+51), "", holder);
			cd.securityLevel = ((String) holder[0]).intern();
		}
		else if(securityLevel == IPlus.SecurityLevel.SL0){
			int next = callCounter + 45;
			callIndex = next % 128;
			int nextParity = next % 2;
			Object[] holder = new Object[1];
			decryptString(16-KeyEvent.normalizeMetaState(0), (byte)(124-Color.argb(0, 0, 0, 0)), "", holder);
			cd.securityLevel = ((String) holder[0]).intern();
		}
		return cd;
	}

	// Decodes an encoded string into holder[0] using the character table and a pair substitution.
	private static void decryptString(int _lenght, byte _offset_code, String input, Object[] holder){
		Object source = input;
		int parity = 2 % 2;
		int length = 0;
		if(input != null) {
			int next = tickIndex + 57;
			tickCounter = next % 128;
			if (next % 2 != 0) {
				source = input.toCharArray();
				int fault = 35 / 0;
			} else {
				source = input.toCharArray();
			}
		}
		char[] char_arr = (char[]) source;
		BlockState blockState = new BlockState();
		// Works on a decoded copy in nib, so the static table itself is never changed.
		char[] tab = table;
		if(tab != null){
			int next = tickCounter + 93;
			int state = tickIndex = next % 128;
			int nextParity = next % 2;
			char[] nib = new char[tab.length];
			int after = state + 89;
			tickCounter = after % 128;
			int afterParity = after % 2;
			for(int x=0;x<nib.length;x++){
				int step = tickIndex + 113;
				tickCounter = step % 128;
				int stepParity = step % 2;
				// The cast to char keeps only the low 16 bits of each XOR result.
				nib[x] = (char)(int)(tab[x]^0x81c781a5df6ceca9L);
			}
			tab = nib;
		}
		char char_mask = (char)(int)(0x81c781a5df6ceca9L^mask);

		// An odd length decodes its last char alone by subtracting the offset, and the pairs cover
		// the rest; for example, length 5 sets message[4] = char_arr[4] - offset and pairs start
		// at 0 and 2.
		char[] message = new char[_lenght];
		if((_lenght % 2)!= 0){
			length = _lenght - 1;
			message[length] = (char)(char_arr[length] - _offset_code);
		}
		else
			length = _lenght;
		if(length > 1){
			for(blockState.intC=0; blockState.intC<length; blockState.intC=blockState.intC+2){
				blockState.charE = char_arr[blockState.intC];
				blockState.charA = char_arr[(blockState.intC+1)];
				// A pair of two equal chars is not looked up in the grid; each char is only
				// shifted down by the offset.
				if(blockState.charE == blockState.charA){
					int next = tickCounter + 5;
					tickIndex = next % 128;
					int nextParity = next % 2;

					message[blockState.intC] = (char)(blockState.charE - _offset_code);
					message[(blockState.intC+1)] = (char)(blockState.charA - _offset_code);
				}
				else{
					// Each char splits into a row (c / char_mask) and a column (c % char_mask),
					// and the grid index is row * char_mask + column.
					blockState.intB = (blockState.charE / char_mask);
					blockState.intH = (blockState.charE % char_mask);
					blockState.intD = (blockState.charA / char_mask);
					blockState.intI = (blockState.charA % char_mask);

					// When both chars share a column, both rows step back one and wrap; with
					// char_mask 5, row 0 becomes (0 + 4) % 5 = 4.
					if(blockState.intH == blockState.intI){
						blockState.intB = ((blockState.intB + char_mask - 1) % char_mask);
						blockState.intD = ((blockState.intD + char_mask - 1) % char_mask);

						int lst = (blockState.intB * char_mask + blockState.intH);
						int snd = (blockState.intD * char_mask + blockState.intI);

						message[blockState.intC] = tab[lst];
						message[(blockState.intC+1)] = tab[snd];
					}
					else if(blockState.intB == blockState.intD){
						blockState.intH = ((blockState.intH + char_mask - 1) % char_mask);
						blockState.intI = ((blockState.intI + char_mask - 1) % char_mask);

						int lst = (blockState.intB * char_mask + blockState.intH);
						int snd = (blockState.intD * char_mask + blockState.intI);

						message[blockState.intC] = tab[lst];
						message[(blockState.intC+1)] = tab[snd];
					}
					else{
						// Otherwise the two columns are swapped: each char keeps its own row and
						// takes the other char's column.
						int lst = (blockState.intB * char_mask + blockState.intI);
						int snd = (blockState.intD * char_mask + blockState.intH);

						message[blockState.intC] = tab[lst];
						message[(blockState.intC+1)] = tab[snd];
					}
				}
			}
		}
		// Every position, the odd tail included, is XORed with 0x359A as a final step.
		for(int x=0;x<_lenght;x++){
			message[x] = (char)(0x359A^message[x]);
		}
		// The method returns void, so the result goes back through holder[0].
		holder[0] = new String(message);
	}



}
