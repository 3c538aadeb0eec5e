/*
 * Prepares Android libraries for a Maven build that has no Android plugin, running as a
 * single-file Java program with key=value arguments. It reads two lists of AAR paths, unpacks
 * their jars into target/classes or target/test-classes, copies the app AARs' res and assets, and
 * collects each app AAR's manifest package. It then runs aapt once to build resources.ap_ and
 * R.java sources, and strips the comments from the generated R files. A SHA-256 stamp over the
 * arguments and inputs lets a rerun exit early. EXTRACTED is shared between unjar and main so the
 * next run can delete what this run unpacked.
 */
import java.io.*;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.regex.Pattern;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.DocumentBuilderFactory;
import static java.nio.charset.StandardCharsets.UTF_8;

/** exec-maven-plugin runs `java AarPrep.java key=value ...` in generate-sources. App AARs (Maven dependency order):
 *  classes.jar + libs/*.jar -> target/classes, res/ + assets/ -> target/aar/NAME/, package from AndroidManifest.xml.
 *  Test-only AARs (Robolectric's androidx.test:monitor): classes -> target/test-classes. Then aapt: app res first
 *  (wins), AAR res after; R.java for the app and every AAR package; resources.ap_. Skips if no input changed. */
public class AarPrep {
  /**
   * Paths of every file unjar wrote during this run; main saves it to extracted-files.txt once all
   * AARs are unpacked.
   */
  static final List<String> EXTRACTED = new ArrayList<>();

  public static void main(String[] argv) throws Exception {
    Map<String, String> a = new TreeMap<>();
    // Each argument is split at its first '=', so a value may itself contain '='. A TreeMap keeps
    // the keys sorted, which makes the stamp's args.toString() independent of argument order.
    for (String s : argv) a.put(s.substring(0, s.indexOf('=')), s.substring(s.indexOf('=') + 1));
    Path base = Paths.get(a.get("basedir")), target = Paths.get(a.get("target")), work = target.resolve("aar");
    Path classes = target.resolve("classes"), testClasses = target.resolve("test-classes"), apk = target.resolve("resources.ap_");
    Path manifest = base.resolve("src/main/AndroidManifest.xml"), res = base.resolve("src/main/res");
    Path assets = base.resolve("src/main/assets"), gen = target.resolve("generated-sources/aapt");
    List<Path> appAars = list(work.resolve("app-aars.txt")), allAars = list(work.resolve("all-aars.txt"));
    Pattern resExclude = Pattern.compile(a.get("resExclude"));
    Path stampFile = work.resolve("aar-prep.stamp"), sentinel = classes.resolve("META-INF/aar-prep.sentinel");
    // The script's own source is hashed too, so editing this program forces a rebuild.
    String stamp = stamp(a, appAars, allAars, manifest, res, assets, base.resolve("src/build/AarPrep.java"));
    // All four outputs must still exist, besides a matching stamp. The sentinel lives inside
    // target/classes, so cleaning only that folder still forces a rerun.
    if (Files.exists(stampFile) && Files.exists(apk) && Files.exists(sentinel) && Files.isDirectory(gen)
        && stamp.equals(new String(Files.readAllBytes(stampFile), UTF_8))) { System.out.println("[aar-prep] up to date"); return; }
    // The stamp is deleted before any work and rewritten only at the very end. A run that fails
    // part-way therefore leaves no stamp, and the next run starts over.
    Files.deleteIfExists(stampFile);
    Path extractedList = work.resolve("extracted-files.txt"); // drop classes unpacked by the previous run
    // Deleting last run's unpacked classes first means classes from an AAR that was dropped from
    // the lists do not linger in target/classes.
    if (Files.exists(extractedList)) for (String f : Files.readAllLines(extractedList)) Files.deleteIfExists(Paths.get(f));

    String appPackage = packageOf(Files.readAllBytes(manifest));
    // The app's own res folder is always first and is added even if it does not exist, so
    // resDirs.size() - 1 counts the AARs that brought res.
    List<Path> resDirs = new ArrayList<>(Collections.singletonList(res)), assetDirs = new ArrayList<>();
    if (Files.isDirectory(assets)) assetDirs.add(assets);
    Set<String> extraPackages = new LinkedHashSet<>();
    for (Path aar : allAars) {
      boolean app = appAars.contains(aar);
      // Only app AARs contribute res and assets. An empty resExclude keeps all of them; otherwise
      // the pattern must match the whole AAR path (matches, not find) to drop one.
      boolean withRes = app && (resExclude.pattern().isEmpty() || !resExclude.matcher(aar.toString()).matches());
      // Each AAR gets its own folder named after the file without ".aar", for example widget.aar
      // -> target/aar/widget. It is wiped first so stale resources from the last run cannot
      // survive.
      Path out = work.resolve(aar.getFileName().toString().replaceFirst("\\.aar$", ""));
      deleteTree(out);
      try (ZipFile zip = new ZipFile(aar.toFile())) {
        for (ZipEntry e : Collections.list(zip.entries())) {
          String n = e.getName();
          try (InputStream in = zip.getInputStream(e)) {
            // Jars from app AARs go to the main classes and those from test-only AARs go to
            // test-classes. Entries are written with REPLACE_EXISTING, so when two AARs carry the
            // same class, the later one in the list wins.
            if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) unjar(in, app ? classes : testClasses);
            else if (app && n.equals("AndroidManifest.xml")) extraPackages.add(packageOf(in.readAllBytes()));
            else if (withRes && (n.startsWith("res/") || n.startsWith("assets/")) && !e.isDirectory()) copy(in, safe(out, n));
          }
        }
      }
      // Folders are added in allAars order, after the app's res, so aapt gives the app's resources
      // precedence over all AAR resources.
      if (Files.isDirectory(out.resolve("res"))) resDirs.add(out.resolve("res"));
      if (Files.isDirectory(out.resolve("assets"))) assetDirs.add(out.resolve("assets"));
    }
    // The app package already gets its own R class, and getAttribute yields "" for a manifest
    // without a package. Both are removed so neither reaches --extra-packages.
    extraPackages.remove(appPackage);
    extraPackages.remove("");
    Files.createDirectories(work);
    Files.write(extractedList, EXTRACTED);

