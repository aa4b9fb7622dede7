package options;

import androidx.annotation.NonNull;

import java.io.File;

/**
 * Writes data to a file; ResourceEncoder writes resources this way.
 */
public interface ResourceSink<T> {
  boolean encode(@NonNull T data, @NonNull File file, @NonNull Options options);
}
