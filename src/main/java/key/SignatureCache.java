/*
 * Holds one static, process-wide concurrent map from strings to Glide keys.
 */
package key;

import com.bumptech.glide.load.Key;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class SignatureCache {
	public static final ConcurrentMap<String, Key>
			signatures = new ConcurrentHashMap<>();
}
