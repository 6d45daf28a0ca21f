/*
 * Maps a CardType to an ICardLite by asking the Ultralight, NTAG or ICODE factory for the matching
 * card object and wrapping it in UltralightCard, CardLiteAdapter or ICodeCardLite along with the
 * caller's CustomModules. The factory is shared through a lazily created singleton, and the
 * Android subclass extends the mapping for MIFARE Classic. Types not listed raise a UsageException
 * whose message comes from decodeString, which relies on encoded and key being set by the static
 * initializer.
 */
package com.ralvelor.nfclib.lite;

import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.ViewConfiguration;

import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.icode.ICodeFactory;
import com.ralvelor.nfclib.interfaces.ICardLite;
import com.ralvelor.nfclib.ntag.NTagFactory;
import com.ralvelor.nfclib.ultralight.UltralightFactory;

/**
 * LiteCardFactory to initialize the Lite card.
 * 
 * 
 */
public class LiteCardFactory {

	/**
	 * Created lazily by getInstance; the static block leaves it null after the constants are set.
	 */
	private static LiteCardFactory instance;

	static {
		// Sets the values decodeString reads before any method of the class can run.
		initConstants();
		instance = null;
	}

	/** package private Constructor */
	LiteCardFactory() {
	}

	/**
	 * returns the instance.
	 * 
	 * @return the shared LiteCardFactory instance
	 */
	public static LiteCardFactory getInstance() {

		// After the first call creates the instance, every later call returns that same object.
		if (instance != null) {
			return instance;
		}

		instance = new LiteCardFactory();
		return instance;
	}

	/**
	 * Returns the LiteCard
	 * 
	 * @param customModules
	 *            to update module tags which LiteCard will use.
	 * @param cardType
	 *            to initialize LiteCard.
	 * @return LiteCard
	 */
	public ICardLite getLiteCard(CustomModules customModules, CardType cardType) {

		// All three sub-factories are fetched before the switch, although each case uses only one
		// of them.
		UltralightFactory factory = UltralightFactory.getInstance();
		NTagFactory ntagFactory = NTagFactory.getInstance();
		ICodeFactory iCodeFactory =ICodeFactory.getInstance();
		switch (cardType) {
		case Ultralight:
			return new UltralightCard(factory.getUltralight(customModules),
					customModules);
		case UltralightC:
			return new UltralightCard(factory.getUltralightC(customModules),
					customModules);
		// Both EV1 sizes get the same getUltralightEV1 object; which of the two was requested is
		// not passed on.
		case UltralightEV1_11:
		case UltralightEV1_21:
			return new UltralightCard(factory.getUltralightEV1(customModules),
					customModules);
		// Both Nano sizes likewise share getUltralightNano.
		case UltralightNano_40:
		case UltralightNano_48:
			return new UltralightCard(factory.getUltralightNano(customModules),
					customModules);
		// NTAG objects are wrapped in CardLiteAdapter, unlike the Ultralight and ICODE types,
		// which have their own lite classes.
		case NTag203X:
			return new CardLiteAdapter(ntagFactory.getNTAG203x(customModules),
					customModules);
		case NTag210:
			return new CardLiteAdapter(ntagFactory.getNTAG210(customModules),
					customModules);
		case NTag210u:
			return new CardLiteAdapter(ntagFactory.getNTAG210u(customModules),
					customModules);
		case NTag213:
			return new CardLiteAdapter(ntagFactory.getNTAG213(customModules),
					customModules);
		case NTag213F:
			return new CardLiteAdapter(ntagFactory.getNTAG213F(customModules),
					customModules);
		case NTag215:
			return new CardLiteAdapter(ntagFactory.getNTAG215(customModules),
					customModules);
		case NTag216:
			return new CardLiteAdapter(ntagFactory.getNTAG216(customModules),
					customModules);
		case NTag216F:
			return new CardLiteAdapter(ntagFactory.getNTAG216F(customModules), customModules);
		case NTagI2C1K:
			return new CardLiteAdapter(ntagFactory.getNTAGI2C1K(customModules),
					customModules);
		case NTagI2C2K:
			return new CardLiteAdapter(ntagFactory.getNTAGI2C2K(customModules),
					customModules);
		case NTagI2CPlus1K:
			return new CardLiteAdapter(
					ntagFactory.getNTAGI2CPlus1K(customModules), customModules);
		case NTagI2CPlus2K:
			return new CardLiteAdapter(
					ntagFactory.getNTAGI2CPlus2K(customModules), customModules);
        // Every ICODE variant is wrapped in ICodeCardLite with the object its own factory method
        // returns.
        case ICodeDNA:
            return new ICodeCardLite(iCodeFactory.getICodeDNA(customModules),customModules);
        case ICodeSLI:
            return new ICodeCardLite(iCodeFactory.getICodeSLI(customModules),customModules);
        case ICodeSLIL:
            return new ICodeCardLite(iCodeFactory.getICodeSLIL(customModules),customModules);
        case ICodeSLIS:
            return new ICodeCardLite(iCodeFactory.getICodeSLIS(customModules),customModules);
        case ICodeSLIX:
            return new ICodeCardLite(iCodeFactory.getICodeSLIX(customModules),customModules);
        case ICodeSLIX2:
            return new ICodeCardLite(iCodeFactory.getICodeSLIX2(customModules),customModules);
        case ICodeSLIXL:
            return new ICodeCardLite(iCodeFactory.getICodeSLIXL(customModules),customModules);
        case ICodeSLIXS:
            return new ICodeCardLite(iCodeFactory.getICodeSLIXS(customModules),customModules);
		// Any other type ends here, including MIFARE Classic when the base class is called
		// directly, since only the Android subclass handles those.
		default: {
			// elapsed only feeds the sign term added to the char argument: 1 when positive, 0 when
			// zero, -1 when negative.
			long elapsed = SystemClock.elapsedRealtime();
			Object[] strBuilder = new Object[1];
			decodeString(
					(Drawable.resolveOpacity(0, 0) + 18),
					(ViewConfiguration.getScrollDefaultDelay() >> 16),
					(char) ((elapsed < 0L ? -1 : (elapsed == 0L ? 0 : 1)) + 11125),
					strBuilder);
			throw new UsageException(strBuilder[0].toString().intern());
		}
		}
	}

	// string decoding data
	private static char[] encoded;
	private static long key;

	/**
	 * Sets the table and key that decodeString combines; it runs from the static block before
	 * instance is reset.
	 */
	static void initConstants() {
		encoded = new char[] {};
		key = -3413105145691814351L;
	}

	/**
	 * Works like ClassicCard's decoder but with this class's key; for i = 2 the position term is 2
	 * times (constant XOR key), XORed with the table char and _key and then cut to 16 bits.
	 */
	private static void decodeString(final int count, final int offset,
			final char _key, Object[] strBuilder) {
		int i;
		long temp[] = new long[count];
		for (i = 0; i < count; i++) {
			temp[i] = (char) (encoded[i + offset] ^ 0xa616c08ee57f916bl)
					^ i * (0xa616c08ee57f916bl ^ key) ^ _key;
		}
		char temp2[] = new char[count];
		for (i = 0; i < count; i++) {
			temp2[i] = (char) temp[i];
		}
		strBuilder[0] = new String(temp2);
	};
}
