/*
 * Shared single microphone recorder. It serves PCM to the speech SDK's pull stream and copies each
 * chunk into a WAV file. startRecording opens AudioRecord and the file. The recognizer then calls
 * read repeatedly, which fills its buffer, appends the same bytes to the file and adds them to
 * dataSize. stopRecording, also reached through close, frees the device and overwrites the 44-byte
 * header with the final sizes. Every entry point takes the same lock, so a stop waits for a
 * blocking read in progress to return.
 */
package com.lp.deskmate.utils

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import com.microsoft.cognitiveservices.speech.audio.PullAudioInputStreamCallback
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * 麦克风录音：识别器经 read 拉取 PCM，同时写入 WAV 文件（16 kHz、16 位、单声道）
 */
object AudioRecorderManager : PullAudioInputStreamCallback() {
    private const val SAMPLE_RATE = 16000
    // read runs on the recognizer's thread, start/stop on the main thread.
    private val lock = Any()
    private var audioRecord: AudioRecord? = null
    private var wavFile: RandomAccessFile? = null
    /**
     * Counts PCM bytes only, without the header. At 32000 bytes per second, an Int holds about 18
     * hours of audio.
     */
    private var dataSize = 0

    @SuppressLint("MissingPermission")
    fun startRecording(wavPath: String) {
        synchronized(lock) {
            val bufferSize = AudioRecord.getMinBufferSize(
                SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT
            )
            audioRecord = AudioRecord(
                MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize
            )
            audioRecord!!.startRecording()
            wavFile = RandomAccessFile(wavPath, "rw")
            // Truncates any existing file at that path, so no old audio remains after the new
            // data.
            wavFile!!.setLength(0)
            // Header placeholder, filled in by stopRecording.
            wavFile!!.write(ByteArray(44))
            dataSize = 0
        }
    }

    fun stopRecording() {
        synchronized(lock) {
            audioRecord?.stop()
            audioRecord?.release()
            audioRecord = null
            wavFile?.let {
                // Goes back over the placeholder so the header holds the final dataSize.
                it.seek(0)
                it.write(wavHeader(dataSize))
                it.close()
            }
            wavFile = null
        }
    }

    /**
     * Blocks until PCM arrives; 0 when not recording, which ends the recognizer's stream.
     */
    override fun read(dataBuffer: ByteArray): Int {
        synchronized(lock) {
            val record = audioRecord ?: return 0
            val count = record.read(dataBuffer, 0, dataBuffer.size)
            // AudioRecord reports errors as negative counts; they and 0 all end the stream without
            // touching the file.
            if (count <= 0) return 0
            wavFile?.write(dataBuffer, 0, count)
            dataSize += count
            return count
        }
    }

    override fun close() {
        stopRecording()
    }

    private fun wavHeader(dataSize: Int): ByteArray {
        val channels = 1
        val bits = 16
        // WAV header fields are little-endian.
        val buffer = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
        buffer.put("RIFF".toByteArray())
        // RIFF size is the file length minus the 8 bytes of "RIFF" and this field: one second of
        // audio gives 36 + 32000 = 32036.
        buffer.putInt(36 + dataSize)
        buffer.put("WAVE".toByteArray())
        buffer.put("fmt ".toByteArray())
        buffer.putInt(16)
        // Format 1 is uncompressed PCM, and 16 before it is the length of this fmt chunk.
        buffer.putShort(1)
        buffer.putShort(channels.toShort())
        buffer.putInt(SAMPLE_RATE)
        // Byte rate 16000 × 1 × 16 / 8 = 32000, and block align is 2 bytes per sample frame.
        buffer.putInt(SAMPLE_RATE * channels * bits / 8)
        buffer.putShort((channels * bits / 8).toShort())
        buffer.putShort(bits.toShort())
        buffer.put("data".toByteArray())
        buffer.putInt(dataSize)
        return buffer.array()
    }
}
