/*
 * Suspension frame for MediaRepository.buildAlbum. Besides result and label, it keeps an
 * AlbumGroupContent, a Map, a List with its Iterator, a long timestamp and an int across the
 * suspension. invokeSuspend flags label and re-enters buildAlbum with null and zero arguments.
 */
package app.media3;

import app.model2.AlbumGroupContent;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class GroupContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final MediaRepository owner;
   public Object item3;
   public MediaRepository index;
   public int item2;
   public long timestamp;
   public Map item;
   public List list;
   public Iterator stack;
   public AlbumGroupContent content;

   public GroupContinuation(MediaRepository owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   public Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.buildAlbum((AlbumGroupContent)null, (Map)null, 0, this);
   }
}
