package com.ralvelor.nfclib.icode;

import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.icode.NTAG5Constants.ALM_LUT_DD_DPA_RON;
import com.ralvelor.nfclib.icode.NTAG5Constants.ActiveNFCDefaultContent;
import com.ralvelor.nfclib.icode.NTAG5Constants.EnergyHarvestingConfigurationSettings;
import com.ralvelor.nfclib.icode.NTAG5Constants.EnergyHarvestingVoutVSell;
import com.ralvelor.nfclib.icode.NTAG5Constants.EventDetectionPinConfigurationBits;
import com.ralvelor.nfclib.icode.NTAG5Constants.EventDetectionPinConfigurationBitsForLink;
import com.ralvelor.nfclib.icode.NTAG5Constants.EventDetectionPinConfigurationBitsForSwitch;
import com.ralvelor.nfclib.icode.NTAG5Constants.FieldDetectThreshold;
import com.ralvelor.nfclib.icode.NTAG5Constants.RxResistorValue;
import com.ralvelor.nfclib.icode.NTAG5Constants.TXResistorValue;

/**
 * Utility class for encoding and decoding {@link NTAG5Constants}.
 */
final class NtagBitUtils {

    /**
     * Session of the tag.
     */
    private final CustomModules modules;

    /**
     * Sets the session for the utility class.
     *
     * @param session Session of the tag.
     */
    NtagBitUtils(final CustomModules session) {
        // Keeps the session; none of the static helpers below read it.
        this.modules = session;
    }

    /**
     * Checks if the {@link EventDetectionPinConfigurationBits} property is included in the register.
     *
     * @param register Event Detection Pin Configuration register.
     * @param property Property to check.
     * @return True if the property is included in the register.
     */
    private static boolean hasPinConfig(final byte register,
                                        final EventDetectionPinConfigurationBits property) {
        // True only when every bit of the property value is set in the register. Other bits are
        // ignored, and a property value of 0 always matches.
        return (register
                & EventDetectionPinConfigurationBits.getValue(property))
                == EventDetectionPinConfigurationBits.getValue(property);
    }

    /**
     * Checks if the {@link EventDetectionPinConfigurationBitsForSwitch} property is included in the register.
     *
     * @param register Event Detection Pin Configuration register.
     * @param property Property to check.
     * @return True if the property is included in the register.
     */
    private static boolean hasPinConfig(final byte register,
                                        final EventDetectionPinConfigurationBitsForSwitch property) {
        // Same subset test as the other overloads: all bits of the property value must be set.
        return (register
                & EventDetectionPinConfigurationBitsForSwitch.getValue(
                property))
                == EventDetectionPinConfigurationBitsForSwitch.getValue(
                property);
    }

    /**
     * Checks if the {@link EventDetectionPinConfigurationBitsForLink} property is included in the register.
     *
     * @param register Event Detection Pin Configuration register.
     * @param property Property to check.
     * @return True if the property is included in the register.
     */
    private static boolean hasPinConfig(final byte register,
                                        final EventDetectionPinConfigurationBitsForLink property) {
        return (register
                & EventDetectionPinConfigurationBitsForLink.getValue(
                property))
                == EventDetectionPinConfigurationBitsForLink.getValue(
                property);
    }

    /**
     * Returns the modified register with the {@link EventDetectionPinConfigurationBits} applied.
     *
     * @param register Current register to modify.
     * @param property The property to include in the register.
     * @return Modified register.
     */
    private static byte withPinConfig(final byte register,
                                      final EventDetectionPinConfigurationBits property) {
        // Only the low four bits (0-3) are replaced and the upper nibble is kept. For example,
        // 0xA5 with a value of 0x03 gives 0xA3.
        final byte clear = (byte) (register & ~0x0f);
        return (byte) (clear
                | EventDetectionPinConfigurationBits.getValue(property));
    }

    /**
     * Returns the modified register with the {@link EventDetectionPinConfigurationBitsForSwitch} applied.
     *
     * @param register Current register to modify.
     * @param property The property to include in the register.
     * @return Modified register.
     */
    private static byte withPinConfig(final byte register,
                                      final EventDetectionPinConfigurationBitsForSwitch property) {
        // Uses the same low-nibble replacement, so a switch setting overwrites whatever pin
        // configuration was in bits 0-3.
        final byte clear = (byte) (register & ~0x0f);
        return (byte) (clear
                | EventDetectionPinConfigurationBitsForSwitch.getValue(
                property));
    }

