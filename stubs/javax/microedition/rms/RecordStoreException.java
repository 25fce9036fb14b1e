// Stand-in for MIDP 2.0 javax.microedition.rms.RecordStoreException: general RMS failure.
package javax.microedition.rms;

public class RecordStoreException extends Exception {
    public RecordStoreException() {
    }

    public RecordStoreException(String message) {
        super(message);
    }
}