    deleteTree(gen);
    Files.createDirectories(gen);
    // -m creates package folders under -J, and -f overwrites an existing resources.ap_.
    // --auto-add-overlay lets resources that first appear in a later -S folder be added rather
    // than rejected.
    List<String> cmd = new ArrayList<>(Arrays.asList(a.get("aapt"), "package", "-f", "-m", "--auto-add-overlay",
        "-M", manifest.toString(), "-I", a.get("framework"), "-J", gen.toString(), "-F", apk.toString()));
    for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
    for (Path r : assetDirs) { cmd.add("-A"); cmd.add(r.toString()); }
    // Each package after --extra-packages, colon-separated, gets its own copy of R.java with the
    // same ids, so AAR code that refers to its own R resolves.
    if (!extraPackages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", extraPackages)); }
    // Each " -" is turned into a line break and continuation, giving one option per line in the
    // saved command for reading.
    Files.write(work.resolve("aapt-command.txt"), Collections.singletonList(String.join(" ", cmd).replace(" -", " \\\n  -")));
    System.out.println("[aar-prep] " + appAars.size() + " app AARs (" + (resDirs.size() - 1) + " with res), " + (allAars.size()
        - appAars.size()) + " test-only AARs, " + extraPackages.size() + " extra R packages; see " + work.resolve("aapt-command.txt"));
    int rc = new ProcessBuilder(cmd).inheritIO().start().waitFor();
    // Exiting with aapt's code makes the Maven build fail. The stamp and sentinel are not written
    // in that case, so the next run repeats the whole step.
    if (rc != 0) { System.err.println("[aar-prep] aapt failed, exit " + rc); System.exit(rc); }
    List<Path> rJava; // aapt's javadoc is ~80% of each R.java; without it javac takes half the time
    try (Stream<Path> s = Files.walk(gen)) { rJava = s.filter(f -> f.toString().endsWith(".java")).collect(Collectors.toList()); }
    for (Path r : rJava) Files.write(r, new String(Files.readAllBytes(r), UTF_8).replaceAll("(?s)/\\*.*?\\*/", "")
        .replaceAll("\\n\\s*\\n", "\n").getBytes(UTF_8));
    // An empty sentinel file, written inside target/classes only after aapt succeeds.
    copy(new ByteArrayInputStream(new byte[0]), sentinel);
    Files.write(stampFile, stamp.getBytes(UTF_8));
  }

