/*
 * Sends label bytes to a printer over a plain TCP socket at the stored host and port, writing the
 * whole payload once per copy.
 */
package pro.lorvatix.supermagmobile.smsticker.objects;

import java.io.DataOutputStream;
import java.io.OutputStream;
import java.net.Socket;

import pro.lorvatix.supermagmobile.smsticker.activities.SmActivity;

public class LabelIPPrinter extends LabelData {

    public LabelIPPrinter(String aIpAddress, int aPort){
        mIpAddress = aIpAddress;
        mPort = aPort;
    }

    /**
     * Returns immediately; the socket work runs on a new thread. A failure there is shown in a
     * dialog on the UI thread.
     */
    public void Printlabel(final SmActivity activity, final SmCard cardData, final int copies, final boolean isUpper, final String coding, final boolean isAuto, final String labelPath){

        Thread t = new Thread(new Runnable() {
            public void run() {
                int aCopies = copies;
                // createLabelData is called on the worker thread, so it runs off the UI thread.
                byte[] ldData = createLabelData(activity, cardData, aCopies, isUpper, coding, labelPath);
                // Null or empty label data ends the thread quietly, with no dialog.
                if ((ldData == null) || (ldData.length <= 0)) {
                    return;
                }

                try (Socket socket = new Socket(mIpAddress, mPort)) {
                    OutputStream outputStream = socket.getOutputStream();
                    DataOutputStream os;
                    if (outputStream != null) {
                        os = new DataOutputStream(outputStream);
                        // At least one copy is written even if copies is zero or negative. For
                        // example, copies 2 writes the same bytes twice back to back, with no
                        // pause between them.
                        do {
                            os.write(ldData);
                        } while (--aCopies>0);
                        os.close();
                    }
                } catch (final Exception e) {
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            // The dialog is skipped if the activity is already finishing when the
                            // UI thread runs it.
                            if (!activity.isFinishing())
                                activity.showMessageInfoDlg(activity, "Ошибка взаимодействия с принтером этикетки: " + e.getMessage());
                        }
                    });
                }
            }
        });
        t.start();
    }
}
