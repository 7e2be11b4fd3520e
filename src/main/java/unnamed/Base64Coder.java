package unnamed;

import android.util.Base64;

/** Base64 for AesUtils: an encoder (from a builder) and a decoder, standard alphabet, no line breaks. */
public final class Base64Coder {
    private Base64Coder() {
    }

    public static EncoderBuilder encoderBuilder() {
        return new EncoderBuilder();
    }

    public static Decoder decoder() {
        return new Decoder();
    }

    public static final class EncoderBuilder {
        /**
         * Takes no options, and each build gives a new Encoder.
         */
        public Encoder build() {
            return new Encoder();
        }
    }

    public static final class Encoder {
        public String encodeToString(byte[] data) {
            // Example: the bytes {1, 2, 3} give "AQID".
            return Base64.encodeToString(data, Base64.NO_WRAP);
        }
    }

    public static final class Decoder {
        public byte[] decode(String text) {
            // Malformed input throws IllegalArgumentException.
            return Base64.decode(text, Base64.NO_WRAP);
        }
    }
}
