// Stand-in for the label printer on IP (a device): listens on a loopback port and keeps each label
// job it receives, the raw bytes of one connection, as label-N.prn in a folder.
//   java -cp target/classes standin.LabelPrinter PORT FOLDER
package standin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class LabelPrinter {

    private final ServerSocket socket;
    private final File folder;
    private int jobs;

    public LabelPrinter(int port, File folder) throws IOException {
        this.folder = folder;
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    public int start() {
        Thread accept = new Thread(() -> {
            while (!socket.isClosed()) {
                try (Socket client = socket.accept(); InputStream in = client.getInputStream()) {
                    Files.copy(in, new File(folder, "label-" + (++jobs) + ".prn").toPath(), StandardCopyOption.REPLACE_EXISTING);
                } catch (IOException e) {
                    // closed, or the connection broke: the next job goes on
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
        return socket.getLocalPort();
    }

    public void stop() throws IOException {
        socket.close();
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        File folder = new File(args[1]);
        folder.mkdirs();
        int port = new LabelPrinter(Integer.parseInt(args[0]), folder).start();
        System.out.println("label printer stand-in on 127.0.0.1:" + port + ", labels to " + folder);
        Thread.currentThread().join();
    }
}
