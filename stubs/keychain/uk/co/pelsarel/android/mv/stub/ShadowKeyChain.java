/*
 * Stand-in for Android's KeyChain, the host's client-certificate store, which the Robolectric host
 * cannot serve. It answers from a PKCS12 file on this machine: -Dkeychain.file=<path.p12> and
 * -Dkeychain.password=<password> (system properties). Registered for the tests and the start
 * command in src/test/resources/robolectric.properties.
 */
package uk.co.pelsarel.android.mv.stub;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.security.KeyChain;
import android.security.KeyChainAliasCallback;
import java.io.FileInputStream;
import java.security.KeyStore;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(KeyChain.class)
public class ShadowKeyChain {

    private static KeyStore store() throws Exception {
        String file = System.getProperty("keychain.file");
        if (file == null) {
            return null;
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(file)) {
            keyStore.load(in, password());
        }
        return keyStore;
    }

    private static char[] password() {
        return System.getProperty("keychain.password", "").toCharArray();
    }

    /**
     * Picks the first alias in the file, ignoring keyTypes, issuers, uri and alias, where
     * Android's KeyChain lets the user choose a key in a system prompt.
     */
    @Implementation
    protected static void choosePrivateKeyAlias(Activity activity, KeyChainAliasCallback response, String[] keyTypes,
            Principal[] issuers, Uri uri, String alias) {
        String chosen = null;
        try {
            KeyStore keyStore = store();
            if (keyStore != null && keyStore.aliases().hasMoreElements()) {
                chosen = keyStore.aliases().nextElement();
            }
        } catch (Exception e) {
            chosen = null;
        }
        String answer = chosen;
        new Thread(() -> response.alias(answer)).start();
    }

    @Implementation
    protected static X509Certificate[] getCertificateChain(Context context, String alias) {
        try {
            KeyStore keyStore = store();
            Certificate[] chain = keyStore == null ? null : keyStore.getCertificateChain(alias);
            return chain == null ? null : Arrays.copyOf(chain, chain.length, X509Certificate[].class);
        } catch (Exception e) {
            return null;
        }
    }

    @Implementation
    protected static PrivateKey getPrivateKey(Context context, String alias) {
        try {
            KeyStore keyStore = store();
            return keyStore == null ? null : (PrivateKey) keyStore.getKey(alias, password());
        } catch (Exception e) {
            return null;
        }
    }
}
