/*
 * Holds MediaRepository.deleteFiles's state while it is suspended and re-enters it on resume. A
 * FileEntry, File, Uri, List and Iterator are kept here across the suspension, and invokeSuspend
 * passes a null list.
 */
package app.media3;

import android.net.Uri;

import app.model2.FileEntry;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public final class FetchContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final MediaRepository owner;
   public int value;
   public FileEntry index;
   public File item2;
   public Uri uri;
   public List item;
   public Iterator iterator;

   public FetchContinuation(MediaRepository owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   public Object invokeSuspend(Object result) {
      this.result = result;
      // ORing Integer.MIN_VALUE sets bit 31 and leaves the low bits as they were, so label 2
      // becomes 0x80000002.
      this.label |= Integer.MIN_VALUE;
      return this.owner.deleteFiles((List)null, this);
   }
}
