/*
 * Builds a tag-length-value element and serializes it to bytes. The first constructor derives the
 * length header from the payload, and the second takes a ready-made header. Each path that encodes
 * a length, and the tag encoding in Dashboard(), looks up a reflected method in the shared
 * ClassResolver.cache under a fixed int key, resolving and storing it on a miss. Dashboard()
 * writes the tag bytes, then the header, then the payload. Any failure in a reflective call goes
 * through rethrowCause so the underlying exception reaches the caller unwrapped.
 */
package com.s.d;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.s.e.ClassResolver;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;

public class TlvElement {
	/**
	 * The tag object, turned into bytes only when Dashboard() calls its own reflected Dashboard
	 * method.
	 */
	public Object bytes;
	/**
	 * Either a single short-form length byte or a long-form prefix followed by the encoded length
	 * bytes.
	 */
	public byte[] header;
	public byte[] payload;
	public int length;

	public TlvElement(Object tag, byte[] data) {
		this.bytes = tag;
		this.payload = data;
		// A null data array fails here with a NullPointerException. Lengths 0 to 127 use the short
		// form, so a 5-byte payload gets the header {0x05} and an empty payload gets {0x00}.
		this.length = data.length;
		// Lengths above 127 use a long-form prefix: 0x80 | count, then the encoded length bytes
		if (this.length > 127) {
			// For example, a length of 200 gives a 2-byte header: 0x81 followed by the single byte
			// from the encoder.
			if (this.length <= 255) {
				this.header = new byte[2];
				this.header[0] = -127;
				byte[] encoded;
				try {
					// The length encoder is resolved reflectively and cached by id
					Object method = ClassResolver.cache.get(2058378687);
					// All four length branches share this cache key, so whichever branch resolves
					// the method first stores it for every later element.
					if (method == null) {
						method = ((Class) ClassResolver.resolve((char) (TextUtils.lastIndexOf("", '0') + 1),
								761 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
								KeyEvent.keyCodeFromString("") + 18)).getMethod("Dashboard", int.class);
						ClassResolver.cache.put(2058378687, method);
					}
					// The reflected method is called statically, with a null receiver and the
					// length as its only argument.
					encoded = (byte[]) ((Method) method).invoke(null, this.length);
				} catch (Throwable e) {
					throw rethrowCause(e);
				}
				// The encoder's array must fit the slots after the prefix byte, or arraycopy
				// throws IndexOutOfBoundsException.
				System.arraycopy(encoded, 0, this.header, 1,
						encoded.length);
			} else {
				byte[] encoded;
				if (this.length <= 65535) {
					this.header = new byte[3];
					this.header[0] = -126;
					try {
						Object method = ClassResolver.cache.get(2058378687);
						if (method == null) {
							char c = (char) (ViewConfiguration.getJumpTapTimeout() >> 16);
							int index = 761 - ExpandableListView.getPackedPositionGroup(0L);
							float maxVolume = AudioTrack.getMaxVolume();
							method = ((Class) ClassResolver.resolve(c, index,
									(maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 17))
									.getMethod("Dashboard", int.class);
							ClassResolver.cache.put(2058378687, method);
						}
						encoded = (byte[]) ((Method) method).invoke(null, this.length);
					} catch (Throwable e) {
						throw rethrowCause(e);
					}
					System.arraycopy(encoded, 0, this.header, 1,
							encoded.length);
				} else {
					// Lengths from 65536 to 16777215 take the 0x83 prefix and three length bytes.
					if (this.length <= 16777215) {
						this.header = new byte[4];
						this.header[0] = -125;
						try {
							Object method = ClassResolver.cache.get(2058378687);
							if (method == null) {
								method = ((Class) ClassResolver.resolve((char) ExpandableListView.getPackedPositionGroup(0L),
										Color.green(0) + 761, TextUtils.getOffsetBefore("", 0) + 18))
										.getMethod("Dashboard", int.class);
								ClassResolver.cache.put(2058378687, method);
							}
							encoded = (byte[]) ((Method) method).invoke(null, this.length);
						} catch (Throwable e) {
							throw rethrowCause(e);
						}
						System.arraycopy(encoded, 0, this.header, 1,
								encoded.length);
					} else {
						// Lengths of 16777216 or more fall here, and int caps them at
						// Integer.MAX_VALUE.
						this.header = new byte[5];
						this.header[0] = -124;
						try {
							Object method = ClassResolver.cache.get(2058378687);
							if (method == null) {
								char c = (char) (AndroidCharacter.getMirror('0') - 48);
								int index = 761 - TextUtils.getTrimmedLength("");
								long uptimeMillis = SystemClock.uptimeMillis();
								method = ((Class) ClassResolver.resolve(c, index,
										(uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 17))
										.getMethod("Dashboard", int.class);
								ClassResolver.cache.put(2058378687, method);
							}
							encoded = (byte[]) ((Method) method).invoke(null, this.length);
						} catch (Throwable e) {
							throw rethrowCause(e);
						}
						System.arraycopy(encoded, 0, this.header, 1,
								encoded.length);
					}
				}
			}
		} else
			this.header = new byte[] { (byte) this.length };
	}

	public TlvElement(Object tag, int length, byte[] header,
			byte[] payload) {
		// Only the length is checked against the payload; the header is stored as given.
		if (length != payload.length) {
			throw new IllegalArgumentException("length != bytes.length");
		}
		this.bytes = tag;
		this.header = header;
		this.payload = payload;
		this.length = length;
	}

	public ByteArrayInputStream openStream() {
		// The stream yields only the payload, without the tag or the header.
		return new ByteArrayInputStream(this.payload);
	}

	public byte[] Dashboard() {
		byte[] tagBytes;
		try {
			Object method = ClassResolver.cache.get(511144779);
			if (method == null) {
				char c = (char) (45871 - (ViewConfiguration.getTouchSlop() >> 8));
				float maxVolume = AudioTrack.getMaxVolume();
				method = ((Class) ClassResolver.resolve(c, 584 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
						21 - (KeyEvent.getMaxKeyCode() >> 16))).getMethod("Dashboard");
				ClassResolver.cache.put(511144779, method);
			}
			// The tag encoder is an instance method invoked on the tag object, so the tag must be
			// of the resolved class.
			tagBytes = (byte[]) ((Method) method).invoke(this.bytes);
		} catch (Throwable e) {
			throw rethrowCause(e);
		}
		// Presized to the exact total; a 1-byte tag, a 1-byte header and a 5-byte payload give 7
		// bytes.
		ByteArrayOutputStream out = new ByteArrayOutputStream(
				tagBytes.length + this.header.length + this.payload.length);
		out.write(tagBytes, 0, tagBytes.length);
		out.write(this.header, 0, this.header.length);
		out.write(this.payload, 0, this.payload.length);
		return out.toByteArray();
	}

	// Rethrows the cause of a reflective failure, or the failure itself, without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowCause(Throwable thrown) throws T {
		Throwable cause = thrown.getCause();
		// This always throws; the declared return type lets callers write throw rethrowCause(e) so
		// the compiler treats the catch block as ending there.
		throw (T) (cause != null ? cause : thrown);
	}
}
