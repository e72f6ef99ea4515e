/*
 * One Comparator class whose kind, fixed at construction, picks one of ten orderings: views by top
 * edge, map entries by key, files by date or name, named entries, doubles, and orderings taken
 * from the layout, cache and slow-motion helpers. Each instance always applies one ordering, and
 * passing objects of the wrong type for its kind throws ClassCastException.
 */
package app.async;

import entries.NamedEntry;
import entries.SortableEntry;

import android.view.View;

import androidx.constraintlayout.core.utils.GridCore;
import androidx.media3.datasource.cache.CacheSpan;
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor;
import androidx.media3.extractor.metadata.mp4.SlowMotionData;

import app.storage2.EventFileStore;

import java.util.Comparator;
import java.util.Map;
import java.util.Objects;

public final class FileSortComparator implements Comparator {
  public final int kind;

  public FileSortComparator(int kind) {
    this.kind = kind;
  }

  
  
  
  @Override
   public final int compare(Object a, Object b) {
    switch (this.kind) {
      case 0 -> {
        View firstView = (View) a;
        View secondView = (View) b;
        // Ascending by top edge: a view at top 10 sorts before one at top 40 (10 - 40 = -30).
        return firstView.getTop() - secondView.getTop();
      }
      case 1 -> {
        Map.Entry<?, ?> firstEntry = (Map.Entry<?, ?>) a;
        Map.Entry<?, ?> secondEntry = (Map.Entry<?, ?>) b;
        Objects.requireNonNull(firstEntry);
        Objects.requireNonNull(secondEntry);
        Object firstKey = firstEntry.getKey();
        Object secondKey = secondEntry.getKey();
        Comparable<Object> firstComparableKey = (Comparable<Object>) firstKey;
        Comparable<Object> secondComparableKey = (Comparable<Object>) secondKey;
        // These getClass calls throw NullPointerException for a null key before compareTo is
        // reached.
        firstComparableKey.getClass();
        secondComparableKey.getClass();
        return firstComparableKey.compareTo(secondComparableKey);
      }
      case 2 -> {
        java.io.File firstFile = (java.io.File) a;
        java.io.File secondFile = (java.io.File) b;
        // Arguments are swapped so the newest file comes first: lastModified 200 sorts before 100.
        return Long.compare(secondFile.lastModified(), firstFile.lastModified());
      }
      case 3 -> {
        SortableEntry firstEntry = (SortableEntry) a;
        SortableEntry secondEntry = (SortableEntry) b;
        // Ascending by name; both entries must actually be NamedEntry instances or the cast fails.
        return ((NamedEntry) firstEntry).name.compareTo(((NamedEntry) secondEntry).name);
      }
      case 4 -> {
        return GridCore.a((String) a, (String) b);
      }
      case 5 -> {
        return LeastRecentlyUsedCacheEvictor.a((CacheSpan) a, (CacheSpan) b);
      }
      case 6 -> {
        return SlowMotionData.Segment.a((SlowMotionData.Segment) a, (SlowMotionData.Segment) b);
      }
      case 7 -> {
        return ((Double) a).compareTo((Double) b);
      }
      case 8 -> {
        java.io.File firstFile = (java.io.File) a;
        java.io.File secondFile = (java.io.File) b;
        // Descending by name, since the second file's name is the receiver: "b.jpg" sorts before
        // "a.jpg".
        return secondFile.getName().compareTo(firstFile.getName());
      }
      default -> {
        java.io.File firstFile = (java.io.File) a;
        java.io.File secondFile = (java.io.File) b;
        // Compares only the first MAX_ENTRIES characters of each name; a shorter name makes
        // substring throw StringIndexOutOfBoundsException.
        return firstFile.getName()
            .substring(0, EventFileStore.MAX_ENTRIES)
            .compareTo(secondFile.getName().substring(0, EventFileStore.MAX_ENTRIES));
      }
    }
  }
}
