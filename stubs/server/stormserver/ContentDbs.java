// Stand-in for the app's outside content host: builds the three SQLite databases (listening and
// cards, grammar tests, phrases) at start from main.sql, grammar.sql and phrase.sql beside this
// package, pads each past the app's size checks and zips it, unencrypted, under the file name
// that seed.json's "dbFiles" gives (the base names of the app's Constants.DATABASE_NAME*).
package stormserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class ContentDbs {
    /** Larger than every size gate of the app (7 786 496, 7 467 008 and 9 822 208 bytes). */
    static final int PAD_BYTES = 10 * 1024 * 1024;

    private ContentDbs() {
    }

    /** Zip bytes by database key ("main", "grammar", "phrase"). */
    static Map<String, byte[]> build(File dir, Store.Seed seed) throws Exception {
        Class.forName("org.sqlite.JDBC");
        File tmp = Files.createTempDirectory("standin-db").toFile();
        Map<String, byte[]> zips = new LinkedHashMap<>();
        try {
            for (Map.Entry<String, String> e : seed.dbFiles.entrySet()) {
                File db = new File(tmp, e.getValue());
                String sql = new String(Files.readAllBytes(new File(dir, e.getKey() + ".sql").toPath()), StandardCharsets.UTF_8);
                try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + db.getAbsolutePath())) {
                    c.setAutoCommit(false);
                    try (Statement st = c.createStatement()) {
                        for (String stmt : sql.split(";\\s*\\n")) {
                            if (!stmt.replaceAll("(?m)^--.*$", "").trim().isEmpty()) {
                                st.execute(stmt);
                            }
                        }
                        st.execute("CREATE TABLE pad (b BLOB)");
                    }
                    try (PreparedStatement ps = c.prepareStatement("INSERT INTO pad VALUES (zeroblob(?))")) {
                        ps.setInt(1, PAD_BYTES);
                        ps.execute();
                    }
                    c.commit();
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (ZipOutputStream zip = new ZipOutputStream(out)) {
                    zip.putNextEntry(new ZipEntry(db.getName()));
                    Files.copy(db.toPath(), zip);
                    zip.closeEntry();
                }
                zips.put(e.getKey(), out.toByteArray());
                Files.delete(db.toPath());
            }
        } finally {
            File[] left = tmp.listFiles();
            if (left != null) {
                for (File f : left) {
                    f.delete();
                }
            }
            tmp.delete();
        }
        return zips;
    }
}
