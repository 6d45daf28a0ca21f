package com.ralvelor.nfclib.ntag;

import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.UsageException;

/**
 * NTAG 210u, and the page checks of its NTAG 213 TagTamper subclass.
 */
public class NTag210u extends AbstractNTag implements INTag210u {
    // GET_VERSION replies of the four NTAG 210u variants (empty here, as the other version tables)
    private static final byte[] VERSION = {};
    private static final byte[] SECOND_VERSION = {};
    private static final byte[] THIRD_VERSION = {};
    private static final byte[] FOURTH_VERSION = {};
    String tagName;
    int totalMemory;
    int pageSize;
    int pwdLimit;
    int readPageCount;
    int maxPage;
    int maxCommandPage;
    byte[] configBytes;

    NTag210u(CustomModules modules) {
        super(modules);
        cardType = CardType.NTag210u;
    }

    static byte[] getNTag210uVersion() {
        return VERSION;
    }

    static byte[] getNTag210uSecondVersion() {
        return SECOND_VERSION;
    }

    static byte[] getNTag210uThirdVersion() {
        return THIRD_VERSION;
    }

    static byte[] getNTag210uFourthVersion() {
        return FOURTH_VERSION;
    }

    void checkPage(int page) {
        if (page < 0 || page > maxPage) {
            throw new UsageException("Invalid page address: " + page);
        }
    }

    void accessPage(int page) {
        if (page < 0 || page > maxCommandPage) {
            throw new UsageException("Invalid command page address: " + page);
        }
    }

    /** Write access to pages 3 to 15 ends at their static lock bits. */
    void checkAccess(int page, boolean isRead) {
        if (!isRead && page >= 3 && page <= 15 && isPageLocked(page)) {
            throw new UsageException("Page " + page + " is locked");
        }
    }
}