  /**
   * Reads one line of paths joined by the platform path separator (':' or ';'), for example
   * "a.aar:b.aar\n" -> [a.aar, b.aar]. Blank pieces are dropped, so an empty file gives an empty
   * list.
   */
  static List<Path> list(Path file) throws IOException {
    return Arrays.stream(new String(Files.readAllBytes(file), UTF_8).trim().split(Pattern.quote(File.pathSeparator)))
        .map(String::trim).filter(s -> !s.isEmpty()).map(Paths::get).collect(Collectors.toList());
  }

  /** SHA-256 over the arguments and every input file's path, size and mtime. */
  static String stamp(Map<String, String> args, List<Path> appAars, List<Path> allAars, Path... trees) throws Exception {
    // The AAR paths keep their list order, since that order decides which class wins.
    List<Path> files = new ArrayList<>(appAars);
    files.addAll(allAars);
    // Files within each tree are sorted so the hash does not depend on walk order. A tree that
    // does not exist simply adds nothing.
    for (Path t : trees) try (Stream<Path> s = Files.walk(t)) { s.filter(Files::isRegularFile).sorted().forEach(files::add); }
      catch (NoSuchFileException e) { /* e.g. no src/main/assets */ }
    StringBuilder sb = new StringBuilder(args.toString());
    // Only path, size and modification time are hashed, not file contents, so touching a file
    // alone is enough to force a rebuild.
    for (Path f : files) sb.append('\n').append(f).append(' ').append(Files.size(f)).append(' ').append(Files.getLastModifiedTime(f).toMillis());
    // The BigInteger with signum 1 is always non-negative. %064x pads the hex with zeros to the
    // full 64 digits of a 256-bit hash.
    return String.format("%064x", new java.math.BigInteger(1, MessageDigest.getInstance("SHA-256").digest(sb.toString().getBytes(UTF_8))));
  }

  static String packageOf(byte[] xml) throws Exception {
    // Returns the root element's package attribute, or "" when the manifest has none.
    return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml)).getDocumentElement().getAttribute("package");
  }

  static void unjar(InputStream jar, Path dest) throws IOException {
    // The stream is not closed here; the caller's try-with-resources closes the underlying entry
    // stream.
    ZipInputStream zin = new ZipInputStream(jar);
    for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
      String n = e.getName();
      // Directories, the jar manifest and the top-level META-INF signature files
      // (.SF/.RSA/.DSA/.EC) are skipped. The merged classes folder therefore carries no per-jar
      // manifest or signatures.
      if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)")) continue;
      EXTRACTED.add(copy(zin, safe(dest, n)).toString());
    }
  }

  static Path copy(InputStream in, Path t) throws IOException {
    // Missing parent folders are created first, since zip entries often arrive without their
    // directory entries.
    Files.createDirectories(t.getParent());
    Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING);
    return t;
  }

  static Path safe(Path dest, String name) { // refuse zip entries that escape dest ("../")
    // normalize folds "..", for example dest /t/classes with name "../x" gives /t/x. That path
    // does not start with dest, so it throws.
    Path t = dest.resolve(name).normalize();
    if (!t.startsWith(dest.normalize())) throw new IllegalStateException("bad zip entry " + name);
    return t;
  }

  static void deleteTree(Path p) throws IOException {
    // Reverse path order visits children before their parents, so each folder is empty when its
    // turn comes. Failed deletes are ignored because File.delete only returns false.
    if (Files.exists(p)) try (Stream<Path> s = Files.walk(p)) { s.sorted(Comparator.reverseOrder()).forEach(x -> x.toFile().delete()); }
  }
}
