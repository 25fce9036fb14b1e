// Stand-in for MMAPI javax.microedition.media.Player (made by Manager.createPlayer).
package javax.microedition.media;

public interface Player extends Controllable {
    int UNREALIZED = 100;
    int REALIZED = 200;
    int PREFETCHED = 300;
    int STARTED = 400;
    int CLOSED = 0;

    void realize() throws MediaException;

    void prefetch() throws MediaException;

    void start() throws MediaException;

    void stop() throws MediaException;

    void deallocate();

    void close();

    /** -1 loops forever; 0 is not allowed. */
    void setLoopCount(int count);

    int getState();
}
