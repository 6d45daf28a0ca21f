/*
 * Supplies ICardLite objects for MIFARE Classic and Classic EV1 cards from an Android NFC Tag and
 * hands every other card type to the parent LiteCardFactory. Callers get the singleton through
 * getInstance, which stores the tag, and then call getLiteCard, which reads that stored tag.
 */
package com.ralvelor.nfclib.lite;

import android.nfc.Tag;
import android.nfc.tech.MifareClassic;

import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.classic.ClassicFactory;
import com.ralvelor.nfclib.interfaces.ICardLite;

public class AndroidLiteCardFactory extends LiteCardFactory {

	private static AndroidLiteCardFactory instance;
	private static Tag tag;

	AndroidLiteCardFactory() {
	}

	public static AndroidLiteCardFactory getInstance(Tag tag) {

		if (instance == null) {
			instance = new AndroidLiteCardFactory();
		}
		// The tag is static and replaced on every call, so getLiteCard wraps the tag from the most
		// recent getInstance call, even on an instance obtained earlier.
		AndroidLiteCardFactory.tag = tag;
		return instance;

	}

	@Override
	public ICardLite getLiteCard(CustomModules modules, CardType type) {

		ClassicFactory classicFactory = ClassicFactory.getInstance();

		switch (type) {
		case MIFAREClassic:
			return new ClassicCard(
					classicFactory.getClassic(MifareClassic.get(tag)), modules);
		case MIFAREClassicEV1:
			return new ClassicCard(
					classicFactory.getClassicEV1(MifareClassic.get(tag)),
					modules);
		default:
			// Other types go to the base mapping, which throws UsageException for any type it does
			// not list.
			return super.getLiteCard(modules, type);
		}
	}
}
