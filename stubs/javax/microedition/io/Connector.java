// Stand-in for MIDP 2.0 (GCF) javax.microedition.io.Connector. Only "sms://" is known; there is no SMS
// service here, so such a connection builds messages but every send fails with an IOException.
package javax.microedition.io;

import java.io.IOException;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public class Connector {
    private Connector() {
    }

    public static Connection open(String name) throws IOException {
        if (name == null || !name.startsWith("sms://")) {
            throw new ConnectionNotFoundException(name);
        }
        return new SmsConnection();
    }

    private static class SmsConnection implements MessageConnection {
        public Message newMessage(String type) {
            if (!TEXT_MESSAGE.equals(type)) {
                throw new IllegalArgumentException(type);
            }
            return new SmsText();
        }

        public void send(Message message) throws IOException {
            throw new IOException("SMS is not available");
        }

        public void close() {
        }
    }

    private static class SmsText implements TextMessage {
        private String address;
        private String payload;

        public void setAddress(String address) {
            this.address = address;
        }

        public void setPayloadText(String text) {
            payload = text;
        }
    }
}
