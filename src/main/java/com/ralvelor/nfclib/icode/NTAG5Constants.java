package com.ralvelor.nfclib.icode;

/**
 * Constants of the NTAG 5 family (boost, link, switch).
 */
public final class NTAG5Constants {

	/** Data written to a 4-byte block to clear it. */
	public static final byte[] CLEAR_BLOCK_DATA = new byte[4];

	private NTAG5Constants() {
	}

	/** Host interface setting of the configuration byte at address 0x37 (bits 4-5). */
	public enum HostConf {
		GPIO_PWM, DISABLED
	}

	/** Event detection pin settings (ED_CONFIG values). */
	public enum EventDetectionPinConfigurationBits {
		READ_FROM_SYNCH_BLOCK((byte) 0x0B), WRITE_TO_SYNCH_BLOCK((byte) 0x0C), SOFTWARE_INTERRUPT((byte) 0x0D);

		private final byte value;

		EventDetectionPinConfigurationBits(byte value) {
			this.value = value;
		}

		public static byte getValue(EventDetectionPinConfigurationBits property) {
			return property.value;
		}
	}

	/** Event detection pin settings of NTAG 5 link (ED_CONFIG values). */
	public enum EventDetectionPinConfigurationBitsForLink {
		READ_FROM_SYNCH_BLOCK((byte) 0x0B), WRITE_TO_SYNCH_BLOCK((byte) 0x0C), SOFTWARE_INTERRUPT((byte) 0x0D);

		private final byte value;

		EventDetectionPinConfigurationBitsForLink(byte value) {
			this.value = value;
		}

		public static byte getValue(EventDetectionPinConfigurationBitsForLink property) {
			return property.value;
		}
	}

	/** Event detection pin settings of NTAG 5 switch (ED_CONFIG values). */
	public enum EventDetectionPinConfigurationBitsForSwitch {
		SOFTWARE_INTERRUPT((byte) 0x0D);

		private final byte value;

		EventDetectionPinConfigurationBitsForSwitch(byte value) {
			this.value = value;
		}

		public static byte getValue(EventDetectionPinConfigurationBitsForSwitch property) {
			return property.value;
		}
	}

	/* The settings below have no constant named in the code; each holds its register bits. */

	public enum EnergyHarvestingConfigurationSettings {
		;
		private byte value;

		public static byte getValue(EnergyHarvestingConfigurationSettings property) {
			return property.value;
		}
	}

	public enum EnergyHarvestingVoutVSell {
		;
		private byte value;

		public static byte getValue(EnergyHarvestingVoutVSell property) {
			return property.value;
		}
	}

	public enum ActiveNFCDefaultContent {
		;
		private byte value;

		public static byte getValue(ActiveNFCDefaultContent property) {
			return property.value;
		}
	}

	public enum RxResistorValue {
		;
		private byte value;

		public static byte getValue(RxResistorValue property) {
			return property.value;
		}
	}

	public enum TXResistorValue {
		;
		private byte value;

		public static byte getValue(TXResistorValue property) {
			return property.value;
		}
	}

	public enum FieldDetectThreshold {
		;
		private byte value;

		public static byte getValue(FieldDetectThreshold property) {
			return property.value;
		}
	}

	public enum ALM_LUT_DD_DPA_RON {
		;
		private byte upperValue;
		private byte lowerValue;

		public static byte getUpperValue(ALM_LUT_DD_DPA_RON property) {
			return property.upperValue;
		}

		public static byte getLowerValue(ALM_LUT_DD_DPA_RON property) {
			return property.lowerValue;
		}
	}
}
