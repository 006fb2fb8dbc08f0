/*
 * Runs AES in CBC mode without padding, using the same fixed IV on every call. encrypt and decrypt
 * take an explicit key, while encode and decode use the built-in SECRET_KEY. Each call creates a
 * fresh Cipher, so the object keeps no mutable state between calls.
 */
package com.welbedex.okgrowatt.internal.ssl

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object AESCBC {

    private const val SECRET_KEY = "AES_KEY_16_BYTES"

    private const val iv = "AES_IV__16_BYTES"

    //    算法/模式/补码方式
    private const val AlgorithmProvider = "AES/CBC/NoPadding"

    /**
     * AES 加密操作
     *
     * @param content 待加密内容
     * @param key 加密密码
     * @return 加密后的数据
     */
    fun encrypt(content: ByteArray, key: ByteArray): ByteArray {
        // The key must be 16, 24 or 32 bytes long, or cipher.init throws InvalidKeyException.
        val secretKeySpec = SecretKeySpec(key, Algorithm)
        val iv = getIv()
        val cipher = Cipher.getInstance(AlgorithmProvider)// 创建密码器
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, iv)
        // With NoPadding, the content length must be a multiple of 16 bytes, or doFinal throws
        // IllegalBlockSizeException.
        return cipher.doFinal(content)  // 加密
    }

    /**
     * AES 解密操作
     */
    fun decrypt(content: ByteArray, key: ByteArray): ByteArray {

        val secretKeySpec = SecretKeySpec(key, Algorithm)
        val iv = getIv()
        val cipher = Cipher.getInstance(AlgorithmProvider)// 创建密码器
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, iv)
        return cipher.doFinal(content)
    }

    private const val Algorithm = "AES"
    fun encode(content: ByteArray): ByteArray {
        return encrypt(content, SECRET_KEY.toByteArray())
    }

    fun decode(content: ByteArray): ByteArray {
        return decrypt(content, SECRET_KEY.toByteArray())

    }

    private fun getIv(): IvParameterSpec {
        return IvParameterSpec(iv.toByteArray())
    }


}
