/*
 * Gives TLS one fixed client certificate chain and private key through X509KeyManager. fromAlias
 * reads them from Android KeyChain and falls back to a KeyStore entry when KeyChain yields no
 * chain. During a handshake, chooseClientAlias returns the stored alias, and the chain and key
 * lookups answer only for that alias. The server-side methods throw, so the manager works only in
 * the client role.
 */
package uk.co.pelsarel.android.mv.gp.tls

import android.content.Context
import android.security.KeyChain
import android.security.KeyChainException
import android.util.Log
import java.net.Socket
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.Principal
import java.security.PrivateKey
import java.security.UnrecoverableKeyException
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.X509KeyManager

class  CustomX509KeyManager
constructor(alias: String, certChain: Array<X509Certificate>?, privateKey: PrivateKey?) : X509KeyManager {
    // Alias, chain and key are fixed at construction; the chain or key may be null when its source
    // had none.
    private val alias: String
    private val certChain: Array<X509Certificate>?
    private val privateKey: PrivateKey?

    override fun chooseServerAlias(keyType: String, issuers: Array<Principal>, socket: Socket): String? {
        // Server alias selection is unsupported; using this manager on the server side of a
        // handshake throws here.
        throw UnsupportedOperationException()
    }

    override fun getClientAliases(keyType: String, issuers: Array<Principal>): Array<String> {
        throw UnsupportedOperationException()
    }

    // Ignores the requested key types and issuers and always offers the single stored alias.
    override fun chooseClientAlias(keyTypes: Array<String>, issuers: Array<Principal>, socket: Socket): String? {
        return alias
    }

    override fun getServerAliases(keyType: String, issuers: Array<Principal>): Array<String> {
        throw UnsupportedOperationException()
    }

    override fun getCertificateChain(alias: String): Array<X509Certificate>? {
        Log.d("getCertificateChain - getPrivateKey: ", alias)
        // Exact string match: with stored alias "client", a request for "other" gets null instead
        // of the chain.
        return if (this.alias == alias) {
            certChain
        } else null
    }

    override fun getPrivateKey(alias: String): PrivateKey? {
        Log.d("CustomX509KeyManager - getPrivateKey: ", alias)
        return if (this.alias == alias) {
            privateKey
        } else null
    }

    companion object {
        /**
         * NoSuchAlgorithmException and UnrecoverableKeyException are not caught below; they can
         * come from keyStore.getKey and reach the caller.
         */
        @Throws(CertificateException::class, NoSuchAlgorithmException::class, UnrecoverableKeyException::class)
        fun fromAlias(
            context: Context,
            keyChainAlias: String,
            keyStore: KeyStore,
            keyStoreAlias: String,
            keyStorePassword: String
        ): CustomX509KeyManager {
            var certChain: Array<X509Certificate>? = null
            var privateKey: PrivateKey? = null
            var alias = keyChainAlias

            // This could throw an exception
            try {
                certChain = KeyChain.getCertificateChain(context, keyChainAlias)
                privateKey = KeyChain.getPrivateKey(context, keyChainAlias)
            } catch (e1:KeyChainException){
                // KeyChain failures, including an interrupted wait, are rewrapped as
                // CertificateException so callers handle one declared type.
                throw CertificateException(e1)
            } catch (e2: InterruptedException){
                throw CertificateException(e2)
            }
            // Try to get the certificate and private key from Keystore if available
            if (certChain == null) {
                try{
                    // The keystore entry replaces both chain and key, which keeps them from
                    // different sources from being mixed.
                    certChain = arrayOf(keyStore.getCertificate(keyStoreAlias) as X509Certificate)
                    privateKey = keyStore.getKey(keyStoreAlias, keyStorePassword.toCharArray()) as PrivateKey
                    // The alias switches to keyStoreAlias so that later lookups with
                    // chooseClientAlias's answer match this entry.
                    alias = keyStoreAlias
                } catch (e1: KeyStoreException){
                    throw CertificateException(e1)
                }
            }
            return CustomX509KeyManager(alias, certChain, privateKey)
        }
    }

    // Assigns the constructor parameters to the private fields, which have no initializers and so
    // must be set here.
    init {
        this.alias = alias
        this.certChain = certChain
        this.privateKey = privateKey
    }
}
