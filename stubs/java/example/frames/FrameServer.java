// Stand-in for the picture servers the category fragments download from (frames.example,
// cdn.example, frames-cdn.example: hosts that do not exist here). A small HTTP file server on the
// loopback address: GET <path> answers with the file <root>/<path> (image/png), or 404.
//
// The placeholder pictures are in stubs/frames, under the same paths the fragments' frameUrls name:
//   waterfall/MNYPF4..11.png         portrait backgrounds  (PortraitBackgroundFragment)
//   frames/Waterfall/MNYPF12..19.png portrait frames       (WaterfallFrameFragment)
//   frames/Waterfall/MNYPF20..27.png landscape backgrounds (BackgroundFragment)
//   assets/Waterfall/MNYPF28..35.png landscape frames      (LandscapeFramesFragment)
// A background is one solid colour (180x320 portrait, 320x180 landscape); a frame is a solid
// 16 px border around a transparent middle. Within a category each picture has its own hue.
//
// How a run or test points a fragment at it (tests run with /work/main as working directory;
// frameUrls is a package-private field of each fragment):
//   FrameServer server = new FrameServer(new File("stubs/frames"));
//   server.start();
//   fragment.frameUrls = server.urlsFor(fragment.frameUrls);   // same paths, on 127.0.0.1:<port>
//   ... run the download ...
//   server.stop();
package example.frames;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class FrameServer {
    private final File root;
    private HttpServer server;
    private ExecutorService executor;

    /** Serves the files under root (e.g. new File("stubs/frames")). */
    public FrameServer(File root) {
        this.root = root;
    }

    /** Binds 127.0.0.1 on a free port and starts answering. */
    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                File file = new File(root, exchange.getRequestURI().getPath());
                if (!file.isFile()) {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                byte[] body = Files.readAllBytes(file.toPath());
                exchange.getResponseHeaders().set("Content-Type", "image/png");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** http://127.0.0.1:<port>, with no slash at the end. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The same URLs with scheme, host and port replaced by this server's: the path is kept. */
    public String[] urlsFor(String[] remoteUrls) {
        String[] local = new String[remoteUrls.length];
        for (int i = 0; i < remoteUrls.length; i++) {
            local[i] = baseUrl() + URI.create(remoteUrls[i]).getRawPath();
        }
        return local;
    }
}
