// Build helper, run by exec-maven-plugin as a single-file program: java tools/AarPrep.java <basedir> <main|test> [all]
// main: unpacks the AARs that copy-dependencies put in target/aar-files, puts their classes on the class path
//       (target/classes), copies their res/ with the fixes that Debian's aapt v1 needs, runs aapt (R for the app and
//       every library package, and the resource apk Robolectric loads), writes Robolectric's test_config.properties,
//       and stages the sources: src/main/java less the files named in out-of-build.txt (with "all", only the
//       "Out for good" library copies, which are never meant to compile).
// test: unpacks the test-only AARs (target/test-aar-files) into target/test-classes.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * The project root and its target folder live in static fields that only main sets, and every
 * other step resolves its paths against them, so main must run first.
 */
public class AarPrep {
    static Path base, target;

    /**
     * The steps run in a fixed order: unpacking writes the library-file list that
     * removeStaleClasses keeps, and it copies the res folders that runAapt compiles. The third
     * argument turns on all-mode only when it is exactly "true".
     */
    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = base.resolve("target");
        // Test mode unpacks without resources and returns before any class cleanup, aapt run or
        // source staging.
        if (args[1].equals("test")) {
            unpack(target.resolve("test-aar-files"), target.resolve("test-classes"), false);
            return;
        }
        List<Path> aars = unpack(target.resolve("aar-files"), target.resolve("classes"), true);
        removeStaleClasses(target.resolve("classes"));
        runAapt(aars);
        writeTestConfig();
        stageSources(args.length > 2 && args[2].equals("true"));
    }

    /**
     * Strips only a trailing ".aar", so "core.aar" gives "core". The result names the AAR in the
     * stamp file and in the aars and aar-res folders.
     */
    static String name(Path aar) {
        return aar.getFileName().toString().replaceAll("\\.aar$", "");
    }

    /**
     * Returns every AAR in the folder, sorted, including those skipped as already unpacked, so
     * runAapt still sees all of them. A missing folder gives an empty list and writes no stamp.
     */
    static List<Path> unpack(Path from, Path classes, boolean withRes) throws IOException {
        List<Path> out = new ArrayList<>();
        if (!Files.isDirectory(from)) return out;
        Files.createDirectories(classes);
        try (Stream<Path> s = Files.list(from)) {
            out = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        Path stamp = classes.resolve(".aars-unpacked");
        // With resources, the stamp counts only if .library-files also exists. Otherwise every AAR
        // is unpacked again to rebuild that list, because removeStaleClasses would delete library
        // classes that are missing from it.
        boolean listed = !withRes || Files.exists(classes.resolve(".library-files"));
        Set<String> done = Files.exists(stamp) && listed ? new HashSet<>(Files.readAllLines(stamp)) : new HashSet<>();
        for (Path aar : out) {
            if (done.contains(name(aar))) continue;
            Path dir = target.resolve("aars").resolve(name(aar));
            // The whole AAR is extracted to target/aars/<name> so that its jars, res folder and
            // manifest can be read in the steps after this one.
            unzip(Files.newInputStream(aar), dir);
            List<Path> jars = new ArrayList<>();
            if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
            if (Files.isDirectory(dir.resolve("libs"))) {
                try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
                    s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
                }
            }
            // Each jar is extracted straight into the class folder, and the relative names of the
            // files written are added to the library list.
            for (Path jar : jars) listLibraryFiles(classes, unzip(Files.newInputStream(jar), classes));
            if (withRes) copyRes(dir);
            done.add(name(aar));
        }
        // The stamp is rewritten with names from earlier runs plus this run's.
        Files.write(stamp, done);
        return out;
    }

    /**
     * Returns the relative paths of the regular files written, in entry order. Existing files are
     * overwritten, and the stream is closed when done.
     */
    static List<String> unzip(InputStream in, Path dir) throws IOException {
        List<String> names = new ArrayList<>();
        try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(in))) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                Path p = dir.resolve(e.getName()).normalize();
                // An entry whose normalized path leaves the target folder, such as "../x", is
                // skipped.
                if (!p.startsWith(dir)) continue;
                if (e.isDirectory()) { Files.createDirectories(p); continue; }
                Files.createDirectories(p.getParent());
                Files.copy(z, p, StandardCopyOption.REPLACE_EXISTING);
                names.add(dir.relativize(p).toString());
            }
        }
        return names;
    }

    // The library files unpacked into the class folder, so that everything else there (the project's classes of
    // an earlier build) can be removed before each compile: a stale class must not stand in for a source file
    // that is out of the build.
    static void listLibraryFiles(Path classes, List<String> names) throws IOException {
        // Appends instead of overwriting, so the list grows across jars and runs. Duplicate lines
        // do no harm because the list is read into a set.
        Files.write(classes.resolve(".library-files"), names, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }

    /**
     * Deletes every .class file under the folder whose relative path is not on the library list.
     * With no list, every .class file is deleted.
     */
    static void removeStaleClasses(Path classes) throws IOException {
        Path list = classes.resolve(".library-files");
        Set<String> keep = Files.exists(list) ? new HashSet<>(Files.readAllLines(list)) : new HashSet<>();
        try (Stream<Path> s = Files.walk(classes)) {
            for (Path f : s.filter(p -> p.toString().endsWith(".class")).collect(Collectors.toList())) {
                if (!keep.contains(classes.relativize(f).toString())) Files.delete(f);
            }
        }
    }

    // ---- resources -------------------------------------------------------------------------------------------

    static final Pattern API = Pattern.compile("-v(\\d+)(?:-|$)");
    /**
     * Non-greedy and DOTALL, so each macro element is matched on its own even when its body spans
     * several lines.
     */
    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);

    /**
     * Works in two passes. The first gathers macros from all values XML files, so a macro defined
     * in one file can be used in any other. The second copies each file into target/aar-res/<aar>.
     */
    static void copyRes(Path aarDir) throws IOException {
        Path res = aarDir.resolve("res");
        if (!Files.isDirectory(res)) return;
        Path dest = target.resolve("aar-res").resolve(aarDir.getFileName());
        Map<String, String> macros = new HashMap<>();
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) {
            files = s.filter(Files::isRegularFile).collect(Collectors.toList());
        }
        for (Path f : files) {
            if (!f.toString().endsWith(".xml") || !f.getParent().getFileName().toString().startsWith("values")) continue;
            Matcher m = MACRO.matcher(read(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        for (Path f : files) {
            String dirName = f.getParent().getFileName().toString();
            Matcher api = API.matcher(dirName);
            // Drops folders qualified for API 30 or higher: "values-v31" is skipped, while
            // "values-v21" and "drawable" are kept.
            if (api.find() && Integer.parseInt(api.group(1)) >= 30) continue;
            Path to = dest.resolve(res.relativize(f).toString());
            Files.createDirectories(to.getParent());
            // Files other than XML are copied byte for byte.
            if (!f.toString().endsWith(".xml")) { Files.copy(f, to, StandardCopyOption.REPLACE_EXISTING); continue; }
            String x = read(f);
            // Macro definitions themselves are removed from the copy.
            x = MACRO.matcher(x).replaceAll("");
            // At most five rounds, so macros that refer to other macros resolve without looping
            // forever. An unknown macro name is left as written, which keeps the loop going until
            // its limit.
            for (int i = 0; i < 5 && x.contains("@macro/"); i++) {
                Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(x);
                StringBuilder sb = new StringBuilder();
                while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
                m.appendTail(sb);
                x = sb.toString();
            }
            // In values files, bare <id/> tags become id items, and declarations of android:
            // attributes lose their format. lStar is renamed to the attribute that the stub file
            // declares. Percent dimens become fraction items, so <dimen name="w">50%</dimen>
            // becomes an item of type dimen with format fraction.
            if (dirName.startsWith("values")) {
                x = x.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                x = x.replaceAll("<attr\\s+format=\"[^\"]*\"\\s+name=\"(android:[^\"]+)\"", "<attr name=\"$1\"");
                x = x.replaceAll("<attr\\s+name=\"(android:[^\"]+)\"\\s+format=\"[^\"]*\"", "<attr name=\"$1\"");
                x = x.replace("name=\"android:lStar\"", "name=\"android_lStar\"");
                x = x.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>([0-9.]+%)</dimen>",
                        "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
            } else {
                // In other XML, "@id/" references become "@+id/", so aapt creates an id that no
                // values file declares.
                x = x.replace("\"@id/", "\"@+id/");
            }
            Files.write(to, x.getBytes(StandardCharsets.UTF_8));
        }
    }

    static String read(Path f) throws IOException {
        return new String(Files.readAllBytes(f), StandardCharsets.UTF_8);
    }

    /**
     * Returns the first package="..." value in the AAR's manifest, or null when there is no
     * manifest or no match.
     */
    static String manifestPackage(Path aarDir) throws IOException {
        Path m = aarDir.resolve("AndroidManifest.xml");
        if (!Files.exists(m)) return null;
        Matcher p = Pattern.compile("package=\"([^\"]+)\"").matcher(read(m));
        return p.find() ? p.group(1) : null;
    }

    /**
     * Returns the newest modification time of the path or of anything beneath it, and 0 for a
     * missing path, so an absent input never forces a rerun.
     */
    static long newest(Path p) throws IOException {
        if (!Files.exists(p)) return 0;
        try (Stream<Path> s = Files.walk(p)) {
            return s.mapToLong(f -> f.toFile().lastModified()).max().orElse(0);
        }
    }

    /**
     * Skips the run when the resource apk and the R folder both exist and the apk is no older than
     * the newest of the app's res, manifest, assets and copied AAR resources.
     */
    static void runAapt(List<Path> aars) throws Exception {
        Path apk = target.resolve("resources.ap_");
        Path res = base.resolve("src/main/res"), manifest = base.resolve("src/main/AndroidManifest.xml");
        Path assets = base.resolve("src/main/assets");
        Path rDir = target.resolve("generated-sources/r");
        long inputs = Math.max(Math.max(newest(res), newest(manifest)), Math.max(newest(assets), newest(target.resolve("aar-res"))));
        if (Files.exists(apk) && Files.isDirectory(rDir) && apk.toFile().lastModified() >= inputs) return;
        // Declares the renamed lStar attribute in a resource folder of its own, so the references
        // rewritten by copyRes resolve.
        Path stub = target.resolve("aar-res/_stub_attrs/values/aapt_stub_attrs.xml");
        Files.createDirectories(stub.getParent());
        Files.write(stub, "<resources>\n    <attr name=\"android_lStar\" format=\"float\"/>\n</resources>\n".getBytes());
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--non-constant-id", "--no-version-vectors", "--no-crunch", "--min-sdk-version", "24",
                "--target-sdk-version", "34", "-M", manifest.toString(),
                "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-J", rDir.toString(), "-F", apk.toString(), "--output-text-symbols", target.toString(),
                "-S", res.toString()));
        List<String> order = new ArrayList<>();
        for (Path aar : aars) order.add(name(aar));
        // aapt gives precedence to the first -S folder that holds a resource. The app's res
        // therefore wins, then material, then appcompat, then the rest in alphabetical order.
        order.sort(Comparator.comparingInt((String n) -> n.startsWith("material-") ? 0 : n.startsWith("appcompat-") ? 1 : 2)
                .thenComparing(Comparator.naturalOrder()));
        // A TreeSet drops duplicate packages and keeps the --extra-packages list sorted.
        Set<String> packages = new TreeSet<>();
        for (String n : order) {
            Path dir = target.resolve("aars").resolve(n);
            String pkg = manifestPackage(dir);
            if (Files.isDirectory(target.resolve("aar-res").resolve(n))) {
                cmd.add("-S");
                cmd.add(target.resolve("aar-res").resolve(n).toString());
            }
            // The app's own package is left out because aapt already writes its R class from the
            // manifest given with -M.
            if (pkg != null && !pkg.equals("com.brivinor.photoeditor")) packages.add(pkg);
        }
        cmd.add("-S");
        // Two levels up from the stub file is its res root, _stub_attrs, which goes last.
        cmd.add(stub.getParent().getParent().toString());
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        cmd.add("--extra-packages");
        // Joined with colons; with no library packages, an empty string is passed.
        cmd.add(String.join(":", packages));
        // The R folder is emptied first, so R classes of packages that are no longer present do
        // not remain.
        deleteTree(rDir);
        Files.createDirectories(rDir);
        Files.write(target.resolve("aapt-command.txt"), String.join(" ", cmd).getBytes());
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // aapt's output goes to this process's console, and a non-zero exit stops the build.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed, see above");
    }

    /**
     * Robolectric reads this file from com/android/tools on the test class path. Each value is an
     * absolute path into this project, and the assets line is written only when that folder
     * exists.
     */
    static void writeTestConfig() throws IOException {
        Path cfg = target.resolve("generated-test-resources/robolectric/com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        StringBuilder sb = new StringBuilder();
        sb.append("android_resource_apk=").append(target.resolve("resources.ap_")).append('\n');
        sb.append("android_custom_package=com.brivinor.photoeditor\n");
        sb.append("android_merged_manifest=").append(base.resolve("src/main/AndroidManifest.xml")).append('\n');
        if (Files.isDirectory(base.resolve("src/main/assets")))
            sb.append("android_merged_assets=").append(base.resolve("src/main/assets")).append('\n');
        Files.write(cfg, sb.toString().getBytes());
    }

    // ---- staged sources --------------------------------------------------------------------------------------

    static void stageSources(boolean all) throws IOException {
        // Every src/main/java file not named in out-of-build.txt is mirrored into
        // target/staged-src. Names are paths relative to src/main/java and are compared as
        // strings.
        Path src = base.resolve("src/main/java"), staged = target.resolve("staged-src");
        Set<String> out = new HashSet<>();
        boolean forGood = false;
        for (String line : Files.readAllLines(base.resolve("out-of-build.txt"))) {
            // A "# ---- " header line sets the section, and lines before any header count as not
            // for good. In all-mode, only lines under the "Out for good" header are read.
            if (line.startsWith("# ---- ")) forGood = line.startsWith("# ---- Out for good");
            if (all && !forGood) continue;
            // Everything after "#" is dropped. An entry ending in "/" is a folder, and every file
            // under it is left out.
            String l = line.replaceAll("#.*", "").trim();
            if (l.isEmpty()) continue;
            if (l.endsWith("/")) {
                try (Stream<Path> s = Files.walk(src.resolve(l))) {
                    s.filter(Files::isRegularFile).forEach(f -> out.add(src.relativize(f).toString()));
                }
            } else out.add(l);
        }
        // The staged tree is rebuilt from scratch, so a file newly listed as out does not linger
        // from an earlier run.
        deleteTree(staged);
        List<Path> files;
        try (Stream<Path> s = Files.walk(src)) {
            files = s.filter(Files::isRegularFile).collect(Collectors.toList());
        }
        for (Path f : files) {
            String rel = src.relativize(f).toString();
            if (out.contains(rel)) continue;
            Path to = staged.resolve(rel);
            Files.createDirectories(to.getParent());
            try {
                // A hard link avoids copying the file; where links are not supported, the file is
                // copied instead.
                Files.createLink(to, f);
            } catch (IOException | UnsupportedOperationException e) {
                Files.copy(f, to);
            }
        }
        // Makes sure the staged folder exists even when every file was left out.
        Files.createDirectories(staged);
    }

    /**
     * Deletes in reverse path order, so each file or folder goes before the folder that holds it.
     */
    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
