/*
 * Persists session events as text files and lists the stored report and session files.
 * persistEvent serializes an event, writes it into the session's directory under a counter-based
 * name, then trims that directory to the configured number of event files. getAllEventFiles
 * gathers report files from three directories, and listSessionIdsDescending returns session
 * directory names in reverse order. The static helpers do UTF-8 reading, writing and bulk
 * deletion.
 */
package app.storage2;

import app.text.InterpolationUtils;

import app.async.FileSortComparator;

import app.settings.WorkLogger;

import X1.h_2;

import app.files.FutureNode;

import app.report.SessionEvent;

import app.json.JsonCodec;

import android.util.Log;

import com.google.android.gms.internal.ads.d8;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.NavigableSet;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;

public final class EventFileStore {

    public static final Charset UTF8 = Charset.forName("UTF-8");

    public final TapTargetTask pathProvider;
    public final d8 settingsProvider;
    public final FutureNode sessionStore;
    /**
     * Shared across calls, so concurrent persistEvent calls on this instance get distinct,
     * increasing numbers.
     */
    public final AtomicInteger eventCounter = new AtomicInteger(0);

    public static final int MAX_ENTRIES = 15;
    public static final JsonCodec SERIALIZER = new JsonCodec();
    public static final FileSortComparator FILE_COMPARATOR = new FileSortComparator(8);
    public static final h_2 ANY_FILTER = new h_2(2);

    /**
     * Reads the whole file into memory in 8 KB chunks and decodes it as UTF-8; an empty file gives
     * an empty string.
     */
    public static String readFile(File file) throws IOException {
        final byte[] buffer = new byte[8192];
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try (FileInputStream fileInputStream = new FileInputStream(file)) {
            while (true) {
                final int read = fileInputStream.read(buffer);
                if (read <= 0) {
                    break;
                }
                ((ByteArrayOutputStream) byteArrayOutputStream).write(buffer, 0, read);
            }
        }
        return new String(byteArrayOutputStream.toByteArray(), UTF8);
    }

    /**
     * Replaces any existing content. The writer is closed even if writing fails, and the
     * IOException goes to the caller.
     */
    public static void writeFile(File file, String str) throws IOException {
        try (OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new FileOutputStream(file), UTF8)) {
            outputStreamWriter.write(str);
        }
    }

    /**
     * Failed deletions are ignored, since the result of delete is dropped.
     */
    public static void deleteFiles(List list) {
        Iterator it = list.iterator();
        while (it.hasNext()) {
            ((File) it.next()).delete();
        }
    }

    public EventFileStore(TapTargetTask pathProvider, d8 settingsProvider, FutureNode sessionStore) {
        this.pathProvider = pathProvider;
        this.settingsProvider = settingsProvider;
        this.sessionStore = sessionStore;
    }

    public final ArrayList getAllEventFiles() {
        final ArrayList allEventFiles = new ArrayList();

        allEventFiles.addAll(TapTargetTask.toList(((File) pathProvider.primaryReportsDir).listFiles()));
        allEventFiles.addAll(TapTargetTask.toList(((File) pathProvider.secondaryReportsDir).listFiles()));

        FileSortComparator fileSortComparator = FILE_COMPARATOR;
        Collections.sort(allEventFiles, fileSortComparator);
        // The first two directories are merged before sorting, so their files interleave, while
        // files from the third directory always come after them.
        final List list = TapTargetTask.toList(((File) pathProvider.remainingReportsDir).listFiles());
        Collections.sort(list, fileSortComparator);

        allEventFiles.addAll(list);

        return allEventFiles;
    }

    public final NavigableSet listSessionIdsDescending() {
        // The TreeSet drops duplicate names and sorts them naturally, and the descending view
        // reverses that order; for example, a, c, b come back as c, b, a.
        final TreeSet treeSet = new TreeSet(TapTargetTask.toList(((File) pathProvider.sessionsDir).list()));
        return treeSet.descendingSet();
    }

    public final void persistEvent(SessionEvent sessionEvent, String str, boolean z) {
        final TapTargetTask pathProvider = this.pathProvider;
        final WorkLogger settings = this.settingsProvider.f().a;

        SERIALIZER.getClass();
        String serializedEvent = JsonCodec.ENCODER.encode(sessionEvent); // serialize the event

        Object[] args = new Object[1];
        int andIncrement = this.eventCounter.getAndIncrement();
        args[0] = Integer.valueOf(andIncrement);
        // Ten-digit zero padding keeps string order the same as numeric order; for example,
        // counter 42 becomes 0000000042. An underscore suffix is added when z is true.
        String formattedCounter = String.format(Locale.US, "%010d", args);
        String event = InterpolationUtils.concat("event", formattedCounter, z ? "_" : "");

        // A failed write is only logged, and trimming below still runs.
        try {
            writeFile(pathProvider.getSessionFile(str, event), serializedEvent);
        } catch (IOException e) {
            Log.w("FirebaseCrashlytics", "Could not persist event for session " + str, e);
        }
        h_2 filter = new h_2(3);

        pathProvider.getClass();
        File file = new File((File) pathProvider.sessionsDir, str);
        // Makes sure the directory exists before it is listed.
        file.mkdirs();

        List eventFiles = TapTargetTask.toList(file.listFiles(filter));
        Collections.sort(eventFiles, new FileSortComparator(9));

        // delete event files in sorted order until only the allowed number remains
        int length = eventFiles.size();
        // Deletes from the front of the sorted list until the remaining count reaches
        // maxEventFiles; for example, with 20 files and a limit of 15, the first five in
        // comparator order are deleted.
        for (Object file2 : eventFiles) {
            if (length <= settings.maxEventFiles) {
                break;
            }
            TapTargetTask.deleteFile((File) file2);
            length--;
        }
    }
}
