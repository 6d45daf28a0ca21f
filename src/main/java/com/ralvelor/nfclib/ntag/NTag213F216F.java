package com.ralvelor.nfclib.ntag;

import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;

/**
 * NTAG 213F and 216F: the NTAG 213 and 216 layouts, which NTag213215216 sets for these types.
 */
class NTag213F216F extends NTag213215216 implements INTag213F216F {
	NTag213F216F(CustomModules module, CardType type) {
		super(module, type);
	}
}
