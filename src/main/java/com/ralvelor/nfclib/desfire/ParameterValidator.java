package com.ralvelor.nfclib.desfire;

import java.nio.ByteBuffer;

class ParameterValidator {
    private static int stringIndex;
    private static int stringStep = 1;
    private static int Base64 = 1;
    private static int getReader;
    private static char[] AndroidApduHandler;
    private static long apduExchange;

    // Unpacks the encoded character table and sets the seed used with it.
    static {
        try {
            char[] cs = new char[4981];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(cs, 0, 4981);
            AndroidApduHandler = cs;
            apduExchange = -8369175916964705244L;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }
}
