/*
 * Coroutine exception handler that acts only below Android API 28: it obtains Thread's
 * uncaught-exception pre-handler through a reflected static getter and passes the exception and
 * current thread to it. The getter Method is held in _preHandler across calls. When no usable
 * getter or pre-handler exists, or on newer APIs, handleException does nothing.
 */
package app.core.exception;

import android.os.Build;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class LegacyExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
   /**
    * Starts as this object to mean "not looked up yet", then holds the getter Method or null;
    * volatile so a value written on one thread is seen on others.
    */
   private volatile Object _preHandler = this;

   @Override
   public final void handleException(CoroutineContext context, Throwable exception) {
      if (Build.VERSION.SDK_INT < 28) {
         Object cached = this._preHandler;
         Method preHandlerGetter;
         if (cached != this) {
            preHandlerGetter = (Method)cached;
         } else {
            // Look up the hidden static Thread pre-handler getter once and cache the result
            try {
               preHandlerGetter = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
               // Only a public static getter is kept, because it is invoked below with a null
               // receiver and no arguments.
               if (!Modifier.isPublic(preHandlerGetter.getModifiers()) || !Modifier.isStatic(preHandlerGetter.getModifiers())) {
                  preHandlerGetter = null;
               }
            } catch (Throwable lookupError) {
               preHandlerGetter = null;
            }

            this._preHandler = preHandlerGetter;
         }

         Object preHandler;
         if (preHandlerGetter != null) {
            try {
               preHandler = preHandlerGetter.invoke((Object)null, new Object[0]);
            } catch (IllegalAccessException | InvocationTargetException invokeError) {
               // A failure inside the getter is rethrown unchecked rather than ignored.
               throw new RuntimeException(invokeError);
            }
         } else {
            preHandler = null;
         }

         Thread.UncaughtExceptionHandler handler;
         if (preHandler instanceof Thread.UncaughtExceptionHandler) {
            handler = (Thread.UncaughtExceptionHandler)preHandler;
         } else {
            handler = null;
         }

         if (handler != null) {
            Thread currentThread = Thread.currentThread();
            handler.uncaughtException(currentThread, exception);
         }
      }

   }

   public LegacyExceptionHandler() {
      super(CoroutineExceptionHandler.Key);
   }
}
