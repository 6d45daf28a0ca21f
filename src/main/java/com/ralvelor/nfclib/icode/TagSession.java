package com.ralvelor.nfclib.icode;

import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.interfaces.IApduHandler;

final class TagSession {
    /**
     * Session.
     */
    private final CustomModules session;
    /**
     * Tag UID.
     */
    private final byte[] uid;
    /**
     * Instance of this class.
     */
    private static TagSession instance;

    /**
     * Prevent non-singleton initialization.
     *
     * @param newSession Session to initialize with.
     */
    private TagSession(final CustomModules newSession) {
        this.session = newSession;
        // The UID of the tag that this session talks to.
        this.uid = newSession.getTransceive().getReader().getProtocolDetails().uid;
    }

    /**
     * Initializes the instance of the class.
     *
     * @param newSession New session for the class.
     */
    static void initialize(final CustomModules newSession) {
        // Each call takes the new session and the UID of its tag: a later tag gets its own.
        TagSession.instance = new TagSession(newSession);
    }

    /**
     * Returns the instance of the class.
     *
     * @return Current instance of the class.
     */
    static TagSession getInstance() {
        // Returns null until init has been called.
        return TagSession.instance;
    }

    /**
     * @return Session transceiver.
     */
    final IApduHandler getApduHandler() {
        return this.session.getTransceive();
    }


    /**
     * Returns the UID of the tag.
     *
     * @return UID byte array.
     */
    final byte[] getUid() {
        // Returns the stored array itself, so a caller's changes are seen by every later caller.
        return this.uid;
    }

	public final CustomModules getModules() {
		return this.session;
	}
}
