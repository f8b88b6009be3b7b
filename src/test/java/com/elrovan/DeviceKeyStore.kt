/*
 * Registers an in-memory JCA provider under the name "AndroidKeyStore", so key lookups by that
 * name resolve in the test JVM. The generator makes a random AES key from a KeyGenParameterSpec
 * and stores it in the companion map under the spec's alias. The key store reads, lists and
 * deletes from that same map. The plugin calls install while the application state is set up, so
 * the provider is registered before app code asks for it.
 */
package com.elrovan

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.KeyStoreSpi
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Stands in for the device's "AndroidKeyStore" JCA provider, which the JVM under Robolectric lacks:
 * AES keys made from a KeyGenParameterSpec and kept in memory under their alias for the test JVM,
 * so the app's MasterKey and EncryptedSharedPreferences work as on a device.
 */
class DeviceKeyStore : Provider("AndroidKeyStore", "1.0", "in-memory AndroidKeyStore for tests") {
    /**
     * JCA creates Store and AesGenerator by reflection from these class names, so both need public
     * no-argument constructors; being nested, not inner, they have them.
     */
    init {
        put("KeyStore.AndroidKeyStore", Store::class.java.name)
        put("KeyGenerator.AES", AesGenerator::class.java.name)
    }

    class Store : KeyStoreSpi() {
        /**
         * Load and store do nothing because keys live only in the shared companion map for the
         * JVM's lifetime, so every Store instance sees the same entries.
         */
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
        override fun engineStore(stream: OutputStream?, password: CharArray?) {}
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineContainsAlias(alias: String) = keys.containsKey(alias)
        override fun engineDeleteEntry(alias: String) { keys.remove(alias) }
        /**
         * Aliases are copied to a list first, so the enumeration is a fixed snapshot even if the
         * map changes meanwhile.
         */
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys.toList())
        override fun engineSize() = keys.size
        override fun engineIsKeyEntry(alias: String) = keys.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            // Only secret keys are accepted; any other key type fails this cast with a
            // ClassCastException.
            keys[alias] = key as SecretKey
        }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) =
            throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineGetCertificate(alias: String): Certificate? = null
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        /**
         * No date is recorded, so an existing alias reports the time of this call.
         */
        override fun engineGetCreationDate(alias: String): Date? = if (keys.containsKey(alias)) Date() else null
    }

    class AesGenerator : KeyGeneratorSpi() {
        private var spec: KeyGenParameterSpec? = null
        private var random = SecureRandom()

        /**
         * Only a KeyGenParameterSpec carries the alias the key is kept under, so both plain init
         * forms refuse.
         */
        override fun engineInit(random: SecureRandom?) = throw IllegalStateException("needs a KeyGenParameterSpec")
        override fun engineInit(size: Int, random: SecureRandom?) = throw IllegalStateException("needs a KeyGenParameterSpec")
        override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) {
            spec = params as? KeyGenParameterSpec ?: throw java.security.InvalidAlgorithmParameterException("KeyGenParameterSpec expected")
            if (random != null) this.random = random
        }

        override fun engineGenerateKey(): SecretKey {
            val s = spec ?: throw IllegalStateException("not initialised")
            // A key size of zero or less falls back to 256 bits, which is 32 random bytes; a size
            // of 128 gives 16 bytes.
            val size = if (s.keySize > 0) s.keySize else 256
            val key = SecretKeySpec(ByteArray(size / 8).also { random.nextBytes(it) }, "AES")
            // Generating again under an alias replaces that alias's earlier key.
            keys[s.keystoreAlias] = key
            return key
        }
    }

    companion object {
        private val keys = ConcurrentHashMap<String, SecretKey>()

        /**
         * The check and the add run under one lock, so concurrent callers register the provider at
         * most once and later calls do nothing.
         */
        @Synchronized
        fun install() {
            if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(DeviceKeyStore())
        }
    }
}

/** Installs [DeviceKeyStore] before Robolectric creates the application, as a device has its keystore before the app starts. */
class DeviceKeyStorePlugin : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() = DeviceKeyStore.install()
}
