package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import com.ralvelor.nfclib.cipher.KeyState;
import com.ralvelor.nfclib.exceptions.UsageException;

class MFPReadSignatureCommand extends AbstractMIFAREPrimeCommand {
    private boolean isAuthenticated = false;
    private byte[] readSignatureResponse = null;
    private static int xorKey = 247921753;
    // control-flow counters
    private static int flowState = 1;
    private static int flowCounter = 0;
    private static int flowIndex = 0;
    private static int flowNextIndex = 1;

    @Override
    public MIFAREPrimeAPDU generateAPDU(MFPCard.APDUFormat apduFormat) {
        byte p1 = (byte) 0x0;
        byte p2 = (byte) 0x0;
        byte[] commandHeader = new byte[]{(byte) 0x0};
        MIFAREPrimeAPDU wrappedCommand = new MIFAREPrimeAPDU((byte) 0x90, (byte) 0x3C, p1, p2);
        wrappedCommand.setCommandHeader(commandHeader);
        flowState = flowCounter + 41;
        flowState = flowState % 128;
        if (flowState % 2 == 0) {
            Object temp = null;
            temp.hashCode();
        }
        return wrappedCommand;
    }

    @Override
    public boolean isAuthenticationRequired() {

        flowState = flowCounter + 91;
        flowState = flowState % 128;
        flowCounter = flowState + 105;
        flowCounter = flowCounter % 128;
        if (flowCounter % 2 != 0) {
            Object temp = null;
            temp.hashCode();
        }
        return false;
    }

    @Override
    public MFPCard.CommunicationMode getCommandCommunicationMode(boolean authenticated) {
        flowState = flowCounter + 125;
        flowState = flowState % 128;
        if (flowState % 2 == 0) {
            this.isAuthenticated = authenticated;
            Object temp = null;
            temp.hashCode();
        }
        this.isAuthenticated = authenticated;
        if (authenticated) {
            flowState = flowCounter + 57;
            flowState = flowState % 128;
            if (flowState % 2 == 0) {
                Object temp = null;
                temp.hashCode();
            }
            return MFPCard.CommunicationMode.Encrypted;
        }
        return MFPCard.CommunicationMode.Plain;
    }

    @Override
    public MFPCard.CommunicationMode getResponseCommunicationMode(boolean authenticated) {

        flowState = flowCounter + 5;
        flowState = flowState % 128;
        this.isAuthenticated = authenticated;

        if (authenticated) {
            flowCounter = flowState + 123;
            flowCounter = flowCounter % 128;
            flowCounter = flowState + 121;
            flowCounter = flowCounter % 128;
            if (flowCounter % 2 != 0) {
                Object temp = null;
                temp.hashCode();
            }
            return MFPCard.CommunicationMode.Encrypted;
        }
        return MFPCard.CommunicationMode.Plain;
    }

    @Override
    public Object returnResponse() {

        flowCounter = flowState + 85;
        flowCounter = flowCounter % 128;
        flowCounter = flowState + 61;
        flowCounter = flowCounter % 128;
        if (flowCounter % 2 != 0) {
            Object temp = null;
            temp.hashCode();
        }
        return this.readSignatureResponse;
    }

    @Override
    public void handleResponse(ResponseAPDU response) {
        Error.checkForISO7816Error(response.getResponseCode());
        this.readSignatureResponse = response.getResponseData();
        if (this.isAuthenticated) {
            this.readSignatureResponse = CryptoUtil.removeMethod2Padding(this.readSignatureResponse);
            flowCounter = flowState + 85;
            flowCounter = flowCounter % 128;

        }
        // expected signature length is 56 bytes
        if (this.readSignatureResponse.length == 56) {

            setExecutionOver(true);
            flowState = flowCounter + 29;
            flowState = flowState % 128;

        } else {

            int third = 254 - (ViewConfiguration.getTapTimeout() >> 16);
            int second = TextUtils.indexOf("", "", 0, 0) + 55;
            int first = Color.alpha(0) + 21;
            Object[] expMessage = new Object[1];
            decryptString(true, third, second, "", first, expMessage);
            throw new UsageException((String) expMessage[0]);
        }
    }

    // Decodes an obfuscated string constant into out[0].
    private static void decryptString(boolean reverse, int shift, int length, String encoded, int rotation, Object[] out) {
        char[] input;
        if(encoded != null) {
            flowNextIndex = flowIndex + 59;
            flowNextIndex = flowNextIndex % 128;
            input = encoded.toCharArray();
        } else {
            input = null;
        }

        KeyState state = new KeyState();
        char[] chars = new char[length];
        state.position = 0;

        while(state.position < length) {
            state.current = input[state.position];
            chars[state.position] = (char)(state.current + shift);
            chars[state.position] = (char)(chars[state.position] - (int)(xorKey ^ 0xfaacd80d0ec6fcfdL));
            ++state.position;
        }

        if(rotation > 0) {
            flowNextIndex = flowIndex + 65;
            flowNextIndex = flowNextIndex % 128;
            state.rotation = rotation;
            char[] copy = new char[length];
            System.arraycopy(chars, 0, copy, 0, length);
            System.arraycopy(copy, 0, chars, length - state.rotation, state.rotation);
            System.arraycopy(copy, state.rotation, chars, 0, length - state.rotation);
        }

        if(reverse) {
            char[] reversed = new char[length];
            state.position = 0;

            while(state.position < reversed.length) {
                flowIndex = flowNextIndex + 41;
                flowIndex = flowIndex % 128;
                reversed[state.position] = chars[reversed.length - state.position - 1];
                ++state.position;
            }

            chars = reversed;
        }

        out[0] = (new String(chars)).intern();
    }
}
