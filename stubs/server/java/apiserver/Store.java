// Part of the API replacement for the app's server: the one in-memory store, seeded from seed.json.
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every top-level array of seed.json becomes a table of rows (Map, string values as in the seed);
 * "${base}" in seed.json is replaced by this server's URL;
 * ${base}/files/placeholder.png is a generated image. Areas add their own tables with table(name).
 */
public class Store {

    private static final Type ROWS = new TypeToken<List<Map<String, Object>>>() { }.getType();

    private final String base;
    private final JsonObject seed;
    private final Map<String, List<Map<String, Object>>> tables = new HashMap<>();
    private final Map<String, Integer> counters = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();

    Store(String base) throws IOException {
        this.base = base;
        String path = System.getProperty("apiserver.seed", "stubs/server/seed.json");
        String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
        seed = new Gson().fromJson(text.replace("${base}", base), JsonObject.class);
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (e.getValue().isJsonArray()) {
                tables.put(e.getKey(), new Gson().fromJson(e.getValue(), ROWS));
            }
        }
        files.put("placeholder.png", placeholder());
    }

    /** A plain 96x96 PNG in colorPrimary, for the seed's images and default avatars. */
    private static byte[] placeholder() throws IOException {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        g.setColor(new Color(0x1565C0));
        g.fillRect(0, 0, 96, 96);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** This server's URL, e.g. http://127.0.0.1:8080 */
    public String base() {
        return base;
    }

    public JsonObject seed() {
        return seed;
    }

    /** A top-level string of seed.json. */
    public String text(String key) {
        return seed.get(key).getAsString();
    }

    public synchronized List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The first row whose column equals value, or null. */
    public Map<String, Object> find(String table, String column, String value) {
        for (Map<String, Object> row : table(table)) {
            if (value.equals(String.valueOf(row.get(column)))) {
                return row;
            }
        }
        return null;
    }

    /** "1", "2"... per table, continuing after the rows already there. */
    public synchronized String nextId(String table) {
        int id = counters.getOrDefault(table, table(table).size()) + 1;
        counters.put(table, id);
        return String.valueOf(id);
    }

    /** Keeps the bytes and returns their public URL, base + "/files/<id>-<name>". */
    public synchronized String saveFile(String name, byte[] data) {
        String key = nextId("files") + "-" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(key, data);
        return base + "/files/" + key;
    }
}
