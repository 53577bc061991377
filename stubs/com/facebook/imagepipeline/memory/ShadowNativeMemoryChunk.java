// Stand-in for Fresco 0.8.1's native memory library "memchunk" behind NativeMemoryChunk, which
// holds every encoded image the pipeline fetches; Fresco 0.8 has no other kind of buffer, so the
// pipeline cannot run without it. Under Robolectric (src/test/resources/robolectric.properties
// names this shadow) the class no longer loads the library and its native calls land here: each
// chunk is a Java byte array, found by the address handed out for it (the chunk adds offsets to
// that address itself). Decoding stays Fresco's own, through the platform's BitmapFactory.
package com.facebook.imagepipeline.memory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

@Implements(value = NativeMemoryChunk.class, isInAndroidSdk = false)
public class ShadowNativeMemoryChunk {

    private static final ConcurrentSkipListMap<Long, byte[]> chunks =
            new ConcurrentSkipListMap<Long, byte[]>();
    private static long nextAddress = 4096;

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static synchronized long nativeAllocate(int size) {
        long address = nextAddress;
        nextAddress += size + 4096;
        chunks.put(address, new byte[size]);
        return address;
    }

    @Implementation
    protected static void nativeFree(long address) {
        chunks.remove(address);
    }

    @Implementation
    protected static void nativeCopyToByteArray(long address, byte[] array, int offset, int count) {
        Map.Entry<Long, byte[]> chunk = chunks.floorEntry(address);
        System.arraycopy(chunk.getValue(), (int) (address - chunk.getKey()), array, offset, count);
    }

    @Implementation
    protected static void nativeCopyFromByteArray(long address, byte[] array, int offset,
            int count) {
        Map.Entry<Long, byte[]> chunk = chunks.floorEntry(address);
        System.arraycopy(array, offset, chunk.getValue(), (int) (address - chunk.getKey()), count);
    }

    @Implementation
    protected static void nativeMemcpy(long to, long from, int count) {
        Map.Entry<Long, byte[]> source = chunks.floorEntry(from);
        Map.Entry<Long, byte[]> target = chunks.floorEntry(to);
        System.arraycopy(source.getValue(), (int) (from - source.getKey()), target.getValue(),
                (int) (to - target.getKey()), count);
    }

    @Implementation
    protected static byte nativeReadByte(long address) {
        Map.Entry<Long, byte[]> chunk = chunks.floorEntry(address);
        return chunk.getValue()[(int) (address - chunk.getKey())];
    }
}
