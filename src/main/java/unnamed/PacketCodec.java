/*
 * Frames an operation string and a data string into a byte packet made of length-prefixed blocks,
 * and parses such packets back. Each block is a five-digit ASCII length followed by its bytes.
 * pack can compress the data and, when encrypted is set, adds a tag block encrypted through
 * AesCipher and encrypts the data through DesCipher. unpack reads an op block and a data block,
 * decrypting and decompressing the data as flagged. pack and unpack share the key field, which is
 * generated per instance in the constructor.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Locale;

public final class PacketCodec {

    public boolean encrypted;
    public String key;

    public PacketCodec(boolean encrypted) {
        this.encrypted = encrypted;
        // A new random 24-character key is made for each instance, so the encrypted bytes only
        // decode with this instance's key.
        key = RandomUtils.randomString(24);
    }

    public static int parseLength(String pattern) {
        // A header that is not all digits throws NumberFormatException, which unpack catches and
        // logs.
        return Integer.parseInt(pattern);
    }

    public static String formatLength(int len) {
        // Locale.ROOT keeps ASCII digits, so 42 becomes "00042"; the prefix is exactly five
        // characters only for lengths 0 to 99999.
        return String.format(Locale.ROOT, "%05d", len);
    }

    public static byte[] encryptBytes(String key, String value) {
        return AesCipher.encrypt(key, value);
    }

    public static byte[] encryptKeyed(String key, byte[] value) {
        return DesCipher.encrypt(key, value);
    }

    // 每个数据块前写入 5 位长度
    public static byte[] packBlocks(byte[]... blocks) {
        // A null or empty argument list gives null; any exception while writing, such as a null
        // block, is logged and also gives null. For example, blocks "ab" and "xyz" produce
        // "00002ab00003xyz".
        if (blocks == null || blocks.length == 0) {
            return null;
        }

        byte[] bytes = null;
        ByteArrayOutputStream arrayOutputStream = null;
        DataOutputStream dataOutputStream = null;
        try {
            arrayOutputStream = new ByteArrayOutputStream();
            dataOutputStream = new DataOutputStream(arrayOutputStream);
            for (byte[] block : blocks) {
                dataOutputStream.write(formatLength(block.length).getBytes());
                dataOutputStream.write(block);
            }
            dataOutputStream.flush();
            bytes = arrayOutputStream.toByteArray();
        } catch (Exception e) {
            Logger.logException(e);
        } finally {
            try {
                if (arrayOutputStream != null) {
                    arrayOutputStream.close();
                }
            } catch (Exception e) {
            }
            try {
                if (dataOutputStream != null) {
                    dataOutputStream.close();
                }
            } catch (Exception e) {
            }
        }
        return bytes;
    }

    public static byte[] decryptBytes(String key, byte[] value) {
        return DesCipher.decrypt(key, value);
    }

    private static void checkLength(int len, ByteArrayInputStream in) {
        // Rejects a negative length or one larger than the bytes left, so the buffer allocated
        // next can never be sized beyond the input.
        if (len < 0 || len > in.available()) {
            throw new IllegalArgumentException("invalid block length: " + len);
        }
    }

    public PacketPayload unpack(ByteResult result) {
        String op = null;
        String data = null;
        ByteArrayInputStream arrayInputStream = null;
        try {
            // Trace: the input "00003abc00000" gives op "abc", then a data length of 0, so data
            // stays null and the payload is ("abc", null).
            arrayInputStream = new ByteArrayInputStream(result.getData());
            // 操作码，前 5 字节为长度
            byte[] hb = new byte[5];
            arrayInputStream.read(hb);
            int hn = parseLength(new String(hb));
            checkLength(hn, arrayInputStream);
            byte[] hBytes = new byte[hn];
            arrayInputStream.read(hBytes);
            op = new String(hBytes);

            // 解密数据
            byte[] fb = new byte[5];
            arrayInputStream.read(fb);
            int fn = parseLength(new String(fb));
            // A zero-length data block skips decryption and decompression and leaves data null.
            if (fn > 0) {
                checkLength(fn, arrayInputStream);
                byte[] bb = new byte[fn];
                arrayInputStream.read(bb);
                byte[] bytes = bb;
                if (encrypted) {
                    bytes = decryptBytes(key, bb);
                }
                // Decompression runs after decryption and only when the result reports
                // isSuccess().
                if (result.isSuccess()) {
                    bytes = Compressor.decompress(bytes);
                }

                data = new String(bytes);
            }
        } catch (Exception e) {
            // A failure midway is logged, but an op already read is kept.
            Logger.logException(e);
        } finally {
            try {
                if (arrayInputStream != null) {
                    arrayInputStream.close();
                }
            } catch (Exception e) {
            }
        }

        // null is returned only when neither block could be read.
        return (null == op && null == data) ? null : new PacketPayload(op, data);
    }

    public ByteResult pack(PacketPayload payload, boolean compress) {
        byte[] payLoadBytes;
        byte[] opBytes;
        byte[] dataBytes;
        boolean isCompress = compress;
        if (payload == null) {
            return null;
        }
        // Op and data must be non-null; this part is outside any try, so a null one throws.
        opBytes = payload.getOp().getBytes();
        dataBytes = payload.getData().getBytes();
        if (isCompress) {
            try {
                dataBytes = Compressor.compress(dataBytes);
            } catch (Exception e) {
                // If compression fails, the raw data is sent and the flag returned in ByteResult
                // is false.
                isCompress = false;
            }
        }

        if (encrypted) {
            // Encrypted mode writes three blocks: the op in plain bytes, the encrypted
            // PAYLOAD_TAG, and the encrypted data.
            payLoadBytes = packBlocks(opBytes,
                    encryptBytes(key, ProtocolConfig.PAYLOAD_TAG),
                    encryptKeyed(key, dataBytes));
        } else {
            payLoadBytes = packBlocks(opBytes, dataBytes);
        }

        // ByteResult carries the compression flag that was actually applied.
        return new ByteResult(isCompress, payLoadBytes);
    }
}
