/*
 * A stand-in for the Discogs service, for machines that cannot reach it: a small HTTP server on
 * localhost that answers the requests the library sends, computing each answer from the records in
 * stubs/discogs-data.json. A program reaches it through the JVM's proxy settings,
 * -Dhttp.proxyHost=localhost -Dhttp.proxyPort=PORT, so the library is not changed.
 */
package discogsstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

import javax.imageio.ImageIO;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * Serves the Discogs records of one data file on a port of localhost
 */
public class DiscogsStandIn implements HttpHandler
{
    /**
     * Results on one page of a search or of a list of releases
     */
    private static final int PAGE_SIZE = 3;

    private static final String LIMIT_REACHED = "<error>Maximum API requests reached.</error>\n";

    private static final Pattern RECORD = Pattern.compile("/(releases|artists|labels|masters)/(\\d+)(/releases|/versions)?");

    private static final Pattern IMAGE = Pattern.compile("/images/([^/]+)");

    private final ObjectMapper mapper = new ObjectMapper();

    private final JsonNode data;

    private final int dailyLimit;

    private int requestsToday;

    private LocalDate today = LocalDate.now();

    private HttpServer server;

    /**
     * @param dataFile the records to serve
     * @param dailyLimit the requests answered in one day; those past it are refused
     */
    public DiscogsStandIn(File dataFile, int dailyLimit) throws IOException
    {
        this.data = mapper.readTree(dataFile);
        this.dailyLimit = dailyLimit;
    }

