package app.protocol;

import android.os.Looper;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

final class ReceiveThread
    extends Thread
{
    private SocketConnection connection;

    ReceiveThread(SocketConnection context)
    {
        this.connection = context;
    }

    @Override
    public final void run()
    {
    	// Gives this thread a message queue; it is quit before Looper.loop at the end, so the loop returns.
    	Looper.prepare();
        try {
        	while (!connection.disconnected) {
        		// shutdown sets the queue and the stream to null after disconnected, which may come
        		// after the check above: a pass reads each once and ends when one is gone.
        		Vector sendQueue = this.connection.sendQueue;
        		DataOutputStream output = this.connection.output;
        		if (sendQueue == null || output == null) {
        			break;
        		}
        		// Sends at most one queued packet per pass, oldest first.
        		if (!sendQueue.isEmpty()) {
        			byte[] data = (byte[]) sendQueue.elementAt(0);
					sendQueue.removeElementAt(0);
					output.write(data);
					output.flush();
        		}
        		// close2 sets reconnectable after its own shutdown, which makes this loop end.
        		if (this.connection.reconnectable) {
        	        this.connection.shutdown();
        	        return;
        	    }
        		synchronized (sendQueue) {
	        		// disconnected is set before shutdown's wake-up, so a writer that comes here after
	        		// it does not wait.
	        		if (sendQueue.size() == 0 && !connection.disconnected) {
	        			try {
	        				// Woken by flush when it adds to an empty queue, or by shutdown.
	        				sendQueue.wait();
	        			} catch (InterruptedException e) {
	        				e.printStackTrace();
	        			}
	        		}
        		}
        	}
        } catch (IOException e) {
        	// A write failure marks the link as not connected.
        	SocketConnection.resetLastActive();
        	e.printStackTrace();
        }
        Looper.myLooper().quit();
        Looper.loop();
    }
}
