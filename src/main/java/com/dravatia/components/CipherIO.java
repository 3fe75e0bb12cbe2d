/*
 * Encrypts incoming streams into files and decrypts stored files into temporary plaintext copies,
 * using the cipher named by KeyManager. Encryption uses whatever key the caller passes, usually
 * one from generateNewKey, while decryption always fetches the key stored under
 * PREF_TRAINING_SECRET, so a file decrypts correctly only when those two keys match.
 * createTempFile hands back a path that deleteFile later removes.
 */
package com.dravatia.components;

import android.annotation.SuppressLint;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import org.apache.commons.io.FileUtils;
import org.jetbrains.annotations.Nullable;

public class CipherIO {

    /**
     * Name under which KeyManager stores and looks up the training key; both key generation and
     * decryption go through it.
     */
    private static final String PREF_TRAINING_SECRET
            = "PREF_TRAINING_SECRET";

    private final KeyManager keyManager;

    @Inject
    public CipherIO(KeyManager keyManager) {
        this.keyManager = keyManager;
    }

    @SuppressLint("GetInstance")
    public void saveEncryptedFile(InputStream input, File output, SecretKeySpec secretKey)
            throws IOException {
        try {
            Cipher cipher = Cipher.getInstance(KeyManager.ALGORITHM_WITH_PADDING);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            // Bytes are encrypted as the copy below reads them, so the input is consumed in one
            // streaming pass.
            CipherInputStream cipherStream = new CipherInputStream(input, cipher);
            FileUtils.copyInputStreamToFile(cipherStream, output);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | IOException e) {
            // The caller is told, so a missing or partial file never counts as saved.
            throw new IOException(e);
        }
    }

    @SuppressLint("GetInstance")
    public String createTempFile(File source) {
        try {
            Cipher cipher = Cipher.getInstance(KeyManager.ALGORITHM_WITH_PADDING);
            cipher.init(Cipher.DECRYPT_MODE, keyManager.getSecretKey(PREF_TRAINING_SECRET));

            CipherInputStream inputStream = new CipherInputStream(new FileInputStream(source), cipher);
            // Source names need at least three characters, since File.createTempFile rejects
            // shorter prefixes; the timestamp becomes the file's suffix.
            File tempFile = File.createTempFile(source.getName(),
                    String.valueOf(System.currentTimeMillis()));
            // Covers copies the caller never passes to deleteFile; removal then waits until the
            // process ends normally.
            tempFile.deleteOnExit();

            FileUtils.copyInputStreamToFile(inputStream, tempFile);
            return tempFile.getAbsolutePath();
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | IOException e) {
            e.printStackTrace();
            // Null signals failure, and deleteFile accepts it without error.
            return null;
        }
    }

    public void deleteFile(String path) {
        if (path != null) {
            File file = new File(path);
            file.delete();
        }
    }

    @Nullable
    public SecretKeySpec generateNewKey() {
        return keyManager.generateNewKey(PREF_TRAINING_SECRET);
    }
}
