/*
 * Gives OkHttp Android-specific TLS behaviour by extending its Platform class. At construction it
 * keeps only the socket adapters that report support. Later TLS calls take the first adapter whose
 * matchesSocket accepts the socket and delegate extension setup and protocol reads to it.
 * Certificate chain cleaning and the cleartext check use Android platform APIs.
 */
package net.ralmero

import android.net.http.X509TrustManagerExtensions
import android.os.Build
import android.security.NetworkSecurityPolicy
import javax.net.ssl.SSLSocket
import javax.net.ssl.X509TrustManager
import okhttp3.Protocol
import okhttp3.internal.platform.Platform
import okhttp3.internal.platform.android.Android10SocketAdapter
import okhttp3.internal.platform.android.AndroidCertificateChainCleaner
import okhttp3.internal.platform.android.AndroidSocketAdapter
import okhttp3.internal.platform.android.BouncyCastleSocketAdapter
import okhttp3.internal.platform.android.ConscryptSocketAdapter
import okhttp3.internal.platform.android.DeferredSocketAdapter
import okhttp3.internal.platform.android.SocketAdapter
import okhttp3.internal.tls.BasicCertificateChainCleaner
import okhttp3.internal.tls.CertificateChainCleaner

class AndroidTrustPlatform : Platform() {

    /**
     * The order is the API 29 adapter, then the play-provider, Conscrypt and BouncyCastle
     * adapters. Order matters because each lookup takes the first match.
     */
    private val providers: ArrayList<SocketAdapter>

    init {
        // 候选 socket 适配器：去掉空项后只保留受支持的
        val list = arrayOf(
                if (sdk29Supported) Android10SocketAdapter() else null,
                DeferredSocketAdapter(AndroidSocketAdapter.playProviderFactory),
                DeferredSocketAdapter(ConscryptSocketAdapter.factory),
                DeferredSocketAdapter(BouncyCastleSocketAdapter.factory)
            ).filterNotNull()
        // isSupported is asked once, during construction; adapters that report no support are
        // never consulted afterwards.
        val supported = ArrayList<SocketAdapter>()
        for (adapter in list) {
            if (adapter.isSupported()) {
                supported.add(adapter)
            }
        }
        this.providers = supported
    }

    // 优先使用 X509TrustManagerExtensions，不可用时退回基本实现
    public override fun buildCertificateChainCleaner(manager: X509TrustManager): CertificateChainCleaner {
        // The X509TrustManagerExtensions constructor throws IllegalArgumentException for a manager
        // it cannot wrap. That case falls back to BasicCertificateChainCleaner built from the
        // trust root index.
        val extensions = try {
            X509TrustManagerExtensions(manager)
        } catch (e: IllegalArgumentException) {
            null
        }
        val cleaner = if (extensions != null) AndroidCertificateChainCleaner(manager, extensions) else null
        // cleaner is null only when wrapping failed above.
        return cleaner
            ?: BasicCertificateChainCleaner(buildTrustRootIndex(manager))
    }

    override fun configureTlsExtensions(
        socket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>
    ) {
        // When no adapter matches the socket, nothing is configured and the call returns quietly.
        val provider = providers.firstOrNull { it.matchesSocket(socket) }
        provider?.configureTlsExtensions(socket, hostname, protocols)
    }

    override fun getSelectedProtocol(socket: SSLSocket): String? {
        val provider = providers.firstOrNull { it.matchesSocket(socket) }
        // Returns null when no adapter matches, the same result as no negotiated protocol.
        return provider?.getSelectedProtocol(socket)
    }

    override fun isCleartextTrafficPermitted(hostname: String): Boolean {
        // The answer comes from the app's network security policy for that hostname.
        return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname)
    }

    companion object {
        /**
         * Evaluated once, when the companion initializes; off Android the isAndroid check makes it
         * false without relying on the SDK version.
         */
        val sdk29Supported = Platform.isAndroid && Build.VERSION.SDK_INT >= 29
    }
}
