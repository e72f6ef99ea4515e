/* Stand-in for the app's native library libcryptlib.so (com.brivinor.cryptlib.CryptLib), built with gcc for this
 * machine by the Maven build. It lets the class load and decodes nothing: every lookup yields null. */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_com_brivinor_cryptlib_CryptLib_getDecryptedString(JNIEnv *env, jobject self, jint i) {
    return NULL;
}