    /**
     * Starts serving on the port, or on a free one for 0
     *
     * @return the port served
     */
    public int start(int port) throws IOException
    {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop()
    {
        server.stop(0);
    }

    /**
     * Arguments: the port, then the daily limit (5000 when left out)
     */
    public static void main(String[] args) throws IOException
    {
        int limit = args.length > 1 ? Integer.parseInt(args[1]) : 5000;
        int port = new DiscogsStandIn(new File("stubs/discogs-data.json"), limit).start(Integer.parseInt(args[0]));
        System.out.println("Discogs stand-in on localhost:" + port + ", daily limit " + limit);
    }

    public void handle(HttpExchange exchange) throws IOException
    {
        try
        {
            if (!countRequest())
            {
                send(exchange, 400, "text/xml", LIMIT_REACHED.getBytes("UTF-8"), false);
                return;
            }
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = params(exchange.getRequestURI().getRawQuery());
            boolean gzip = String.valueOf(exchange.getRequestHeaders().getFirst("Accept-Encoding")).contains("gzip");
            Matcher record = RECORD.matcher(path);
            Matcher image = IMAGE.matcher(path);
            JsonNode answer = null;
            if (record.matches())
            {
                answer = answerRecord(record.group(1), Integer.parseInt(record.group(2)), record.group(3), params);
            }
            else if (path.equals("/database/search"))
            {
                answer = search(params);
            }
            else if (image.matches() && contains(data.get("images"), image.group(1)))
            {
                send(exchange, 200, "image/jpeg", blankImage(image.group(1)), gzip);
                return;
            }
            if (answer == null)
            {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            send(exchange, 200, "application/json", mapper.writeValueAsBytes(answer), gzip);
        }
        finally
        {
            exchange.close();
        }
    }

    /**
     * Counts a request against today's limit
     *
     * @return false when the request is past the limit
     */
    private synchronized boolean countRequest()
    {
        if (!LocalDate.now().equals(today))
        {
            today = LocalDate.now();
            requestsToday = 0;
        }
        return ++requestsToday <= dailyLimit;
    }

    private static Map<String, String> params(String rawQuery) throws IOException
    {
        Map<String, String> params = new HashMap<String, String>();
        if (rawQuery != null)
        {
            for (String pair : rawQuery.split("&"))
            {
                int equals = pair.indexOf('=');
                if (equals > 0)
                {
                    params.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
                }
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body, boolean gzip) throws IOException
    {
        if (gzip)
        {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            GZIPOutputStream out = new GZIPOutputStream(zipped);
            out.write(body);
            out.close();
            body = zipped.toByteArray();
            exchange.getResponseHeaders().set("Content-Encoding", "gzip");
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /**
     * A blank one-pixel image in the format its name ends with
     */
    private static byte[] blankImage(String name) throws IOException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB), name.substring(name.lastIndexOf('.') + 1), bytes);
        return bytes.toByteArray();
    }

    /**
     * @return the record of that kind and id, or the page of releases listed under it; null when
     * the record is not held
     */
    private JsonNode answerRecord(String kind, int id, String list, Map<String, String> params)
    {
        JsonNode found = find(kind, id);
        if (found == null || list == null)
        {
            return found;
        }
        List<JsonNode> items = new ArrayList<JsonNode>();
        if (kind.equals("artists"))
        {
            for (JsonNode master : data.get("masters"))
            {
                if (contains(master.get("artists"), id))
                {
                    items.add(item(master, "master"));
                }
            }
        }
        for (JsonNode release : data.get("releases"))
        {
            boolean listed = kind.equals("artists") ? contains(release.get("artists"), id) && !release.has("master_id")
                : kind.equals("labels") ? contains(release.get("labels"), id)
                : release.path("master_id").getIntValue() == id;
            if (listed)
            {
                items.add(item(release, kind.equals("artists") ? "release" : null));
            }
        }
        return page(items, kind.equals("masters") ? "versions" : "releases", params);
    }

    private ObjectNode item(JsonNode record, String type)
    {
        ObjectNode item = mapper.createObjectNode();
        item.put("id", record.get("id").getIntValue());
        item.put("title", record.get("title").getTextValue());
        if (type != null)
        {
            item.put("type", type);
        }
        return item;
    }

    private JsonNode find(String kind, int id)
    {
        for (JsonNode record : data.get(kind))
        {
            if (record.get("id").getIntValue() == id)
            {
                return record;
            }
        }
        return null;
    }

    /**
     * @return whether the array holds the text, or an object with that id
     */
    private static boolean contains(JsonNode array, Object wanted)
    {
        for (JsonNode next : array)
        {
            if (next.isTextual() ? next.getTextValue().equals(wanted) : wanted.equals(next.get("id").getIntValue()))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * The records of the asked type that match every search field given
     */
    private JsonNode search(Map<String, String> params)
    {
        List<JsonNode> results = new ArrayList<JsonNode>();
        for (String type : new String[]{"release", "master", "artist", "label"})
        {
            if (params.containsKey("type") && !params.get("type").equals(type))
            {
                continue;
            }
            for (JsonNode record : data.get(type + "s"))
            {
                JsonNode release = type.equals("master") ? find("releases", record.get("main_release").getIntValue()) : record;
                ObjectNode result = result(type, record, release);
                Map<String, String> fields = new HashMap<String, String>();
                fields.put("q", result.get("title").getTextValue());
                if (record.has("artists"))
                {
                    fields.put("artist", credit(record));
                    fields.put("release_title", record.get("title").getTextValue());
                    fields.put("year", record.has("year") ? record.get("year").getTextValue() : record.path("released").asText());
                }
                if (release.has("labels"))
                {
                    fields.put("label", release.get("labels").findValuesAsText("name").toString());
                    fields.put("catno", release.get("labels").findValuesAsText("catno").toString());
                    fields.put("barcode", release.path("barcode").asText());
                }
                if (matches(fields, params))
                {
                    results.add(result);
                }
            }
        }
        return page(results, "results", params);
    }

    /**
     * Each field given must stand, in any case, within the record's field of that name
     */
    private static boolean matches(Map<String, String> fields, Map<String, String> params)
    {
        for (String name : new String[]{"q", "artist", "label", "release_title", "catno", "barcode", "year"})
        {
            String wanted = params.get(name);
            String field = fields.get(name);
            if (wanted != null && (field == null || !field.toLowerCase(Locale.UK).contains(wanted.toLowerCase(Locale.UK))))
            {
                return false;
            }
        }
        return true;
    }

    /**
     * A search result: a release or master titled "Artist - Title" with the format names and
     * descriptions and the label names of the release, its main one for a master
     */
    private ObjectNode result(String type, JsonNode record, JsonNode release)
    {
        ObjectNode result = mapper.createObjectNode();
        result.put("id", record.get("id").getIntValue());
        result.put("type", type);
        if (!record.has("artists"))
        {
            result.put("title", record.get("name").getTextValue());
            return result;
        }
        result.put("title", credit(record) + " - " + record.get("title").getTextValue());
        ArrayNode format = result.putArray("format");
        for (JsonNode next : release.get("formats"))
        {
            format.add(next.get("name"));
            format.addAll((ArrayNode) next.get("descriptions"));
        }
        ArrayNode label = result.putArray("label");
        for (JsonNode next : release.get("labels"))
        {
            label.add(next.get("name"));
        }
        return result;
    }

    /**
     * The artists' names, each followed by its join
     */
    private static String credit(JsonNode record)
    {
        StringBuilder credit = new StringBuilder();
        for (JsonNode artist : record.get("artists"))
        {
            credit.append(artist.get("name").getTextValue());
            String join = artist.path("join").asText();
            credit.append(join.length() > 0 ? " " + join + " " : "");
        }
        return credit.toString();
    }

    /**
     * The page asked for (the first when none is) of the items, under the name given, with its
     * pagination
     */
    private ObjectNode page(List<JsonNode> items, String name, Map<String, String> params)
    {
        int page = params.containsKey("page") ? Integer.parseInt(params.get("page")) : 1;
        ObjectNode answer = mapper.createObjectNode();
        ObjectNode pagination = answer.putObject("pagination");
        pagination.put("page", page);
        pagination.put("pages", Math.max(1, (items.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        pagination.put("items", items.size());
        ArrayNode array = answer.putArray(name);
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(items.size(), page * PAGE_SIZE); i++)
        {
            array.add(items.get(i));
        }
        return answer;
    }
}
