package app.protocol;

import android.os.Looper;

import java.io.IOException;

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
        		// Sends at most one queued packet per pass, oldest first.
        		if (!this.connection.sendQueue.isEmpty()) {
        			byte[] data = (byte[]) this.connection.sendQueue.elementAt(0);
					this.connection.sendQueue.removeElementAt(0);
					this.connection.output.write(data);
					this.connection.output.flush();
        		}
        		// close2 sets reconnectable after its own shutdown, which makes this loop end.
        		if (this.connection.reconnectable) {
        	        this.connection.shutdown();
        	        return;
        	    }
        		synchronized (this.connection.sendQueue) {
	        		if (this.connection.sendQueue.size() == 0) {
	        			try {
	        				// Woken by flush when it adds to an empty queue, or by shutdown.
	        				this.connection.sendQueue.wait();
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
