/*
 * Holds one PICC configuration option and serializes it as the option byte followed by that
 * option's data. Each setter records its own fields and overwrites `option`, so the last setter
 * called decides what toByteArray emits. Values set earlier stay in their fields but are ignored.
 */
package com.ralvelor.nfclib.desfire;

public class EV1PICCConfigurationSettings
{

    /**
     * Copied into bytes 1 to 24 of the option-1 command.
     */
    byte[] appDefaultKey;
    byte appDefaultKeyVersion;
    byte option;
    boolean disableFormatCommand;
    boolean useRandomID;
    byte userDefinedATS[];

    /**
     * `option` keeps its default of 0, so a fresh instance serializes as {0, 0}.
     */
    public EV1PICCConfigurationSettings()
    {
        useRandomID = false;
        disableFormatCommand = false;
    }

    public void setRandomIDAndFormatConfiguration(boolean useRandomID, boolean disableFormatCommand)
    {
        this.useRandomID = useRandomID;
        this.disableFormatCommand = disableFormatCommand;
        option = 0;
    }

    public void setAppDefaultKey(byte appDefaultKey[], byte appDefaultKeyVersion)
    {
        this.appDefaultKey = appDefaultKey;
        this.appDefaultKeyVersion = appDefaultKeyVersion;
        option = 1;
    }

    public void setATS(byte userDefinedATS[])
    {
        this.userDefinedATS = userDefinedATS;
        option = 2;
    }

    byte[] toByteArray()
    {
        byte myCmd[];
        int flags;
        switch (option)
        {
        // Reached only if `option` is set to a value other than 0 to 2 directly, since the setters
        // only write those values.
        default:
            myCmd = null;
            break;

        case 0: // '\0'
            myCmd = new byte[2];
            myCmd[0] = option;
            flags = 0;
            // Random ID sets the value 2 and disabling format ORs in 1, so with both enabled the
            // result is {0, 3}.
            if (useRandomID)
            {
                flags = 2;
            }
            if (disableFormatCommand)
            {
                flags |= 1;
            }
            myCmd[1] = (byte)flags;
            break;

        case 1: // '\001'
            // Fixed layout: the option byte, then the key from index 1 onward, then the key
            // version at index 25. A key shorter than 24 bytes leaves the positions after it zero.
            myCmd = new byte[26];
            myCmd[0] = option;
            for (int appKeyIndex = 1; appKeyIndex <= appDefaultKey.length; appKeyIndex++)
            {
                myCmd[appKeyIndex] = appDefaultKey[appKeyIndex - 1];
            }

            myCmd[25] = appDefaultKeyVersion;
            break;

        case 2: // '\002'
            // The ATS is copied unchanged after the option byte, so the length follows the ATS
            // length.
            myCmd = new byte[1 + userDefinedATS.length];
            myCmd[0] = option;
            for (int atsIndex = 1; atsIndex <= userDefinedATS.length; atsIndex++)
            {
                myCmd[atsIndex] = userDefinedATS[atsIndex - 1];
            }

            break;
        }
        return myCmd;
    }
}