    /**
     * Returns the modified register with the {@link EventDetectionPinConfigurationBitsForLink} applied.
     *
     * @param register Current register to modify.
     * @param property The property to include in the register.
     * @return Modified register.
     */
    private static byte withPinConfig(final byte register,
                                      final EventDetectionPinConfigurationBitsForLink property) {
        // Also replaces bits 0-3 only and keeps bits 4-7.
        final byte clear = (byte) (register & ~0x0f);
        return (byte) (clear
                | EventDetectionPinConfigurationBitsForLink.getValue(
                property));
    }

    /**
     * Returns the modified register with the {@link EnergyHarvestingConfigurationSettings} applied.
     *
     * @param register Current register to modify.
     * @param property The property to include in the register.
     * @return Modified register.
     */
    private static byte withHarvestingConfig(final byte register,
                                             final EnergyHarvestingConfigurationSettings property) {
        // Clears bits 4-6 (mask 0x70) before the OR and keeps bit 7 and bits 0-3. For example,
        // 0xFF with a value of 0x20 gives 0x8F | 0x20 = 0xAF.
        final byte clear = (byte) (register & ~0x70);
        return (byte) (clear
                | EnergyHarvestingConfigurationSettings.getValue(property));
    }

    /**
     * Returns a boolean value depending on if the {@link EnergyHarvestingConfigurationSettings} is present in the register.
     *
     * @param register Register to check.
     * @param property The property to check.
     * @return True if the property is set.
     */
    private static boolean hasHarvestingConfig(final byte register,
                                               final EnergyHarvestingConfigurationSettings property) {
        // Subset test: every bit of the setting's value must be present.
        return (register
                & EnergyHarvestingConfigurationSettings.getValue(property))
                == EnergyHarvestingConfigurationSettings.getValue(property);
    }

    /**
     * Returns the modified register with the {@link EnergyHarvestingVoutVSell} applied.
     *
     * @param register Current register to modify.
     * @param property The property to include in the register.
     * @return Modified register.
     */
    private static byte withVoutVSell(final byte register,
                                      final EnergyHarvestingVoutVSell property) {
        // Clears bits 1-2 (mask 0x06) and keeps all other bits. For example, 0x07 with a value of
        // 0x04 gives 0x01 | 0x04 = 0x05.
        final byte clear = (byte) (register & ~0x06);
        return (byte) (clear | EnergyHarvestingVoutVSell.getValue(property));
    }

    /**
     * Returns a boolean value depending on if the {@link EnergyHarvestingVoutVSell} is present in the register.
     *
     * @param register Register to check.
     * @param property The property to check.
     * @return True if the property is set.
     */
    private static boolean hasVoutVSell(final byte register,
                                        final EnergyHarvestingVoutVSell property) {
        return (register
                & EnergyHarvestingVoutVSell.getValue(property))
                == EnergyHarvestingVoutVSell.getValue(property);
    }

    /**
     * Checks if the bit at the given position is set in the register.
     *
     * @param position Position of the bit to check.
     * @param config   The register.
     * @return True if the bit at the given position is set.
     */
    private static boolean isLowBitSet(final int position, final byte[] config) {
        // Reads config[0] only and covers bits 0-6. Position 7 and any other value return false
        // without touching the array. Positions 0-6 throw ArrayIndexOutOfBoundsException on an
        // empty array.
        switch (position) {
            case 0:
                return (config[0] & 0x01) == 0x01;
            case 1:
                return (config[0] & 0x02) == 0x02;
            case 2:
                return (config[0] & 0x04) == 0x04;
            case 3:
                return (config[0] & 0x08) == 0x08;
            case 4:
                return (config[0] & 0x10) == 0x10;
            case 5:
                return (config[0] & 0x20) == 0x20;
            case 6:
                return (config[0] & 0x40) == 0x40;
            default:
                return false;
        }
    }

    /**
     * Sets the bit at the given position.
     *
     * @param position Position of the bit to check.
     * @param config   The register.
     * @return Modified register.
     */
    @SuppressWarnings("SameParameterValue")
    private static byte[] setLowBit(final int position,
                                    final byte[] config) {
        // Changes config[0] in place and returns the same array. Positions outside 0-6 leave it
        // unchanged.
        switch (position) {
            case 0:
                config[0] |= 0x01;
                break;
            case 1:
                config[0] |= 0x02;
                break;
            case 2:
                config[0] |= 0x04;
                break;
            case 3:
                config[0] |= 0x08;
                break;
            case 4:
                config[0] |= 0x10;
                break;
            case 5:
                config[0] |= 0x20;
                break;
            case 6:
                config[0] |= 0x40;
                break;
            default:
                break;
        }
        return config;
    }

