/*
 * Interface for a sink of Glide resources that also reports which EncodeStrategy applies for given
 * Options.
 */
package options;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.engine.Resource;

public interface ResourceEncoder<T> extends ResourceSink<Resource<T>> {
  EncodeStrategy getEncodeStrategy(@NonNull Options options);
}
