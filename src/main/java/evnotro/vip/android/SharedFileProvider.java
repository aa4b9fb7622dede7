/*
 * A FileProvider subclass that adds no behaviour of its own.
 */
package evnotro.vip.android;

import androidx.core.content.FileProvider;

public final class SharedFileProvider extends FileProvider {
}
