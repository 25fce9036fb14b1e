// Stand-in for MMAPI javax.microedition.media.Manager: players over android.media.MediaPlayer, playing the
// stream's bytes from a temporary file in the app's cache dir.
package javax.microedition.media;

import android.app.Activity;
import android.media.MediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.meteoroid.core123.JavaApplicationManager;

/**
 * Each player copies the whole stream into memory at creation, writes it to a cache file on
 * realize and plays it with a MediaPlayer from prefetch and start; unlike MMAPI, players take no
 * listener and so report no events.
 */
public class Manager {
    private Manager() {
    }

    /** The stream is read whole here; the content type is left to MediaPlayer, which recognises the data. */
    public static Player createPlayer(InputStream stream, String type) throws IOException, MediaException {
        if (stream == null) {
            throw new IllegalArgumentException("stream is null");
        }
        try {
            return new StreamPlayer(stream.readAllBytes());
        } finally {
            stream.close();
        }
    }

    /**
     * REALIZED: the data is in a temporary file. PREFETCHED: a prepared MediaPlayer exists. STARTED: it plays.
     * At the end of the media (after the loop count) the player is PREFETCHED again.
     */
    private static class StreamPlayer implements Player, MediaPlayer.OnCompletionListener {
        private byte[] data;
        private File file;
        private MediaPlayer mp;
        private int state = UNREALIZED;
        private int loopCount = 1;
        private int loopsLeft = 1;

        StreamPlayer(byte[] data) {
            this.data = data;
        }

        private void checkNotClosed() {
            if (state == CLOSED) {
                throw new IllegalStateException("player closed");
            }
        }

        public synchronized void realize() throws MediaException {
            checkNotClosed();
            if (state != UNREALIZED) {
                return;
            }
            // Unlike MMAPI, realizing needs a current activity from JavaApplicationManager;
            // without one it fails with MediaException.
            Activity activity = JavaApplicationManager.getInstance().getActivity();
            if (activity == null) {
                throw new MediaException("no activity");
            }
            try {
                file = File.createTempFile("player", null, activity.getCacheDir());
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(data);
                }
            } catch (IOException e) {
                throw new MediaException(e.toString());
            }
            data = null;
            state = REALIZED;
        }

        public synchronized void prefetch() throws MediaException {
            realize();
            if (state != REALIZED) {
                return;
            }
            MediaPlayer p = new MediaPlayer();
            try {
                p.setDataSource(file.getPath());
                p.setOnCompletionListener(this);
                p.prepare();
            } catch (Exception e) {
                p.release();
                throw new MediaException(e.toString());
            }
            mp = p;
            state = PREFETCHED;
        }

        public synchronized void start() throws MediaException {
            prefetch();
            if (state == STARTED) {
                return;
            }
            try {
                mp.setLooping(loopCount == -1);
                mp.start();
            } catch (IllegalStateException e) {
                throw new MediaException(e.toString());
            }
            state = STARTED;
        }

        public synchronized void stop() throws MediaException {
            checkNotClosed();
            if (state == STARTED) {
                mp.pause();
                state = PREFETCHED;
            }
        }

        public synchronized void onCompletion(MediaPlayer p) {
            if (p != mp || state != STARTED) {
                return;
            }
            if (--loopsLeft > 0) {
                p.start();
                return;
            }
            loopsLeft = loopCount;
            state = PREFETCHED;
        }

        /**
         * MMAPI throws IllegalStateException when deallocate is called on a CLOSED player; here it
         * does nothing then.
         */
        public synchronized void deallocate() {
            if (mp != null) {
                mp.release();
                mp = null;
                state = REALIZED;
            }
        }

        public synchronized void close() {
            deallocate();
            if (file != null) {
                file.delete();
                file = null;
            }
            data = null;
            state = CLOSED;
        }

        public synchronized void setLoopCount(int count) {
            checkNotClosed();
            if (count == 0) {
                throw new IllegalArgumentException("loop count 0");
            }
            if (state == STARTED) {
                throw new IllegalStateException("player started");
            }
            loopCount = count;
            loopsLeft = count;
        }

        public synchronized int getState() {
            return state;
        }

        public Control getControl(String controlType) {
            return null;
        }
    }
}
