package com.brivinor.photoeditor

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.InstrumentationConfiguration
import org.robolectric.internal.bytecode.Sandbox
import java.lang.reflect.Method

/**
 * Starts the app as a device does: the manifest's content providers (FirebaseInitProvider among them) are installed
 * before Application.onCreate, androidx.startup's initializers run at each test's start, and a bound service (Firebase's
 * SessionLifecycleService) answers with its own binder. Robolectric does none of these unless told. A native library
 * loads once per process, as on a device: CryptLib, which libcryptlib binds to, is one class for every sandbox.
 */
class AppHostRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    init {
        System.setProperty("robolectric.bindRealServices", "true")
    }

    // The JVM binds a native library to the first class loader that loads it; each sandbox (graphics mode) has its own.
    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
        InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method)).doNotAcquireClass("com.brivinor.cryptlib.CryptLib").build()

    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val environment = (sandbox as AndroidSandbox).testEnvironment
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType)
            .invoke(environment, true)
        // Each test's app starts as a new process does: androidx.startup runs the manifest's initializers again (the app's
        // AppInitializer makes the album groups' top-level rows). Its instance is static and outlives a test's app.
        sandbox.robolectricClassLoader.loadClass("androidx.startup.AppInitializer").getDeclaredField("sInstance")
            .apply { isAccessible = true }.set(null, null)
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }

    override fun afterTest(method: FrameworkMethod, bootstrappedMethod: Method) {
        // The host drops the main thread's queued work when a test ends; an edit of the process-wide preferences store
        // waiting there would hold the store for every later test. The main thread first finishes what it has.
        val looper = bootstrappedMethod.declaringClass.classLoader.loadClass("org.robolectric.shadows.ShadowLooper")
        repeat(20) {
            looper.getMethod("idleMainLooper").invoke(null)
            Thread.sleep(10)
        }
        super.afterTest(method, bootstrappedMethod)
    }
}
