// Build step run by Maven in generate-sources (java tools/Prepare.java <basedir> <builddir> <outside list>):
// copies the sources that are in the build, puts the AARs' classes on the class path, makes the AARs'
// res readable by Debian's aapt (v1), links all resources once with aapt and writes the R classes.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class Prepare {
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    static final String APP_PACKAGE = "tv.beltenia.app";
    // packages of this app that import an R of their own
    static final List<String> OWN_R_PACKAGES = List.of("ru.valvonex.player", "ru.valvonex.sdk",
            "ru.welsavia.channelone.tv1player", "ru.ralveto.sdk", "ru.rustore.sdk.billingclient", "nsk.ads.sdk");
    static Path base, build;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        build = Paths.get(args[1]).toAbsolutePath();
        Path list = Paths.get(args[2]);
        copySources(list);
        Path aars = build.resolve("aars");
        List<Path> libRes = new ArrayList<>();
        Map<String, Path> libRtxt = new TreeMap<>();
        List<Path> assets = new ArrayList<>();
        for (String scope : List.of("main", "test")) {
            Path dir = aars.resolve(scope);
            if (!Files.isDirectory(dir)) continue;
            try (Stream<Path> s = Files.list(dir)) {
                for (Path aar : s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList())) {
                    unpackAar(aar, scope.equals("main") ? build.resolve("classes") : build.resolve("test-classes"),
                            libRes, libRtxt, assets);
                }
            }
        }
        if (anyFresh) dedupeAttrs(libRes);
        separateLayouts(libRes);
        sweepStaleClasses(build.resolve("classes"));
        Path appAssets = base.resolve("src/main/assets");
        if (Files.isDirectory(appAssets)) assets.add(0, appAssets);
        link(libRes, libRtxt, assets);
        writeTestConfig();
    }

    // ---- sources ----
    static void copySources(Path list) throws IOException {
        List<String> outside = new ArrayList<>();
        if (Files.exists(list)) {
            for (String l : Files.readAllLines(list)) {
                l = l.trim();
                if (!l.isEmpty() && !l.startsWith("#")) outside.add(l.endsWith("/") ? l.substring(0, l.length() - 1) : l);
            }
        }
        Path src = base.resolve("src/main/java"), dst = build.resolve("src-in");
        Set<Path> wanted = new HashSet<>();
        try (Stream<Path> s = Files.walk(src)) {
            for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                String rel = src.relativize(p).toString().replace('\\', '/');
                boolean out = false;
                for (String o : outside) if (rel.equals(o) || rel.startsWith(o + "/")) { out = true; break; }
                if (out) continue;
                Path t = dst.resolve(rel);
                wanted.add(t);
                if (Files.exists(t) && Files.size(t) == Files.size(p)
                        && Files.getLastModifiedTime(t).equals(Files.getLastModifiedTime(p))) continue;
                Files.createDirectories(t.getParent());
                Files.copy(p, t, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
            }
        }
        if (Files.isDirectory(dst)) {
            try (Stream<Path> s = Files.walk(dst)) {
                for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) if (!wanted.contains(p)) Files.delete(p);
            }
        }
        Files.createDirectories(dst);
    }

    // ---- AARs ----
    static void unpackAar(Path aar, Path classes, List<Path> libRes, Map<String, Path> libRtxt, List<Path> assets) throws IOException {
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path out = build.resolve("aar/" + name);
        Path stamp = out.resolve(".stamp");
        boolean fresh = !Files.exists(stamp) || Files.getLastModifiedTime(stamp).compareTo(Files.getLastModifiedTime(aar)) < 0
                || !Files.isDirectory(classes.resolve("META-INF")) || !Files.exists(out.resolve(".classes"));
        if (fresh) {
            anyFresh = true;
            deleteTree(out);
            Files.createDirectories(out);
            try (ZipFile z = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(z.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        try (InputStream in = z.getInputStream(e)) { unpackJar(in, classes, libClassList); }
                    } else if (n.startsWith("res/") || n.startsWith("assets/") || n.equals("R.txt") || n.equals("AndroidManifest.xml")) {
                        Path t = out.resolve(n);
                        Files.createDirectories(t.getParent());
                        try (InputStream in = z.getInputStream(e)) { Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING); }
                    }
                }
            }
            if (Files.isDirectory(out.resolve("res"))) fixLibraryRes(out.resolve("res"));
            Files.write(out.resolve(".classes"), libClassList);
            libClassList.clear();
            Files.writeString(stamp, "");
        }
        if (Files.exists(out.resolve(".classes"))) libClasses.addAll(Files.readAllLines(out.resolve(".classes")));
        if (Files.isDirectory(out.resolve("res"))) libRes.add(out.resolve("res"));
        if (Files.isDirectory(out.resolve("assets"))) assets.add(out.resolve("assets"));
        Path manifest = out.resolve("AndroidManifest.xml");
        if (Files.exists(manifest) && Files.exists(out.resolve("R.txt"))) {
            Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(manifest));
            if (m.find()) libRtxt.put(m.group(1), out.resolve("R.txt"));
        }
    }

    static final List<String> libClassList = new ArrayList<>();
    static final Set<String> libClasses = new HashSet<>();

    // Class files of sources that have since left the build would otherwise stay in target/classes and
    // satisfy references to them: keep only the libraries' classes and the R classes.
    static void sweepStaleClasses(Path classes) throws IOException {
        if (!Files.isDirectory(classes)) return;
        try (Stream<Path> s = Files.walk(classes)) {
            for (Path p : s.filter(f -> f.toString().endsWith(".class")).collect(Collectors.toList())) {
                String rel = classes.relativize(p).toString().replace('\\', '/');
                String name = p.getFileName().toString();
                if (!libClasses.contains(rel) && !name.equals("R.class") && !name.startsWith("R$")) Files.delete(p);
            }
        }
    }

    static void unpackJar(InputStream in, Path classes, List<String> names) throws IOException {
        ZipInputStream z = new ZipInputStream(in);
        for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
            String n = e.getName();
            if (e.isDirectory() || n.endsWith("module-info.class") || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)")
                    || n.equals("META-INF/MANIFEST.MF")) continue;
            Path t = classes.resolve(n);
            Files.createDirectories(t.getParent());
            if (n.endsWith(".class")) names.add(n);
            if (n.startsWith("META-INF/services/") && Files.exists(t)) {
                Files.write(t, ("\n" + new String(z.readAllBytes(), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
            } else {
                Files.copy(z, t, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static boolean anyFresh;
    static final Pattern ATTR = Pattern.compile("(?s)<attr\\b([^>]*?)(/>|>(.*?)</attr>)");
    static final Pattern NAME = Pattern.compile("name=\"([^\"]+)\"");

    // Two libraries may define one attr with other formats (exoplayer-ui and media3-ui): the first keeps it,
    // the later ones only refer to it.
    static void dedupeAttrs(List<Path> libRes) throws IOException {
        Set<String> seen = new HashSet<>();
        for (Path res : libRes) {
            Set<String> mine = new HashSet<>();
            List<Path> dirs;
            try (Stream<Path> s = Files.list(res)) { dirs = s.filter(d -> d.getFileName().toString().startsWith("values")).collect(Collectors.toList()); }
            for (Path d : dirs) for (Path f : files(d)) {
                if (!f.toString().endsWith(".xml")) continue;
                String text = Files.readString(f);
                StringBuilder out = new StringBuilder();
                Matcher m = ATTR.matcher(text);
                int last = 0;
                while (m.find()) {
                    Matcher n = NAME.matcher(m.group(1));
                    if (!n.find() || n.group(1).startsWith("android:")) continue;
                    boolean defines = m.group(1).contains("format=") || (m.group(3) != null && !m.group(3).isBlank());
                    if (!defines) continue;
                    if (!seen.contains(n.group(1))) { mine.add(n.group(1)); continue; }
                    boolean inStyleable = text.lastIndexOf("<declare-styleable", m.start()) > text.lastIndexOf("</declare-styleable>", m.start());
                    out.append(text, last, m.start()).append(inStyleable ? "<attr name=\"" + n.group(1) + "\"/>" : "");
                    last = m.end();
                }
                if (last > 0) { out.append(text.substring(last)); Files.writeString(f, out.toString()); }
            }
            seen.addAll(mine);
        }
    }

    // Two libraries may ship one layout name with other contents (exoplayer-ui and media3-ui: exo_player_view,
    // each naming its own view classes): the later library's copy is renamed and that library's R points the
    // name at it (renames.txt), so each library's classes inflate their own layout.
    static void separateLayouts(List<Path> libRes) throws IOException {
        Map<String, Path> seen = new HashMap<>();
        for (Path res : libRes) {
            List<Path> dirs;
            try (Stream<Path> s = Files.list(res)) { dirs = s.filter(d -> d.getFileName().toString().startsWith("layout")).sorted().collect(Collectors.toList()); }
            for (Path d : dirs) for (Path f : files(d)) {
                Path first = seen.putIfAbsent(d.getFileName() + "/" + f.getFileName(), f);
                if (first == null || Files.mismatch(first, f) == -1) continue;
                String name = f.getFileName().toString().replaceAll("\\.xml$", "");
                String renamed = name + "__" + res.getParent().getFileName().toString().replaceAll("[^a-z0-9]", "_");
                Files.move(f, d.resolve(renamed + ".xml"));
                Files.writeString(res.getParent().resolve("renames.txt"), "layout " + name + "=layout " + renamed + "\n",
                        StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            }
        }
    }

    static Set<String> frameworkAttrs;

    static Set<String> frameworkAttrs() throws IOException {
        if (frameworkAttrs != null) return frameworkAttrs;
        Path cache = build.resolve("framework-attrs.txt");
        if (!Files.exists(cache)) {
            String dump = run(List.of("aapt", "dump", "resources", FRAMEWORK), "aapt dump resources");
            Set<String> names = new TreeSet<>();
            Matcher m = Pattern.compile("spec resource 0x0101[0-9a-f]{4} android:attr/([A-Za-z_0-9]+)").matcher(dump);
            while (m.find()) names.add(m.group(1));
            if (names.isEmpty()) throw new IOException("no framework attributes found in " + FRAMEWORK);
            Files.createDirectories(build);
            Files.write(cache, names);
        }
        return frameworkAttrs = new HashSet<>(Files.readAllLines(cache));
    }

    static final Pattern QUAL_VERSION = Pattern.compile("-v(\\d+)(?=-|$)");

    // The mechanical rewrites that aapt v1 (Android 10) needs to read a newer library's res.
    static void fixLibraryRes(Path res) throws IOException {
        Set<String> known = frameworkAttrs();
        Map<String, String> kept = new HashMap<>();      // type/name defined in kept folders
        Map<String, String> dropped = new LinkedHashMap<>(); // type/name defined only in dropped folders -> folder kind
        List<Path> dirs;
        try (Stream<Path> s = Files.list(res)) { dirs = s.filter(Files::isDirectory).sorted().collect(Collectors.toList()); }
        Map<String, String> macros = new HashMap<>();
        for (Path d : dirs) if (d.getFileName().toString().startsWith("values")) for (Path f : files(d)) {
            Matcher m = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>").matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        for (Path d : dirs) {
            String dn = d.getFileName().toString();
            Matcher v = QUAL_VERSION.matcher(dn);
            boolean drop = v.find() && Integer.parseInt(v.group(1)) > 29;
            String type = dn.split("-")[0];
            for (Path f : files(d)) {
                for (String key : definedIn(type, f)) {
                    if (drop) { if (!kept.containsKey(key)) dropped.put(key, type); }
                    else kept.put(key, type);
                }
                if (drop || !f.toString().endsWith(".xml")) continue;
                String text = Files.readString(f);
                String fixed = text;
                {
                    fixed = fixed.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                    fixed = fixed.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
                    fixed = fixed.replaceAll("<macro name=\"[^\"]+\">[^<]*</macro>", "");
                    for (Map.Entry<String, String> e : macros.entrySet()) fixed = fixed.replace("@macro/" + e.getKey() + "<", e.getValue() + "<")
                            .replace("@macro/" + e.getKey() + "\"", e.getValue() + "\"");
                    fixed = fixed.replaceAll("<dimen name=\"([^\"]+)\">([0-9.]+%)</dimen>", "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
                    fixed = fixed.replace("\"@id/", "\"@+id/");
                    // format= on android: attrs inside declare-styleable
                    fixed = fixed.replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1");
                    fixed = fixed.replaceAll("<attr\\s+format=\"[^\"]*\"\\s+(name=\"android:[^\"]+\")", "<attr $1");
                    // android attributes unknown to API 29
                    Matcher m = Pattern.compile("android:([A-Za-z_0-9]+)").matcher(fixed);
                    Set<String> unknown = new TreeSet<>();
                    while (m.find()) if (!known.contains(m.group(1)) && Character.isLowerCase(m.group(1).charAt(0))) unknown.add(m.group(1));
                    for (String a : unknown) {
                        fixed = fixed.replaceAll("<attr name=\"android:" + a + "\"\\s*/>", "<attr name=\"android_" + a + "\"/>");
                        fixed = fixed.replaceAll("<attr name=\"android:" + a + "\"[^>]*/>", "<attr name=\"android_" + a + "\"/>");
                        fixed = fixed.replaceAll("(?s)<item name=\"android:" + a + "\"[^>]*>.*?</item>", "");
                        fixed = fixed.replaceAll("\\sandroid:" + a + "=\"[^\"]*\"", "");
                    }
                    if (!unknown.isEmpty() && fixed.contains("<declare-styleable")) {
                        StringBuilder decl = new StringBuilder();
                        for (String a : unknown) if (fixed.contains("\"android_" + a + "\"")) decl.append("<attr name=\"android_" + a + "\" format=\"float\"/>");
                        fixed = fixed.replaceFirst("<resources([^>]*)>", "<resources$1>" + Matcher.quoteReplacement(decl.toString()));
                    }
                }
                if (!fixed.equals(text)) Files.writeString(f, fixed);
            }
            if (drop) deleteTree(d);
        }
        // neutral placeholders for what only newer folders defined, so the library's R fields exist
        StringBuilder values = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (Map.Entry<String, String> e : dropped.entrySet()) {
            if (kept.containsKey(e.getKey())) continue;
            String[] tn = e.getKey().split("/", 2);
            String t = tn[0], n = tn[1];
            switch (t) {
                case "string": values.append("<string name=\"" + n + "\"></string>\n"); break;
                case "color": if (e.getValue().equals("values")) values.append("<color name=\"" + n + "\">#00000000</color>\n");
                    else placeholderFile(res, "color", n, "<selector xmlns:android=\"http://schemas.android.com/apk/res/android\"/>"); break;
                case "dimen": values.append("<dimen name=\"" + n + "\">0dp</dimen>\n"); break;
                case "bool": values.append("<bool name=\"" + n + "\">false</bool>\n"); break;
                case "integer": values.append("<integer name=\"" + n + "\">0</integer>\n"); break;
                case "style": values.append("<style name=\"" + n + "\"/>\n"); break;
                case "id": values.append("<item type=\"id\" name=\"" + n + "\"/>\n"); break;
                case "drawable": placeholderFile(res, "drawable", n, "<shape xmlns:android=\"http://schemas.android.com/apk/res/android\"/>"); break;
                case "layout": placeholderFile(res, "layout", n, "<View xmlns:android=\"http://schemas.android.com/apk/res/android\" android:layout_width=\"0dp\" android:layout_height=\"0dp\"/>"); break;
                case "anim": case "animator": placeholderFile(res, t, n, "<set xmlns:android=\"http://schemas.android.com/apk/res/android\"/>"); break;
                default: break;
            }
        }
        values.append("</resources>\n");
        Files.createDirectories(res.resolve("values"));
        Files.writeString(res.resolve("values/placeholders-newer-api.xml"), values.toString());
    }

    static void placeholderFile(Path res, String type, String name, String body) throws IOException {
        Path t = res.resolve(type + "/" + name + ".xml");
        Files.createDirectories(t.getParent());
        if (!Files.exists(t)) Files.writeString(t, body);
    }

    static List<String> definedIn(String type, Path f) throws IOException {
        List<String> keys = new ArrayList<>();
        String fn = f.getFileName().toString();
        if (!type.equals("values")) { keys.add(type + "/" + fn.replaceAll("\\..*$", "")); return keys; }
        Matcher m = Pattern.compile("<(string|color|dimen|bool|integer|style|item type=\"([a-z]+)\"|string-array|integer-array|plurals|declare-styleable|attr)\\s[^>]*?name=\"([^\"]+)\"").matcher(Files.readString(f));
        while (m.find()) {
            String t = m.group(2) != null ? m.group(2) : m.group(1);
            keys.add(t + "/" + m.group(3));
        }
        return keys;
    }

    // ---- aapt and R ----
    static void link(List<Path> libRes, Map<String, Path> libRtxt, List<Path> assets) throws IOException {
        Path appRes = base.resolve("src/main/res");
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        Path apk = build.resolve("resources.apk");
        Path rtxtDir = build.resolve("r-txt"), scratch = build.resolve("r-scratch");
        long newest = Math.max(newestIn(appRes), Files.getLastModifiedTime(manifest).toMillis());
        for (Path p : libRes) newest = Math.max(newest, newestIn(p));
        for (Path p : assets) newest = Math.max(newest, newestIn(p));
        newest = Math.max(newest, newestIn(build.resolve("aars")));
        Path rDir = build.resolve("generated-sources/r");
        if (Files.exists(apk) && Files.getLastModifiedTime(apk).toMillis() > newest && Files.isDirectory(rDir)) {
            writeRClasses(libRtxt, rtxtDir.resolve("R.txt"), rDir);
            return;
        }
        deleteTree(scratch);
        Files.createDirectories(scratch);
        Files.createDirectories(rtxtDir);
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "--auto-add-overlay", "--no-version-vectors",
                "-M", manifest.toString(), "-I", FRAMEWORK));
        if (Files.isDirectory(appRes)) { cmd.add("-S"); cmd.add(appRes.toString()); }
        for (Path p : libRes) { cmd.add("-S"); cmd.add(p.toString()); }
        for (Path p : assets) { cmd.add("-A"); cmd.add(p.toString()); }
        cmd.addAll(List.of("-F", apk.toString(), "--output-text-symbols", rtxtDir.toString(), "-m", "-J", scratch.toString()));
        Files.deleteIfExists(apk);
        run(cmd, "aapt");
        writeRClasses(libRtxt, rtxtDir.resolve("R.txt"), rDir);
    }

    static void writeRClasses(Map<String, Path> libRtxt, Path appRtxt, Path rDir) throws IOException {
        Path stamp = rDir.resolve(".stamp");
        if (Files.exists(stamp) && Files.getLastModifiedTime(stamp).compareTo(Files.getLastModifiedTime(appRtxt)) > 0) return;
        deleteTree(rDir);
        // type -> name -> line "int[] styleable X {..}" etc.
        Map<String, String> table = new LinkedHashMap<>();
        for (String l : Files.readAllLines(appRtxt)) {
            String[] p = l.split(" ", 4);
            if (p.length == 4) table.put(p[1] + " " + p[2], l);
        }
        Set<String> inTree = new HashSet<>();
        Path src = build.resolve("src-in");
        Map<String, Collection<String>> packages = new TreeMap<>();
        Map<String, String> renamed = new HashMap<>(); // "package type name" -> the key of the library's own copy
        packages.put(APP_PACKAGE, table.keySet());
        for (String p : OWN_R_PACKAGES) packages.put(p, table.keySet());
        for (Map.Entry<String, Path> e : libRtxt.entrySet()) {
            if (packages.containsKey(e.getKey())) continue;
            List<String> keys = new ArrayList<>();
            for (String l : Files.readAllLines(e.getValue())) {
                String[] p = l.split(" ", 4);
                if (p.length == 4 && table.containsKey(p[1] + " " + p[2])) keys.add(p[1] + " " + p[2]);
            }
            packages.put(e.getKey(), keys);
            Path renames = e.getValue().resolveSibling("renames.txt");
            if (Files.exists(renames)) for (String l : Files.readAllLines(renames)) {
                String[] kv = l.split("=");
                if (kv.length == 2 && table.containsKey(kv[1])) renamed.put(e.getKey() + " " + kv[0], kv[1]);
            }
        }
        for (Map.Entry<String, Collection<String>> e : packages.entrySet()) {
            String pkg = e.getKey();
            Path dir = rDir.resolve(pkg.replace('.', '/'));
            if (Files.exists(src.resolve(pkg.replace('.', '/') + "/R.java"))) continue; // the tree has its own
            Map<String, StringBuilder> types = new TreeMap<>();
            for (String key : e.getValue()) {
                String[] p = table.get(renamed.getOrDefault(pkg + " " + key, key)).split(" ", 4);
                String type = p[1], name = key.split(" ")[1], value = p[3];
                StringBuilder b = types.computeIfAbsent(type, k -> new StringBuilder());
                b.append("    public static ").append(p[0].equals("int[]") ? "final int[] " : "final int ").append(name).append(" = ")
                        .append(p[0].equals("int[]") ? value.replace("{ ", "{").replace(" }", "}") : value).append(";\n");
            }
            StringBuilder out = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
            for (Map.Entry<String, StringBuilder> t : types.entrySet())
                out.append("  public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("  }\n");
            out.append("}\n");
            Files.createDirectories(dir);
            Files.writeString(dir.resolve("R.java"), out.toString());
        }
        // compiled here once, onto the class path, rather than with every build of the sources
        List<String> rFiles;
        try (Stream<Path> s = Files.walk(rDir)) { rFiles = s.filter(p -> p.toString().endsWith(".java")).map(Path::toString).collect(Collectors.toList()); }
        List<String> args = new ArrayList<>(List.of("-proc:none", "-nowarn", "-d", build.resolve("classes").toString()));
        args.addAll(rFiles);
        if (javax.tools.ToolProvider.getSystemJavaCompiler().run(null, null, null, args.toArray(new String[0])) != 0)
            throw new IOException("compiling the R classes failed");
        Files.writeString(stamp, "");
    }

    static void writeTestConfig() throws IOException {
        Path f = build.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(f.getParent());
        Files.writeString(f, "android_resource_apk=" + build.resolve("resources.apk") + "\n"
                + "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_custom_package=" + APP_PACKAGE + "\n");
    }

    // ---- helpers ----
    static List<Path> files(Path d) throws IOException {
        try (Stream<Path> s = Files.list(d)) { return s.filter(Files::isRegularFile).sorted().collect(Collectors.toList()); }
    }

    static long newestIn(Path d) throws IOException {
        if (!Files.isDirectory(d)) return 0;
        try (Stream<Path> s = Files.walk(d)) {
            return s.mapToLong(p -> { try { return Files.getLastModifiedTime(p).toMillis(); } catch (IOException e) { return 0; } }).max().orElse(0);
        }
    }

    static void deleteTree(Path d) throws IOException {
        if (!Files.exists(d)) return;
        try (Stream<Path> s = Files.walk(d)) {
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }

    static String run(List<String> cmd, String failLabel) throws IOException {
        ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true);
        Process p = pb.start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        try { p.waitFor(); } catch (InterruptedException e) { throw new IOException(e); }
        if (failLabel != null && p.exitValue() != 0) {
            System.err.println(out);
            throw new IOException(failLabel + " failed (exit " + p.exitValue() + ")");
        }
        return out;
    }
}
