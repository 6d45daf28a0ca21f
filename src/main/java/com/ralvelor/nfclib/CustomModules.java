package com.ralvelor.nfclib;

import com.ralvelor.nfclib.defaultimpl.Crypto;
import com.ralvelor.nfclib.defaultimpl.NxpLogger;
import com.ralvelor.nfclib.defaultimpl.Utilities;
import com.ralvelor.nfclib.interfaces.IApduHandler;
import com.ralvelor.nfclib.interfaces.ICrypto;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.interfaces.IUtility;

/**
 * Custom modules class provides methods to dependency inject the
 * user specific implementation modules into the library.
 */
public class CustomModules {

    private IApduHandler transceive = null;

    private ICrypto crypto = null;

    private ILogger logger = null;

    private static IUtility utility = null;

    private ILogger auxLogger = null;

    /**
     * Custom Module constructor
     * Default Crypto and Logger implementations are enabled by default
     */
    public CustomModules() {
        super();
        this.logger = new NxpLogger();
        this.crypto = new Crypto(getUtility());
        this.auxLogger = new NxpLogger();
    }

    /**
     * Method to set custom implementation of transceive class
     * @param transceive - IApduHandler interface implementation
     */
    public void setTransceive(IApduHandler transceive) {
        this.transceive = transceive;
    }

    /**
     * Method to set custom implementation of crypto class
     * @param crypto - ICrypto interface implementation
     */
    public void setCrypto(ICrypto crypto) {
        this.crypto = crypto;
    }

    /**
     * Method to set custom implementation of utility class
     * @param utility - IUtility interface implementation
     */
    public static void setUtility(IUtility utility) {
        CustomModules.utility = utility;
    }

    /**
     * Method to get Transceive implementation
     * @return - IApduHandler Object
     */
    public IApduHandler getTransceive() {
        return this.transceive;
    }

    /**
     * Method to get Crypto implementation
     * @return - Crypto Object
     */
    public ICrypto getCrypto() {
        return this.crypto;
    }

    /**
     * Method to get Logger implementation
     * @return - Logger Object
     */
    public ILogger getLogger() {
        return this.logger;
    }

    /**
     * Method to get IUtility implementation, creating the default one if none is set
     * @return - Utility Object
     */
    public static IUtility getUtility() {
        if (utility == null) {
            utility = new Utilities();
        }
        return utility;
    }

}
