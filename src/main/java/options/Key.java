package options;

import androidx.annotation.NonNull;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Something that adds itself to a cache-key digest.
 */
public interface Key {
  Charset CHARSET = Charset.forName("UTF-8");

  void update(@NonNull MessageDigest messageDigest);
}