    /**
     * Checks if the bit at the given position is set in the register.
     *
     * @param position Position of the bit to check.
     * @param config   The register.
     * @return True if the bit at the given position is set.
     */
    @SuppressWarnings("unused")
    private static boolean isBitSet(final int position,
                                    final byte[] config) {
        // Positions 7 and 8 both test bit 7. The byte widens to an int with sign extension, so a
        // set bit 7 yields 0xFFFFFF80 and the full-width mask compares equal.
        switch (position) {
            case 0:
                return (config[0] & 0x01) == 0x01;
            case 1:
                return (config[0] & 0x02) == 0x02;
            case 2:
                return (config[0] & 0x04) == 0x04;
            case 3:
                return (config[0] & 0x08) == 0x08;
            case 4:
                return (config[0] & 0x10) == 0x10;
            case 5:
                return (config[0] & 0x20) == 0x20;
            case 6:
                return (config[0] & 0x40) == 0x40;
            case 7:
            case 8:
                return (config[0] & 0xffffff80) == 0xffffff80;
            default:
                return false;
        }
    }

    /**
     * Sets the bit at the given position.
     *
     * @param position Position of the bit to check.
     * @param config   The register.
     * @return Modified register.
     */
    @SuppressWarnings("SameParameterValue")
    private static byte[] setBit(final int position,
                                 final byte[] config) {
        // Positions 7 and 8 both set bit 7. The compound assignment narrows 0xFFFFFF80 back to a
        // byte, which keeps only 0x80.
        switch (position) {
            case 0:
                config[0] |= 0x01;
                break;
            case 1:
                config[0] |= 0x02;
                break;
            case 2:
                config[0] |= 0x04;
                break;
            case 3:
                config[0] |= 0x08;
                break;
            case 4:
                config[0] |= 0x10;
                break;
            case 5:
                config[0] |= 0x20;
                break;
            case 6:
                config[0] |= 0x40;
                break;
            case 7:
            case 8:
                config[0] |= 0xffffff80;
                break;
            default:
                break;
        }
        return config;
    }

    /**
     * Sets the bit at the given position.
     *
     * @param config Register.
     * @param x      Position of the bit to set.
     * @param i      Index of the register.
     * @return The modified register.
     */
    @SuppressWarnings("SameParameterValue")
    private static byte[] setBitAt(final byte[] config, final int x,
                                   final int i) {
        // Sets bit x (0-7) of config[i] in place. An x outside 0-7 leaves the array unchanged, and
        // i must be a valid index.
        switch (x) {
            case 0:
                config[i] |= 0x01;
                break;
            case 1:
                config[i] |= 0x02;
                break;
            case 2:
                config[i] |= 0x04;
                break;
            case 3:
                config[i] |= 0x08;
                break;
            case 4:
                config[i] |= 0x10;
                break;
            case 5:
                config[i] |= 0x20;
                break;
            case 6:
                config[i] |= 0x40;
                break;
            case 7:
                config[i] |= 0xffffff80;
                break;
            default:
                break;
        }
        return config;
    }

    /**
     * Calculates the bit index of the given register.
     *
     * @param pos    Bit position.
     * @param offset Offset added to the register index.
     * @return Index of the register and index of the bit.
     */
    @SuppressWarnings("SameParameterValue")
    private static int[] toBitIndex(final int pos, final int offset) {
        // Splits a bit position into 16-bit units. pos / 16 selects the register (plus offset),
        // pos % 16 / 8 selects the byte inside it, and pos % 8 selects the bit. For pos 21 and
        // offset 2: 21 / 16 = 1, 5 / 8 = 0, and 21 % 8 = 5.
        final int idx0 = pos / 16;
        final int idx1 = pos % 16 / 8;
        final int idx2 = pos % 8;
        // The order is {register index, bit index, byte index}, so the bit comes second, not last.
        // The example above yields {3, 5, 0}.
        return new int[]{offset + idx0, idx2, idx1};
    }

    /**
     * Checks if the {@link ActiveNFCDefaultContent} property is included in the register.
     *
     * @param register Active NFC Configuration register.
     * @param property Property to check.
     * @return True if the property is included in the register.
     */
    private static boolean hasDefaultContent(final byte register,
                                            final ActiveNFCDefaultContent property) {
        // Subset test: true only when every bit of the value is set.
        return (register
                & ActiveNFCDefaultContent.getValue(property))
                == ActiveNFCDefaultContent.getValue(property);
    }

