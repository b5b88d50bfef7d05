/*
 * Runs the upload on its own thread. It reads the source chunk by chunk, sends each chunk as a
 * pushLight packet, and keeps the sent bytes in a cache. When the cache fills or the data ends, it
 * sends JNIProxy.f8 of the cached bytes through sendBlockCrc and polls the owner's crcState until
 * success, failure or a 5 s timeout. Progress, completion and errors go to the callback, and the
 * stream is closed at the end.
 */
package app.ui;

import android.util.Log;

import com.light.lightapk.JNIProxy;

import java.io.BufferedInputStream;

import kotlin.collections.ArraysKt;

public final class UploadTask implements Runnable {
   public final TransferController.StreamSource source;
   public final int chunkSize;
   public final TransferController owner;
   public final ScreenHost host;
   public final TransferController.TransferCallback progressListener;

   public UploadTask(TransferController.StreamSource source, int chunkSize, TransferController owner, ScreenHost host, TransferController.TransferCallback listener) {
      this.source = source;
      this.chunkSize = chunkSize;
      this.owner = owner;
      this.host = host;
      this.progressListener = listener;
   }

   @Override
   public final void run() {
      try {
         TransferController.StreamSource source = this.source;
         final int chunkSize = this.chunkSize;
         TransferController owner = this.owner;
         TransferController.TransferCallback listener = this.progressListener;
         // available() is taken as the total length, so the source has to report all of its bytes
         // up front.
         int totalLen = source.inputStream.available();
         // 5000 bytes in 240-byte chunks give 20 full chunks plus one of 200, which makes 21
         // blocks.
         int expectedBlocks = totalLen / chunkSize + (totalLen % chunkSize == 0 ? 0 : 1);
         // With chunkSize 240 this is 1920, so a checksum follows every eighth full chunk.
         int cacheSize = 2048 / chunkSize * chunkSize; // largest multiple of chunkSize not above 2048
         byte[] cache = new byte[cacheSize]; // sent bytes awaiting a checksum
         byte[] dataBuf = new byte[chunkSize]; // one chunk read from the stream
         int block = 0; // number of chunks sent
         int nRemain = totalLen; // bytes remaining to be sent
         int cacheOffset = 0; // where to write in the cache

         // Cleared first so that an abort from an earlier run does not stop this one.
         owner.aborted = false;
         Thread.sleep(owner.pollIntervalMs);

         do {
            int nWrite = nRemain > chunkSize ? chunkSize : nRemain; // bytes counted for this iteration
            BufferedInputStream in = source.inputStream;
            int nRead = in == null ? 0 : in.read(dataBuf, 0, chunkSize);
            // A null stream or the end of the data ends the loop; an empty source, with totalLen
            // 0, still reaches onComplete.
            if (nRead < 1) break;
            if (nRead < chunkSize) {
               // don't write stale data from the previous write
               host.writePacket("pushLight", ArraysKt.copyOfRange(dataBuf, 0, nRead));

            } else {
               host.writePacket("pushLight", dataBuf);
            }
            // keep the sent data for the checksum
            ArraysKt.copyInto(dataBuf, cache, cacheOffset, 0, nRead);

            cacheOffset += nRead;
            nRemain -= nWrite;
            block++;
            if (listener != null) {
               // percent is an integer 0 <= percent <= 100
               int percent = ((totalLen - nRemain) * 100)/ totalLen;
               listener.onProgress(percent);
            }
            Thread.sleep(owner.pollIntervalMs);
            // An abort here skips the checksum for the bytes still in the cache.
            if (owner.aborted) {
               break;
            }
            // when the cache is full or the stream ends, send its checksum and wait for the result
            if (cacheOffset == cacheSize || nRead < chunkSize || nRemain == 0) {
               host.sendBlockCrc(JNIProxy.f8(cache, cacheOffset));
               // Only a write from another thread can move crcState off stateStart and end the
               // wait early.
               owner.crcState = owner.stateStart;
               long dt = 0;
               while (true) {
                  Thread.sleep(owner.pollIntervalMs);
                  if (owner.crcState == owner.stateSuccess) {
                     break;
                  }
                  if (owner.crcState == owner.stateFail) {
                     owner.aborted = true;
                     break;
                  }
                  dt += owner.pollIntervalMs;
                  // dt grows by 20 ms per poll, so the wait gives up after 251 polls, about 5 s.
                  if (dt > 5000) {
                     owner.aborted = true;
                     owner.crcState = owner.stateTimeout;
                     break;
                  }
               }
               int state = owner.crcState;
               if (state != owner.stateSuccess) {
                  Log.e(owner.logTag, "crcState=" + state);
               }
               // The next group overwrites the cache from its start.
               cacheOffset = 0;
            }
         } while (!owner.aborted && block < expectedBlocks);

         // onComplete needs both no abort and nRemain at 0; otherwise, including after a failed or
         // timed-out checksum, onError is called.
         if (!owner.aborted & nRemain == 0) {
            if (listener != null) {
               listener.onComplete();
            }
         } else {
            if (listener != null) {
               listener.onError();
            }
         }
         BufferedInputStream in = source.inputStream;
         if (in != null) {
            in.close();
         }
      } catch (Throwable thrown) {
         // run cannot declare checked exceptions, so an IOException or InterruptedException is
         // rethrown unchecked.
         throw sneakyThrow(thrown);
      }
   }

   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
