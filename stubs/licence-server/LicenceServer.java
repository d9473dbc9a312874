// Stand-in for the licence server, which can't be had here. It ALWAYS refuses: it parses the app's
// XML requests and answers an activation with ERR and the unknown-serial fault, a check with FALSE,
// a deactivation and its confirmation with ERR. It never issues a licence file and makes no key.
// Start: java stubs/licence-server/LicenceServer.java [port]   (127.0.0.1, port 8089 by default)
package stubs.licenceserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class LicenceServer {

    /** Port 0 picks a free one; the caller stops the server. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", LicenceServer::answer);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Licence server stand-in (always refuses) on http://127.0.0.1:"
                + server.getAddress().getPort() + "/");
    }

    private static void answer(HttpExchange exchange) throws IOException {
        String operation;
        try {
            Element envelope = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(exchange.getRequestBody()).getDocumentElement();
            operation = firstChild(firstChild(envelope, "Body"), null).getTagName();
        } catch (Exception e) {
            send(exchange, 400, null);
            return;
        }
        switch (operation) {
            case "Activation" -> send(exchange, 200, reply("ERR", "Неверный серийный номер"));
            case "CheckLicense" -> send(exchange, 200, reply("FALSE", "Лицензия не найдена"));
            case "Deactivation" -> send(exchange, 200, reply("ERR", "Активация не найдена"));
            case "DeactivationConfirm" -> send(exchange, 200, reply("ERR", "Операция деактивации не найдена"));
            default -> send(exchange, 404, null);
        }
    }

    private static Element firstChild(Element parent, String name) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element e && (name == null || name.equals(e.getTagName()))) return e;
        }
        throw new IllegalArgumentException("no element " + name + " in " + parent.getTagName());
    }

    private static String reply(String result, String faultString) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Envelope><Body><Response><result>" + result
                + "</result><faultString>" + faultString + "</faultString></Response></Body></Envelope>";
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
