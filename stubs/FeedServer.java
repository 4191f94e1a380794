// Stand-in for the feeds' host: serves the files of DIR by their names (k1.php, k2.php, icons),
// answers a name it doesn't have with 404, and records each app-info report (info.php?app=...)
// by printing it and appending it to REPORTS. The app reaches it through the JVM's
// http.proxyHost and http.proxyPort, which HttpServer answers by the request's path.
// Run: java stubs/FeedServer.java PORT DIR REPORTS
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

public class FeedServer {

    public static void main(String[] args) throws Exception {
        File dir = new File(args[1]);
        File reports = new File(args[2]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            String name = new File(exchange.getRequestURI().getPath()).getName();
            File file = new File(dir, name);
            byte[] body;
            int status = 200;
            if (name.equals("info.php")) {
                String query = exchange.getRequestURI().getRawQuery();
                String report = URLDecoder.decode(query == null ? "" : query.replaceFirst("^app=", ""), StandardCharsets.UTF_8);
                System.out.println("app-info report: " + report);
                Files.write(reports.toPath(), (report + "\n").getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
                body = "ok\n".getBytes(StandardCharsets.UTF_8);
            } else if (file.isFile()) {
                body = Files.readAllBytes(file.toPath());
            } else {
                status = 404;
                body = "not found\n".getBytes(StandardCharsets.UTF_8);
            }
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("feed server on 127.0.0.1:" + args[0] + " serving " + dir);
    }
}
