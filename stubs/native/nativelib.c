/* Stand-in for the app's native library libnativelib.so (com.brivinor.nativelib.NativeLib), built with gcc for
 * this machine by the Maven build. Only the member the code calls: hasAlpha, computed from the bitmap's pixels. */
#include <jni.h>
#include <stdlib.h>

JNIEXPORT jboolean JNICALL Java_com_brivinor_nativelib_NativeLib_hasAlpha(JNIEnv *env, jobject self, jobject bitmap) {
    jclass cls = (*env)->GetObjectClass(env, bitmap);
    jint w = (*env)->CallIntMethod(env, bitmap, (*env)->GetMethodID(env, cls, "getWidth", "()I"));
    jint h = (*env)->CallIntMethod(env, bitmap, (*env)->GetMethodID(env, cls, "getHeight", "()I"));
    jmethodID getPixels = (*env)->GetMethodID(env, cls, "getPixels", "([IIIIIII)V");
    jintArray row = (*env)->NewIntArray(env, w);
    jint *px = malloc(sizeof(jint) * (w > 0 ? w : 1));
    jboolean found = JNI_FALSE;
    for (jint y = 0; y < h && !found; y++) {
        (*env)->CallVoidMethod(env, bitmap, getPixels, row, 0, w, 0, y, w, 1);
        if ((*env)->ExceptionCheck(env)) break;
        (*env)->GetIntArrayRegion(env, row, 0, w, px);
        for (jint x = 0; x < w; x++) {
            if (((unsigned int) px[x] >> 24) != 0xff) { found = JNI_TRUE; break; }
        }
    }
    free(px);
    return found;
}
