/*
 * Finds the trusted root that issued a certificate by invoking the supplied Method on the trust
 * manager through reflection and unwrapping the TrustAnchor it returns. As a data class, instances
 * compare equal when both the manager and the method match.
 */
package net.ralmero

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.security.cert.TrustAnchor
import java.security.cert.X509Certificate
import javax.net.ssl.X509TrustManager
import okhttp3.internal.tls.TrustRootIndex

@ConsistentCopyVisibility
data class CustomTrustRootIndex internal constructor(
    private val trustManager: X509TrustManager,
    private val findByIssuerAndSignatureMethod: Method
) : TrustRootIndex {

    override fun findByIssuerAndSignature(cert: X509Certificate): X509Certificate? {
        try {
            // 反射调用信任管理器的查找方法，取回信任锚中的证书
            return (findByIssuerAndSignatureMethod.invoke(trustManager, cert) as TrustAnchor).trustedCert
        } catch (e: IllegalAccessException) {
            // An access failure means the method cannot be called at all, so it surfaces as an
            // AssertionError instead of counting as no match.
            throw AssertionError("unable to get issues and signature", e)
        } catch (e: InvocationTargetException) {
            // An exception thrown inside the invoked method is treated as no matching root.
            return null
        }
    }
}
