// Replacement for ML Kit's on-device text recognizer doing the real work through Debian's tesseract:
// words of its TSV output are grouped into blocks; a tesseract failure (e.g. a missing language) fails the Task.
package com.google.mlkit.vision.text;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.mlkit.vision.common.InputImage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TextRecognizer {
    private final String language;
    private final String wordSeparator;

    TextRecognizer(String language, String wordSeparator) {
        this.language = language;
        this.wordSeparator = wordSeparator;
    }

    /**
     * Unlike ML Kit, which recognises on the device with its own model, this writes the bitmap to
     * a temporary PNG and runs the tesseract program on a new thread, completing the Task from
     * there. A PNG that cannot be written fails the Task at once.
     */
    public Task<Text> process(InputImage image) {
        TaskCompletionSource<Text> source = new TaskCompletionSource<>();
        File png;
        try {
            png = File.createTempFile("ocr", ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                image.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (IOException e) {
            source.setException(e);
            return source.getTask();
        }
        new Thread(() -> {
            try {
                source.setResult(recognize(png));
            } catch (Exception e) {
                source.setException(e);
            } finally {
                png.delete();
            }
        }, "tesseract").start();
        return source.getTask();
    }

    public void close() {
    }

    private Text recognize(File png) throws IOException, InterruptedException {
        Process process = new ProcessBuilder("tesseract", png.getPath(), "stdout", "-l", language, "tsv").start();
        String tsv = readAll(process.getInputStream());
        String errors = readAll(process.getErrorStream());
        int rc = process.waitFor();
        if (rc != 0) {
            throw new IOException("tesseract -l " + language + " failed (" + rc + "): " + errors.trim());
        }
        Map<String, StringBuilder> texts = new LinkedHashMap<>();
        Map<String, Rect> boxes = new LinkedHashMap<>();
        Map<String, String> lastLine = new LinkedHashMap<>();
        // columns: level page block par line word left top width height conf text; level 5 is a word
        for (String row : tsv.split("\n")) {
            String[] f = row.split("\t", 12);
            if (f.length < 12 || !"5".equals(f[0]) || f[11].trim().isEmpty()) {
                continue;
            }
            String block = f[1] + "/" + f[2];
            String line = f[3] + "/" + f[4];
            int left = Integer.parseInt(f[6]);
            int top = Integer.parseInt(f[7]);
            Rect word = new Rect(left, top, left + Integer.parseInt(f[8]), top + Integer.parseInt(f[9]));
            StringBuilder text = texts.get(block);
            if (text == null) {
                texts.put(block, new StringBuilder(f[11].trim()));
                boxes.put(block, word);
            } else {
                text.append(line.equals(lastLine.get(block)) ? wordSeparator : "\n").append(f[11].trim());
                boxes.get(block).union(word);
            }
            lastLine.put(block, line);
        }
        // ML Kit's blocks also hold lines and elements. Here each block, keyed by tesseract's page
        // and block numbers, has only its joined words and the union of their boxes.
        List<Text.TextBlock> blocks = new ArrayList<>();
        for (Map.Entry<String, StringBuilder> e : texts.entrySet()) {
            blocks.add(new Text.TextBlock(e.getValue().toString(), boxes.get(e.getKey())));
        }
        return new Text(blocks);
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
