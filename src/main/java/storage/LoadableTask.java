/*
 * A task with init, start and stop hooks, and a refresh that may throw IOException.
 */
package storage;

import java.io.IOException;

public interface LoadableTask {
    void refresh() throws IOException;

    void onInit();

    void onStart();

    void onStop();
}