    /**
     * Returns the modified register with the {@link RxResistorValue} applied.
     *
     * @param register Current register to modify.
     * @param property The property to include in the register.
     * @return Modified register.
     */
    private static byte withRxResistor(final byte register,
                                       final RxResistorValue property) {
        // Keeps bits 0-5 (0x3F) and clears bits 6-7, which the resistor value then fills. For
        // example, 0xFF with 0x40 gives 0x7F.
        final byte clear = (byte) (register & 0x3f);
        return (byte) (clear | RxResistorValue.getValue(property));
    }

    /**
     * Returns the modified register with the {@link FieldDetectThreshold} applied.
     *
     * @param register Current register to modify.
     * @param property The property to include in the register.
     * @return Modified register.
     */
    @SuppressWarnings("unused")
    private static byte withFieldDetectThreshold(final byte register,
                                                 final FieldDetectThreshold property) {
        // Clears bits 3-5 (mask 0x38) and keeps the rest.
        final byte clear = (byte) (register & ~0x38);
        return (byte) (clear | FieldDetectThreshold.getValue(property));
    }

    /**
     * Returns the modified register with the {@link TXResistorValue} applied.
     *
     * @param register Current register to modify.
     * @param property The property to include in the register.
     * @return Modified register.
     */
    private static byte withTxResistor(final byte register,
                                       final TXResistorValue property) {
        // Uses the same mask as withRxResistor, so only bits 6-7 are replaced.
        final byte clear = (byte) (register & 0x3f);
        return (byte) (clear | TXResistorValue.getValue(property));
    }

    /**
     * Returns the modified register with the {@link ALM_LUT_DD_DPA_RON} applied.
     *
     * @param register Current register to modify.
     * @param property The property to include in the register.
     * @return Modified register.
     */
    @SuppressWarnings("unused")
    private static byte withDpaRon(final byte register,
                                   final ALM_LUT_DD_DPA_RON property) {
        // Keeps bits 0-4 (0x1F) and takes bits 5-7 from the upper value.
        final byte clear = (byte) (register & 0x1f);
        return (byte) (clear | ALM_LUT_DD_DPA_RON.getUpperValue(property));
    }

    /**
     * Returns the modified register with the {@link ALM_LUT_DD_DPA_RON} applied.
     *
     * @param register Current register to modify.
     * @param property The property to include in the register.
     * @return Modified register.
     */
    private static byte withDpaRonLow(final byte register,
                                       final ALM_LUT_DD_DPA_RON property) {
        // Replaces bits 0-3 with the lower value and keeps the upper nibble.
        final byte clear = (byte) (register & ~0x0f);
        return (byte) (clear | ALM_LUT_DD_DPA_RON.getLowerValue(property));
    }

    /**
     * Checks for the {@link EventDetectionPinConfigurationBits#SOFTWARE_INTERRUPT},
     * {@link EventDetectionPinConfigurationBits#READ_FROM_SYNCH_BLOCK} and
     * {@link EventDetectionPinConfigurationBits#WRITE_TO_SYNCH_BLOCK} properties in the register
     * that are not given property.
     *
     * @param register Register to check.
     * @param property Property to exclude.
     * @return True if any of the other properties are found.
     */
    private static boolean hasOtherPinConfig(final byte register,
                                             final EventDetectionPinConfigurationBits property) {
        // The given property is excluded from the check even when its own bits are set. A property
        // that is none of these three leaves all three counted.
        final byte interrupt = EventDetectionPinConfigurationBits.getValue(
                EventDetectionPinConfigurationBits.SOFTWARE_INTERRUPT);
        final byte read = EventDetectionPinConfigurationBits.getValue(
                EventDetectionPinConfigurationBits.READ_FROM_SYNCH_BLOCK);
        final byte write = EventDetectionPinConfigurationBits.getValue(
                EventDetectionPinConfigurationBits.WRITE_TO_SYNCH_BLOCK);
        // Returns on the first other flag found, so the result does not say which one matched.
        if ((register & interrupt) == interrupt
                && property != EventDetectionPinConfigurationBits.SOFTWARE_INTERRUPT) {
            return true;
        }
        if ((register & read) == read
                && property != EventDetectionPinConfigurationBits.READ_FROM_SYNCH_BLOCK) {
            return true;
        }
        return (register & write) == write
                && property != EventDetectionPinConfigurationBits.WRITE_TO_SYNCH_BLOCK;
    }

