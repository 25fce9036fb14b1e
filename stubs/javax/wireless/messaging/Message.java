// Stand-in for WMA javax.wireless.messaging.Message.
package javax.wireless.messaging;

public interface Message {
    void setAddress(String address);
}
