/*
 * Keeps the local state of MediaUtils.groupByDateAndLoad (store, key collection, iterator, current
 * key, entry and index) across suspension points. When resumed, it re-enters that function with
 * this object as its continuation, and label records where to continue.
 */
package app.async;

import album.db.FileDao;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public final class MediaScanContinuation extends ContinuationImpl {
  public int label;
  public Object result;
  public FileDao store;
  public Collection keys;
  public Iterator keyIterator;
  public String currentKey;
  public Collection pending;
  public Map.Entry entry;
  public int index;

  public MediaScanContinuation(Continuation continuation) {
    super(continuation);
  }

  @Override
   
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // 置最高位，标记为从挂起点恢复执行
    this.label |= Integer.MIN_VALUE;
    // The other arguments are null and 0; the resumed call reads what it needs from this
    // continuation's fields.
    return MediaUtils.groupByDateAndLoad(null, 0, null, this);
  }
}
