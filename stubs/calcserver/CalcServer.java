/*
 * Stand-in for the outside servers that the calculation screens call: the sites that serve
 * sjip.txt, the IP page of ip138.com and the calculation server (upload and results). It is not
 * the real calculation: the load calculation is the server's own and is not rebuilt here, so the
 * "result" it writes is the uploaded text as it came, with that result's MD5 beside it.
 * The app reaches it through the JVM's proxy setting (http.proxyHost=127.0.0.1,
 * http.proxyPort=its port), so every address the code names ends here.
 * Run alone: java stubs/calcserver/CalcServer.java [port [folder]]
 */
package calcserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CalcServer implements AutoCloseable {

    private final ServerSocket serverSocket;
    private final File folder;

    public CalcServer(int port, File folder) throws IOException {
        this.folder = folder;
        folder.mkdirs();
        serverSocket = new ServerSocket();
        serverSocket.bind(new InetSocketAddress("127.0.0.1", port));
        Thread acceptor = new Thread(this::acceptLoop, "CalcServer");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    /** Points this JVM's plain HTTP at this server. */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(getPort()));
    }

    @Override
    public void close() throws IOException {
        serverSocket.close();
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                new Thread(() -> serve(socket)).start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            String[] requestLine = readLine(in).split(" ");
            Map<String, String> headers = new HashMap<>();
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                int colon = line.indexOf(':');
                headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
            }
            byte[] body = in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0")));

            // A proxy-form target carries the host; an origin-form one leaves it to the Host header.
            String target = requestLine[1];
            String host = headers.getOrDefault("host", "");
            if (target.startsWith("http://")) {
                int slash = target.indexOf('/', 7);
                host = slash < 0 ? target.substring(7) : target.substring(7, slash);
                target = slash < 0 ? "/" : target.substring(slash);
            }
            host = host.replaceFirst(":\\d+$", "");
            respond(s.getOutputStream(), handle(requestLine[0], host, target, headers, body,
                    s.getInetAddress().getHostAddress()));
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    private byte[] handle(String method, String host, String path, Map<String, String> headers, byte[] body,
            String caller) throws IOException {
        if (method.equals("GET") && path.equals("/") && (host.equals("ip138.com") || host.equals("www.ip138.com"))) {
            return ("<html><body>您的IP地址是：[" + caller + "] 来自：本机</body></html>").getBytes("GBK");
        }
        if (method.equals("GET") && path.equals("/sjip.txt")) {
            return ("127.0.0.1:" + getPort()).getBytes(StandardCharsets.US_ASCII);
        }
        if (method.equals("POST") && path.equals("/CAPI3/uploadj1.asp")) {
            return upload(headers.getOrDefault("content-type", ""), body) ? new byte[0] : null;
        }
        if (method.equals("GET") && path.startsWith("/zltp15_2/")) {
            File file = new File(folder, path.substring("/zltp15_2/".length()));
            return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
        }
        return null;
    }

    /** Stores the multipart file under its filename, then writes the result TO<name> and its MD5 TO<name>2. */
    private boolean upload(String contentType, byte[] body) throws IOException {
        int at = contentType.indexOf("boundary=");
        if (at < 0) {
            return false;
        }
        String boundary = "--" + contentType.substring(at + "boundary=".length());
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int part = text.indexOf(boundary);
        int nameStart = text.indexOf("filename=\"", part);
        int headersEnd = text.indexOf("\r\n\r\n", nameStart);
        int partEnd = text.indexOf("\r\n" + boundary, headersEnd);
        if (part < 0 || nameStart < 0 || headersEnd < 0 || partEnd < 0) {
            return false;
        }
        nameStart += "filename=\"".length();
        String name = new File(text.substring(nameStart, text.indexOf('"', nameStart))).getName();
        byte[] content = text.substring(headersEnd + 4, partEnd).getBytes(StandardCharsets.ISO_8859_1);
        Files.write(new File(folder, name).toPath(), content);
        Files.write(new File(folder, "TO" + name).toPath(), content);
        Files.write(new File(folder, "TO" + name + "2").toPath(), md5(content).getBytes(StandardCharsets.US_ASCII));
        return true;
    }

    private static String md5(byte[] data) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void respond(OutputStream out, byte[] content) throws IOException {
        String status = content == null ? "404 Not Found" : "200 OK";
        byte[] body = content == null ? new byte[0] : content;
        out.write(("HTTP/1.1 " + status + "\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n")
                .getBytes(StandardCharsets.US_ASCII));
        out.write(body);
        out.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != -1 && b != '\n'; b = in.read()) {
            if (b != '\r') {
                line.write(b);
            }
        }
        return line.toString(StandardCharsets.ISO_8859_1);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8137;
        File folder = new File(args.length > 1 ? args[1] : "target/calcserver");
        CalcServer server = new CalcServer(port, folder);
        System.out.println("CalcServer on 127.0.0.1:" + server.getPort() + ", files in " + folder);
        Thread.currentThread().join();
    }
}