    /**
     * Checks for the {@link EventDetectionPinConfigurationBitsForLink#SOFTWARE_INTERRUPT},
     * {@link EventDetectionPinConfigurationBitsForLink#READ_FROM_SYNCH_BLOCK} and
     * {@link EventDetectionPinConfigurationBitsForLink#WRITE_TO_SYNCH_BLOCK} properties in the register
     * that are not given property.
     *
     * @param register Register to check.
     * @param property Property to exclude.
     * @return True if any of the other properties are found.
     */
    @SuppressWarnings("unused")
    private static boolean hasOtherLinkConfig(final byte register,
                                              final EventDetectionPinConfigurationBitsForLink property) {
        // Applies the same rule as hasOtherPinConfig to the link variants.
        final byte interrupt = EventDetectionPinConfigurationBitsForLink.getValue(
                EventDetectionPinConfigurationBitsForLink.SOFTWARE_INTERRUPT);
        final byte read = EventDetectionPinConfigurationBitsForLink.getValue(
                EventDetectionPinConfigurationBitsForLink.READ_FROM_SYNCH_BLOCK);
        final byte write = EventDetectionPinConfigurationBitsForLink.getValue(
                EventDetectionPinConfigurationBitsForLink.WRITE_TO_SYNCH_BLOCK);
        if ((register & interrupt) == interrupt
                && property != EventDetectionPinConfigurationBitsForLink.SOFTWARE_INTERRUPT) {
            return true;
        }
        if ((register & read) == read
                && property != EventDetectionPinConfigurationBitsForLink.READ_FROM_SYNCH_BLOCK) {
            return true;
        }
        return (register & write) == write
                && property != EventDetectionPinConfigurationBitsForLink.WRITE_TO_SYNCH_BLOCK;
    }

    /**
     * Checks for the {@link EventDetectionPinConfigurationBitsForSwitch#SOFTWARE_INTERRUPT},
     * property in the register that is not given property.
     *
     * @param register Register to check.
     * @param property Property to exclude.
     * @return True if any of the other properties are found.
     */
    private static boolean hasOtherSwitchConfig(final byte register,
                                                final EventDetectionPinConfigurationBitsForSwitch property) {
        // Only the software interrupt is checked here. Any other switch setting present in the
        // register is not counted.
        final byte interrupt = EventDetectionPinConfigurationBitsForSwitch
                .getValue(
                        EventDetectionPinConfigurationBitsForSwitch.SOFTWARE_INTERRUPT);
        // Passing SOFTWARE_INTERRUPT itself always yields false.
        return (register & interrupt) == interrupt
                && property != EventDetectionPinConfigurationBitsForSwitch.SOFTWARE_INTERRUPT;
    }

    /**
     * Checks if the bit at the given position is set in the register.
     *
     * @param position Position of the bit to check.
     * @param config   The register.
     * @return True if the bit at the given position is set.
     */
    @SuppressWarnings("SameParameterValue")
    private static boolean isBitSet(final byte config, final int position) {
        // The argument order is (byte, position), the reverse of the array overload. Position 7
        // relies on sign extension as above, and there is no case 8 here.
        switch (position) {
            case 0:
                return (config & 0x01) == 0x01;
            case 1:
                return (config & 0x02) == 0x02;
            case 2:
                return (config & 0x04) == 0x04;
            case 3:
                return (config & 0x08) == 0x08;
            case 4:
                return (config & 0x10) == 0x10;
            case 5:
                return (config & 0x20) == 0x20;
            case 6:
                return (config & 0x40) == 0x40;
            case 7:
                return (config & 0xffffff80) == 0xffffff80;
            default:
                return false;
        }
    }

    /**
     * Sets bit 4 of the register.
     *
     * @param config Register.
     * @return The modified register.
     */
    private static byte setBit4(final byte config) {
        // Clearing the bit before setting it gives the same result as config | 0x10, and repeating
        // the call changes nothing. For example, 0x0F becomes 0x1F.
        final byte val = 0x10;
        return (byte) ((config & ~val) | val);
    }

    /**
     * Checks against the given mask value.
     *
     * @param register Register to check.
     * @param mask     Mask value to check against the register.
     * @return True if the register matches mask.
     */
    @SuppressWarnings("SameParameterValue")
    private static boolean maskMatches(final int register, final byte mask) {
        // The byte mask widens with sign extension, so a mask with bit 7 set becomes 0xFFFFFF80 or
        // higher. It then matches only a register whose bits 7-31 are all set, such as a widened
        // negative byte. An int of 0x80 does not match (byte) 0x80.
        return (register & mask) == mask;
    }

}
