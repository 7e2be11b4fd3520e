// Stands in for MobTech's data helper (com.mob.tools.utils.byte_), which no registry serves: bytes as UTF-8 text
// (ByteArrayDataSource's text, as StringRequestBody gives its own).
package com.mob.tools.utils;

import java.nio.charset.StandardCharsets;

public class byte_ {
    public static String do__13(byte[] data, int offset, int length) {
        return new String(data, offset, length, StandardCharsets.UTF_8);
    }
}
