/*
 * Stand-in for the media host behind VideoPlayerActivity.BASE_URL, which can't be reached from here.
 * A server on 127.0.0.1 answers every file requested under BASE_URL's folder with a short
 * placeholder clip (0.2 s of silent 8 kHz mono 16-bit WAV), and https URLs for that host are opened
 * on it, so that the app's real playlist plays through under Robolectric with its URLs as written.
 */
package mediahost;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public final class MediaHost {
  static final String HOST = "media-host.example";
  static final String FOLDER = "/NFX004/freevee/";
  private static HttpServer server;

  /** Starts the stand-in, once per JVM, and sends https://media-host.example/ to it. */
  public static synchronized void start() throws IOException {
    if (server != null) {
      return;
    }
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    server.createContext("/", exchange -> {
      if (exchange.getRequestURI().getPath().startsWith(FOLDER)) {
        byte[] clip = clip();
        exchange.getResponseHeaders().add("Content-Type", "audio/wav");
        exchange.sendResponseHeaders(200, clip.length);
        exchange.getResponseBody().write(clip);
      } else {
        exchange.sendResponseHeaders(404, -1);
      }
      exchange.close();
    });
    server.start();
    int port = server.getAddress().getPort();
    URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
      @Override
      protected URLConnection openConnection(URL url) throws IOException {
        if (!HOST.equals(url.getHost())) {
          throw new IOException("only " + HOST + " is stood in here: " + url);
        }
        return new URL("http", InetAddress.getLoopbackAddress().getHostAddress(), port, url.getFile())
                .openConnection();
      }
    });
  }

  static byte[] clip() {
    int samples = 1600;
    ByteBuffer wav = ByteBuffer.allocate(44 + 2 * samples).order(ByteOrder.LITTLE_ENDIAN);
    wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + 2 * samples)
            .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16)
            .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000)
            .putShort((short) 2).putShort((short) 16)
            .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(2 * samples);
    return wav.array();
  }
}
